/*
 * Loads one image by URL with Glide and lets a pinch scale the view. Touches on the image go to a
 * ScaleGestureDetector. Its listener multiplies the current scale by each step's factor and clamps
 * the result.
 */
package com.talriza.girlsquote.Activities;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.talriza.girlsquote.R;

/**
 * Shows the image at the full URL in "imageURL"; a pinch scales it between 1x and 5x.
 */
public class ZoomImageActivity extends AppCompatActivity {
    private ImageView ivZoomImage;
    private ScaleGestureDetector scaleGestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_image);
        ivZoomImage = findViewById(R.id.ivZoomImage);
        // The placeholder stays until the load finishes.
        Glide.with(this).load(getIntent().getStringExtra("imageURL")).placeholder(R.drawable.picture).into(ivZoomImage);
        scaleGestureDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The product is clamped to 1..5. At scale 4.5, a factor of 1.2 gives 5.4, stored
                // as 5. At scale 1, a factor of 0.8 gives 0.8, stored as 1.
                float scale = Math.max(1f, Math.min(ivZoomImage.getScaleX() * detector.getScaleFactor(), 5f));
                ivZoomImage.setScaleX(scale);
                ivZoomImage.setScaleY(scale);
                return true;
            }
        });
        ivZoomImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Passing on the detector's answer keeps the view receiving the rest of the
                // gesture.
                return scaleGestureDetector.onTouchEvent(event);
            }
        });
    }
}
