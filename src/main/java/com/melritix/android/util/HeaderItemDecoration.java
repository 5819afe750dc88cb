/*
 * Reserves space above each list child that carries a header bitmap tag and draws that bitmap over
 * the list, sticking to the top while its item scrolls. Each draw pass rebuilds a map from drawn
 * header rectangles to the item position tag, which findFeedPositionForCoordinates then searches.
 */
package com.melritix.android.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melritix.android.R;

import java.util.HashMap;
import java.util.Map;

/**
 * draws a header bitmap above each list item that carries one in its tags, and remembers where
 * each header was drawn so that coordinates can be mapped back to feed positions
 */
public class HeaderItemDecoration extends RecyclerView.ItemDecoration {

    private Map<Rect, Integer> headersPositionMap = new HashMap<>();
    private final int headerSlidingDistance;
    private final Resources resources;

    public HeaderItemDecoration(Resources resources, int headerSlidingDistance) {
        this.headerSlidingDistance = headerSlidingDistance;
        this.resources = resources;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        Bitmap bitmap = (Bitmap) view.getTag(R.integer.bitmap_id);

        // Reserving the bitmap height as top offset leaves room so the header does not cover the
        // item's content.
        if(bitmap != null)
            outRect.top = bitmap.getHeight();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();

        // Cleared on every draw so only headers drawn in the latest frame can be hit.
        headersPositionMap.clear();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            Bitmap bitmap = (Bitmap) child.getTag(R.integer.bitmap_id);
            Integer position = (Integer) child.getTag(R.integer.feed_item_position);

            if(bitmap != null){
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                int size = bitmap.getHeight();
                // The header sits just above its child but is clamped at 0 so it sticks to the top
                // edge.
                int top = Math.max(child.getTop() - params.topMargin - size, 0);
                // This cap makes the header slide out with its item. For example, with size 40,
                // sliding distance 50 and child top -100, top = min(0, -89) = -89, while with
                // child top 200 it stays at 160.
                top = Math.min(top, child.getTop() + headerSlidingDistance - size + 1);
                int bottom = top + size;

                BitmapDrawable bmDr = new BitmapDrawable(resources, bitmap);
                bmDr.setBounds(left, top, right, bottom);
                bmDr.draw(c);

                headersPositionMap.put(new Rect(left, top, right, bottom), position);
            }
        }
    }

    public int findFeedPositionForCoordinates(int x, int y){
        for (Rect r : headersPositionMap.keySet()) {
            // Rect.contains counts the left and top edges as inside but not the right and bottom
            // edges, and -1 means no drawn header holds the point.
            if (r.contains(x, y)) {
                return headersPositionMap.get(r);
            }
        }
        return -1;
    }
}
