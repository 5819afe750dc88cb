/*
 * A linear layout that inflates a tooltip view and shows or hides its two parts according to XML
 * attributes of the TooltipLayout styleable. Both constructors call init, which binds the views
 * before reading the attributes, because the visibility calls need those views. The text view is
 * shown only when a text attribute is present. The custom layout is shown only when the boolean
 * attribute is true, and it is hidden by default.
 */
package com.melritix.android.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melritix.android.R;

public class TooltipLayout extends LinearLayout {

    @InjectView(R.id.tooltip_text)
    TextView tooltipText;

    @InjectView(R.id.tooltip_custom_layout)
    RelativeLayout tooltipLayout;

    private Context context;

    public TooltipLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public TooltipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Attributes are read by position, 0 as text and 1 as a boolean, so these indices must match
     * the order of attributes in the TooltipLayout styleable.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        View v = LayoutInflater.from(getContext()).inflate(R.layout.tooltip_layout, this, true);
        ButterKnife.inject(this, v);

        // Passing 0 for both the default style attribute and the default style resource means no
        // default style supplies values.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.TooltipLayout,
                0, 0);

        // index 0: custom tooltip text
        String thisAttributeString = typedArray.getString(0);

        if (thisAttributeString != null) {
            tooltipText.setVisibility(View.VISIBLE);
            tooltipText.setText(thisAttributeString);
        } else {
            tooltipText.setVisibility(View.GONE);
        }

        // index 1: whether the custom layout is shown
        boolean thisAtrributeBoolean = typedArray.getBoolean(1, false);
        if (thisAtrributeBoolean) {
            tooltipLayout.setVisibility(View.VISIBLE);
        } else {
            tooltipLayout.setVisibility(View.GONE);
        }
    }

}
