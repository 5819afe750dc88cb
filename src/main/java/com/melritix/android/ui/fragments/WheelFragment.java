/*
 * Drives a selection wheel: turning it picks a slice and cross-fades the inner and background
 * images for that slice. It then shows either a per-slice message with a go button or, for the
 * slice at MORE_POSITION_IN_WHEEL, a sliding list of extra entries. selectedSlice is the shared
 * state: onCreate restores it, initViews sets the starting images from it, the wheel listener
 * updates it, and the animation and message code read it. Choices made through the go button or
 * the extra entries reach the host activity through NavigationCallbacks, which onAttach requires.
 */
package com.melritix.android.ui.fragments;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.melritix.android.R;
import com.melritix.android.dependencies.RegisteredComponent;
import com.melritix.android.ui.widgets.WheelMenu;
import com.melritix.android.util.ScreenUtils;

@Deprecated
public class WheelFragment extends BaseFragment implements RegisteredComponent, View.OnClickListener, Animator.AnimatorListener {

    /**
     * Slice indexes with special handling: selecting 3 shows the extra entries instead of the go
     * button, and tapping go on slice 4 reports section 3.
     */
    public static final int DINING_POSITION_IN_WHEEL = 4;
    public static final int MORE_POSITION_IN_WHEEL = 3;
    public static final String TAG = WheelFragment.class.getSimpleName();
    private static final String KEY_SELECTED_SLICE = "key_selected_slice";

    public static WheelFragment newInstance() {
        return new WheelFragment();
    }

    public interface NavigationCallbacks {
        /**
         * Receives a section number, which is either a wheel slice index or a value from the
         * more_values array.
         */
        public void onSectionChosen(int whichSection);
    }

    @InjectView(R.id.wheel_inner_image)
    ImageView wheelInnerImage;

    @InjectView(R.id.wheel_background_layout)
    ImageView wheelBackgroundImage;

    @InjectView(R.id.wheel_menu)
    WheelMenu wheelMenu;

    @InjectView(R.id.wf_tv_header_text)
    TextView moreHeaderTV;

    @InjectView(R.id.wf_ll_more_container)
    LinearLayout moreContainerLL;

    @InjectView(R.id.wheel_message_layout)
    LinearLayout messageLayout;

    @InjectView(R.id.wheel_message_title)
    TextView messageTitle;

    @InjectView(R.id.wheel_message_subtitle)
    TextView messageSubtitle;

    @InjectView(R.id.go_button)
    Button buttonGo;

    private int screenWidth;
    /**
     * Section values for the extra entries, indexed by each entry's child position, which
     * initViews stores as the entry's tag.
     */
    private int[] moreArray;

    private WheelMenu.WheelMenuListener activityWheelCallback;
    private int selectedSlice = 0;
    private NavigationCallbacks navigationCallbacks;
    private long transitionOffset;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Triggers WheelMenu listener
        if (activity instanceof WheelMenu.WheelMenuListener) {
            activityWheelCallback = (WheelMenu.WheelMenuListener) activity;
        }

        // Triggers Section chosen listener
        if (activity instanceof NavigationCallbacks) {
            navigationCallbacks = (NavigationCallbacks) activity;
        } else {
            throw new IllegalStateException("Must be attached to an Activity that implements NavigationCallbacks");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        if (savedInstanceState != null) {
            selectedSlice = savedInstanceState.getInt(KEY_SELECTED_SLICE, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wheel_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        transitionOffset = (long) getResources().getDimension(R.dimen.transition_offset);
        moreArray = getResources().getIntArray(R.array.more_values);

        initViews();
        animateViews();

        wheelMenu.setWheelMenuListener(new WheelMenu.WheelMenuListener() {
            @Override
            public void onWheelSliceChanged(int position) {

                // Choosing the slice that is already selected does nothing, so no fade or
                // animation restarts.
                if (selectedSlice != position) {

                    selectedSlice = position;

                    // Transition to new Inner Image
                    setImageDrawableWithFade(wheelInnerImage, getResources().obtainTypedArray(R.array.wheel_inners).getDrawable(position));

                    // Transition to new background
                    setImageDrawableWithFade(wheelBackgroundImage, getResources().obtainTypedArray(R.array.wheel_backgrounds).getDrawable(position));

                    // Notify Activity Callback
                    if (activityWheelCallback != null) {
                        activityWheelCallback.onWheelSliceChanged(position);
                    }

                    // Start animations
                    animateViews();
                }
            }
        });
    }

    private void initWheel() {
        if (selectedSlice != -1) {

            wheelMenu.setInitialPosition(selectedSlice);
            // The per-slice resource arrays are indexed directly by selectedSlice, so each must
            // have an entry for every slice the wheel can report.
            wheelInnerImage.setImageDrawable(getResources().obtainTypedArray(R.array.wheel_inners).getDrawable(selectedSlice));
            wheelBackgroundImage.setImageDrawable(getResources().obtainTypedArray(R.array.wheel_backgrounds).getDrawable(selectedSlice));
            setMessage(getResources().getStringArray(R.array.message_by_category_title)[selectedSlice],
                    getResources().getStringArray(R.array.message_by_category_subtitle)[selectedSlice]);
            buttonGo.setOnClickListener(this);
        }
    }

    private void initViews() {
        initWheel();

        screenWidth = ScreenUtils.getScreenWidth(getActivity());

        //set header view
        moreHeaderTV.setTranslationX(-screenWidth);

        for (int i = 0; i < moreContainerLL.getChildCount(); i++) {
            View moreView = moreContainerLL.getChildAt(i);
            moreView.setTranslationY(transitionOffset);
            moreView.setOnClickListener(this);
            // onClick uses this index tag to pick the entry's value from moreArray.
            moreView.setTag(i);
        }
    }

    private void setMessage(String title, String subtitle) {
        messageTitle.setText(title);
        messageSubtitle.setText(subtitle);
    }

    private void animateMoreSection(int translationValue) {

        // A translationValue of 0 shows the extra section: the header slides to 0 and the items
        // fade in and rise, each starting 30 ms after the previous one, for example 0, 30 and 60
        // ms for three children. Any other value hides the section and moves the header to minus
        // that value.
        if (translationValue == 0) {
            messageLayout.setVisibility(View.GONE);

            moreHeaderTV.animate().translationX(translationValue).setDuration(500);
            for (int i = 0; i < moreContainerLL.getChildCount(); i++) {
                moreContainerLL.getChildAt(i).animate().alpha(1.0f).translationY(0).setDuration(300).setStartDelay(i * 30);
            }

        } else {

            moreHeaderTV.animate().translationX(translationValue * -1).setDuration(500);
            int j = 0;
            // Hiding runs in reverse child order, so j counts up while i counts down; with four
            // children the delays are 0, 30, 60 and 90 ms, and child 0 starts last.
            for (int i = moreContainerLL.getChildCount() - 1; i >= 0; i--) {
                // j reaches count - 1 only at child 0, the last to start; its animator gets this
                // fragment as listener, so onAnimationEnd restores the message once the hiding
                // ends.
                if (j == moreContainerLL.getChildCount() - 1) { //only the last one will have listener to show layout again
                    moreContainerLL.getChildAt(i).animate().setListener(null);
                    moreContainerLL.getChildAt(i).animate().alpha(0.0f).translationY(transitionOffset).setDuration(300).setStartDelay(j * 30).setListener(this);
                } else {
                    moreContainerLL.getChildAt(i).animate().alpha(0.0f).translationY(transitionOffset).setDuration(300).setStartDelay(j * 30);
                }
                j++;
            }
        }
    }

    private void animateViews() {

        // Runs on first display and after each slice change, so the extra section and the go
        // button always match the current slice.
        if (selectedSlice == MORE_POSITION_IN_WHEEL) {
            //show more animation
            animateMoreSection(0);
            buttonGo.setVisibility(View.GONE);
        } else {
            //hide more animation
            animateMoreSection(screenWidth);
            buttonGo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_SELECTED_SLICE, selectedSlice);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.go_button) {
            // Slices 3 and 4 therefore report the same section number; every other slice reports
            // its own index.
            if (wheelMenu.getSelectedSlice() == DINING_POSITION_IN_WHEEL) {
                navigationCallbacks.onSectionChosen(wheelMenu.getSelectedSlice() - 1);
            } else {
                navigationCallbacks.onSectionChosen(wheelMenu.getSelectedSlice());
            }

            analytics.track("RequestPopup", "Start");
        } else {
            // Any other clicked view is an extra entry whose tag, set in initViews, is its child
            // index; for example, tag 2 reports moreArray[2].
            Integer tag = (Integer) view.getTag();
            if (tag != null) {
                navigationCallbacks.onSectionChosen(moreArray[tag]);
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Skips the update once the fragment has no activity, because getResources needs one. The
        // slice check matters because child 0 keeps this listener, so its show animation also ends
        // here.
        if (getActivity() != null && selectedSlice != MORE_POSITION_IN_WHEEL) {
            messageLayout.setVisibility(View.VISIBLE);
            setMessage(getResources().getStringArray(R.array.message_by_category_title)[selectedSlice],
                    getResources().getStringArray(R.array.message_by_category_subtitle)[selectedSlice]);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    /**
     * Does transitions that fade
     */
    public static void setImageDrawableWithFade(ImageView imageView, Drawable toDrawable) {
        TransitionDrawable transitionDrawable;

        Drawable fromDrawable = imageView.getDrawable();
        if (fromDrawable != null) {

            BitmapDrawable actualBackgroundDrawable = null;

            // Back drawable turn it safe
            if (fromDrawable instanceof TransitionDrawable) {
                TransitionDrawable oldTransitionDrawable = (TransitionDrawable) fromDrawable;
                actualBackgroundDrawable = (BitmapDrawable) oldTransitionDrawable.getDrawable(1);
            } else if (fromDrawable instanceof BitmapDrawable) {
                actualBackgroundDrawable = (BitmapDrawable) fromDrawable;
            }

            // New transition with fade
            transitionDrawable = new TransitionDrawable(new Drawable[]{actualBackgroundDrawable, toDrawable});
            // With cross-fade on, the old image fades out while the new one fades in over 250 ms.
            transitionDrawable.setCrossFadeEnabled(true);
            imageView.setImageDrawable(transitionDrawable);
            transitionDrawable.startTransition(250);
        } else {
            // With no current image, the new one is shown at once, without a transition.
            imageView.setImageDrawable(toDrawable);
        }
    }

}
