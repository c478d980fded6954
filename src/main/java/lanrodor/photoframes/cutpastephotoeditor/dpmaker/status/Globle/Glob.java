package lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.Globle;

import android.graphics.Bitmap;

/**
 * Hands the picture being edited from one screen to the next: the cut-out, then the edited
 * canvas.
 */
public class Glob {
    public static Bitmap bitmap;
}
