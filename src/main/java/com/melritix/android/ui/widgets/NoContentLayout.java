/*
 * Shows an empty-state placeholder made of an image and a line of text. The defaults come from the
 * inflated no_content_layout, and XML attributes or the setText and setNoContentImage methods can
 * override them. Both constructors need an AttributeSet, so the view is built from XML. init
 * inflates the layout and injects the views first, then reads the styled attributes into them.
 */
package com.melritix.android.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melritix.android.R;

/**
 * This class represents an empty content to show in the UI
 *
 */
public class NoContentLayout extends LinearLayout {

    // Activity
    private Context context;

    // Help details
    @InjectView(R.id.no_content_text) TextView noContentText;
    @InjectView(R.id.no_content_image) ImageView noContentImage;

    public NoContentLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public NoContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.no_content_layout,  this, true);
        ButterKnife.inject(this, view);

        // Kept for setNoContentImage, which loads drawables through it.
        this.context = context;

        // Reads only the NoContentLayout styleable attributes, with zero for both the default
        // style attribute and the default style resource.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.NoContentLayout,
                0, 0);

        // Index 1: custom text
        String text = a.getString(1);
        // When the attribute is absent, the text from the inflated layout stays in place.
        if(text != null) {
            noContentText.setText(text);
        }

        // Index 0: custom image
        Drawable image = a.getDrawable(0);
        // When no image attribute is given, the image from the inflated layout stays in place.
        if(image != null) {
            noContentImage.setImageDrawable(image);
        }
    }

    public void setText(String text) {
        noContentText.setText(text);
    }

    public void setNoContentImage(int resource) {
        noContentImage.setImageDrawable(this.context.getResources().getDrawable(resource));
    }
}
