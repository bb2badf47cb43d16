/*
 * Helpers for picking a photo through PictureActivity, resolving a Uri to a file path, checking
 * image proportions, reading an upload reply and building stored names for server images. Both
 * photo pickers share one request code that result handlers compare against.
 */
package com.beldetor.business.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.beldetor.business.activity.common.PictureActivity;
import com.beldetor.library.util.Utils;

import org.json.JSONObject;

/**
 * 图片：拍照、Uri转路径、上传结果解析、服务器图片地址
 */
public class ImageUtils {

    /** 拍照请求码，PictureActivity 以结果码31、"imgUri"返回 */
    public static final int REQUEST_CAMERA = 30;

    public static void selectPhoto(Activity activity) {
        activity.startActivityForResult(new Intent(activity, PictureActivity.class), REQUEST_CAMERA);
    }

    public static void selectPhoto(Fragment fragment) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), PictureActivity.class), REQUEST_CAMERA);
    }

    /**
     * 文件或媒体库Uri对应的本地路径，无法得出时为空串
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) return "";
        // A file Uri or one without a scheme already holds the path. Other schemes are looked up
        // through the DATA column.
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) return Utils.toString(uri.getPath());
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return Utils.toString(cursor.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including the early return and exceptions.
            if (cursor != null) cursor.close();
        }
        return "";
    }

    /**
     * 是否为长图（长边超过短边两倍）：长图不裁剪
     */
    public static boolean getImageScale(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds only the size is read and no bitmap is allocated. An unreadable
        // file leaves the sizes non-positive, which gives false.
        BitmapFactory.decodeFile(path, options);
        int w = options.outWidth, h = options.outHeight;
        if (w <= 0 || h <= 0) return false;
        // The test is strict: 1000x2500 counts (2500 > 2000), but 1000x2000 does not.
        return Math.max(w, h) > 2 * Math.min(w, h);
    }

    /**
     * 上传接口返回 {"code":0,"data":…}：code≥0 且 data 非空时返回 data，否则为null
     */
    public static String parseImageUrl(String resultJson) {
        if (!Utils.stringIsValid(resultJson)) return null;
        try {
            JSONObject json = new JSONObject(resultJson);
            String data = json.optString("data", "");
            // A missing code reads as -1 and a missing data key as the empty string, so both give
            // null. {"code":0,"data":"a.jpg"} gives a.jpg.
            return json.optInt("code", -1) >= 0 && data.length() > 0 ? data : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 服务器图片在本机图片库中的名称：完整的移动端地址
     */
    public static String format(Context context, String imagePath) {
        return Utils.getValidImagePath(context, imagePath, Utils.IMAGE_TYPE_MOBILE);
    }

    /**
     * 过户资料图片保存原图，名称为不带缩放参数的完整地址
     */
    public static String formatPurchaseTransfer(Context context, String imagePath) {
        String url = Utils.getValidImagePath(context, imagePath, Utils.IMAGE_TYPE_PC);
        int query = url.indexOf('?');
        // Drops everything from the first "?" on, so img/a.jpg?w=100 becomes img/a.jpg. A "?" at
        // index 0 leaves the string as is.
        return query > 0 ? url.substring(0, query) : url;
    }
}
