/*
 * Exit screen: it shows its layout, adds a native ad through AdsLoad only when
 * SplashLaunchActivity.Google_native holds one, and closes this activity along with every activity
 * below it in the same task, both from the exit button and from the Back key.
 */
package lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.R;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.ads.AdsLoad;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.ads.SplashLaunchActivity;

public class Back_Activity extends AppCompatActivity {
    ImageView exit;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_back_);
        this.exit = findViewById(R.id.exit);
        // With no stored native ad, the screen shows without one.
        if (SplashLaunchActivity.Google_native != null) {
            AdsLoad.showGOOGLEAdvance(this);
        }
        this.exit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Back_Activity.this.finishAffinity();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}
