/*
 * Keeps one static list of thumbnails that callers fill with addThumb and empty with clearThumbs;
 * processThumbs then gives each item a small, filtered square preview.
 */
package lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.Filter;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the thumbnails to show and turns each into a small filtered preview, in the order
 * added.
 */
public class ThumbnailsManager {
    private static final int THUMBNAIL_SIZE_DP = 80;
    private static List<ThumbnailItem> filterThumbs = new ArrayList<>();

    public static void addThumb(ThumbnailItem thumbnailItem) {
        filterThumbs.add(thumbnailItem);
    }

    public static void clearThumbs() {
        filterThumbs = new ArrayList<>();
    }

    public static List<ThumbnailItem> processThumbs(Context context) {
        int size = (int) (THUMBNAIL_SIZE_DP * context.getResources().getDisplayMetrics().density);
        List<ThumbnailItem> processed = new ArrayList<>();
        for (ThumbnailItem thumb : filterThumbs) {
            // Changes the item in place: an 80 dp side at density 3 gives 240x240, which squashes
            // non-square images, and the filter then runs on that scaled copy.
            thumb.image = thumb.filter.processFilter(Bitmap.createScaledBitmap(thumb.image, size, size, false));
            processed.add(thumb);
        }
        return processed;
    }
}
