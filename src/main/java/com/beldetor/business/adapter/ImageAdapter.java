/*
 * ArrayAdapter that shows one image per row in the SimpleDraweeView sdvPic of the given layout.
 * Optional setters fix the image size and a fallback drawable. getView applies the size, then
 * loads the item's URL, shows the fallback, or clears the view, in that order of preference.
 */
package com.beldetor.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.beldetor.business.R;
import com.beldetor.business.entity.common.ImageInfo;
import com.beldetor.library.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 年款图片列表：每行一张图，图片地址为空时显示默认图
 */
public class ImageAdapter extends ArrayAdapter<ImageInfo> {
    private final int layoutId;
    /**
     * 0 means there is no fallback resource.
     */
    private int defAddPhoto;
    /**
     * Both sizes stay 0 until setImgLayoutParams is called, and with 0 the layout's own size is
     * used.
     */
    private int imgWidth, imgHeight;

    public ImageAdapter(Context context, int layoutId, List<ImageInfo> data) {
        super(context, layoutId, data);
        this.layoutId = layoutId;
    }

    public void addRow(ImageInfo row) {
        add(row);
    }

    public void setDefAddPhoto(int defAddPhoto) {
        this.defAddPhoto = defAddPhoto;
    }

    /**
     * 图片的宽高（px），不大于 0 时沿用布局里的大小
     */
    public void setImgLayoutParams(int width, int height) {
        this.imgWidth = width;
        this.imgHeight = height;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        SimpleDraweeView sdvPic = (SimpleDraweeView) view.findViewById(R.id.sdvPic);
        // A row layout without sdvPic is returned as inflated, with nothing bound.
        if (sdvPic == null) return view;
        // Both sizes must be positive; for example, 300 by 0 leaves the layout size unchanged.
        if (imgWidth > 0 && imgHeight > 0) {
            ViewGroup.LayoutParams params = sdvPic.getLayoutParams();
            params.width = imgWidth;
            params.height = imgHeight;
            sdvPic.setLayoutParams(params);
        }
        String url = getItem(position).getUrl();
        if (Utils.stringIsValid(url)) {
            // A valid URL is passed through Utils.getValidImagePath before it is loaded.
            sdvPic.setImageURI(Utils.getValidImagePath(getContext(), url, 1));
        } else if (defAddPhoto != 0) {
            sdvPic.setActualImageResource(defAddPhoto);
        } else {
            // With neither a URL nor a fallback, the controller is cleared so that a recycled row
            // does not keep the previous image.
            sdvPic.setController(null);
        }
        return view;
    }
}
