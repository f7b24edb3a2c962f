// Stand-in for Glide's RoundedCorners transformation: the corner radius in pixels.
package com.bumptech.glide.load.resource.bitmap;

public class RoundedCorners {
    private final int roundingRadius;

    public RoundedCorners(int roundingRadius) {
        this.roundingRadius = roundingRadius;
    }

    public int getRadius() {
        return roundingRadius;
    }
}
