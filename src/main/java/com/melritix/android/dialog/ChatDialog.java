/*
 * Builds the AlertDialogs behind a job's chat actions and forwards the user's choices to a
 * ChatDialogCallback. A list dialog shows the JobAction items that JobsManager offers for the main
 * button, the more button or a correction request. A tap either calls the callback directly or
 * opens a confirmation or text-entry dialog. Those follow-up dialogs pass their outcome on through
 * an int type code chosen when they were built. Dialogs are returned unshown, except those opened
 * from inside another dialog's click handler.
 */
package com.melritix.android.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.melritix.android.R;
import com.melritix.android.VisorApp;
import com.melritix.android.model.JobsManager;
import com.melritix.android.model.domain.JobAction;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.ui.adapter.JobActionsAdapter;
import com.melritix.android.util.KeyboardUtils;

import java.util.List;

import javax.inject.Inject;

public class ChatDialog {

  /**
   * Receives every user decision; the dialogs themselves only read the job to look up its actions.
   */
  private ChatDialogCallback chatDialogCallback;

  private Context context;
  /**
   * Job whose available actions are looked up in JobsManager for each list dialog.
   */
  private VisorJob job;

  @Inject
  JobsManager jobsManager;

  /**
   * Type codes for createOptionDialog. They overlap numerically with the message codes below,
   * since both sets start at 0, so each set is only meaningful with its own method.
   */
  public static final int REJECT_OPTIONS_DIALOG = 0;
  public static final int UNCLAIM_OPTIONS_DIALOG = 1;
  public static final int DISPUTE_OPTIONS_DIALOG = 2;
  public static final int ACCEPT_OPTIONS_DIALOG = 3;

  /**
   * Codes for createTextDialog. Codes 0 to 2 are reject reasons and are passed unchanged to
   * onSelectRejectReason, so the callback tells the reasons apart by these values.
   */
  public static final int REJECT_PHOTO_NOT_CLEAR_MESSAGE_DIALOG = 0;
  public static final int REJECT_PHOTO_NOT_RELEVANT_MESSAGE_DIALOG = 1;
  public static final int REJECT_NO_ANSWER_MESSAGE_DIALOG = 2;
  public static final int SUBMIT_NEW_MESSAGE_DIALOG = 3;
  public static final int SUBMIT_NEW_PRIVATE_MESSAGE_DIALOG = 4;

  public ChatDialog(ChatDialogCallback chatDialogCallback, Context context, VisorJob job) {
    this.chatDialogCallback = chatDialogCallback;
    this.context = context;
    this.job = job;

    // Fills jobsManager, which the three createDialogFor methods read, so it has to happen before
    // any of them is called.
    VisorApp.staticInject(this);
  }

  /**
   * Taps are resolved by index into jobActionList, so the adapter must present the actions in the
   * list's order. Actions with no branch below only close the list.
   */
  public AlertDialog createListDialog(final List<JobAction> jobActionList) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    JobActionsAdapter adapter = new JobActionsAdapter(context, jobActionList);

    builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        JobAction action = jobActionList.get(which);

        // Request-correction opens a confirmation first; its positive button then builds a second
        // list from getAvailableActionsForRequestACorrection.
        if (JobAction.CHAT_REQUEST_CORRECTION.equals(action)) {
          createOptionDialog(R.string.reject_dialog_title,
              R.string.reject_dialog_message, R.string.reject_dialog_positive_button, REJECT_OPTIONS_DIALOG)
              .show();
        } else if (JobAction.CHAT_FLAG_JOB.equals(action)) {
          chatDialogCallback.onFlagJob();
        } else if (JobAction.CHAT_REJECT_PHOTO_NOT_CLEAR.equals(action)) {
          // Each reject reason opens a text dialog with its own code; for example, a not-relevant
          // photo gives code 1, which reaches onSelectRejectReason(1, text).
          createTextDialog(REJECT_PHOTO_NOT_CLEAR_MESSAGE_DIALOG).show();
        } else if (JobAction.CHAT_REJECT_PHOTO_NOT_RELEVANT.equals(action)) {
          createTextDialog(REJECT_PHOTO_NOT_RELEVANT_MESSAGE_DIALOG).show();
        } else if (JobAction.CHAT_REJECT_MESSAGE_NO_ANSWER.equals(action)) {
          createTextDialog(REJECT_NO_ANSWER_MESSAGE_DIALOG).show();
        } else if (JobAction.CHAT_WAITING_SEND_MESSAGE.equals(action)) {
          // The waiting-state send action uses the private-message code, so its text goes to
          // onSubmitNewPrivateMessage.
          createTextDialog(SUBMIT_NEW_PRIVATE_MESSAGE_DIALOG).show();
        } else if (JobAction.CHAT_WAITING_ACCEPT.equals(action)) {
          chatDialogCallback.onChangeToAccept();
        } else if (JobAction.CHAT_SUBMIT_PHOTO.equals(action)) {
          chatDialogCallback.onSubmitNewPhoto();
        } else if (JobAction.CHAT_SUBMIT_MESSAGE.equals(action)) {
          createTextDialog(SUBMIT_NEW_MESSAGE_DIALOG).show();
        } else if (JobAction.CHAT_UNCLAIM.equals(action)) {
          createOptionDialog(R.string.unclaim_dialog_title,
              R.string.unclaim_dialog_message, R.string.unclaim_dialog_positive_button,
              UNCLAIM_OPTIONS_DIALOG).show();
        } else if (JobAction.CHAT_DISPUTE.equals(action)) {
          createOptionDialog(R.string.dispute_dialog_title,
              R.string.dispute_dialog_message, R.string.dispute_dialog_positive_button,
              DISPUTE_OPTIONS_DIALOG).show();
        }
      }
    });

    AlertDialog alert = builder.create();

    return alert;
  }

  /**
   * The three builders differ only in which JobsManager query supplies the actions for the current
   * job.
   */
  public AlertDialog createDialogForMainButton() {
    return createListDialog(jobsManager.getAvailableActionsForMainButton(job));
  }

  public AlertDialog createDialogForMoreButton() {
    return createListDialog(jobsManager.getAvailableActionsForMoreButton(job));
  }

  public AlertDialog createDialogForRequestACorrection() {
    return createListDialog(jobsManager.getAvailableActionsForRequestACorrection(job));
  }

  /**
   * dialogType decides what the positive button does, and an unknown code falls to default and
   * does nothing. Cancel has an empty listener because a button click already closes an
   * AlertDialog.
   */
  public AlertDialog createOptionDialog(int stringTitle, int stringMessage,
                                        int stringPositiveButton, final int dialogType) {

    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(context.getResources().getString(stringTitle));
    builder.setMessage(context.getResources().getString(stringMessage));
    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {

      }
    });
    builder.setPositiveButton(context.getResources().getString(stringPositiveButton),
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            switch (dialogType) {
              case REJECT_OPTIONS_DIALOG:
                // The correction list is built and shown only after the user confirms, from within
                // this handler.
                createDialogForRequestACorrection().show();
                break;
              case UNCLAIM_OPTIONS_DIALOG:
                chatDialogCallback.onCancelClaimJob();
                break;
              case DISPUTE_OPTIONS_DIALOG:
                chatDialogCallback.onDisputeJob();
                break;
              case ACCEPT_OPTIONS_DIALOG:
                chatDialogCallback.onAcceptJob();
                break;
              default:
                break;
            }
          }
        }
    );
    AlertDialog alertDialog = builder.create();
    return alertDialog;
  }

  /**
   * Builds a dialog with one text field; option selects both the hint and which callback receives
   * the text.
   */
  public AlertDialog createTextDialog(final int option) {
    AlertDialog alertDialog = null;

    LayoutInflater inflater = LayoutInflater.from(context);
    View view = inflater.inflate(R.layout.text_dialog_layout, null);

    final EditText messageEditText = (EditText) view.findViewById(R.id.dialog_edit_text);

    // Only the reject reasons, codes 0 to 2, get the reject hint; the message options leave the
    // field as inflated.
    if (option != SUBMIT_NEW_MESSAGE_DIALOG && option != SUBMIT_NEW_PRIVATE_MESSAGE_DIALOG)
      messageEditText.setHint(R.string.reject_dialog_hint);

    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setView(view);

    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {

      }
    });

    builder.setPositiveButton(context.getResources().getString(R.string.send_dialog_button),
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {

            // Text is read when Send is pressed, not when the dialog is built, so it reflects the
            // final edit; an empty field is passed on as an empty string.
            switch (option) {
              case SUBMIT_NEW_MESSAGE_DIALOG:
                chatDialogCallback.onSubmitNewMessage(messageEditText.getText().toString());
                break;
              case SUBMIT_NEW_PRIVATE_MESSAGE_DIALOG:
                chatDialogCallback.onSubmitNewPrivateMessage(messageEditText.getText().toString());
                break;
              default:
                // Every code other than 3 and 4 lands here, so an unexpected code is also reported
                // as a reject reason.
                chatDialogCallback.onSelectRejectReason(option, messageEditText.getText().toString());
                break;
            }
          }
        });

    alertDialog = builder.create();
    // Keyboard setup is applied to the dialog before it is returned; showing it remains the
    // caller's job.
    KeyboardUtils.showForDialog(alertDialog);
    return alertDialog;
  }

  /**
   * Implemented by the host to carry out each decision; the message methods receive the text as
   * typed.
   */
  public interface ChatDialogCallback {
    public void onChangeToAccept();
    public void onSelectRejectReason(int option, String rejectMessage);
    public void onCancelClaimJob();
    public void onSubmitNewPhoto();
    public void onSubmitNewMessage(String newMessage);
    public void onAcceptJob();
    public void onDisputeJob();
    public void onFlagJob();
    public void onSubmitNewPrivateMessage(String newPrivateMessage);
  }

}
