package lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.constant;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;

/**
 * Data shared by the text and sticker screens: the font files under assets/style/, the text
 * patterns, and a sampled decode for thumbnails.
 */
public class StaticData {
    public static final String[] arrTextTypeface = {"DejaVuSans.ttf", "DejaVuSans-Bold.ttf", "DejaVuSerif.ttf",
            "DejaVuSerif-Italic.ttf", "DejaVuSansMono.ttf"};

    public static ArrayList<SmileyGetSet> arr_pattern = new ArrayList<>();

    /**
     * Decodes with the largest power-of-two sample size that keeps both sides at least the asked
     * size; a 640x480 picture asked for at 160x160 is decoded at 1/2, as 320x240.
     */
    public static Bitmap decodeBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }
}
