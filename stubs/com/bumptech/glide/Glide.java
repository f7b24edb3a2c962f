// Stand-in for Glide's entry point (com.bumptech.glide.Glide): with(context) gives a RequestManager
// whose loads are handed on to Universal Image Loader.
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
