package com.brinolia.isccore.utils;

import android.view.View;

/**
 * Names the drawers' log tag; its ClickListener is how their lists report taps on a row.
 */
public class FragmentDrawer {

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }
}
