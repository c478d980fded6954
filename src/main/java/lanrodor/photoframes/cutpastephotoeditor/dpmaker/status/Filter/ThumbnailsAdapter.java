/*
 * Binds a list of ThumbnailItem objects to rows inflated from list_thumbnail_item, each row
 * showing the item's image. Tapping a row passes that item's filter to the ThumbnailCallback given
 * at construction. The adapter keeps a reference to the list it was given, so later changes to
 * that list need a RecyclerView notify call before they show.
 */
package lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.Filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.R;

/**
 * Shows the filter thumbnails in a row; a tap hands the thumbnail's filter to the callback.
 */
public class ThumbnailsAdapter extends RecyclerView.Adapter<ThumbnailsAdapter.ThumbnailsViewHolder> {
    private List<ThumbnailItem> dataSet;
    private ThumbnailCallback thumbnailCallback;

    public ThumbnailsAdapter(List<ThumbnailItem> dataSet, ThumbnailCallback thumbnailCallback) {
        this.dataSet = dataSet;
        this.thumbnailCallback = thumbnailCallback;
    }

    @Override
    public ThumbnailsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_thumbnail_item, viewGroup, false);
        return new ThumbnailsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ThumbnailsViewHolder holder, int i) {
        final ThumbnailItem thumbnailItem = dataSet.get(i);
        holder.thumbnail.setImageBitmap(thumbnailItem.image);
        // The listener is replaced on each bind and captures this position's item, so a recycled
        // row reports the filter it now shows.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thumbnailCallback.onThumbnailClick(thumbnailItem.filter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public static class ThumbnailsViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public ThumbnailsViewHolder(View v) {
            super(v);
            // The image view is looked up once per holder instead of on every bind.
            thumbnail = v.findViewById(R.id.thumbnail);
        }
    }
}
