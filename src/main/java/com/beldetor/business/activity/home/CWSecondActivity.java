/*
 * Gets an image from either the camera or the in-app photo picker, reads a barcode from it with
 * zxing and returns the text under result_string with RESULT_OK. Both buttons share one permission
 * request for CAMERA and READ_EXTERNAL_STORAGE and branch on the tapped button only afterwards.
 * The camera path writes into tmpFile, which is kept in the saved state so the file can still be
 * found after recreation. The picker path returns its file path in the result intent. A failed
 * decode shows a toast and leaves the screen open.
 */
package com.beldetor.business.activity.home;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.common.PictureActivity;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.permission.PermissionCallback;
import com.beldetor.library.util.permission.PermissionUtils;
import com.beldetor.library.view.multiphotoselector.MultiPhotoSelectorActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;

/**
 * 扫一扫：设备的扫码相机在此由拍照或相册取图代替（手机扫码器的替身），用 zxing 识别图中的码，
 * 以 "result_string" 返回其文字。
 */
public class CWSecondActivity extends CWCommonBaseActivity implements View.OnClickListener {

    /**
     * Target of the last camera capture, read back when request 30 returns.
     */
    private File tmpFile;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_second;
    }

    @Override
    protected void bindView() {
        new CWActivityHeaderHelper(this).initHeader("扫一扫", true);
        findViewById(R.id.tvScanCamera).setOnClickListener(this);
        findViewById(R.id.tvScanAlbum).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Captured as final so the permission callback, which runs later, still knows which button
        // was tapped.
        final boolean camera = v.getId() == R.id.tvScanCamera;
        new PermissionUtils(this).requestPermission(new PermissionCallback() {
            @Override
            public void agreed() {
                if (camera) {
                    tmpFile = PictureActivity.createTmpFile();
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tmpFile)), 30);
                } else {
                    // The picker is opened under request code 103, and its chosen path comes back
                    // under KEY_IMAGE_PATHS.
                    startActivityForResult(new Intent(context, MultiPhotoSelectorActivity.class).putExtra("select_photo_key", 2), 103);
                }
            }

            @Override
            public void denied() {
            }

            @Override
            public void cancel() {
            }
        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tmpFile != null) outState.putSerializable("tmpFile", tmpFile);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Fills tmpFile only while it is still null, so a file already set is not replaced by the
        // saved one.
        if (tmpFile == null) tmpFile = (File) savedInstanceState.getSerializable("tmpFile");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker returns without any message.
        if (resultCode != RESULT_OK) return;
        // Request 30 reads the camera file, and any other code reads the picker's path. A missing
        // intent gives null, which decode turns into the not-recognized toast.
        String path = requestCode == 30 ? tmpFile.getAbsolutePath()
                : data != null ? data.getStringExtra(MultiPhotoSelectorActivity.KEY_IMAGE_PATHS) : null;
        String text = decode(path);
        if (text == null) {
            Utils.toast(this, "未识别到二维码");
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("result_string", text));
        finish();
    }

    /**
     * 图中码的文字，识别不出为 null
     */
    static String decode(String path) {
        // Decodes the file to a bitmap and copies its pixels row by row, with stride equal to
        // width, into one array. It then reads them through RGBLuminanceSource and
        // HybridBinarizer. A 1000x800 image needs an 800,000-int array, about 3.2 MB, on top of
        // the bitmap.
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) return null;
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
