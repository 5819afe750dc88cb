/*
 * Drives the post-creation screen: a photo preview sized to half the screen below the action bar,
 * a horizontal gallery of the post's photos, and a sliding panel that holds a nested place-search
 * fragment. Photo URIs live in the injected PostBuilderManager; camera results, gallery selection
 * and removal update it, selectedImageUri and the adapter's selected position, then call
 * updateView to refresh the gallery. Place choices are recorded in the manager before the hosting
 * activity is told through CreatePostNavigationCallbacks, which onAttach requires. Touches on the
 * nested places list go through a gesture detector, so scrolls at the top of the list can hide the
 * keyboard or be consumed.
 */
package com.melritix.android.ui.fragments;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Picasso;
import com.melritix.android.R;
import com.melritix.android.callback.CreatePostNavigationCallbacks;
import com.melritix.android.location.LocationAwareFragment;
import com.melritix.android.model.PostBuilderManager;
import com.melritix.android.model.domain.GeoDetails;
import com.melritix.android.ui.adapter.PhotoGalleryRecyclerAdapter;
import com.melritix.android.ui.widgets.SlidingUpPanelLayout;
import com.melritix.android.util.KeyboardUtils;
import com.melritix.android.util.ScreenUtils;

import javax.inject.Inject;

public class FeedCreatePostFragment extends BasePhotoFragment
        implements NetworkComponent,
        SearchNearbyPlacesFragment.OnPlaceSelectedCallback,
        SearchNearbyPlacesFragment.OnTouchSearchCallback,
        CreateLocationFragment.OnNewPlaceCreatedCallback,
        CreatePostSearchPlacesFragment.SearchFragmentScrollCallback, LocationAwareFragment,
        PhotoGalleryRecyclerAdapter.OnGalleryInteractionListener {

    /**
     * Set in onAttach. Because attaching fails without it, the place callbacks can call it without
     * a null check.
     */
    private CreatePostNavigationCallbacks createPostCallback;

    private static final int FIRST_PHOTO_POSITION = 0;

    public static FeedCreatePostFragment newInstance() {
        FeedCreatePostFragment frag = new FeedCreatePostFragment();
        Bundle args = new Bundle();
        args.putBoolean("key_take_picture_first", true);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof CreatePostNavigationCallbacks) {
            createPostCallback = (CreatePostNavigationCallbacks) activity;
        } else {
            throw new IllegalStateException("You must implement CreatePostNavigationCallbacks in the hosting Activity");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout is not attached to container, and the root's layout
        // attributes are not resolved against it.
        return inflater.inflate(R.layout.create_post_fragment, null);
    }

    @Inject
    PostBuilderManager postBuilderManager;

    @InjectView(R.id.post_photo_layout)
    RelativeLayout postPhotoLayout;

    @InjectView(R.id.post_photo_view)
    ImageView postPhotoView;

    @InjectView(R.id.create_post_fragment_panel)
    SlidingUpPanelLayout slidingPanel;

    @InjectView(R.id.photo_gallery_list)
    RecyclerView multiplePhotosList;

    @InjectView(R.id.multiple_photos_layout)
    RelativeLayout addMultiplePhotosLayout;

    @InjectView(R.id.gallery_layout)
    RelativeLayout galleryLayout;

    /**
     * Created in onViewCreated; every photo change ends with updateView, which redraws it.
     */
    private PhotoGalleryRecyclerAdapter photoGalleryRecyclerAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The place-search fragment goes into its frame before the photo and gallery views are set
        // up.
        addInnerFragment();

        photoGalleryRecyclerAdapter =
                new PhotoGalleryRecyclerAdapter(
                        getActivity(),
                        postBuilderManager.getPostUris(),
                        this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Only the layout manager is set here; the adapter itself is attached in updateView.
        multiplePhotosList.setLayoutManager(layoutManager);

        // The photo container and the panel's collapsed height use the same getPhotoHeight value,
        // so the collapsed panel matches the preview's height.
        setPhotoContainerHeight();
        slidingPanel.setPanelHeight(getPhotoHeight());

        // When the photo came straight from the camera, the preview starts on the manager's first
        // image.
        if (isPhotoReceivedFromCamera()) {
            selectedImageUri = postBuilderManager.getFirstImage();
            loadPhotoIntoView();
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) galleryLayout.getLayoutParams();
        // The gallery strip is exactly one thumbnail tall, using the adapter's own photo size.
        params.height = PhotoGalleryRecyclerAdapter.getPhotoDimen(getActivity());
        galleryLayout.setLayoutParams(params);
        updateView();
    }

    /**
     * fit with centerCrop fills the preview without distortion; the grey placeholder shows until
     * the image loads.
     */
    private void loadPhotoIntoView() {
        Picasso.with(getActivity())
                .load(selectedImageUri)
                .placeholder(R.color.light_grey)
                .fit()
                .centerCrop()
                .into(postPhotoView);
    }

    /**
     * Called after every photo change. It redraws the adapter and reattaches it, then shows either
     * the add-photos button or the gallery list, never both, based on hasMultiplePhotos.
     */
    private void updateView() {
        photoGalleryRecyclerAdapter.notifyDataSetChanged();
        multiplePhotosList.setAdapter(photoGalleryRecyclerAdapter);
        if (postBuilderManager.hasMultiplePhotos()) {
            addMultiplePhotosLayout.setVisibility(View.GONE);
            multiplePhotosList.setVisibility(View.VISIBLE);
        } else {
            addMultiplePhotosLayout.setVisibility(View.VISIBLE);
            multiplePhotosList.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.multiple_photos_layout)
    public void onAddMultiplePhotos() {
        dispatchTakePictureIntent();
    }

    @Override
    protected void onPhotoFileReceived(Uri imageUri) {
        analytics.track("FeedPost", "TakePhoto");
        // The new image is appended and becomes the selection: with three URIs after adding, the
        // selected position is 3 - 1 = 2.
        postBuilderManager.addImage(imageUri);
        selectedImageUri = imageUri;
        loadPhotoIntoView();
        photoGalleryRecyclerAdapter.setSelectedPosition(postBuilderManager.getPostUris().size() - 1);
        updateView();
    }

    @Override
    protected void onCancelTakePicture() {
        // Cancelling the camera closes the whole hosting activity, not only this fragment.
        super.onCancelTakePicture();
        getActivity().finish();
    }

    @Override
    public void onPlaceSelected(GeoDetails geoDetails) {
        analytics.track("FeedPost", "ChooseLocation");
        // The manager records the place before the activity is notified, so the activity sees the
        // updated post.
        postBuilderManager.chooseSuggestedPlace(geoDetails);
        createPostCallback.onPlaceSelected();
    }

    @Override
    public void onNewPlaceCreated(String name, GeoDetails details, LatLng center) {
        postBuilderManager.chooseLocationOnMap(details, center, name);
        // The top back-stack entry is popped synchronously before the activity is notified of the
        // selection.
        getActivity().getSupportFragmentManager().popBackStackImmediate();
        createPostCallback.onPlaceSelected();
    }

    private void addInnerFragment() {
        Fragment searchFrag = CreatePostSearchPlacesFragment.newInstance(null, true, true, true, 200L, 200L);
        searchFrag.setTargetFragment(this, 0);
        // replace clears whatever is already in the frame, so recreating the view leaves only one
        // search fragment there.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.search_places_layout_frame, searchFrag).commit();
    }

    @Override
    public void onTouch() {
        // Touching the search field expands the panel so the results have room.
        slidingPanel.expandPanel();
    }

    private int getPhotoHeight() {
        int actionBarHeight = getResources().getDimensionPixelSize(R.dimen.job_details_action_bar_height);
        // Example: a 1920 px screen with a 112 px action bar gives (1920 - 112) / 2 = 904 px.
        return (ScreenUtils.getScreenHeight(getActivity()) - actionBarHeight) / 2;
    }

    private void setPhotoContainerHeight() {
        SlidingUpPanelLayout.LayoutParams params = (SlidingUpPanelLayout.LayoutParams) postPhotoLayout.getLayoutParams();
        params.height = getPhotoHeight();
        postPhotoLayout.setLayoutParams(params);
    }

    GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            return false;
        }

        // distanceY is the previous Y minus the current one, so a negative value means the finger
        // moved down. Downward drags on an expanded panel hide the keyboard, and upward drags on a
        // collapsed panel are consumed. Any other case returns false so the list scrolls normally.
        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
            boolean handled = true;

            if (distanceY < 0 && slidingPanel.isPanelExpanded()) {
                KeyboardUtils.hideSoftKeyboard(getActivity());
            } else if (distanceY > 0 && !slidingPanel.isPanelExpanded()) {
                // Upward scroll on a collapsed panel is consumed.
            } else {
                handled = false;
            }

            return handled;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
            return false;
        }
    });

    @Override
    public void onDetectScroll() {
        // Installs a touch listener on the places list inside the nested search fragment, if that
        // fragment is currently in the frame.
        Fragment currentFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.search_places_layout_frame);
        if (currentFragment != null & currentFragment instanceof CreatePostSearchPlacesFragment) {

            final ExpandableListView placesListView = (ExpandableListView) currentFragment.getView().findViewById(R.id.suggestions_list_view);
            placesListView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    View view = placesListView.getChildAt(0);
                    // atTop holds only when the first item is visible and its top edge is flush
                    // with the list.
                    boolean atTop = view != null && placesListView.getFirstVisiblePosition() == 0 && view.getTop() == 0;
                    // Away from the top, the list always gets the event; at the top, the gesture
                    // detector sees it first and the list only gets it if the detector doesn't
                    // handle it. An empty list drops the event, and returning true always consumes
                    // it.
                    if (view != null && (!atTop || !gestureDetector.onTouchEvent(motionEvent))) {
                        v.onTouchEvent(motionEvent);
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public void onAddNewPhoto() {
        dispatchTakePictureIntent();
    }

    /**
     * The URI shown in the preview; null until a photo is received or selected.
     */
    private Uri selectedImageUri = null;

    @Override
    public void onRemovePhoto(Uri imageUri, int position) {
        postBuilderManager.removeImage(imageUri);

        if (imageUri.equals(selectedImageUri)) {
            selectedImageUri = postBuilderManager.getFirstImage();
            loadPhotoIntoView();
            photoGalleryRecyclerAdapter.setSelectedPosition(FIRST_PHOTO_POSITION);
        } else {
            int selectedPosition = photoGalleryRecyclerAdapter.getSelectedPosition();
            if (position < selectedPosition) {
                photoGalleryRecyclerAdapter.setSelectedPosition(selectedPosition - 1);
            }
        }
        updateView();
    }

    @Override
    public void onSelectPhoto(Uri imageUri, int position) {
        selectedImageUri = imageUri;
        loadPhotoIntoView();
        photoGalleryRecyclerAdapter.setSelectedPosition(position);
        updateView();
    }
}
