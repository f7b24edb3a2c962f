// Stand-in for Glide's RequestBuilder: into(view) displays the image through Universal Image Loader,
// with the options' placeholder and rounded corners.
package com.bumptech.glide;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class RequestBuilder {
    private final Uri uri;
    private RequestOptions options = new RequestOptions();

    RequestBuilder(Uri uri) {
        this.uri = uri;
    }

    public RequestBuilder apply(RequestOptions requestOptions) {
        // This replaces any options set earlier, whereas Glide's apply merges the given options
        // into those already set.
        this.options = requestOptions;
        return this;
    }

    public void into(ImageView view) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(options.getPlaceholderId())
                .showImageForEmptyUri(options.getPlaceholderId())
                .showImageOnFail(options.getPlaceholderId())
                .cacheInMemory(true);
        if (options.getTransformation() != null) {
            builder.displayer(new RoundedBitmapDisplayer(options.getTransformation().getRadius()));
        }
        ImageLoader.getInstance().displayImage(uri == null ? null : uri.toString(), view, builder.build());
    }
}
