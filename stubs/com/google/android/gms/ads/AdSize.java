/*
 * Stand-in for com.google.android.gms.ads.AdSize of the Google Mobile Ads SDK: the banner sizes the
 * app asks for (BANNER 320x50 dp, SMART_BANNER full width and automatic height, -1 x -2 as in the
 * SDK). The stand-in AdView does not size itself by them.
 */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
