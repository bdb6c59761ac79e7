/*
 * Shows one image from local storage on a full-screen page. The caller passes the file path under
 * "image" and a name under "imageName" in the arguments. The file is decoded into a Bitmap on the
 * main thread while the view is built.
 */
package com.talriza.girlsquote.Fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.talriza.girlsquote.R;

public class DownloadFragment extends Fragment {

    private static final String TAG = DownloadFragment.class.getSimpleName();
    private ImageView ivFullImage;

    String image,imageName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_full_download_wallpaper,container,false);
        // Requires arguments to be set; getArguments() returns null when they were not.
        image = getArguments().getString("image");
        imageName = getArguments().getString("imageName");
        initView(view);
        return view;
    }

    private void initView(View view) {
        ivFullImage = view.findViewById(R.id.ivFullImage);
        // decodeFile returns null when the file is missing or cannot be decoded, and the ImageView
        // is then left empty.
        Bitmap bitmap=BitmapFactory.decodeFile(image);
        ivFullImage.setImageBitmap(bitmap);

    }
}
