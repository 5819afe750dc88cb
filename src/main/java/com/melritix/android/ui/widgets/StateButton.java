/*
 * Shows a button made of text, an optional image and a progress bar in one frame, and setLoading
 * switches between the content and the progress bar. The text and image come only from the
 * VisorStateButton XML attributes, which init reads once, so the view must be built from XML with
 * an AttributeSet.
 */
package com.melritix.android.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melritix.android.R;

/**
 * Custom state button
 */
public class StateButton extends FrameLayout {

    @InjectView(R.id.progress_bar) View progressBar;
    @InjectView(R.id.button_text) TextView buttonText;
    @InjectView(R.id.button_image) ImageView buttonImage;
    @InjectView(R.id.button_details) LinearLayout buttonDetails;

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.state_button_layout,  this, true);
        // Views are injected before the attributes are read, because the text and image are
        // written into them.
        ButterKnife.inject(this, view);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.VisorStateButton,
                0, 0);

        // Index 0: custom text
        String text = a.getString(0);
        // When there is no text attribute, the text from the inflated layout stays in place.
        if(text != null) {
            buttonText.setText(text);
        }

        // Index 1: custom image
        Drawable image = a.getDrawable(1);
        // Without an image attribute the image view is set to GONE, so it takes no space in the
        // layout.
        if(image != null) {
            buttonImage.setVisibility(VISIBLE);
            buttonImage.setImageDrawable(image);
        } else {
            buttonImage.setVisibility(GONE);
        }
    }

    /**
     * Loading swaps the content row for the progress bar and disables this view so it ignores
     * clicks, and false restores both. setEnabled here does not change the enabled state of the
     * child views.
     */
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            progressBar.setVisibility(VISIBLE);
            buttonDetails.setVisibility(GONE);
            setEnabled(false);
        } else {
            progressBar.setVisibility(GONE);
            buttonDetails.setVisibility(VISIBLE);
            setEnabled(true);
        }
    }
}
