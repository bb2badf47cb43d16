/*
 * Shows a photo prompt built from the caller's text and opens the system camera as soon as the
 * screen is bound. When the shot succeeds, it returns the captured file to the caller. The target
 * file is created only after camera and storage permission are granted, and its path survives
 * recreation through the saved state. onActivityResult returns the file with result code 31 under
 * "uri" once the camera reports success and the file exists. The left button finishes with no
 * result, and the right one starts another capture into a new file.
 */
package com.beldetor.business.activity.common.photo;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.common.PictureActivity;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.permission.PermissionCallback;
import com.beldetor.library.util.permission.PermissionUtils;

import java.io.File;

/**
 * 拍照：提示 imgDesc（hasModel 时按车贴位置拍），经系统相机拍下（同 PictureActivity），
 * 以结果码 31 和 "uri" 返回照片。
 */
public class CustomerPhotoActivity extends CWCommonBaseActivity implements View.OnClickListener {

    /**
     * Camera output file for the latest capture. It is null until permission is first granted, and
     * it is restored from the saved bundle so a recreated activity still knows where the camera
     * wrote.
     */
    private File tmpFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The saved path is restored before super.onCreate runs, so bindView's tmpFile check sees
        // a pending capture instead of launching a second camera after recreation.
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString("tmpFile");
            if (path != null) {
                tmpFile = new File(path);
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tmpFile != null) {
            outState.putString("tmpFile", tmpFile.getAbsolutePath());
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_photo_step;
    }

    @Override
    protected void bindView() {
        new CWActivityHeaderHelper(this).initHeader("拍照", true);
        String imgDesc = Utils.toString(getIntent().getStringExtra("imgDesc"));
        // An empty imgDesc falls back to the generic prompt, and hasModel true appends the note to
        // shoot by the sticker position; for example, imgDesc "" with hasModel true shows the
        // generic prompt followed by that note.
        boolean hasModel = getIntent().getBooleanExtra("hasModel", false);
        ((TextView) findViewById(R.id.tvPhotoHint)).setText((imgDesc.isEmpty() ? "请拍摄照片" : imgDesc)
                + (hasModel ? "（请按车贴位置拍摄）" : ""));
        ((TextView) findViewById(R.id.tvPhotoLeft)).setText("取消");
        ((TextView) findViewById(R.id.tvPhotoRight)).setText("拍照");
        findViewById(R.id.tvPhotoLeft).setOnClickListener(this);
        findViewById(R.id.tvPhotoRight).setOnClickListener(this);
        // The camera opens automatically only on a fresh start; after recreation tmpFile already
        // points at a capture whose result is still to arrive.
        if (tmpFile == null) {
            capture();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvPhotoRight) {
            capture();
        } else {
            finish();
        }
    }

    /**
     * Asks for CAMERA and WRITE_EXTERNAL_STORAGE. Only on agreement is a fresh temp file made and
     * the camera told to write there under request code 30. Denial or cancel leave the screen as
     * it is, so the right button can try again.
     */
    private void capture() {
        new PermissionUtils(this).requestPermission(new PermissionCallback() {
            @Override
            public void agreed() {
                tmpFile = PictureActivity.createTmpFile();
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tmpFile)), 30);
            }

            @Override
            public void denied() {
            }

            @Override
            public void cancel() {
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera writes into tmpFile through EXTRA_OUTPUT, as in PictureActivity.
        if (requestCode == 30 && resultCode == RESULT_OK && tmpFile != null && tmpFile.exists()) {
            // The result code is 31 rather than RESULT_OK, so callers must match on 31 to read the
            // uri.
            setResult(31, new Intent().putExtra("uri", Uri.fromFile(tmpFile)));
            finish();
        }
    }
}
