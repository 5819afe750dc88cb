/*
 * Runs a card-entry form. The user types a card number, then expiry month, expiry year and CVC
 * fields are revealed. Each field is checked through CardUtils as it changes, bad input turns red,
 * and focus moves between fields automatically. Text watchers copy field text into shared state
 * (cardNumber, type, expMonth, expYear, cvv) and set the three ok flags, and enabledButton
 * combines those flags to enable the action button. prepareNextFields swaps the number input for a
 * summary once the number is valid, and pressing delete in an empty month field swaps it back. A
 * click builds a Stripe Card and hands it to the CardListener.
 */
package com.melritix.android.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.stripe.android.model.Card;
import com.melritix.android.R;

public class CardUIHelper {
    @InjectView(R.id.cl_et_card_number)
    EditText cardNumberET;

    @InjectView(R.id.cl_tv_digits_count)
    TextView cardNumberDigitsCount;

    @InjectView(R.id.card_no_input_layout)
    View cardNumberInputLayout;

    @InjectView(R.id.cl_et_expiry_month)
    EditText expiryMonthET;

    @InjectView(R.id.cl_et_expiry_year)
    EditText expiryYearET;

    @InjectView(R.id.cl_et_cvv)
    EditText cvvET;

    @InjectView(R.id.cl_ll_root)
    LinearLayout formLL;

    @InjectView(R.id.cl_ll_date_and_cvv_fields)
    LinearLayout fieldsLL;

    @InjectView(R.id.cl_tv_card_info)
    TextView cardInfoTV;

    @InjectView(R.id.cl_btn_action)
    Button addBtn;

    /**
     * These flags are set only when a field reaches two characters (or three for the CVC); the
     * month and year flags are cleared when their field drops below two characters, but the CVC flag
     * is not cleared on deletion below that length, so a stale value can persist until the field is
     * refilled.
     */
    private boolean isMonthOk;
    private boolean isYearOk;
    private boolean isCVCOk;

    /**
     * Set only when the number field reaches exactly four characters. It stays null before that
     * and is not reset when the number is shortened again. While it is null, validateCVC accepts
     * either three or four digits.
     */
    private String type;
    /**
     * Mirrors the number field text after every edit and is null until the first edit.
     */
    private String cardNumber;
    /**
     * Both expiry values are null while their field is empty and otherwise hold the parsed integer
     * of the field text.
     */
    private Integer expMonth;
    private Integer expYear;
    private String cvv;
    private String buttonText;

    private Context context;
    private CardListener listener;

    /**
     * ButterKnife.inject must come first because setupFields dereferences every bound view. The
     * context is kept for color resources and card images.
     */
    public CardUIHelper(View root, String buttonText, Context context, CardListener listener) {
        ButterKnife.inject(this, root);
        this.context = context;
        this.buttonText = buttonText;
        this.listener = listener;

        setupFields();
    }

    private void setupFields() {
        // The IME Next action advances the form only if the number is valid for the detected type.
        // Returning false leaves the default editor action in place.
        cardNumberET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent event) {
                if (id == EditorInfo.IME_ACTION_NEXT) {
                    if (CardUtils.validateCardNumber(cardNumber, type)) {
                        prepareNextFields(cardNumber);
                    }
                }
                return false;
            }
        });

        // Codes 7 to 16 are KeyEvent.KEYCODE_0 through KEYCODE_9. Key events arrive before the
        // text changes, so cardNumber still holds the text from before this key press.
        cardNumberET.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode >= 7 && keyCode <= 16) {
                        if (CardUtils.validateCardNumber(cardNumber, type)) {
                            prepareNextFields(cardNumber);
                        }
                    }
                }
                return false;
            }
        });

        cardNumberET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                cardNumber = s.toString();
                cardNumberDigitsCount.setText("" + cardNumber.length());

                // Below four characters the generic "Unknown" image is shown. At exactly four
                // characters the type is detected from the prefix, so typing "4242" calls
                // getCardType("4242") once.
                if (s.length() < 4) {
                    cardNumberET.setCompoundDrawablesWithIntrinsicBounds(ImageUtils.getCardImage("Unknown", context), null, null, null);
                }

                if (s.length() == 4) {
                    type = CardUtils.getCardType(s.toString());
                    cardNumberET.setCompoundDrawablesWithIntrinsicBounds(ImageUtils.getCardImage(type, context), null, null, null);
                }

                // Resets to black any red left by a failed validation in prepareNextFields.
                if (s.length() < 16) {
                    cardNumberET.setTextColor(context.getResources().getColor(R.color.text_black));
                }

                // Reaching exactly 16 characters advances the form automatically. A valid 15-digit
                // American Express or 14-digit Diners Club number advances only through the Next
                // action or a further digit key press, because those listeners validate by type.
                if (s.length() == 16) {
                    prepareNextFields(cardNumber);
                }
            }
        });

        expiryMonthET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty()) {
                    expMonth = null;
                } else {
                    expMonth = Integer.parseInt(s.toString());
                }

                // When the month field falls below two characters, its red is cleared, its flag is
                // dropped, and the button is checked again.
                if (s.length() < 2) {
                    expiryMonthET.setTextColor(context.getResources().getColor(R.color.text_black));
                    isMonthOk = false;
                    enabledButton();
                }

                // At two characters the month must be in 1 to 12, so "13" fails. Focus moves to
                // the year field either way. If a year is already present, the combined date is
                // checked as well.
                if (s.length() == 2) {
                    isMonthOk = CardUtils.validateExpMonth(expMonth);

                    expiryYearET.requestFocus();

                    if (expYear != null) {
                        boolean isDateOk = CardUtils.validateExpiryDate(expYear, expMonth);

                        // On success the year field is reset to black, since an earlier combined
                        // check may have turned it red. On failure only the month field turns red.
                        if (isMonthOk && isDateOk) {
                            expiryYearET.setTextColor(context.getResources().getColor(R.color.text_black));
                        } else {
                            expiryMonthET.setTextColor(context.getResources().getColor(R.color.text_red));
                            expiryMonthET.setTextColor(context.getResources().getColor(R.color.text_red));
                        }
                    } else if (!isMonthOk) {
                        expiryMonthET.setTextColor(context.getResources().getColor(R.color.text_red));
                    }

                    enabledButton();
                }
            }
        });

        // Key events arrive before the edit, so an empty field here means delete was pressed with
        // nothing left to remove. That returns the form to number entry by hiding the date and CVC
        // row and the summary and showing the number input again.
        expiryMonthET.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        if (expiryMonthET.getText().toString().isEmpty()) {
                            fieldsLL.setVisibility(View.GONE);
                            cardInfoTV.setVisibility(View.INVISIBLE);
                            cardNumberInputLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // A digit typed into an already full month field moves focus on to the year field.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode >= 7 && keyCode <= 16) {
                        if (expiryMonthET.getText().toString().length() == 2) {
                            expiryYearET.requestFocus();
                        }
                    }
                }
                return false;
            }
        });

        expiryYearET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty()) {
                    expYear = null;
                } else {
                    expYear = Integer.parseInt(s.toString());
                }

                if (s.length() < 2) {
                    expiryYearET.setTextColor(context.getResources().getColor(R.color.text_black));
                    isYearOk = false;
                    enabledButton();
                }

                // At two characters the year is checked against DateUtils.hasYearPassed, and the
                // combined date is computed as well. Focus then moves to the CVC field.
                if (s.length() == 2) {
                    isYearOk = CardUtils.validateExpYear(expYear);
                    boolean isDateOk = CardUtils.validateExpiryDate(expYear, expMonth);

                    cvvET.requestFocus();

                    // When both year checks pass, the month field is recolored according to its
                    // own flag. When either fails, both fields turn red.
                    if (expMonth != null) {
                        if (isYearOk && isDateOk) {
                            if (isMonthOk) {
                                expiryMonthET.setTextColor(context.getResources().getColor(R.color.text_black));
                            } else {
                                expiryMonthET.setTextColor(context.getResources().getColor(R.color.text_red));
                            }
                        } else {
                            expiryYearET.setTextColor(context.getResources().getColor(R.color.text_red));
                            expiryMonthET.setTextColor(context.getResources().getColor(R.color.text_red));
                        }
                    } else if (!isYearOk) {
                        expiryYearET.setTextColor(context.getResources().getColor(R.color.text_red));
                    }

                    enabledButton();
                }
            }
        });

        // Delete in an empty year field returns focus to the month field. A digit typed into a
        // full year field moves focus to the CVC field.
        expiryYearET.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        if (expiryYearET.getText().toString().isEmpty()) {
                            expiryMonthET.requestFocus();
                        }
                    }

                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode >= 7 && keyCode <= 16) {
                            if (expiryYearET.getText().toString().length() == 2) {
                                cvvET.requestFocus();
                            }
                        }
                    }
                }
                return false;
            }
        });

        cvvET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The CVC is checked on every change against the detected type. With type "Visa",
                // "123" passes and "1234" fails, while with type null both pass.
                cvv = s.toString();
                isCVCOk = CardUtils.validateCVC(cvv, type);

                if (s.length() < 3) {
                    cvvET.setTextColor(context.getResources().getColor(R.color.text_black));
                    // Below three characters the button is disabled directly, without clearing
                    // isCVCOk.
                    addBtn.setEnabled(false);
                }

                if (s.length() >= 3) {
                    if (!isCVCOk) {
                        cvvET.setTextColor(context.getResources().getColor(R.color.text_red));
                        addBtn.setEnabled(false);
                    } else {
                        cvvET.setTextColor(context.getResources().getColor(R.color.text_black));
                        enabledButton();
                    }
                }
            }
        });

        // Delete in an empty CVC field returns focus to the year field.
        cvvET.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        if (cvvET.getText().toString().isEmpty()) {
                            expiryYearET.requestFocus();
                        }
                    }
                }
                return false;
            }
        });

        addBtn.setText(buttonText);
    }

    /**
     * The button is enabled only when all three flags are true. Card number validity is not part
     * of this check.
     */
    private void enabledButton() {
        if (isMonthOk && isYearOk && isCVCOk) {
            addBtn.setEnabled(true);
        } else {
            addBtn.setEnabled(false);
        }
    }

    /**
     * Validates again with the current type. On success it hides the number input, shows the date
     * and CVC row, and displays the number with its card image as a summary line, then focuses the
     * month field. On failure the number turns red and the layout stays as it is.
     */
    private void prepareNextFields(final String stripedNo) {
        if (CardUtils.validateCardNumber(stripedNo, type)) {
            cardNumberInputLayout.setVisibility(View.GONE);
            cardNumberET.setTextColor(context.getResources().getColor(R.color.text_black));
            fieldsLL.setVisibility(View.VISIBLE);
            expiryMonthET.requestFocus();
            cardInfoTV.setVisibility(View.VISIBLE);
            cardInfoTV.setText(stripedNo);
            cardInfoTV.setCompoundDrawablesWithIntrinsicBounds(ImageUtils.getCardImage(type, context), null, null, null);
        } else {
            cardNumberET.setTextColor(context.getResources().getColor(R.color.text_red));
        }
    }

    /**
     * Shows or hides the whole form root with the given View visibility constant.
     */
    public void setFormsVisibility(int visibility) {
        formLL.setVisibility(visibility);
    }

    /**
     * Builds the card from the raw text of all four fields and parses month and year as integers.
     * The button only becomes enabled after both flags were set from successfully parsed values.
     */
    @OnClick(R.id.cl_btn_action)
    public void onButtonClick() {
        Card card = new Card(cardNumberET.getText().toString(),
                Integer.parseInt(expiryMonthET.getText().toString()),
                Integer.parseInt(expiryYearET.getText().toString()),
                cvvET.getText().toString());
        listener.onCardFormSubmitted(card);
    }

    /**
     * Receives the assembled card when the action button is clicked.
     */
    public interface CardListener {
        void onCardFormSubmitted(Card card);
    }
}
