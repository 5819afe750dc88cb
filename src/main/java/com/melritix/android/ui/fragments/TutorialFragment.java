/*
 * Renders one page of a tutorial pager. The page position picks a text and an image from two
 * parallel resource arrays. Position 3 instead shows a get-started panel whose button finishes the
 * activity. When the flag is set, that button first starts the main screen.
 */
package com.melritix.android.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.melritix.android.R;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.util.ActivityNavUtils;

public class TutorialFragment extends BaseFragment implements InjectedComponent{

    public static final String POSITION_KEY = "position_key";
    public static final String IS_FOR_START_KEY = "is_for_start_key";

    @InjectView(R.id.get_started_layout)
    LinearLayout getStartedLayout;
    @InjectView(R.id.tutorial_title_text_view)
    TextView tutorialText;
    @InjectView(R.id.tutorial_layout)
    LinearLayout tutorialLayout;
    @InjectView(R.id.tutorial_image_view)
    ImageView tutorialImage;

    private int position;
    private boolean isForGettingStarted;



    /**
     * Position and flag travel in the arguments bundle so they survive fragment recreation.
     */
    public static TutorialFragment newInstance(int position, boolean isForGettingStarted){
        TutorialFragment tutorialFragment = new TutorialFragment();
        Bundle b = new Bundle();
        b.putInt(POSITION_KEY, position);
        b.putBoolean(IS_FOR_START_KEY, isForGettingStarted);
        tutorialFragment.setArguments(b);
        return tutorialFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt(POSITION_KEY);
        isForGettingStarted = getArguments().getBoolean(IS_FOR_START_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means layout parameters declared on the layout's root are
        // not applied.
        return inflater.inflate(R.layout.tutorial_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // the page after the last tutorial page shows the get started layout
        if(position == 3){
            tutorialLayout.setVisibility(View.GONE);
            getStartedLayout.setVisibility(View.VISIBLE);
        }else{
            // Pages other than 3 use position as an index into both resource arrays, so each
            // position shown needs an entry in tutorial_text and tutorial_pictures. A missing
            // picture entry yields the default id -1.
            tutorialLayout.setVisibility(View.VISIBLE);
            getStartedLayout.setVisibility(View.GONE);

            tutorialText.setText(getResources().getStringArray(R.array.tutorial_text)[position]);
            tutorialImage.setImageResource(getResources().obtainTypedArray(R.array.tutorial_pictures).getResourceId(position, -1));
        }

    }

    @OnClick(R.id.get_started_button)
    public void onClickGetStarted() {
        // finish runs in both cases. Main is started only when the pager was shown as the app's
        // entry point.
        if(isForGettingStarted) {
            //if we are on the app pager start the main
            ActivityNavUtils.startMain(getActivity());
        }

        getActivity().finish();
    }


}
