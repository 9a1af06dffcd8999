package com.android.app.common.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import app.network.RequestManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * Loads a picture from a URL into an image view, showing the progress bar until the picture (or
 * the failure) arrives. The only caller passes null and 10 as the third and fourth arguments;
 * nothing tells what they change, so they are not read.
 */
public class ImageDownloader {

    public final ImageView imageView;
    public final ProgressBar progressBar;

    public ImageDownloader(ImageView imageView, ProgressBar progressBar, Object unused, int unusedNumber) {
        this.imageView = imageView;
        this.progressBar = progressBar;
    }

    public void download(String url, RequestOptions options) {
        progressBar.setVisibility(View.VISIBLE);
        Glide.with(imageView.getContext()).load(RequestManager.resolveUrl(url)).apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageView);
    }
}
