/*
 * Loads one remote wallpaper into a full-screen ImageView with Glide, rounding its corners. The
 * "imageURL" argument is a relative path that is appended to a fixed base address after every '~'
 * is removed. The progress spinner is hidden when the load either succeeds or fails.
 */
package com.talriza.girlsquote.Fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.talriza.girlsquote.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class FullWallpaperFragment extends Fragment {

    private ImageView ivFullImage;
    String imageURL;
    ProgressBar progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_full_wallpaper,container,false);
        // A missing "imageURL" gives null here, and prepareView would then throw at replace.
        imageURL = getArguments().getString("imageURL");
        initViews(view);
        // Must run after initViews, because the Glide listener uses progress.
        prepareView();
        return view;
    }

    private void prepareView() {
        // replace removes every tilde, so "~/img/a.jpg" is loaded as the base address followed by
        // "/img/a.jpg".
        Glide.with(this)
                .load("http://wallpapers.example/"+imageURL.replace("~",""))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(14)))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progress.setVisibility(View.GONE);
                        // Returning false in both callbacks lets Glide carry on with its default
                        // handling of the result.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progress.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(ivFullImage);
    }

    private void initViews(View view) {
        ivFullImage = view.findViewById(R.id.ivFullImage);
        progress = view.findViewById(R.id.progress);
    }
}
