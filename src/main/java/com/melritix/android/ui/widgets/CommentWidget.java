/*
 * Builds its views in code rather than from XML. A fixed-size CircularImageView sits on the left,
 * and a vertical column of two FontTextViews takes the rest of the width. displayComment fills
 * them from one Comment, copes with a missing creator, name, message or date, and can be called
 * again to rebind.
 */
package com.melritix.android.ui.widgets;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.melritix.android.R;
import com.melritix.android.model.domain.Comment;
import com.melritix.android.model.domain.GeneralUser;
import com.melritix.android.util.DateUtils;
import com.melritix.android.util.FontCacheUtils;
import com.melritix.android.util.ImageUtils;

/**
 * One public comment: the author's round picture, then the author's name in semibold followed by
 * the message, and below it how long ago the comment was made.
 */
public class CommentWidget extends LinearLayout {

    private final CircularImageView picture;
    private final FontTextView messageText;
    private final FontTextView timeText;

    public CommentWidget(Context context) {
        this(context, null);
    }

    public CommentWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are given in dp and turned into pixels: at density 2, the 8 dp padding becomes 16
        // px and the 40 dp picture 80 px.
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (8 * density);
        int pictureSize = (int) (40 * density);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(padding, padding, padding, padding);

        picture = new CircularImageView(context);
        picture.setScaleType(CircularImageView.ScaleType.CENTER_CROP);
        LayoutParams pictureParams = new LayoutParams(pictureSize, pictureSize);
        pictureParams.rightMargin = padding;
        addView(picture, pictureParams);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        messageText = new FontTextView(context);
        messageText.setTextColor(getResources().getColor(R.color.text_black));
        timeText = new FontTextView(context);
        timeText.setTextColor(getResources().getColor(R.color.text_black_light));
        texts.addView(messageText);
        texts.addView(timeText);
        // Zero width with weight 1 gives the text column all the width left after the picture and
        // its margin, so long messages wrap instead of pushing the picture aside.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void displayComment(Comment comment) {
        GeneralUser creator = comment.getCreator();
        // A new builder on each call means a rebind never keeps the previous comment's text.
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (creator != null && creator.getUserName() != null) {
            text.append(creator.getUserName());
            // The span covers only the name, from 0 to its length, and EXCLUSIVE_EXCLUSIVE keeps
            // it from spreading over the space and message appended after it.
            text.setSpan(new ProximaTypefaceSpan(getContext(), FontCacheUtils.FONT_SEMIBOLD), 0,
                    text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(' ');
        }
        if (comment.getMessage() != null) {
            text.append(comment.getMessage());
        }
        messageText.setText(text);
        // Without a date the line is cleared rather than left with an earlier comment's time.
        timeText.setText(comment.getCreatedDate() != null
                ? DateUtils.getElapsedTimeSince(getContext(), comment.getCreatedDate(), true) : "");
        // When the creator or its profile is absent, the picture URL passed on is null.
        ImageUtils.loadProfilePicture(getContext(), creator != null && creator.getProfile() != null
                ? creator.getProfile().getPicture() : null, picture);
    }
}
