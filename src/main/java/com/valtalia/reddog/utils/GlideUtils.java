package com.valtalia.reddog.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valtalia.reddog.R;

public class GlideUtils {

    /**
     * Loads url into the view, showing the launcher icon while loading and when it fails.
     */
    public static void loadImg(Context context, ImageView imageView, String url) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher);
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
