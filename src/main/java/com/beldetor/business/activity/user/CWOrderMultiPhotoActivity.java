/*
 * Adds transfer document photos for one auction item. The add button starts the base photo flow
 * through clickImage, and each call to report after an upload appends an image and its URL to a
 * vertical list. Photos are only added on screen; this class sends no request of its own with the
 * URLs.
 */
package com.beldetor.business.activity.user;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.photo.CWBasePhotoActivity;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;

/**
 * 过户资料上传：为 auctionItemID 的成交车辆拍照或选图，经压缩、编辑后上传，列出上传后的图片地址。
 */
public class CWOrderMultiPhotoActivity extends CWBasePhotoActivity {

    private LinearLayout llOrderPhotos;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_order_multi_photo;
    }

    @Override
    protected void bindView() {
        folder = "PurchaseTransfer";
        new CWActivityHeaderHelper(this).initHeader("过户资料上传", true);
        ((TextView) findViewById(R.id.tvOrderPhotoTip)).setText("车辆编号："
                + String.format("%04d", getIntent().getIntExtra("auctionItemID", 0)) + "，请上传过户资料照片");
        llOrderPhotos = findViewById(R.id.llOrderPhotos);
        findViewById(R.id.tvAddPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickImage(null, "过户资料", true);
            }
        });
    }

    @Override
    protected void report(String imageUrl, String path) {
        // An empty URL means the upload gave no address, so nothing is added.
        if (Utils.stringIsNullOrEmpty(imageUrl)) return;
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_START);
        image.setImageBitmap(BitmapFactory.decodeFile(path));
        // Each photo takes the full width and a fixed 160 dp height, converted to pixels for this
        // screen's density.
        llOrderPhotos.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 160)));
        TextView tvUrl = new TextView(this);
        tvUrl.setText(imageUrl);
        // Opaque grey in ARGB, so the URL reads as secondary text under its photo.
        tvUrl.setTextColor(0xFF666666);
        llOrderPhotos.addView(tvUrl);
    }
}
