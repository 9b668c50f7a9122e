/*
 * Single-method callback that is passed one boolean checked flag.
 */
package com.brinolia.isccore.custominterface;

public interface ChapterInterface {
    void onCheckBoxDeselect(boolean isChecked);
}
