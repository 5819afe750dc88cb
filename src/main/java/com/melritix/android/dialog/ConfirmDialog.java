/*
 * Shows a confirmation with an optional title, a message and an optional don't-show-again
 * checkbox, and reports the choice to its target fragment. newInstance stores the inputs in the
 * arguments, onCreate reads them back, and onCreateDialog builds the dialog. Both buttons pass the
 * checkbox's state at click time to Callback.
 */
package com.melritix.android.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melritix.android.R;
import com.melritix.android.ui.fragments.BaseDialogFragment;

public class ConfirmDialog extends BaseDialogFragment {
  private static final String KEY_TITLE = "key_title";
  private static final String KEY_MSG = "key_msg";
  private static final String KEY_DONT_SHOW_AGAIN_CB = "key_dont_show_again";

  private String title;
  private String message;
  /**
   * Read as false when absent from the arguments; the shorter newInstance overloads pass false.
   */
  private boolean showDoNotShowAgainCb;

  /**
   * Classes using this dialog need to implement this callback and setTargetFragment()
   */
  public interface Callback {
    public void onConfirm(boolean dontShowAgainChecked);
    public void onCancel(boolean dontShowAgainChecked);
  }

  public static ConfirmDialog newInstance(String title, String message, boolean showDoNotShowAgainCb) {
    ConfirmDialog confirmDialog = new ConfirmDialog();
    Bundle args = new Bundle();
    args.putString(KEY_TITLE, title);
    args.putString(KEY_MSG, message);
    args.putBoolean(KEY_DONT_SHOW_AGAIN_CB, showDoNotShowAgainCb);

    confirmDialog.setArguments(args);
    return confirmDialog;
  }

  public static ConfirmDialog newInstance(String title, String message) {
    return newInstance(title, message, false);
  }

  /**
   * A null title means no title is set on the dialog.
   */
  public static ConfirmDialog newInstance(String message) {
    return newInstance(null, message, false);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    title = getArguments().getString(KEY_TITLE);
    message = getArguments().getString(KEY_MSG);
    showDoNotShowAgainCb = getArguments().getBoolean(KEY_DONT_SHOW_AGAIN_CB);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

    // A missing target also fails here, because instanceof is false for null; the host must call
    // setTargetFragment with a Callback before showing.
    if (!(getTargetFragment() instanceof Callback)) {
      throw new IllegalStateException("implement ConfirmDialog.Callback and setTargetFragment() "
          + "from the Fragment that is showing this dialog");
    }
    final Callback callback = (Callback) getTargetFragment();

    View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.confirm_dialog, null);

    TextView msgText = (TextView) dialogView.findViewById(R.id.dialog_msg);
    // A null message keeps whatever text the layout gives the view.
    if (message != null) {
      msgText.setText(message);
    }

    if (title != null) {
      builder.setTitle(title);
    }

    final CheckBox checkBox = (CheckBox) dialogView.findViewById(R.id.do_not_show_again_checkbox);
    // Hidden when not requested, but its checked state is still read and passed on by both
    // buttons.
    checkBox.setVisibility(showDoNotShowAgainCb ? View.VISIBLE : View.GONE);

    builder.setView(dialogView);
    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        callback.onConfirm(checkBox.isChecked());
      }
    });
    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        callback.onCancel(checkBox.isChecked());
      }
    });
    return builder.create();
  }
}
