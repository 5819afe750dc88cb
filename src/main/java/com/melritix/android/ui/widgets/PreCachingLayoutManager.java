/*
 * Returns a caller-set number of extra pixels from getExtraLayoutSpace, which LinearLayoutManager
 * uses to lay out views beyond the visible edge; -1 marks the value as unset.
 */
package com.melritix.android.ui.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * LinearLayoutManager that lays out items beyond the visible area, so rows (and their images)
 * are ready before they scroll in.
 */
public class PreCachingLayoutManager extends LinearLayoutManager {

    private int extraLayoutSpace = -1;

    public PreCachingLayoutManager(Context context) {
        super(context);
    }

    /**
     * @param extraLayoutSpace pixels laid out past the visible edge; zero or less restores the default
     */
    public void setExtraLayoutSpace(int extraLayoutSpace) {
        this.extraLayoutSpace = extraLayoutSpace;
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        // Only a positive value overrides, so 0 or the initial -1 falls back to the superclass
        // amount.
        return extraLayoutSpace > 0 ? extraLayoutSpace : super.getExtraLayoutSpace(state);
    }
}
