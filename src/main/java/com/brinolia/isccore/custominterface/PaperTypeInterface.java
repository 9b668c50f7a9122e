/*
 * Single callback that passes one int position value.
 */
package com.brinolia.isccore.custominterface;

public interface PaperTypeInterface {

    public void getPosition(int spos);
}
