package lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.Filter;

import com.zomato.photofilters.imageprocessors.Filter;

/**
 * Told which filter's thumbnail was tapped.
 */
public interface ThumbnailCallback {
    void onThumbnailClick(Filter filter);
}
