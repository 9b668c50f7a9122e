/*
 * Gives each RecyclerView item an equal margin of half the spacing on all four sides, so
 * neighbouring items are separated by the full spacing.
 */
package com.brinolia.isccore.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing;
        private int right=2,left=2;

        /**
         * The cast truncates toward zero, e.g. 10.9 becomes 10.
         */
        public VerticalSpacingDecoration(double dividerHeight) {
            spacing = (int)(dividerHeight);
        }

        //set the padding just like margin

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Integer halving drops odd remainders: a spacing of 7 gives 3 per side and a gap of 6
            // between items.
            outRect.top = spacing/2;
            outRect.right = spacing/2;
            outRect.left = spacing/2;
            outRect.bottom = spacing/2;
        }
    }
