/*
 * Shows one in-app notification built from a Bundle that newInstance nests inside the fragment's
 * arguments. onAttach requires the host activity to implement InAppNotificationCallback and keeps
 * it as the callback. onViewCreated reads the message, type and user id from the nested bundle
 * through InAppNotifUtils and fills the text, icon and user image. Clicks go back to the host:
 * dismiss asks it to dismiss, and a click on the notification area passes the same nested bundle
 * to openNotification.
 */
package com.melritix.android.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.melritix.android.R;
import com.melritix.android.callback.InAppNotificationCallback;
import com.melritix.android.http.Urls;
import com.melritix.android.util.InAppNotifUtils;

public class InAppNotificationFragment extends BaseFragment {

    public static final String TAG = InAppNotificationFragment.class.getSimpleName();

    private static final String KEY_NOTIF_BUNDLE = "notif_bundle_key";

    /**
     * The payload is stored as one nested Bundle under KEY_NOTIF_BUNDLE, not merged into the
     * arguments, so it comes back intact both for display and for openNotification.
     */
    public static InAppNotificationFragment newInstance(Bundle gcmBundle) {
        final InAppNotificationFragment frag = new InAppNotificationFragment();
        Bundle argBundle = new Bundle();
        argBundle.putBundle(KEY_NOTIF_BUNDLE, gcmBundle);
        frag.setArguments(argBundle);
        return frag;
    }

    private InAppNotificationCallback callback;

    @InjectView(R.id.notif_user_image)
    ImageView userImage;
    @InjectView(R.id.notif_msg_text)
    TextView notifText;
    @InjectView(R.id.notif_additional_icon)
    ImageView notifIcon;

    public InAppNotificationFragment() {}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to any other host fails here, so the callback is set before any click handler
        // can use it.
        if (!(getActivity() instanceof InAppNotificationCallback)) {
            throw new IllegalStateException("Must be shown from an Activity that implements InAppNotificationCallback");
        }
        this.callback = (InAppNotificationCallback) getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so its root is not attached to the container and
        // container-based layout params are not applied.
        return inflater.inflate(R.layout.in_app_notif_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle notifBundle = getArguments().getBundle(KEY_NOTIF_BUNDLE);
        notifText.setText(InAppNotifUtils.getNotifMsg(notifBundle));

        int notifType = InAppNotifUtils.getNotifType(notifBundle);
        // Only LIKE_RECEIVED and COMMENT_RECEIVED get a type icon; the third branch also clears
        // any drawable the view already held.
        if (notifType == InAppNotifUtils.LIKE_RECEIVED) {
            notifIcon.setImageResource(R.drawable.inapp_notif_like_icon);
        } else if (notifType == InAppNotifUtils.COMMENT_RECEIVED) {
            notifIcon.setImageResource(R.drawable.inapp_notif_comment_icon);
        } else {
            // Any other type shows no extra icon.
            notifIcon.setImageDrawable(null);
        }

        String userId = InAppNotifUtils.getUserId(notifBundle);
        // With a null or empty user id the default drawable is loaded directly. Otherwise the
        // remote picture is fetched, the same drawable serves as placeholder, and fit with
        // centerCrop scales the picture to the view's size.
        if (!TextUtils.isEmpty(userId)) {
            Picasso.with(getActivity()).load(Urls.getUserPicture(userId))
                    .placeholder(R.drawable.general_notification)
                    .noFade()
                    .fit()
                    .centerCrop()
                    .into(userImage);
        } else {
            Picasso.with(getActivity()).load(R.drawable.general_notification).into(userImage);
        }
    }

    @OnClick(R.id.notification_dismiss_btn)
    public void dismiss() {
        callback.dismissNotification();
    }

    @OnClick(R.id.notification_clickable_area)
    public void onNotificationClick() {
        // The host receives the same nested bundle the fragment was created with.
        callback.openNotification(getArguments().getBundle(KEY_NOTIF_BUNDLE));
    }
}
