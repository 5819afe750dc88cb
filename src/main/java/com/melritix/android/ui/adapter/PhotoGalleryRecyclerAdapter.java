/*
 * Lists picked photos as square tiles and, while fewer than five are present, appends one trailing
 * tile for adding a photo. getItemCount and getItemViewType together place that tile,
 * onCreateViewHolder builds the matching holder, and the bind methods size each tile to a fifth of
 * the screen width. One position is highlighted as selected. Taps on a tile, its delete button or
 * the add tile go to the OnGalleryInteractionListener, with the Uri and the position the tile had
 * when it was bound.
 */
package com.melritix.android.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;
import com.melritix.android.R;
import com.melritix.android.VisorApp;
import com.melritix.android.util.ScreenUtils;

import java.util.List;

public class PhotoGalleryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Caps the number of photo tiles and also divides the screen width in getPhotoDimen, so five
     * tiles together span the screen width.
     */
    private static final int MAXIMUM_NUMBER_OF_PHOTOS = 5;
    private static final int VIEW_TYPE_PHOTO = 0;
    private static final int VIEW_TYPE_ADD_PHOTO = 1;
    private Context context;
    private List<Uri> photoList;
    private int selectedPosition = 0;
    private OnGalleryInteractionListener callback;

    private LayoutInflater inflater;

    public PhotoGalleryRecyclerAdapter (Context context, List<Uri> objects, OnGalleryInteractionListener callback) {
        VisorApp.staticInject(this);
        this.context = context;
        this.photoList = objects;
        this.inflater = LayoutInflater.from(context);
        this.callback = callback;
    }

    /**
     * Create new views (invoked by the layout manager).
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any viewType other than VIEW_TYPE_PHOTO yields the add-photo holder.
        return viewType == VIEW_TYPE_PHOTO ? newPhotoViewHolder(viewGroup) : newAddPhotoViewHolder(viewGroup);
    }

    private RecyclerView.ViewHolder newPhotoViewHolder(ViewGroup viewGroup) {
        // Inflated with no parent, so attributes on the layout root are not turned into layout
        // params; bindPhotoOnView sizes the inner container instead.
        View v = inflater.inflate(R.layout.gallery_list_item, null);
        return new PhotoViewHolder(v);
    }

    private RecyclerView.ViewHolder newAddPhotoViewHolder(ViewGroup viewGroup) {
        View v = inflater.inflate(R.layout.gallery_add_item, null);
        return new AddPhotoViewHolder(v);
    }

    /**
     * Replace the contents of a view (invoked by the layout manager).
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rcViewHolder, int position) {
        // The holder class, chosen by the view type, decides the binding; only photo rows read
        // photoList, so the add tile's position is never looked up in it.
        if (rcViewHolder instanceof PhotoViewHolder) {
            Uri photoUri = getItem(position);
            bindPhotoOnView((PhotoViewHolder) rcViewHolder, photoUri, position);
        } else if (rcViewHolder instanceof AddPhotoViewHolder) {
            bindAddPhotoOnView((AddPhotoViewHolder) rcViewHolder);
        }
    }

    /**
     * Only stores the index; rows show the new highlight once they are rebound, for example after
     * a notify call.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public Uri getItem(int position) {
        return photoList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the add tile, and only while the list is under the cap.
        // With 3 photos the count is 4, so position 3 is the add tile; with 5 photos the count is
        // 5 and position 4 is a photo.
        boolean isLast = position == getItemCount() - 1;
        return isLast && photoList.size() < MAXIMUM_NUMBER_OF_PHOTOS
                ? VIEW_TYPE_ADD_PHOTO : VIEW_TYPE_PHOTO;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the add tile below the cap: 0 photos give 1 item, 4 give 5, and 5 or
        // more give the list size.
        return photoList.size() < MAXIMUM_NUMBER_OF_PHOTOS ? photoList.size() + 1 : photoList.size();
    }

    private void bindPhotoOnView(PhotoViewHolder viewHolder, Uri uri, int position) {
        // The cast requires photoContainer's parent in the row layout to be a FrameLayout; both
        // sides get a fifth of the screen width, keeping each tile square.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.photoContainer.getLayoutParams();
        layoutParams.height = getPhotoDimen(context);
        layoutParams.width = getPhotoDimen(context);
        viewHolder.photoContainer.setLayoutParams(layoutParams);

        // fit() with centerCrop() scales the image to the view's measured size and crops the
        // overflow; light_grey shows until the image is loaded.
        Picasso.with(context).load(uri).placeholder(R.color.light_grey).fit().centerCrop().into(viewHolder.photoView);

        // The selected row shows the selectedPhotoView line; every other row hides it.
        if (position == selectedPosition) {
            viewHolder.photoBackground.setBackgroundColor(context.getResources().getColor(R.color.feed_photo_light_gradient));
            viewHolder.selectedPhotoView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedPhotoView.setVisibility(View.GONE);
        }

        // Both listeners are replaced on each bind so a recycled holder reports this row's Uri and
        // position, not those of an earlier row.
        viewHolder.deleteButton.setOnClickListener(new OnRemovePhotoListener(uri, position));
        viewHolder.photoContainer.setOnClickListener(new OnSelectPhotoListener(uri, position));
    }

    private void bindAddPhotoOnView(AddPhotoViewHolder viewHolder) {
        // Here the cast requires addPhotoView's parent to be a LinearLayout; it gets the same
        // square size as the photo tiles.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.addPhotoView.getLayoutParams();
        layoutParams.height = getPhotoDimen(context);
        layoutParams.width = getPhotoDimen(context);
        viewHolder.addPhotoView.setLayoutParams(layoutParams);

        viewHolder.addPhotoView.setOnClickListener(new OnAddNewPhotoListener());
    }

    public static int getPhotoDimen(Context context) {
        // Integer division, so on a 1080-pixel-wide screen each tile is 216 pixels and any
        // remainder is dropped.
        return ScreenUtils.getScreenWidth(context) / MAXIMUM_NUMBER_OF_PHOTOS;
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.post_photo_container)
        FrameLayout photoContainer;
        @InjectView(R.id.post_photo_view)
        ImageView photoView;
        @InjectView(R.id.delete_photo_button)
        ImageView deleteButton;
        @InjectView(R.id.post_photo_background)
        View photoBackground;
        @InjectView(R.id.post_photo_selected_line)
        View selectedPhotoView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    static class AddPhotoViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.add_photo_view)
        ImageView addPhotoView;

        public AddPhotoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    private class OnSelectPhotoListener implements View.OnClickListener {
        private Uri selectedPhoto;
        /**
         * Shadows the adapter's field: this is the row's position at bind time, not the current
         * selection.
         */
        private int selectedPosition;

        private OnSelectPhotoListener(Uri selectedPhoto, int selectedPosition) {
            this.selectedPhoto = selectedPhoto;
            this.selectedPosition = selectedPosition;
        }

        @Override
        public void onClick(View view) {
            callback.onSelectPhoto(selectedPhoto, selectedPosition);
        }
    }

    private class OnRemovePhotoListener implements View.OnClickListener {
        private Uri selectedPhoto;
        private int selectedPosition;

        private OnRemovePhotoListener(Uri selectedPhoto, int selectedPosition) {
            this.selectedPhoto = selectedPhoto;
            this.selectedPosition = selectedPosition;
        }

        @Override
        public void onClick(View view) {
            callback.onRemovePhoto(selectedPhoto, selectedPosition);
        }
    }

    private class OnAddNewPhotoListener implements View.OnClickListener {
        public OnAddNewPhotoListener() {}

        @Override
        public void onClick(View view) {
            callback.onAddNewPhoto();
        }
    }

    /**
     * Receives the gallery's taps; position is the adapter position the tile had when it was
     * bound.
     */
    public interface OnGalleryInteractionListener {
        public void onAddNewPhoto();

        public void onRemovePhoto(Uri photoUri, int position);

        public void onSelectPhoto(Uri photoUri, int position);
    }

}
