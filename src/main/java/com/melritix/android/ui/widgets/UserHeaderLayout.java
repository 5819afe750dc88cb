/*
 * A frame layout showing a user's profile header: photo, name, bio, website, city, three counts,
 * either a follow control or an edit button, and a pager of up to two pages with a dot indicator.
 * updateUserInfo must run before any click or pager use, because it stores the user that the
 * follow toggle and the adapter's page count read, and its first call creates the adapter. Clicks
 * are handed to a FollowStateChangeListener, and touches on the pager are reported through an
 * optional TouchListener. Calling updateUserInfo again refreshes the same view, reuses the adapter
 * and makes the pager rebuild its pages.
 */
package com.melritix.android.ui.widgets;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;
import com.melritix.android.R;
import com.melritix.android.model.domain.UserWithStats;

public class UserHeaderLayout extends FrameLayout {

    @InjectView(R.id.follow_user_text)
    TextView followUserText;

    @InjectView(R.id.uhl_tb_follow)
    RelativeLayout followUserLayout;

    @InjectView(R.id.uhl_tv_followers)
    TextView followers;

    @InjectView(R.id.uhl_tv_following)
    TextView following;

    @InjectView(R.id.uhl_tv_posts)
    TextView posts;

    @InjectView(R.id.uhl_tv_name)
    TextView name;

    @InjectView(R.id.uhl_iv_profile_image)
    ImageView profileImage;

    @InjectView(R.id.uhl_tv_bio)
    TextView bio;

    @InjectView(R.id.uhl_tv_link)
    TextView link;

    @InjectView(R.id.uhl_tv_location)
    TextView location;

    @InjectView(R.id.uhl_btn_edit)
    TextView editButton;

    @InjectView(R.id.uhl_vp_pager)
    ViewPager pager;

    @InjectView(R.id.indicator)
    CirclePageIndicator indicator;

    @InjectView(R.id.uhl_ll_stats)
    LinearLayout stats;

    @InjectView(R.id.uhl_view_separator)
    View separator;

    /**
     * Created by the first updateUserInfo call; while it is null the pager, indicator and touch
     * handling are not set up.
     */
    DetailsPagerAdapter adapter;

    private Context context;
    /**
     * Set by updateUserInfo and read by setNameField, notifyUserDetailsChanged and the adapter's
     * getCount; before the first update these calls throw NullPointerException.
     */
    private UserWithStats currentUser;

    private boolean isPersonalProfile;
    private FollowStateChangeListener followListener;
    private TouchListener touchListener;

    public UserHeaderLayout(Context context) {
        super(context);
        init(context);
    }

    public UserHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public UserHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Because attachToRoot is true, inflate returns this layout itself, so ButterKnife binds the
     * header views from this frame.
     */
    private void init(Context context) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.user_header_layout, this, true);
        ButterKnife.inject(this, v);
        this.context = context;
    }

    /**
     * The isPersonalProfile flag shows either the edit button or the follow control, and hides the
     * other.
     */
    public void updateUserInfo(UserWithStats userInfo, boolean isPersonalProfile) {
        this.isPersonalProfile = isPersonalProfile;
        currentUser = userInfo;
        if (isPersonalProfile) {
            editButton.setVisibility(View.VISIBLE);
            followUserLayout.setVisibility(View.GONE);
        } else {
            followUserLayout.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.GONE);
        }

        // The selected state, label and icon of the follow control all switch together, based on
        // whether the shown user is being followed.
        if (currentUser.getStats().isFollowing()) {
            followUserLayout.setSelected(true);
            followUserText.setText(R.string.following);
            followUserText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_following, 0, 0, 0);

        } else {
            followUserLayout.setSelected(false);
            followUserText.setText(R.string.follow);
            followUserText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_follow, 0, 0, 0);
        }

        String url = userInfo.getUser().getProfilePicURL();
        // Picasso loads the picture asynchronously, sized to the image view and center-cropped.
        Picasso.with(getContext()).load(url).fit().centerCrop().into(profileImage);

        // Each count is built as the number, a newline, then the label string, for example 12
        // followed by a newline and the followers string; setStatsText styles the two sides of
        // that newline.
        setStatsText(userInfo.getStats().getFollowers() + "\n" + getContext().getString(R.string.followers), followers);
        setStatsText(userInfo.getStats().getFollowing() + "\n" + getContext()
                .getString(R.string.following_string), following);
        setStatsText(userInfo.getStats().getPosts() + "\n" + getContext().getString(R.string.posts), posts);
        setNameField(userInfo.getUser().getName(), name);
        setTextOrHide(userInfo.getUser().getBio(), bio);
        setTextOrHide(userInfo.getUser().getWebsite(), link);
        setTextOrHide(userInfo.getUser().getCity(), location);

        // The stats row and separator are made visible on every update, whatever the data.
        stats.setVisibility(View.VISIBLE);
        separator.setVisibility(View.VISIBLE);

        // Pager, indicator and touch setup happen only once; later calls only refresh the
        // indicator's visibility and the pages.
        if (adapter == null) {
            adapter = new DetailsPagerAdapter();
            pager.setAdapter(adapter);
            pager.setOverScrollMode(OVER_SCROLL_NEVER);

            indicator.setViewPager(pager);
            // The stroke width is half a density-independent pixel converted to pixels, for
            // example 1.0 at a density of 2.
            float density = getResources().getDisplayMetrics().density;
            indicator.setBackgroundColor(getResources().getColor(R.color.indicator_transparent));
            indicator.setPageColor(getResources().getColor(R.color.indicator_transparent));
            indicator.setFillColor(getResources().getColor(R.color.indicator_fill));
            indicator.setStrokeColor(getResources().getColor(R.color.indicator_fill));
            indicator.setStrokeWidth(0.5f * density);
            indicator.setCentered(true);

            // The listener reports false when a finger goes down and true on release or cancel. It
            // returns false so the pager still handles the gesture. touchListener is checked at
            // event time, so it can be set after this point.
            pager.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (touchListener != null) {
                                touchListener.setTouchState(false);
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            if (touchListener != null) {
                                touchListener.setTouchState(true);
                            }
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
        }

        // The count comes from the user just stored. With one page, the indicator is INVISIBLE, so
        // it keeps its space instead of collapsing as with GONE.
        indicator.setVisibility(adapter.getCount() <= 1 ? View.INVISIBLE : View.VISIBLE);
        // Because getItemPosition returns POSITION_NONE, this makes the pager throw away and
        // rebuild its pages, picking up a changed page count.
        adapter.notifyDataSetChanged();
    }

    /**
     * Null or empty text hides the view; otherwise the text is shown trimmed. A string of only
     * spaces is not empty, so the view stays visible with blank text.
     */
    private void setTextOrHide(String string, TextView view) {
        if (string == null || string.isEmpty()) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(string.trim());
        }
    }

    /**
     * Falls back to the account's user name when the display name is null or empty; this needs
     * currentUser, which updateUserInfo sets before calling here.
     */
    private void setNameField(String name, TextView view) {
        if (name == null || name.isEmpty()) {
            view.setText(currentUser.getUser().getUserName());
        } else {
            view.setText(name.trim());
        }
    }

    /**
     * The part before the first newline, the number, gets twice the text size and the semibold
     * font. From the newline to the end, the label gets a ProximaTypefaceSpan built without a font
     * path and the header text color. For "12" plus a newline and a label, the first two
     * characters get the large spans. The string must contain a newline, because indexOf returns
     * -1 otherwise and setSpan rejects that range.
     */
    private void setStatsText(String stats, TextView view) {
        SpannableString spanString = new SpannableString(stats);
        spanString.setSpan(new RelativeSizeSpan(2f), 0, stats.indexOf('\n'), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ProximaTypefaceSpan(getContext(), "fonts/proximanova-semibold-webfont.ttf"), 0, stats
                .indexOf('\n'), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanString.setSpan(new ProximaTypefaceSpan(getContext()), stats.indexOf('\n'), stats.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.userheader_text_color)), stats
                .indexOf('\n'), stats.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.setText(spanString);
    }

    /**
     * Picks the action from the stored following flag: a followed user is unfollowed, any other is
     * followed. onFollow checks for a listener first, but calling this directly with no listener
     * set throws NullPointerException.
     */
    public void notifyUserDetailsChanged() {
        if (currentUser.getStats().isFollowing()) {
            followListener.unfollowUser(currentUser, isPersonalProfile);
        } else {
            followListener.followUser(currentUser, isPersonalProfile);
        }
    }

    public void setFollowListener(FollowStateChangeListener listener) {
        followListener = listener;
    }

    public void setTouchListener(TouchListener listener) {
        touchListener = listener;
    }

    /**
     * This handler and the three below do nothing while no FollowStateChangeListener is set.
     */
    @OnClick(R.id.uhl_tb_follow)
    public void onFollow() {
        if (followListener != null) {
            notifyUserDetailsChanged();
        }
    }

    @OnClick(R.id.uhl_btn_edit)
    public void onEditButtonClicked() {
        if (followListener != null) {
            followListener.onEditClicked();
        }
    }

    @OnClick(R.id.uhl_tv_following)
    public void onFollowingButtonClick() {
        if (followListener != null) {
            followListener.onClickFollowing();
        }
    }

    @OnClick(R.id.uhl_tv_followers)
    public void onFollowersButtonClick() {
        if (followListener != null) {
            followListener.onClickFollowers();
        }
    }

    /**
     * Carries out follow, unfollow, edit and the two count clicks; the follow calls receive the
     * user and the personal-profile flag from the last updateUserInfo.
     */
    public interface FollowStateChangeListener {
        void followUser(UserWithStats userInfo, boolean isPersonalProfile);

        void unfollowUser(UserWithStats userInfo, boolean isPersonalProfile);

        void onEditClicked();

        void onClickFollowing();

        void onClickFollowers();
    }

    /**
     * Receives false when a touch on the pager begins and true when it ends or is cancelled.
     */
    public interface TouchListener {
        void setTouchState(boolean state);
    }

    /**
     * Serves pages that already exist in the inflated layout instead of creating views: position 0
     * maps to page_one and position 1 to page_two.
     */
    class DetailsPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Only positions 0 and 1 are asked for, because getCount returns at most 2.
            int resId = 0;
            switch (position) {
                case 0:
                    resId = R.id.page_one;
                    break;
                case 1:
                    resId = R.id.page_two;
                    break;
            }
            return UserHeaderLayout.this.findViewById(resId);
        }

        /**
         * Nothing is removed: the pages are part of the inflated layout, and instantiateItem finds
         * them there again on the next call.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
        }

        /**
         * Returns one page when both bio and website are null or empty, otherwise two; a user with
         * only a website gets two pages. It reads currentUser on each call, so it follows the
         * latest update.
         */
        @Override
        public int getCount() {
            String bio = currentUser.getUser().getBio();
            String web = currentUser.getUser().getWebsite();
            if ((bio == null || bio.isEmpty()) && (web == null || web.isEmpty())) {
                return 1;
            } else {
                return 2;
            }
        }

        /**
         * instantiateItem returns the page view itself, so an identity check matches them.
         */
        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        /**
         * POSITION_NONE marks every page as changed, so notifyDataSetChanged rebuilds all of them.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

}
