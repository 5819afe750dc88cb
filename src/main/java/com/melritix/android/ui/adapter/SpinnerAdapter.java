/*
 * Feeds a spinner of strings. The closed view shows a title chosen by isForCategory plus the
 * selected item, and the dropdown shows each item as plain text. The item at hidingItemIndex acts
 * as a placeholder: when it is selected, the closed view shows the spinner_choose_option prompt in
 * light grey and hides the image instead of showing the item text.
 */
package com.melritix.android.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritix.android.R;

import java.util.List;

public class SpinnerAdapter extends ArrayAdapter<String> {

    /**
     * Position treated as the placeholder; a value outside the list never matches any position.
     */
    private int hidingItemIndex;
    private boolean isForCategory;
    private Context context;

    public SpinnerAdapter(Context context, List<String> objects,
                          int hidingItemIndex, boolean isForCategory) {
        super(context, R.layout.custom_spinner_item, objects);
        // getDropDownView also inflates this same dropdown layout directly.
        this.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        this.hidingItemIndex = hidingItemIndex;
        this.isForCategory = isForCategory;
        this.context = context;
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.custom_spinner_dropdown_item, null);
        }
        // The dropdown layout's root must be a TextView for this cast.
        TextView textView = (TextView) convertView;
        textView.setText(getItem(position));
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.custom_spinner_item, null);
        }
        TextView spinnerSelectedText = (TextView) convertView.findViewById
                (R.id.spinner_selected_text);
        TextView spinnerTitle = (TextView) convertView.findViewById(R.id.spinner_title);
        ImageView spinnerSelectedImage = (ImageView) convertView.findViewById(R.id
                .spinner_selected_image);
        // The title is set on every bind, so recycled views always show the right one.
        if (isForCategory) {
            spinnerTitle.setText(context.getResources().getString(R.string.spinner_category_title));
        } else {
            spinnerTitle.setText(context.getResources().getString(R.string
                    .spinner_subcategory_title));
        }


        // Color, text and image visibility are set in both branches because a recycled view may
        // carry the other state. Example: with hidingItemIndex 0, selecting position 0 shows the
        // prompt, while position 2 shows item 2 in black with the image visible.
        if (position == hidingItemIndex) {
            spinnerSelectedText.setTextColor(getContext().getResources().getColor(R.color.light_grey));
            spinnerSelectedText.setText(getContext().getResources().getString(R.string
                    .spinner_choose_option));
            spinnerSelectedImage.setVisibility(ImageView.INVISIBLE);
        } else {
            spinnerSelectedText.setTextColor(Color.BLACK);
            spinnerSelectedText.setText(getItem(position));
            spinnerSelectedImage.setVisibility(ImageView.VISIBLE);
        }

        return convertView;
    }

}
