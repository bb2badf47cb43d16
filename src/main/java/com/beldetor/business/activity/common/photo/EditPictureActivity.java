/*
 * Loads the image at the caller's FilePath and lets the user rotate it in 90 degree steps. It
 * returns a path under editImgPath with RESULT_OK. The bitmap field holds the current rotated
 * image and degrees tracks the net turn. Only a nonzero net turn makes the bitmap get written out
 * as a new JPEG; otherwise the caller gets the original path back untouched.
 */
package com.beldetor.business.activity.common.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.common.PictureActivity;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.library.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 编辑照片：显示压缩后的 FilePath，可旋转，完成后以 RESULT_OK 和 "editImgPath" 返回编辑后的文件。
 */
public class EditPictureActivity extends CWCommonBaseActivity implements View.OnClickListener {

    private Bitmap bitmap;
    /**
     * Net rotation modulo 360. Four taps bring it back to 0, and then the original file is
     * returned without re-encoding.
     */
    private int degrees;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_photo_step;
    }

    @Override
    protected void bindView() {
        new CWActivityHeaderHelper(this).initHeader("编辑照片", true);
        ((TextView) findViewById(R.id.tvPhotoHint)).setText("可旋转照片，确认后上传");
        ((TextView) findViewById(R.id.tvPhotoLeft)).setText("旋转");
        ((TextView) findViewById(R.id.tvPhotoRight)).setText("完成");
        findViewById(R.id.tvPhotoLeft).setOnClickListener(this);
        findViewById(R.id.tvPhotoRight).setOnClickListener(this);
        // A null decode closes the screen with a toast, so no button ever acts on a null bitmap.
        bitmap = BitmapFactory.decodeFile(Utils.toString(getIntent().getStringExtra("FilePath")));
        if (bitmap == null) {
            Utils.toast(this, "获取图片失败");
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.ivPhoto)).setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvPhotoLeft) {
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            // Each tap builds a new bitmap rotated 90 degrees from the current one, so width and
            // height swap; for example, 4000x3000 becomes 3000x4000.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            degrees = (degrees + 90) % 360;
            ((ImageView) findViewById(R.id.ivPhoto)).setImageBitmap(bitmap);
            return;
        }
        String path = getIntent().getStringExtra("FilePath");
        // A rotated image is saved as JPEG quality 90 into a new temp file. If the write fails,
        // the screen stays open with no result so the user can retry.
        if (degrees != 0) {
            File file = PictureActivity.createTmpFile();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                path = file.getAbsolutePath();
            } catch (IOException e) {
                Utils.toast(this, "保存图片失败");
                return;
            }
        }
        setResult(RESULT_OK, new Intent().putExtra("editImgPath", path));
        finish();
    }
}
