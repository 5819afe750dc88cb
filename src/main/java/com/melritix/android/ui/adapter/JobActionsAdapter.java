/*
 * Shows JobAction items as single TextView rows of simple_list_item.
 */
package com.melritix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melritix.android.R;
import com.melritix.android.model.domain.JobAction;

import java.util.List;

/**
 * One row per job action, in list order, labelled with the action's string resource.
 */
public class JobActionsAdapter extends ArrayAdapter<JobAction> {

    public JobActionsAdapter(Context context, List<JobAction> actions) {
        // The list is passed without a copy, so ArrayAdapter uses it as its backing store and add
        // or remove calls on the adapter change the caller's list.
        super(context, R.layout.simple_list_item, actions);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of simple_list_item must be a TextView, since the whole row is cast to one;
        // setText then receives a string resource id.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.simple_list_item, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).getTextResId());
        return convertView;
    }
}
