/*
 * Offers a list of photo actions in a title-less dialog and reports the chosen one to the fragment
 * that opened it. onCreate takes the target fragment as listener if it implements the interface.
 * onViewCreated fills the list from a string resource, and a tap converts the row position to an
 * enum value and passes it to the listener.
 */
package com.melritix.android.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnItemClick;

import com.melritix.android.R;
import com.melritix.android.ui.fragments.BaseDialogFragment;

public class PhotoOptionsDialog extends BaseDialogFragment {
    private static final String OPTION_TAG = "option";
    @InjectView(R.id.pod_lv_options)
    ListView listview;
    private PhotoOptionSelectedListener callback;

    public static PhotoOptionsDialog newInstance() {
        PhotoOptionsDialog dialog = new PhotoOptionsDialog();
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
        // The listener has to be set as the target fragment before the dialog is created;
        // otherwise callback stays null.
        if (getTargetFragment() instanceof PhotoOptionSelectedListener) {
            callback = (PhotoOptionSelectedListener) getTargetFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        return inflater.inflate(R.layout.photo_options_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.simple_list_item, getResources().getStringArray(R.array.photo_options_list));
        listview.setAdapter(adapter);
    }

    @OnItemClick(R.id.pod_lv_options)
    public void onOptionClick(int position) {
        // With no listener, taps do nothing and the dialog stays open, because dismiss sits inside
        // the null check.
        if (callback != null) {
            callback.onPhotoOptionSelected(getPhotoOption(position));
            dismiss();
        }
    }

    /**
     * Depends on the row order of R.array.photo_options_list. Positions 0 to 3 map to remove,
     * import, take and choose in that order, and any other position, for example 4 or -1, yields
     * DEFAULT.
     */
    private PhotoOption getPhotoOption(int position) {
        PhotoOption option;
        switch (position) {
            case 0:
                option = PhotoOption.REMOVE_CURRENT;
                break;
            case 1:
                option = PhotoOption.IMPORT_FB;
                break;
            case 2:
                option = PhotoOption.TAKE_PHOTO;
                break;
            case 3:
                option = PhotoOption.CHOOSE_FROM_LIB;
                break;
            default:
                option = PhotoOption.DEFAULT;
                break;
        }
        return option;
    }

    public interface PhotoOptionSelectedListener {
        public void onPhotoOptionSelected(PhotoOption option);
    }

    public enum PhotoOption {
        REMOVE_CURRENT,
        IMPORT_FB,
        TAKE_PHOTO,
        CHOOSE_FROM_LIB,
        DEFAULT
    }
}
