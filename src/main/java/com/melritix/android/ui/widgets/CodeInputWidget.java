/*
 * Builds a horizontal row of CodeInputDigit boxes, with the count taken from the view's XML
 * attribute, and reports the combined code to a listener on every change. initView creates the
 * boxes, and getCurrentInput and hasFilledAllDigits read them in on-screen order. Each box's
 * InputChangeListener forwards the joined text to OnInputChangedListener.
 */
package com.melritix.android.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melritix.android.R;
import com.melritix.android.util.KeyboardUtils;

import java.util.LinkedList;

public class CodeInputWidget extends LinearLayout {

  private LinkedList<CodeInputDigit> inputs = new LinkedList<>();

  private OnInputChangedListener inputChangedListener;

  public CodeInputWidget(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context, attrs);
  }

  public CodeInputWidget(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context, attrs);
  }

  public void initView(Context context, AttributeSet attrs) {
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER);

    final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CodeInputWidget);

    // Index 0 of the CodeInputWidget styleable is read as the digit count; a missing attribute
    // gives 0 and an empty row.
    final int digitsCount = array.getInt(0, 0);
    removeAllViews();
    inputs.clear();

    for (int i = 0; i < digitsCount; ++i) {
      final CodeInputDigit input = new CodeInputDigit(context);
      final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
          (LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

      int margin = context.getResources().getDimensionPixelSize(R.dimen.BU1);
      layoutParams.setMargins(margin, margin, margin, margin);
      input.setLayoutParams(layoutParams);

      // Each new box goes in at view index 0 and at the list head, so list order matches screen
      // order. For three boxes created as A, B, C, the row and the list both read C, B, A.
      addView(input, 0);
      input.addTextChangedListener(new InputChangeListener());

      if (!inputs.isEmpty()) {
        EditText nextRight = inputs.getFirst();
        input.setNextFocusRightId(nextRight.getId());
      }

      inputs.addFirst(input);
    }
  }

  public void setInputChangedListener(OnInputChangedListener inputChangedListener) {
    this.inputChangedListener = inputChangedListener;
  }

  public void focusFirstDigit() {
    // Needs at least one digit; with none, getFirst throws NoSuchElementException.
    inputs.getFirst().requestFocus();
    KeyboardUtils.showDelayed(getContext(), inputs.getFirst(), 100L);
  }

  public String getCurrentInput() {
    final StringBuilder builder = new StringBuilder();
    for (CodeInputDigit input : inputs) {
      // Empty boxes are skipped, so boxes holding 1, nothing and 3 give "13".
      if (!TextUtils.isEmpty(input.getText())) {
        builder.append(input.getText().toString());
      }
    }

    return builder.toString();
  }

  /**
   * @return true if all digits have been entered. false otherwise.
   */
  public boolean hasFilledAllDigits() {
    for (CodeInputDigit input : inputs) {
      if (TextUtils.isEmpty(input.getText())) {
        return false;
      }
    }

    // Also true when there are no boxes.
    return true;
  }

  public interface OnInputChangedListener {
    /**
     * Callback called when the input changes.
     * @param currentInput a String of all entered digits, in order.
     */
    void onInputChanged(String currentInput);
  }

  public class InputChangeListener implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
      // Each box trims itself to one character with a second edit, so one keystroke into a filled
      // box can report the code twice.
      if (inputChangedListener != null) {
        inputChangedListener.onInputChanged(getCurrentInput());
      }
    }
  }
}
