package lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.R;

/**
 * Start screen reached from the splash and from the home and creations screens' back: Start
 * opens the home screen, back opens the exit screen.
 */
public class LetgoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letgo);
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LetgoActivity.this, MainActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Back_Activity.class));
    }
}
