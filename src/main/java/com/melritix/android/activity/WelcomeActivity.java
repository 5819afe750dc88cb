/*
 * Shows a welcome title that ends with the current user's name in bold, plus a button that opens
 * the main screen and closes this one.
 */
package com.melritix.android.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.melritix.android.R;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.model.UserManager;
import com.melritix.android.util.ActivityNavUtils;

import javax.inject.Inject;

public class WelcomeActivity extends BaseActivity implements InjectedComponent {

    @Inject UserManager userManager;

    @InjectView(R.id.welcome_title) TextView welcomeTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.welcome_activity);
        // Must follow setContentView, since the required views are looked up in the content just
        // set.
        ButterKnife.inject(this);

        welcomeTitle.setText(getWelcomeTitle(this));
    }

    /**
     * The bold span starts where the resource text ends. Example: with a title text of 8
     * characters and a 5-character username, the span covers indexes 8 to 13, so only the name is
     * bold.
     */
    private SpannableStringBuilder getWelcomeTitle(Context context) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(context.getText(R.string.welcome_title));
        int boldSpanIndexEnd = stringBuilder.length();
        // Needs a current user. getUser() is dereferenced here with no null check.
        stringBuilder.append(userManager.getUser().getUserName());
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), boldSpanIndexEnd, stringBuilder.length(), 0);

        return stringBuilder;
    }

    @OnClick(R.id.welcome_button)
    public void onClickGetStarted() {
        // The main screen is started before this one finishes, so the task is never left without a
        // screen.
        ActivityNavUtils.startMain(this);
        finish();
    }

}
