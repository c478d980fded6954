package lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.Filter;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

/**
 * A thumbnail picture and its filter; an item given no filter keeps an empty one, which changes
 * nothing.
 */
public class ThumbnailItem {
    public Bitmap image;
    public Filter filter = new Filter();
}
