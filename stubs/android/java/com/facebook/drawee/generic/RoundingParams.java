// Stand-in for Fresco (it cannot start under Robolectric here): how an image's corners are rounded.
package com.facebook.drawee.generic;

public class RoundingParams {
    private final boolean circle;

    private RoundingParams(boolean circle) {
        this.circle = circle;
    }

    public static RoundingParams asCircle() {
        return new RoundingParams(true);
    }

    public boolean getRoundAsCircle() {
        return circle;
    }
}
