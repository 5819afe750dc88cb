/*
 * Lets the user pick a notification distance from a fixed list and reports the choice to the
 * fragment that opened the dialog. newInstance packs a caller-defined type and the current
 * distance in meters into the arguments. onCreate unpacks them, takes the target fragment as
 * listener if it implements the interface, and loads the integer distance resource. onViewCreated
 * fills a single-choice list from a parallel string resource and pre-checks the entry matching the
 * current distance. onDone maps the checked row back to its integer value and hands it to the
 * listener together with the type.
 */
package com.melritix.android.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.melritix.android.R;
import com.melritix.android.ui.fragments.BaseDialogFragment;
import com.melritix.android.util.DistanceUtils;

public class NotificationDistanceDialog extends BaseDialogFragment {

    private static final String TYPE_TAG = "type";
    private static final String DISTANCE_TAG = "distanceInMeters";

    @InjectView(R.id.ndd_lv_distances)
    ListView distanceLV;
    private DistanceSelectedListener callback;
    /**
     * Current distance in meters; getIndex compares list entries against it with exact float
     * equality.
     */
    private float distanceInMeters;
    /**
     * Must line up index for index with R.array.distance_list, because both getIndex and onDone
     * map list rows to this array purely by position.
     */
    private int[] values;
    /**
     * Not interpreted here; it is passed back to the listener unchanged so the caller can tell
     * which setting was edited.
     */
    private int dialogType;

    public static NotificationDistanceDialog newInstance(int type, float currentDistanceInMeters) {
        NotificationDistanceDialog dialog = new NotificationDistanceDialog();
        Bundle args = new Bundle();
        args.putFloat(DISTANCE_TAG, currentDistanceInMeters);
        args.putInt(TYPE_TAG, type);
        dialog.setArguments(args);
        return  dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
        distanceInMeters = getArguments().getFloat(DISTANCE_TAG);
        dialogType = getArguments().getInt(TYPE_TAG);
        // Without a target fragment implementing the interface, callback stays null and onDone
        // only dismisses.
        if (getTargetFragment() instanceof DistanceSelectedListener) {
            callback = (DistanceSelectedListener) getTargetFragment();
        }
        values = getResources().getIntArray(R.array.distance_values);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        return inflater.inflate(R.layout.notification_distance_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.custom_singlechoice_item, getResources().getStringArray(R.array.distance_list));
        int index = getIndex(values);
        distanceLV.setAdapter(adapter);
        distanceLV.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        distanceLV.setItemChecked(index, true);
    }

    /**
     * Divides each stored value by 1000, converts the result through DistanceUtils, and returns
     * the first index whose converted value equals distanceInMeters exactly. For example, 500 is
     * passed as 0.5. If nothing matches, including when the array is empty or rounding makes the
     * floats differ, row 0 is checked.
     */
    private int getIndex(int[] values) {
        int index = 0;
        for (int i = 0; i < values.length; i++) {
            float distance = DistanceUtils.convertToMeters(getActivity(), (float) values[i] / 1000);
            if (distance == distanceInMeters) {
                index = i;
                break;
            }
        }
        return index;
    }

    @OnClick(R.id.ndd_btn_confirm)
    public void onDone() {
        int index = distanceLV.getCheckedItemPosition();
        int distance = values[index];
        if (callback != null) {
            // The raw value is divided by 1000 before delivery, so an entry of 1500 is reported as
            // 1.5.
            callback.distanceSelected(dialogType, ((float) distance) / 1000);
        }
        dismiss();
    }

    public interface DistanceSelectedListener {
        public void distanceSelected(int type, float distance);
    }
}
