/*
 * Shows the image held in SelectedImage and reports the user's choice back through
 * SelectedImage.action, since the result carries no data. The caller must fill SelectedImage
 * before starting this screen and read action after RESULT_OK.
 */
package com.app.incroyable.do_not_touch_my_phone.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.app.incroyable.do_not_touch_my_phone.R;

import unnamed.SelectedImage;

/**
 * Preview of the image in SelectedImage. "Set as background" returns action 1 and "delete" (shown
 * only when canDelete is 1) action 0, both with RESULT_OK; back returns RESULT_CANCELED.
 */
public class FullImageActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image);

        ImageView fullImage = (ImageView) findViewById(R.id.fullImage);
        // Any value other than 1 takes the bitmap path.
        if (SelectedImage.isResource == 1)
            fullImage.setImageResource(SelectedImage.resId);
        else
            fullImage.setImageBitmap(SelectedImage.bitmap);

        findViewById(R.id.setButton).setOnClickListener(this);
        View deleteButton = findViewById(R.id.deleteButton);
        deleteButton.setOnClickListener(this);
        if (SelectedImage.canDelete != 1)
            deleteButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Only the two buttons get this listener, so any click not on setButton is the delete
        // button.
        if (view.getId() == R.id.setButton)
            SelectedImage.action = 1;
        else
            SelectedImage.action = 0;
        // Both buttons return RESULT_OK; only SelectedImage.action tells them apart.
        setResult(RESULT_OK);
        finish();
    }
}
