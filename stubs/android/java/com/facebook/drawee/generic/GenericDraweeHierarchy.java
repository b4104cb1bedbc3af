// Stand-in for Fresco (it cannot start under Robolectric here): how a SimpleDraweeView draws its image.
package com.facebook.drawee.generic;

public class GenericDraweeHierarchy {
    private final RoundingParams roundingParams;

    GenericDraweeHierarchy(RoundingParams roundingParams) {
        this.roundingParams = roundingParams;
    }

    public RoundingParams getRoundingParams() {
        return roundingParams;
    }
}
