package com.android.lockated.CommonFiles.utils;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.network.RequestManager;

import com.lockated.android.R;

/**
 * Shows one picture full screen, zoomable: from a file ("imagePathString", or "bitmap", which the
 * callers also fill with a file path) or from a URL ("imageUrlString"). The close button ends it.
 */
public class ShowImage extends AppCompatActivity implements View.OnClickListener {

    public ZoomableImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_show_image_dialog);
        imageView = findViewById(R.id.displayimage);
        findViewById(R.id.mClose).setOnClickListener(this);

        String path = getIntent().getStringExtra("imagePathString");
        if (path == null) {
            path = getIntent().getStringExtra("bitmap");
        }
        String url = getIntent().getStringExtra("imageUrlString");
        if (path != null) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        } else if (url != null && !url.isEmpty()) {
            imageView.setDefaultImageResId(R.drawable.loading);
            imageView.loadImage(url, RequestManager.getInstance(this).getImageLoader());
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
