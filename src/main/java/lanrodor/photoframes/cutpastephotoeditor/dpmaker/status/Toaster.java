/*
 * Shows a short toast from either a string resource id or a literal string.
 */
package lanrodor.photoframes.cutpastephotoeditor.dpmaker.status;

import android.content.Context;
import android.widget.Toast;

public class Toaster {
	public static void make(Context context, int i) {
		Toast.makeText(context, i, Toast.LENGTH_SHORT).show();
	}

	public static void make(Context context, String str) {
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}
}
