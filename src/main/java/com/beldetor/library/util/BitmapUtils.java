/*
 * Decides from an image file's header whether its width-to-height ratio is close to 4:3.
 */
package com.beldetor.library.util;

import android.graphics.BitmapFactory;

/**
 * 图片工具
 */
public class BitmapUtils {

    /** 标准照片比例 4:3，允许的误差 */
    private static final float STANDARD_SCALE = 4f / 3f;
    private static final float SCALE_TOLERANCE = 0.05f;

    /**
     * 只读取尺寸，判断图片是否已是横向 4:3（可免裁剪）。读不到尺寸时返回 false。
     */
    public static boolean getImageScale(String imagePath) {
        if (imagePath == null) return false;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding bounds only fills outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) return false;
        float scale = (float) options.outWidth / options.outHeight;
        // Accepts ratios from about 1.283 to 1.383: 4000x3000 gives 1.333 and passes, while
        // 3000x4000 gives 0.75 and 1920x1080 gives 1.778, and both fail.
        return Math.abs(scale - STANDARD_SCALE) <= SCALE_TOLERANCE;
    }
}
