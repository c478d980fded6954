/*
 * Launches the app's launcher activity, then up to three times lets six seconds of main-looper
 * time pass and follows whatever screen was started. On each new screen it prints the visible text
 * and taps its start button, if it has one. It stops early when no screen was started or the new
 * screen has no start button.
 */
package lanrodor.photoframes.cutpastephotoeditor.dpmaker.status;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app under Robolectric the way its launcher does and prints each screen it reaches,
 * with the words on it. Run it with: mvn -B -ntp test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The launcher activity's class is read from the package manager's launch intent rather
        // than named here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        print(screen);
        for (int step = 0; step < 3; step++) {
            // Runs delayed main-looper work due within six seconds, such as a timed switch to the
            // next screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                break;
            }
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            print(screen);
            // A screen without a start view ends the walk.
            View start = screen.findViewById(R.id.start);
            if (start == null) {
                break;
            }
            start.performClick();
        }
    }

    private static void print(Activity screen) {
        StringBuilder words = new StringBuilder();
        collect(screen.getWindow().getDecorView(), words);
        System.out.println("Screen " + screen.getClass().getSimpleName() + ":" + words);
    }

    private static void collect(View view, StringBuilder words) {
        // A hidden view is skipped along with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only text views with non-empty text add words, each in brackets.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            words.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), words);
            }
        }
    }
}
