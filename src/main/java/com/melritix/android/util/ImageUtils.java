/*
 * Maps a card brand to one of three card drawables, either setting it on an ImageView or returning
 * it, and loads profile pictures from a URL through Picasso.
 */
package com.melritix.android.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.melritix.android.R;

public class ImageUtils {

    public static void setCardImage(@NonNull String cardBrand, @NonNull ImageView image, @NonNull Context context) {

        // Matching ignores case, so "VISA" also picks the first icon; any other brand, even an
        // empty string, gets the generic card icon.
        if (cardBrand.equalsIgnoreCase("Visa"))
            image.setImageDrawable(context.getResources().getDrawable(R.drawable.card_icon_1_2x));

        else if (cardBrand.equalsIgnoreCase("MasterCard"))
            image.setImageDrawable(context.getResources().getDrawable(R.drawable.card_icon_2_2x));

        else
            image.setImageDrawable(context.getResources().getDrawable(R.drawable.card_icon));
    }

    /**
     * Get the right image drawable for given card brand
     *
     * @param cardBrand card brand string, e.g. Visa or MasterCard
     * @param context   context used to load the drawable
     * @return drawable image
     */
    public static Drawable getCardImage(@NonNull String cardBrand, @NonNull Context context) {

        // Same brand checks as setCardImage; keep both mappings in step.
        if (cardBrand.equalsIgnoreCase("Visa"))
            return context.getResources().getDrawable(R.drawable.card_icon_1_2x);

        else if (cardBrand.equalsIgnoreCase("MasterCard"))
            return context.getResources().getDrawable(R.drawable.card_icon_2_2x);

        else
            return context.getResources().getDrawable(R.drawable.card_icon);
    }

    public static void loadProfilePicture(Context context, String imageUrl, ImageView imageView) {
        // The placeholder shows until the load finishes; fit() waits for the view's measured size
        // and centerCrop() fills it, cropping the overflow.
        Picasso.with(context).load(imageUrl).placeholder(R.drawable.user_placeholder).noFade().fit().centerCrop().into(imageView);
    }
}
