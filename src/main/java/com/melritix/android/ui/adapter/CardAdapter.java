/*
 * Binds StripeCard items held by the ArrayAdapter to item_card rows, reusing recycled row views.
 * makeCardPrimary rewrites the primary flag on every card and then asks the list to redraw, so the
 * check marks follow the flags.
 */
package com.melritix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritix.android.R;
import com.melritix.android.model.domain.StripeCard;
import com.melritix.android.util.ImageUtils;

/**
 * The user's saved cards: brand icon, last four digits, expiry and a check on the primary card.
 */
public class CardAdapter extends ArrayAdapter<StripeCard> {

    public CardAdapter(Context context) {
        // No list is given, so the ArrayAdapter starts with its own empty list, which callers fill
        // through add or addAll.
        super(context, R.layout.item_card);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row comes back as it was, so every field below is set again on each call;
        // otherwise a row would keep the previous card's values.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_card, parent, false);
        }
        StripeCard card = getItem(position);

        ImageUtils.setCardImage(card.getBrand(), (ImageView) convertView.findViewById(R.id.card_brand_image), getContext());
        ((TextView) convertView.findViewById(R.id.card_number_text)).setText(
                getContext().getString(R.string.card_number_format, card.getBrand(), card.getLastFour()));
        ((TextView) convertView.findViewById(R.id.card_expiry_text)).setText(
                getContext().getString(R.string.card_expiry_format, card.getExpMonth(), card.getExpYear()));
        // INVISIBLE rather than GONE keeps the check's space, so rows line up whether or not the
        // card is primary.
        convertView.findViewById(R.id.card_primary_image).setVisibility(card.isIsPrimary() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    /**
     * Marks the card at the position as the only primary one, after the server accepted it.
     */
    public void makeCardPrimary(int position) {
        // Every card is rewritten, so exactly one ends up primary: for position 2 of four cards,
        // cards 0, 1 and 3 become false. A position outside the list leaves no card primary.
        for (int i = 0; i < getCount(); i++) {
            getItem(i).setIsPrimary(i == position);
        }
        notifyDataSetChanged();
    }
}
