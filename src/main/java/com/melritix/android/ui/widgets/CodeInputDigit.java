/*
 * Single-digit code box that styles itself, accepts numbers only and keeps one character at a
 * time. A text watcher swaps the background between empty and filled, moves focus right once a
 * digit is entered and trims extra characters. A wrapped input connection turns a delete key on an
 * empty box into a move to the box on the left. Copy and paste menus are blocked by an action-mode
 * callback that refuses to start.
 */
package com.melritix.android.ui.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import com.melritix.android.R;

public class CodeInputDigit extends EditText {

  public CodeInputDigit(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  public CodeInputDigit(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public CodeInputDigit(Context context) {
    super(context);
    init(context);
  }

  private void init(Context context) {
    setBackgroundResource(R.drawable.code_input_background);
    setTextColor(context.getResources().getColor(R.color.text_white));
    setGravity(Gravity.CENTER);

    setCursorVisible(false);
    addTextChangedListener(new UpdateBackgroundAndFocusWatcher());
    setMaxLines(1);
    setPadding(2, 2, 2, 2);
    setTextSize(20f);
    setInputType(InputType.TYPE_CLASS_NUMBER);
    setImeOptions(EditorInfo.IME_ACTION_NEXT);
    setCustomSelectionActionModeCallback(new DisableActionMode());
  }

  @Override
  public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
    // Wrapping every input connection lets sendKeyEvent below see delete presses that arrive
    // through the keyboard connection.
    return new WatchingInputConnection(super.onCreateInputConnection(outAttrs), true);
  }

  private class DisableActionMode implements android.view.ActionMode.Callback {
    @Override
    public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
      // Returning false here stops the selection action mode from starting, so no cut, copy or
      // paste menu appears.
      return false;
    }

    @Override
    public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
      return false;
    }

    @Override
    public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
      return false;
    }

    @Override
    public void onDestroyActionMode(android.view.ActionMode mode) {
    }
  }

  private class UpdateBackgroundAndFocusWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
      if (TextUtils.isEmpty(getText())) {
        setBackgroundResource(R.drawable.code_input_background);
      } else {
        setBackgroundResource(R.drawable.code_input_filled_bg);

        // code input digit filled, focus on next one.
        final View nextView = focusSearch(View.FOCUS_RIGHT);
        if (nextView != null) {
          nextView.requestFocus();
        }
      }

      // only accept 1 character for one digit input.
      if (editable.length() > 1) {
        // Keeps only the last character: typing 7 into a box holding 3 gives "37", which becomes
        // "7". This edit runs the watcher again with the one-character text.
        editable.replace(0, editable.length() - 1, "");
      }
    }
  }

  private class WatchingInputConnection extends InputConnectionWrapper {

    public WatchingInputConnection(InputConnection inputConnection, boolean fullEditor) {
      super(inputConnection, fullEditor);
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
      // Only a delete on an already empty box is handled here, and returning true consumes it; a
      // delete on a filled box goes through and clears the digit instead.
      if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent
          .KEYCODE_DEL && TextUtils.isEmpty(getText())) {
        final View nextView = focusSearch(View.FOCUS_LEFT);
        if (nextView != null) {
          nextView.requestFocus();
        }
        return true;
      } else {
        return super.sendKeyEvent(event);
      }
    }
  }
}
