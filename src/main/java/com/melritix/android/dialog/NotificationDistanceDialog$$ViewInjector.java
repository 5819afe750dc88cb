/*
 * Finds the distance list and the confirm button in the source, keeps the list on the target
 * dialog, and makes a tap on the button call the target's onDone. reset drops the list reference.
 */
package com.melritix.android.dialog;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class NotificationDistanceDialog$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.melritix.android.dialog.NotificationDistanceDialog target, Object source) {
        android.view.View view;
        // A missing id makes the finder fail, and its message names this field.
        view = finder.findRequiredView(source, R.id.ndd_lv_distances, "field 'distanceLV'");
        target.distanceLV = (ListView) view;
        view = finder.findRequiredView(source, R.id.ndd_btn_confirm, "method 'onDone'");
        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View p0
            ) {
                target.onDone();
            }
        });
    }

    public static void reset(com.melritix.android.dialog.NotificationDistanceDialog target) {
        target.distanceLV = null;
    }
}
