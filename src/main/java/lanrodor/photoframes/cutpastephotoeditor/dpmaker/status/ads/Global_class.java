/*
 * Checks whether the device has a working network, tinting the status bar as a side effect when it
 * does, and holds the store link and the share message built from it.
 */
package lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.R;

public class Global_class {
    /**
     * Returns true only when an active network exists, is available and is connected. It asks
     * getActiveNetworkInfo again for each of the three tests. When offline it shows a long toast
     * and returns false.
     */
    public static boolean CheckInternetConnection(Activity mActivity) {
        boolean isConnected = false;
        ConnectivityManager manager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isAvailable() && manager.getActiveNetworkInfo().isConnected()) {
            isConnected = true;
            // Status bar colouring needs API 21, so older devices skip it and still get true.
            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP) {
                Window window =  mActivity.getWindow();
                // let the window draw the status bar background:
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // finally change the color
                window.setStatusBarColor( mActivity.getResources().getColor(R.color.colorPrimary) );
            }
        } else {
            Toast.makeText(mActivity, "Please check your internet connection", Toast.LENGTH_LONG).show();
        }
        return isConnected;
    }
    public static String AppPackage="https://play.google.com/store/apps/details?id=lanrodor.photoframes.cutpastephotoeditor.dpmaker.status";
    /**
     * Built once when the class loads, after AppPackage, so a later change to AppPackage does not
     * reach this text.
     */
    public static String ShareApp="Let's go and download this application \n\n"+AppPackage;

}
