package com.brinolia.isccore.observscroll;

/**
 * The two ObservableScrollView helpers the screens use, answered by the library's ScrollUtils.
 */
public final class ScrollUtils {

    private ScrollUtils() {
    }

    /** Returns value clamped to minValue..maxValue. */
    public static float getFloat(float value, float minValue, float maxValue) {
        return com.github.ksoichiro.android.observablescrollview.ScrollUtils.getFloat(value, minValue, maxValue);
    }

    /** Returns baseColor with its alpha replaced by alpha (0..1). */
    public static int getColorWithAlpha(float alpha, int baseColor) {
        return com.github.ksoichiro.android.observablescrollview.ScrollUtils.getColorWithAlpha(alpha, baseColor);
    }
}
