/*
 * Final screen of building a feed post: it shows the draft held in PostBuilderManager (photos,
 * comment, chosen friends, public flag) and lets the user edit the comment, pick or remove
 * friends, and turn Facebook and Twitter sharing on or off. Friend picking round-trips through
 * DirectPostToFriendsActivity and onActivityResult, and Twitter sharing turns on only after a
 * successful log-in. Submitting needs a complete post and a passing runIfInRange check; the
 * builder's JSON is then posted, and on a response the photos are scheduled for upload with the
 * chosen share actions and the host activity is told through OnPostCreatedListener. The two share
 * flags survive recreation through the saved-state Bundle.
 */
package com.melritix.android.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Picasso;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.melritix.android.R;
import com.melritix.android.activity.DirectPostToFriendsActivity;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.location.LocationAwareFragment;
import com.melritix.android.model.PostBuilderManager;
import com.melritix.android.model.PostsUploadManager;
import com.melritix.android.model.domain.DirectPostFriend;
import com.melritix.android.model.domain.DraftPostResponse;
import com.melritix.android.model.domain.GeoDetails;
import com.melritix.android.ui.adapter.FeedPostContactsAdapter;
import com.melritix.android.util.DistanceUtils;
import com.melritix.android.util.ErrorUtils;
import com.melritix.android.util.RoundedTransformation;
import com.melritix.android.util.TwitterUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The last step in the process of feed post creation.
 * Here the user commits to the post published. At this time options for publishing
 * such as twitter, facebook and so on are displayed.
 * <p/>
 * The post is only submitted when it is complete and the user is in range
 * of the chosen location.
 */
public class FeedSubmitPostFragment extends BaseFragment
        implements NetworkComponent, SearchNearbyPlacesFragment.OnPlaceSelectedCallback, CreateLocationFragment.OnNewPlaceCreatedCallback, LocationAwareFragment, FeedPostContactsAdapter.RemoveFriendListener {

    /**
     * Bundle keys; KEY_SHARE_WITH_FRIENDS names both the extra sent to the friends picker and the
     * extra read back from its result.
     */
    private static final String KEY_SHARE_TWITTER = "key_share_twitter";
    private static final String KEY_SHARE_FACEBOOK = "key_share_facebook";
    private static final String KEY_SHARE_WITH_FRIENDS = "key_share_with_friends";
    @InjectView(R.id.contacts_grid)
    RecyclerView contactsGrid;
    @InjectView(R.id.post_image)
    ImageView postImage;
    @InjectView(R.id.post_comment)
    TextView postCommentText;
    @InjectView(R.id.post_image_first_shadow)
    ImageView firstShadow;
    @InjectView(R.id.post_image_second_shadow)
    ImageView secondShadow;
    @InjectView(R.id.post_photo_counter)
    TextView photoCounter;
    @InjectView(R.id.share_facebook_checkbox)
    CheckedTextView fbShareCheckbox;
    @InjectView(R.id.facebook_share_info)
    TextView fbSharingInfo;
    @InjectView(R.id.share_twitter_checkbox)
    CheckedTextView twitterShareCheckbox;

    @InjectView(R.id.send_to_friends_layout)
    LinearLayout sendToFriendsLayout;

    @InjectView(R.id.added_friends_layout)
    LinearLayout addedFriendsLayout;

    @InjectView(R.id.include_post_in_feed_check_box)
    CheckBox includePostInFeedCheckbox;

    @Inject
    PostsUploadManager uploadManager;

    @Inject
    PostBuilderManager postBuilderManager;
    /**
     * Request code for the friends picker; onActivityResult acts only on this code.
     */
    public static final int GET_DIRECT_POST_TO_FRIENDS_CODE = 123;
    private OnPostCreatedListener postCreatedCallback;
    /**
     * The share flags are the state of record: drawShareButtons copies them into the checkboxes,
     * and CreateDraftPostListener reads them when the draft response arrives.
     */
    private boolean shareOnFacebook, shareOnTwitter;

    /**
     * Created in onViewCreated; updateFriendsLayout dereferences it, so that method must run only
     * after the view exists.
     */
    FeedPostContactsAdapter contactsAdapter;

    private TwitterAuthClient twitterAuthClient;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Checked here so a host without the callback fails at attach time rather than when the
        // draft response arrives.
        if (!(activity instanceof OnPostCreatedListener)) {
            throw new IllegalStateException("You must implement OnPostCreatedListener in the hosting Activity");
        }
        postCreatedCallback = (OnPostCreatedListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        twitterAuthClient = new TwitterAuthClient();
        // On first creation both flags keep their default false; friends and the public flag are
        // not saved here and live in PostBuilderManager.
        if (savedInstanceState != null) {
            shareOnFacebook = savedInstanceState.getBoolean(KEY_SHARE_FACEBOOK);
            shareOnTwitter = savedInstanceState.getBoolean(KEY_SHARE_TWITTER);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_SHARE_FACEBOOK, shareOnFacebook);
        outState.putBoolean(KEY_SHARE_TWITTER, shareOnTwitter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the chosen friends untouched; with RESULT_OK the returned list
        // is handed to addFriends and the friends section is redrawn.
        if (requestCode == GET_DIRECT_POST_TO_FRIENDS_CODE && resultCode == Activity.RESULT_OK) {
            ArrayList<DirectPostFriend> selectedFriends = data.getExtras().getParcelableArrayList(KEY_SHARE_WITH_FRIENDS);
            postBuilderManager.addFriends(selectedFriends);
            updateFriendsLayout();
        }
    }

    @OnClick(R.id.include_post_in_feed_check_box)
    public void onIncludePostToFeedClick() {
        // With friends chosen, the box state becomes the public flag. Without friends the post is
        // forced public and a dialog is shown; updateFriendsLayout then re-checks the box from
        // isPublic, so unchecking it with no friends snaps back to checked.
        if (postBuilderManager.hasChosenFriends()) {
            if (includePostInFeedCheckbox.isChecked()) {
                postBuilderManager.setPublic(true);
            } else {
                postBuilderManager.setPublic(false);
            }
        } else {
            postBuilderManager.setPublic(true);
            showAddFriendsDialog();
        }
        updateFriendsLayout();
    }

    @OnClick(R.id.share_facebook_checkbox)
    public void onFacebookClick() {
        // CheckedTextView does not toggle itself on click, so the state is flipped here and copied
        // into shareOnFacebook before redrawing.
        fbShareCheckbox.toggle();
        shareOnFacebook = fbShareCheckbox.isChecked();
        drawShareButtons();
    }

    @OnClick(R.id.share_twitter_checkbox)
    public void onTwitterClick() {
        // Turning sharing on waits for the log-in callback to set the flag; turning it off needs
        // no log-in.
        if (!shareOnTwitter) {
            authorizeTwitter();
        } else { //turn Twitter sharing off
            shareOnTwitter = false;
            drawShareButtons();
        }
    }

    @OnClick(R.id.no_friends_btn)
    public void onAddFriends() {
        showFriendsList();
    }

    @OnClick(R.id.btn_invite)
    public void onAddMoreFriends() {
        showFriendsList();
    }

    private void showFriendsList() {
        analytics.track("DirectSend", "ShowContacts");
        Intent intent = new Intent(getActivity(), DirectPostToFriendsActivity.class);
        // The current friends are sent as a new ArrayList so the picker opens with the existing
        // selection.
        intent.putParcelableArrayListExtra(KEY_SHARE_WITH_FRIENDS, new ArrayList<>(postBuilderManager.getFriends()));
        startActivityForResult(intent, GET_DIRECT_POST_TO_FRIENDS_CODE);
    }

    private void drawShareButtons() {
        fbShareCheckbox.setChecked(shareOnFacebook);
        twitterShareCheckbox.setChecked(shareOnTwitter);

        // The Facebook info text shows only while the Facebook box is checked.
        fbSharingInfo.setVisibility(fbShareCheckbox.isChecked() ? View.VISIBLE : View.GONE);
        updateFriendsLayout();
    }

    private void updateFriendsLayout() {
        // Resyncs the feed checkbox from the builder, then shows the added-friends section when at
        // least one friend is chosen and the send-to-friends prompt otherwise.
        includePostInFeedCheckbox.setChecked(postBuilderManager.isPublic());
        contactsAdapter.notifyDataSetChanged();
        if (postBuilderManager.hasChosenFriends()) {
            sendToFriendsLayout.setVisibility(View.GONE);
            addedFriendsLayout.setVisibility(View.VISIBLE);
        } else {
            sendToFriendsLayout.setVisibility(View.VISIBLE);
            addedFriendsLayout.setVisibility(View.GONE);
        }
    }

    private void authorizeTwitter() {
        // Both outcomes set the flag and redraw, so a failed log-in leaves Twitter sharing off.
        TwitterUtils.twitterLogIn(getActivity(), new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> twitterSessionResult) {
                shareOnTwitter = true;
                drawShareButtons();
            }

            @Override
            public void failure(TwitterException e) {
                shareOnTwitter = false;
                drawShareButtons();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title comes from the builder's location name; the layout is inflated without a
        // parent view.
        setTitle(postBuilderManager.getLocationDisplayName());
        return inflater.inflate(R.layout.submit_post_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The watcher is attached before updateView sets the text, so that setText also passes the
        // comment back into the builder. The adapter must exist before updateView, because
        // drawShareButtons ends in updateFriendsLayout.
        postCommentText.addTextChangedListener(new UpdateCommentWatch());
        contactsAdapter = new FeedPostContactsAdapter(getActivity(), postBuilderManager, this);
        contactsGrid.setLayoutManager(new LinearLayoutManager(getActivity()));
        contactsGrid.setAdapter(contactsAdapter);
        updateView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the friends list each time the fragment resumes, picking up the builder's
        // current friends.
        contactsAdapter.notifyDataSetChanged();
    }

    private void updateView() {
        // Shadows and counter are only made visible here, never hidden, so with one photo they
        // keep their layout visibility; with three post URIs the counter reads 3.
        if (postBuilderManager.hasMultiplePhotos()) {
            firstShadow.setVisibility(View.VISIBLE);
            secondShadow.setVisibility(View.VISIBLE);
            photoCounter.setVisibility(View.VISIBLE);
            photoCounter.setText(postBuilderManager.getPostUris().size() + "");
        }
        // The first image is loaded with a rounded-corner transformation, then fitted and
        // center-cropped into postImage.
        Picasso.with(getActivity())
                .load(postBuilderManager.getFirstImage())
                .placeholder(R.drawable.rounded_placeholder)
                .transform(new RoundedTransformation(getActivity().getResources().getDimensionPixelSize(R.dimen.main_picture_transformation_radius), RoundedTransformation.Corners.ALL))
                .fit()
                .centerCrop()
                .into(postImage);
        postCommentText.setText(postBuilderManager.getPostComment());
        drawShareButtons();
    }

    private void showAddFriendsDialog() {
        // Shown when the feed box is clicked while no friends are chosen; the OK button only
        // closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.add_friends_dialog_title);
        builder.setMessage(R.string.add_friends_dialog_message);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //Do Nothing
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onNewPlaceCreated(String name, GeoDetails details, LatLng center) {
        // A newly created place pops two back-stack entries, whereas a selected suggestion in
        // onPlaceSelected pops one.
        postBuilderManager.chooseLocationOnMap(details, center, name);
        getActivity().getSupportFragmentManager().popBackStack();
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onPlaceSelected(GeoDetails geoDetails) {
        analytics.track("FeedPost", "ChooseLocation");
        postBuilderManager.chooseSuggestedPlace(geoDetails);
        getActivity().getSupportFragmentManager().popBackStack();
    }

    private void submitPostIfInRange() {
        // The Runnable runs only when runIfInRange's check passes.
        runIfInRange(postBuilderManager.getChosenLocation(), DistanceUtils.MAX_BEFORE_FEED_POST, getString(R.string.feed_post_not_in_range_message), new Runnable() {
            @Override
            public void run() {
                // The Runnable shows progress, tracks the submit and queues an authenticated POST
                // of the builder's JSON; CreateDraftPostListener dismisses the progress on both
                // outcomes.
                showProgress();
                matchAnalyticsTrackForSubmit();
                getRequestQueue().add(new ApiRequest<>(Request.Method.POST, Urls.createPost(), new CreateDraftPostListener(), new Parser(DraftPostResponse.class))
                        .withJsonBody(postBuilderManager.getAsJsonObject().toString())
                        .withAuth());
            }
        });
    }

    @OnClick(R.id.post_submit_btn)
    public void onSubmitPostClick() {
        // An incomplete post makes the click do nothing, with no message to the user.
        if (postBuilderManager.isComplete()) {
            submitPostIfInRange();
        }
    }

    @OnClick(R.id.post_image)
    public void onClickPhoto() {
        // Tapping the photo goes back one back-stack entry.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    public void matchAnalyticsTrackForSubmit() {
        // Public with friends tracks both FeedPost and DirectSend, public without friends only
        // FeedPost, and not public only DirectSend; for example, public with 2 friends sends two
        // events, each with FriendsCount 2. Every combination tracks at least one event.
        long selectedFriendsNumber = postBuilderManager.getFriends().size();
        if (postBuilderManager.isPublic() && postBuilderManager.hasChosenFriends()) {
            analytics.track("FeedPost", "Submit", "FriendsCount", selectedFriendsNumber);
            analytics.track("DirectSend", "Submit", "FriendsCount", selectedFriendsNumber);
        } else if (postBuilderManager.isPublic() && !postBuilderManager.hasChosenFriends()) {
            analytics.track("FeedPost", "Submit", "FriendsCount", selectedFriendsNumber);
        } else if (!postBuilderManager.isPublic()) {
            analytics.track("DirectSend", "Submit", "FriendsCount", selectedFriendsNumber);
        }
    }

    @Override
    public void onRemoveFriend(DirectPostFriend friend) {
        postBuilderManager.removeFriend(friend);
        // Removing the last friend forces the post public, so it is not left with no audience.
        if (!postBuilderManager.hasChosenFriends())
            postBuilderManager.setPublic(true);
        updateFriendsLayout();
    }

    private class UpdateCommentWatch implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // Every change copies the whole current text into the builder, so the builder always
            // holds the latest comment.
            postBuilderManager.addComment(charSequence.toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    private class CreateDraftPostListener implements RequestListener<DraftPostResponse> {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Failure only hides the progress and shows the error; the draft stays in the builder
            // and the submit button still works.
            dismissProgress();
            ErrorUtils.showErrorMsg(getActivity(), error);
        }

        @Override
        public void onResponse(DraftPostResponse response) {
            dismissProgress();
            // The share actions follow the flags at response time: both on gives fb_share then
            // twitter_share, and neither gives an empty list. The photos are scheduled for upload
            // against the draft response before the host is notified.
            List<String> actions = new ArrayList<>();
            if (shareOnFacebook) {
                actions.add("fb_share");
            }
            if (shareOnTwitter) {
                actions.add("twitter_share");
            }
            uploadManager.schedulePostForUpload(response, postBuilderManager.getPostUris(), actions);
            postCreatedCallback.onDraftPostCreated(response);
        }
    }

    /**
     * Host-activity callback, enforced in onAttach and called once a draft post response arrives.
     */
    public interface OnPostCreatedListener {

        void onDraftPostCreated(DraftPostResponse draftPost);

    }
}
