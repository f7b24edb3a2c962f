// Stand-in for Glide's RequestOptions: holds the placeholder resource and the corner transformation.
package com.bumptech.glide.request;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class RequestOptions {
    private RoundedCorners transformation;
    private int placeholderId;

    public static RequestOptions bitmapTransform(RoundedCorners transformation) {
        RequestOptions options = new RequestOptions();
        options.transformation = transformation;
        return options;
    }

    public RequestOptions placeholder(int resourceId) {
        this.placeholderId = resourceId;
        return this;
    }

    public RoundedCorners getTransformation() {
        return transformation;
    }

    public int getPlaceholderId() {
        return placeholderId;
    }
}
