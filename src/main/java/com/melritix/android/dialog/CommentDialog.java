/*
 * Builds an AlertDialog around an inflated text field. On Send, it passes the trimmed text to the
 * target fragment set in newInstance. Cancel closes the dialog and sends nothing. KeyboardUtils is
 * applied to the dialog before it is returned, so the keyboard comes with it.
 */
package com.melritix.android.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.melritix.android.R;
import com.melritix.android.ui.fragments.BaseDialogFragment;
import com.melritix.android.util.KeyboardUtils;

/**
 * Text input for a public comment. The text goes to the target fragment through CommentCallback.
 */
public class CommentDialog extends BaseDialogFragment {

    /**
     * Implemented by the fragment that asks for a comment. It receives the text already trimmed
     * and never empty.
     */
    public interface CommentCallback {
        void onCommentAdded(String commentText);
    }

    /**
     * The callback must be a Fragment; it becomes the target fragment, so it survives recreation.
     */
    public static CommentDialog newInstance(CommentCallback callback) {
        CommentDialog dialog = new CommentDialog();
        // The cast fails at once with a ClassCastException when the callback is not a Fragment.
        dialog.setTargetFragment((Fragment) callback, 0);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The view is inflated without a parent, and setView then places it in the dialog.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.text_dialog_layout, null);
        final EditText commentText = (EditText) view.findViewById(R.id.dialog_edit_text);
        commentText.setHint(R.string.comment_dialog_hint);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.leave_comment_button);
        builder.setView(view);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.send_dialog_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Blank comments are dropped.
                String comment = commentText.getText().toString().trim();
                // instanceof is false for a null target, so a missing target drops the text
                // instead of throwing.
                if (!comment.isEmpty() && getTargetFragment() instanceof CommentCallback) {
                    ((CommentCallback) getTargetFragment()).onCommentAdded(comment);
                }
            }
        });
        AlertDialog dialog = builder.create();
        KeyboardUtils.showForDialog(dialog);
        return dialog;
    }
}
