package com.baidu.xifan.ui.login.cropper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.baidu.xifan.R;
import com.baidu.xifan.libutils.baseui.BaseActivity;
import com.baidu.xifan.libutils.toast.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Crops the picture in the intent's data to the square in its middle, shows it, and on confirm
 * returns it as JPEG bytes under EXTRA_IMAGE (RESULT_OK); cancel or back returns RESULT_CANCELED.
 */
public class ImageCropActivity extends BaseActivity {

    public static final String EXTRA_IMAGE = "extra_image";

    /** Side of the returned square, in pixels. */
    private static final int OUTPUT_SIZE = 480;

    private Bitmap mCropped;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSlideAble(false);
        setContentView(R.layout.activity_image_crop);
        mCropped = loadSquare(getIntent().getData());
        if (mCropped == null) {
            ToastUtils.showToast(this, R.string.crop_image_failure);
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(mCropped);
        findViewById(R.id.crop_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.crop_confirm).setOnClickListener(v -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            mCropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_IMAGE, out.toByteArray()));
            finish();
        });
    }

    /**
     * The middle square of the picture, scaled to OUTPUT_SIZE; null if the picture can't be read.
     */
    private Bitmap loadSquare(Uri uri) {
        if (uri == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(uri, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int side = Math.min(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (side / (options.inSampleSize * 2) >= OUTPUT_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(uri, options);
        if (bitmap == null) {
            return null;
        }
        side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                (bitmap.getHeight() - side) / 2, side, side);
        return Bitmap.createScaledBitmap(square, OUTPUT_SIZE, OUTPUT_SIZE, true);
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}
