/*
 * Shows a completed job as a photo beside a static map with a job pin, both sized to the same
 * height from the screen width, with Facebook and Twitter share buttons. The job arrives as a
 * parcelable argument set by newInstance and is read in onCreate, before any view code uses it. A
 * share tap records an analytics event, puts that button into its loading state and sends an
 * authenticated GET for the job's share options. The listener remembers which platform was tapped,
 * clears that button's loading state, and then opens either the Facebook share activity or the
 * tweet UI, or shows an error.
 */
package com.melritix.android.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.melritix.android.R;
import com.melritix.android.activity.ShareToFacebookActivity;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.domain.JobShareOptions;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.ui.widgets.JobMapPinView;
import com.melritix.android.ui.widgets.StateButton;
import com.melritix.android.util.ErrorUtils;
import com.melritix.android.util.RoundedTransformation;
import com.melritix.android.util.ScreenUtils;
import com.melritix.android.util.StaticMapUrlBuilder;
import com.melritix.android.util.TwitterUtils;

public class ShareJobCompletedFragment extends BaseFragment implements NetworkComponent {

    private static final String KEY_JOB = "key_job";
    /**
     * Platform codes handed to GetJobShareOptionsListener, where any value other than FACEBOOK is
     * handled as Twitter.
     */
    private static final int FACEBOOK = 0;
    private static final int TWITTER = 1;

    @InjectView(R.id.last_photo_image_view)
    ImageView photoImageView;

    @InjectView(R.id.map_image_view)
    ImageView mapImageView;

    @InjectView(R.id.map_pin)
    JobMapPinView mapPinView;

    @InjectView(R.id.share_on_facebook_button)
    StateButton shareOnFacebookButton;

    @InjectView(R.id.share_on_twitter_button)
    StateButton shareOnTwitterButton;

    VisorJob job;

    public static ShareJobCompletedFragment newInstance(VisorJob job) {
        ShareJobCompletedFragment fragment = new ShareJobCompletedFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_JOB, job);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments bundle set by newInstance, because getArguments() is null for an
        // instance built any other way.
        job = getArguments().getParcelable(KEY_JOB);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.share_job_completed_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Takes the screen width, subtracts two BU5 dimensions and halves the rest with integer
        // division; for example, a width of 1080 px and a BU5 of 32 px give (1080 - 64) / 2 = 508.
        int photoHeight = (ScreenUtils.getScreenWidth(getActivity()) - getResources().getDimensionPixelSize(R.dimen.BU5) * 2) / 2;

        // The heights are set before the Picasso loads so that fit() and centerCrop() scale each
        // image to its final box.
        setPhotosHeight(photoHeight);

        Picasso.with(getActivity())
                .load(job.getUrlForLastPhotoResponse())
                .placeholder(R.drawable.left_rounded_placeholder)
                .noFade()
                .transform(new RoundedTransformation(
                        getActivity().getResources().getDimensionPixelSize(R.dimen.main_picture_transformation_radius),
                        RoundedTransformation.Corners.LEFT))
                .fit()
                .centerCrop()
                .into(photoImageView);

        // Requests the static map square, at photoHeight by photoHeight, centred on the venue
        // coordinates, so it matches the photo beside it.
        Picasso.with(getActivity())
                .load(StaticMapUrlBuilder.with(getActivity())
                        .center(job.getVenue().getCoordinates())
                        .size(photoHeight, photoHeight)
                        .build())
                .placeholder(R.drawable.right_rounded_placeholder)
                .noFade()
                .transform(new RoundedTransformation(
                        getActivity().getResources().getDimensionPixelSize(R.dimen.main_picture_transformation_radius),
                        RoundedTransformation.Corners.RIGHT))
                .fit()
                .centerCrop()
                .into(mapImageView);

        mapPinView.displayJob(job);
    }

    @OnClick(R.id.share_on_facebook_button)
    public void onShareOnFacebook() {
        analytics.track("Job", "Share", "Facebook");
        // The loading state set here is cleared only by GetJobShareOptionsListener, on either a
        // response or an error.
        shareOnFacebookButton.setLoading(true);
        makeGetJobShareOptionsRequest(FACEBOOK);
    }

    @OnClick(R.id.share_on_twitter_button)
    public void onShareOnTwitter() {
        analytics.track("Job", "Share", "Twitter");
        shareOnTwitterButton.setLoading(true);
        makeGetJobShareOptionsRequest(TWITTER);
    }

    /**
     * Each call adds a new request to the queue, and the sharePlatform code decides which button
     * and share path the response affects.
     */
    private void makeGetJobShareOptionsRequest(int sharePlatform) {
        getRequestQueue().add(new ApiRequest<JobShareOptions>(Request.Method.GET,
                Urls.getJobShareOptions(job.getId()),
                new GetJobShareOptionsListener(sharePlatform),
                new Parser<>(JobShareOptions.class))
                .withAuth());
    }

    /**
     * An inner class, so its callbacks reach the fragment's buttons and getActivity() directly.
     */
    private class GetJobShareOptionsListener implements RequestListener<JobShareOptions> {

        private int sharePlatform;

        public GetJobShareOptionsListener(int sharePlatform) {
            this.sharePlatform = sharePlatform;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (sharePlatform == FACEBOOK) {
                shareOnFacebookButton.setLoading(false);
            } else {
                shareOnTwitterButton.setLoading(false);
            }
            // The button's loading state is reset before the error message appears, so the user
            // can tap again.
            ErrorUtils.showErrorMsg(getActivity(), error);
        }

        @Override
        public void onResponse(JobShareOptions response) {
            if (sharePlatform == FACEBOOK) {
                shareOnFacebookButton.setLoading(false);
                ShareToFacebookActivity.startShare(getActivity(), response);
            } else {
                shareOnTwitterButton.setLoading(false);
                TwitterUtils.startTweetUi(getActivity(), response);
            }
        }
    }


    /**
     * The casts assume the layout puts the photo in a LinearLayout and the map in a
     * RelativeLayout; any other parent type throws ClassCastException.
     */
    private void setPhotosHeight(int height) {
        LinearLayout.LayoutParams photoParams = (LinearLayout.LayoutParams) photoImageView.getLayoutParams();
        photoParams.height = height;
        photoImageView.setLayoutParams(photoParams);

        RelativeLayout.LayoutParams mapParams = (RelativeLayout.LayoutParams) mapImageView.getLayoutParams();
        mapParams.height = height;
        mapImageView.setLayoutParams(mapParams);
    }
}
