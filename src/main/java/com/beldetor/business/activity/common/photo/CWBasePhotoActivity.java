/*
 * Lets a screen take a photo or pick one from storage, crop and edit it, upload it, and hand the
 * result to a subclass. A click on an image opens a menu, and the chosen action asks for
 * permissions before launching the camera (request 102) or a multi-photo picker (request 103).
 * onActivityResult routes each returned image through the system crop screen (40) or straight to
 * edit. The edit step first compresses with Luban, and its result (100) goes to uploadFile. After
 * upload, the local bytes are cached under a name built from the server path, then report is
 * called. Fields such as imgDesc, hasScan, imgUri, sdcardTempFile and the progress dialog carry
 * state between these asynchronous steps.
 */
package com.beldetor.business.activity.common.photo;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import com.alibaba.fastjson.JSON;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.common.PictureActivity;
import com.beldetor.business.entity.common.CWImageEntity;
import com.beldetor.business.entity.common.ImageInfo;
import com.beldetor.business.util.ImageUtils;
import com.beldetor.business.view.photobrowser.PhotoBrowserActivity;
import com.beldetor.business.view.uploadfileview.UploadFile;
import com.beldetor.business.webapi.common.CWCommonService;
import com.beldetor.library.img.RealNameImageStore;
import com.beldetor.library.network.Networks;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.BitmapUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.permission.PermissionCallback;
import com.beldetor.library.util.permission.PermissionUtils;
import com.beldetor.library.view.multiphotoselector.MultiPhotoSelectorActivity;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Subclasses supply report to receive the outcome of each upload; the activity itself listens for
 * clicks on the two-item camera/gallery chooser.
 */
public abstract class CWBasePhotoActivity extends CWCommonBaseActivity implements OnClickListener {

    private CWCommonService commonService;

    /**
     * Passed to Networks.uploadFile as the target folder; the value "PurchaseTransfer" also
     * switches the cache-name format in storeImageUrlToPath.
     */
    protected String folder = "Car"; //图片路径文件夹名称
    /**
     * Last image handed to toCropPicture; used as a fallback when the crop screen returns neither
     * an output file nor a bitmap.
     */
    private Uri imgUri;
    /**
     * Target file for crop output and for a bitmap returned by crop; replaced with a new temp file
     * each time one is needed.
     */
    private File sdcardTempFile;
    private File editReturnFile;
    /**
     * Forwarded to CustomerPhotoActivity as "imgDesc" when the masked camera is used.
     */
    private String imgDesc;
    /**
     * Shared launch intent, overwritten by every activity start in this class.
     */
    private Intent intent = null;
    /**
     * True sends the camera choice to CustomerPhotoActivity; false uses ImageUtils.selectPhoto
     * instead.
     */
    protected boolean hasMask = true; //相机拍照是否带遮罩
    /**
     * When true, a masked-camera result is uploaded at once, skipping crop and edit.
     */
    private boolean hasScan = false; //是否带扫一扫功能
    protected boolean hasModel = true; //是否带车贴功能
    /**
     * When true, a gallery image goes to the edit step without cropping.
     */
    protected boolean skipCropPicture = false; //是否完全跳过裁剪功能
    private RealNameImageStore imageStore;

    /**
     * Created lazily and reused by both the compression and upload steps, which only change its
     * message.
     */
    private LoadingDialog progressUploadDialog;
    /**
     * Created lazily on the first camera or gallery request and kept for later ones.
     */
    private PermissionUtils permissionUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Stores imgDesc for a later camera launch; the chooser appears only when needShowDialog is
     * true, otherwise nothing is shown.
     */
    protected void clickImage(String url, String imgDesc, boolean needShowDialog) {
        this.imgDesc = imgDesc;
        if (needShowDialog) {
            Dialog dialog = new AlertDialog.Builder(this)
                    .setItems(new String[]{"\n\t相\t机\n", "\n\t图\t片\n"}, this).create();
            dialog.show();
        }
    }

    /**
     * Shows the chooser without touching imgDesc or hasScan, so values set by an earlier call stay
     * in effect.
     */
    protected void clickImage() {
        Dialog dialog = new AlertDialog.Builder(this)
                .setItems(new String[]{"\n\t相\t机\n", "\n\t图\t片\n"}, this).create();
        dialog.show();
    }

    /**
     * Also sets hasScan, which stays in effect for later camera results until another call to this
     * overload changes it.
     */
    protected void clickImage(String url, String imgDesc, boolean needShowDialog, boolean hasScan) {
        this.imgDesc = imgDesc;
        this.hasScan = hasScan;
        if (needShowDialog) {
            Dialog dialog = new AlertDialog.Builder(this)
                    .setItems(new String[]{"\n\t相\t机\n", "\n\t图\t片\n"}, this).create();
            dialog.show();
        }
    }

    /**
     * which is the index of the tapped item in the chooser array: 0 is camera, 1 is gallery, and
     * any other index does nothing.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:// 相机
                toCamera();
                break;
            case 1:// 图库
                toChoosePicture();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the plain chooser when the list is empty or invalid, or when the entry at position is
     * null or has no URL; otherwise it shows a four-action menu. When the list is valid, position
     * must be a valid index into it.
     */
    protected void clickImage(final List<ImageInfo> imageInfos, final int position, String imgDesc, final PhotoDeleteCallBack deleteCallBack) {
        this.imgDesc = imgDesc;
        if (!Utils.listIsValid(imageInfos) || imageInfos.get(position) == null || !Utils.stringIsValid(imageInfos.get(position).getUrl())) {
            Dialog dialog = new AlertDialog.Builder(this)
                    .setItems(new String[]{"\n\t相\t机\n", "\n\t图\t片\n"}, this).create();
            dialog.show();
        } else {
            // Item order here fixes the which values handled below: view, retake, reselect,
            // delete.
            Dialog dialog = new AlertDialog.Builder(this).setItems(new String[]{"查看", "重新拍照", "重新选择图片", "删除"}, new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:// 查看
                            // The whole list is passed so the browser can page through every
                            // image, starting at the one tapped.
                            browserPhotos(imageInfos, imageInfos.get(position).getUrl());
                            break;
                        case 1:// 拍照
                            toCamera();
                            break;
                        case 2:// 选择
                            toChoosePicture();
                            break;
                        case 3: //删除
                            // Only reports the position; removing the image is left to the
                            // caller's callback.
                            if (deleteCallBack != null)
                                deleteCallBack.delete(position);
                            break;
                        default:
                            break;
                    }
                }
            }).create();
            dialog.show();
        }
    }

    /**
     * Same four-action menu for UploadFile entries. For viewing, an out-of-range position falls
     * back to the first entry: with 3 files and position -1, file 0's URL is shown.
     */
    protected void clickImage(final List<UploadFile> uploadFileList, final int position, final PhotoDeleteCallBack deleteCallBack) {
        Dialog dialog = new AlertDialog.Builder(this).setItems(new String[]{"查看", "重新拍照", "重新选择图片", "删除"}, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:// 查看
                        if (Utils.listIsValid(uploadFileList)) {
                            String imageUrl = position >= 0 && position < uploadFileList.size() ? uploadFileList.get(position).getUrl() : uploadFileList.get(0).getUrl();
                            browserPhotoList(uploadFileList, imageUrl);
                        }
                        break;
                    case 1:// 拍照
                        toCamera();
                        break;
                    case 2:// 选择
                        toChoosePicture();
                        break;
                    case 3: //删除
                        if (deleteCallBack != null)
                            deleteCallBack.delete(position);
                        break;
                    default:
                        break;
                }
            }
        }).create();
        dialog.show();
    }

    /**
     * Wraps a single URL in a one-element list at position 0 so the UploadFile menu can be reused.
     */
    protected void clickImage(final String imageUrl, final PhotoDeleteCallBack deleteCallBack) {
        List<UploadFile> uploadFileList = new ArrayList<UploadFile>();
        UploadFile uploadFile = new UploadFile();
        uploadFile.setUrl(imageUrl);
        uploadFileList.add(uploadFile);
        clickImage(uploadFileList, 0, deleteCallBack);
    }

    /**
     * 预览照片
     */
    private void browserPhotos(List<ImageInfo> imageInfoList, String imageUrl) {
        // Entries that are null or have no URL are skipped, so indices here can differ from those
        // in imageInfoList.
        List<String> photoPathList = new ArrayList<String>();
        for (ImageInfo imageInfo : imageInfoList) {
            if (imageInfo != null && Utils.stringIsValid(imageInfo.getUrl())) {
                photoPathList.add(Utils.getValidImagePath(this, imageInfo.getUrl(), 1));
            }
        }

        // The selected image is looked up by its normalized path. For [a, b, c] with b selected,
        // the browser gets "a|b|c" and selectedIndex 1. If the image is not found, it gets only
        // imageUrl at index 0.
        int position = photoPathList.indexOf(Utils.getValidImagePath(this, imageUrl, 1));
        StringBuffer stringBuffer = new StringBuffer();
        if (position < 0){
            position = 0;
            stringBuffer.append(imageUrl);
        } else {
            // Joins paths with "|", with no separator after the last one.
            int listSize = photoPathList.size();
            for (int i = 0; i < listSize; i++) {
                if (i == listSize - 1) {
                    stringBuffer.append(photoPathList.get(i));
                } else {
                    stringBuffer.append(photoPathList.get(i) + "|");
                }
            }
        }
        startActivity(new Intent(this, PhotoBrowserActivity.class)
                .putExtra("imgUrls", stringBuffer.toString())
                .putExtra("selectedIndex", position));
        stringBuffer.setLength(0);
    }

    /**
     * Same logic as browserPhotos, but reads URLs from UploadFile entries.
     */
    private void browserPhotoList(List<UploadFile> uploadFileList, String imageUrl) {
        List<String> photoPathList = new ArrayList<String>();
        for (UploadFile uploadFile : uploadFileList) {
            if (uploadFile != null && Utils.stringIsValid(uploadFile.getUrl())) {
                photoPathList.add(Utils.getValidImagePath(this, uploadFile.getUrl(), 1));
            }
        }

        int position = photoPathList.indexOf(Utils.getValidImagePath(this, imageUrl, 1));
        StringBuffer stringBuffer = new StringBuffer();
        if (position < 0){
            position = 0;
            stringBuffer.append(imageUrl);
        } else {
            int listSize = photoPathList.size();
            for (int i = 0; i < listSize; i++) {
                if (i == listSize - 1) {
                    stringBuffer.append(photoPathList.get(i));
                } else {
                    stringBuffer.append(photoPathList.get(i) + "|");
                }
            }
        }
        startActivity(new Intent(this, PhotoBrowserActivity.class)
                .putExtra("imgUrls", stringBuffer.toString())
                .putExtra("selectedIndex", position));
        stringBuffer.setLength(0);
    }

    /**
     * Compresses the image with Luban on its own callbacks, shows a progress dialog meanwhile,
     * then opens EditPictureActivity with both the original uri and the compressed file path; the
     * edit result returns as request 100.
     */
    private void toEditPicture(final Uri uri) {
        try {
            // uri.getPath() is used as a filesystem path, so callers pass file uris built with
            // Uri.fromFile.
            Luban.with(this).load(new File(uri.getPath()))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            // Reuses the dialog shared with uploadFile and only swaps its message.
                            if (progressUploadDialog == null) {
                                progressUploadDialog = Utils.createNotCanceledDialog(CWBasePhotoActivity.this, "提取照片中...");
                            } else {
                                progressUploadDialog.setMessage("提取照片中...");
                            }
                            progressUploadDialog.show();
                        }

                        @Override
                        public void onSuccess(File file) {
                            if (progressUploadDialog != null) {
                                progressUploadDialog.dismiss();
                            }
                            intent = new Intent(CWBasePhotoActivity.this, EditPictureActivity.class);
                            intent.putExtra("uri", uri);
                            intent.putExtra("FilePath", file.getAbsolutePath());
                            // Handled by the requestCode 100 branch of onActivityResult.
                            startActivityForResult(intent, 100);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (progressUploadDialog != null) {
                                progressUploadDialog.dismiss();
                            }
                            // On failure no edit screen opens and the user has to pick or shoot
                            // again.
                            Utils.toast(CWBasePhotoActivity.this, "图片提取异常，请重试！");
                            e.printStackTrace();
                        }
                    }).launch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Launches the system crop screen with a 4:3 ratio and 1280x960 output. It writes a JPEG to a
     * fresh temp file instead of returning bitmap data, and the result comes back as request 40.
     * imgUri is recorded first so the uncropped image can still be used later.
     */
    public void toCropPicture(Uri uri) {
        this.imgUri = uri;
        intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 4);
        intent.putExtra("aspectY", 3);
        intent.putExtra("outputX", 1280);
        intent.putExtra("outputY", 960);
        intent.putExtra("scale", true);
        // The crop result branch checks whether this file exists to decide if crop wrote its
        // output.
        sdcardTempFile = PictureActivity.createTmpFile();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sdcardTempFile));
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // From Android N on, the crop app needs an explicit read grant on the passed uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivityForResult(intent, 40);
    }

    /**
     * Asks for camera and storage permissions; the camera opens only in agreed, and denial or
     * cancel leaves the screen unchanged.
     */
    private void toCamera() {
        if (permissionUtils == null)
            permissionUtils = new PermissionUtils(this.context);

        // 跳转到拍照页面
        permissionUtils.requestPermission(new PermissionCallback() {
            @Override
            public void agreed() {
                // The masked camera receives the description and the model and scan flags, and
                // returns on request 102.
                if (hasMask) {
                    intent = new Intent(context, CustomerPhotoActivity.class)
                            .putExtra("imgDesc", imgDesc)
                            .putExtra("hasModel", hasModel)
                            .putExtra("hasScan", hasScan);
                    startActivityForResult(intent, 102);
                } else {
                    ImageUtils.selectPhoto(context);
                }

            }

            @Override
            public void denied() {

            }

            @Override
            public void cancel() {

            }
        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    /**
     * Asks for storage permissions, then opens the multi-photo picker with select_photo_key 2; the
     * result returns on request 103.
     */
    private void toChoosePicture() {
        if (permissionUtils == null)
            permissionUtils = new PermissionUtils(this);

        permissionUtils.requestPermission(new PermissionCallback() {
            @Override
            public void agreed() {
                sdcardTempFile = PictureActivity.createTmpFile();
                intent = new Intent(CWBasePhotoActivity.this, MultiPhotoSelectorActivity.class)
                        .putExtra("select_photo_key", 2);
                startActivityForResult(intent, 103);
            }

            @Override
            public void denied() {

            }

            @Override
            public void cancel() {

            }
        },Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Each branch matches one requestCode/resultCode pair; any other combination only reaches
     * super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // "imagePaths" is treated as a single file path; if it is empty or the file is missing, a
        // toast is shown and processing stops.
        if (requestCode == 103 && resultCode == RESULT_OK) {
            if (data != null) {
                String imagePaths = data.getStringExtra("imagePaths");
                if (!Utils.stringIsValid(imagePaths) || !new File(imagePaths).exists()) {
                    Utils.toast(context, "获取图片失败！");
                    return;
                }
                // Cropping is skipped when skipCropPicture is set or BitmapUtils.getImageScale
                // returns true for the file.
                if (skipCropPicture || BitmapUtils.getImageScale(imagePaths)){
                    toEditPicture(Uri.fromFile(new File(imagePaths)));
                } else {
                    toCropPicture(Uri.fromFile(new File(imagePaths)));
                }
            } else {
                Utils.toast(context, "获取图片失败！");
            }
        } else if (requestCode == 30 && resultCode == 31) {
            Uri uri = data.getParcelableExtra("imgUri");
            if (uri != null) {
                toEditPicture(Uri.fromFile(new File(ImageUtils.getPathFromUri(this, uri))));
            }
        } else if (requestCode == 40 && resultCode == RESULT_OK) {
            if (data == null || data.getData() == null) {

                // Because the crop intent set EXTRA_OUTPUT, its output normally lands in
                // sdcardTempFile with no data uri.
                if (sdcardTempFile != null && sdcardTempFile.exists()) {
                    toEditPicture(Uri.fromFile(sdcardTempFile));
                } else {
                    Bundle extras = data != null ? data.getExtras() : null;
                    if (extras != null) {
                        Bitmap bitmap = extras.getParcelable("data");
                        // With no bitmap either, the uncropped original is edited, if one was
                        // recorded.
                        if (bitmap == null){
                            if (imgUri != null) {
                                toEditPicture(imgUri);
                            }
                            return;
                        }
                        // A returned bitmap is written to a new temp file as JPEG at quality 80,
                        // then edited from that file.
                        sdcardTempFile = PictureActivity.createTmpFile();
                        try {
                            FileOutputStream out = new FileOutputStream(sdcardTempFile);
                            if (bitmap != null)
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                            out.flush();
                            out.close();
                            Uri uri = Uri.fromFile(sdcardTempFile);
                            if (sdcardTempFile != null && sdcardTempFile.exists()) {
                                editReturnFile = PictureActivity.createTmpFile();
                                toEditPicture(Uri.fromFile(sdcardTempFile));
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // A data uri from the crop screen is resolved to a file path before editing.
                Uri uri = data.getData();
                if (uri != null) {
                    toEditPicture(Uri.fromFile(new File(ImageUtils.getPathFromUri(this, uri))));
                }
            }
        } else if (requestCode == 102 && resultCode == 31) {
            Uri uri = data.getParcelableExtra("uri");
            if (uri != null) {
                uri = Uri.fromFile(new File(ImageUtils.getPathFromUri(this, uri)));
                if (hasScan) {
                    uploadFile(new File(uri.getPath()));
                } else {
                    toCropPicture(uri);
                }
            }
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("editImgPath")) {
                String imagePath = data.getStringExtra("editImgPath");
                if (Utils.stringIsFormat(imagePath)) {
                    uploadFile(new File(imagePath));
                    return;
                }
            }
            Utils.toast(this, "获取图片失败");
        }
    }

    /**
     * Shows the shared dialog and uploads the file into folder. Success parses the response,
     * caches the file and calls report; a business error calls report(null, null) and shows a
     * toast. onFinish dismisses the dialog.
     */
    protected void uploadFile(File file) {
        if (progressUploadDialog == null) {
            progressUploadDialog = Utils.createNotCanceledDialog(this, "照片上传中...");
        } else {
            progressUploadDialog.setMessage("照片上传中...");
        }
        progressUploadDialog.show();
        Networks.uploadFile(this, file, folder, new BussinessCallBack<String>() {
            @Override
            public void onBussinessException(int statusCode, String errorMsg) {
                // Subclasses are told about the failure by receiving null for both arguments.
                report(null, null);
                Utils.toast(CWBasePhotoActivity.this, "上传图片失败,请重新选择...");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                String jsonString = responseInfo.result;

                // The "data" string is then parsed again as JSON into CWImageEntity, so it must
                // itself hold a JSON object.
                String imageUrl = parseImageUrl(jsonString);

                if (Utils.stringIsNullOrEmpty(imageUrl)) {
                    Utils.alert(CWBasePhotoActivity.this, "图片上传失败");
                    progressUploadDialog.dismiss();
                    return;
                }
                CWImageEntity imageEntity = JSON.parseObject(imageUrl, CWImageEntity.class);
                // An entity whose image path is null or empty counts as a failed upload.
                if (imageEntity == null || (imageEntity != null && Utils.stringIsNullOrEmpty(imageEntity.getImagePath()))) {
                    Utils.alert(CWBasePhotoActivity.this, "图片上传失败");
                    progressUploadDialog.dismiss();
                    return;
                }
                // The server image path, not the local file name, decides the cache name used in
                // storeImageUrlToPath.
                storeImageUrlToPath(imageEntity.getImagePath(), file);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (progressUploadDialog != null)
                    progressUploadDialog.dismiss();
            }
        });
    }

    /**
     * Returns "data" only when "code" is at least 0 and "data" is not empty. For example,
     * {"code":0,"data":"x"} gives "x" and {"code":-1,"data":"x"} gives null. Malformed JSON or a
     * missing key throws JSONException, which is caught and yields null.
     */
    protected String parseImageUrl(String resultJson){
        String imageUrl = null;
        if (Utils.stringIsValid(resultJson)){
            try {
                JSONObject jsonObject = new JSONObject(resultJson);
                imageUrl = jsonObject.getString("data");
                if (jsonObject.getInt("code") >= 0 && !"".equals(imageUrl)) {
                    return imageUrl;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    protected void storeImageUrlToPath(String imageUrl, File file) {
        String realFileName;
        if (this.imageStore == null)
            this.imageStore = new RealNameImageStore(this);
        // Purchase-transfer uploads build their cache name with a different formatter.
        if ("PurchaseTransfer".equals(folder))
            realFileName = ImageUtils.formatPurchaseTransfer(CWBasePhotoActivity.this, imageUrl);
        else
            realFileName = ImageUtils.format(CWBasePhotoActivity.this, imageUrl);
        InputStream inputStream = this.imageStore.load(realFileName);
        // An existing entry is only opened to test for it; it is closed and nothing is written.
        if (inputStream != null) {
            Utils.safeClose(inputStream);
        } else {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            FileInputStream in = null;
            try {
                // Only an existing regular file is copied; otherwise nothing is stored, but report
                // is still called below.
                if (file != null && !file.isDirectory() && file.exists()) {
                    in = new FileInputStream(file);
                    // The buffer is sized from available(), and the loop keeps reading until read
                    // returns zero or less.
                    byte[] buffer = new byte[in.available()];
                    int len = 0;
                    while ((len = in.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                    inputStream = new ByteArrayInputStream(out.toByteArray());
                    // mark/reset moves the stream back to its start after the store has read it.
                    inputStream.mark(0);
                    this.imageStore.store(realFileName, inputStream);
                    inputStream.reset();
                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                Utils.safeClose(in);
            }
        }
        // Reached after either branch, so the subclass gets the server path and the local absolute
        // path whether or not the cache write happened.
        report(imageUrl, file.getAbsolutePath());
    }

    /**
     * Called with (null, null) when the upload fails, or with the server image path and local file
     * path once the upload succeeds.
     */
    protected abstract void report(String imageUrl, String path);

    /**
     * Receives the position the menu was opened with, unchanged.
     */
    public interface PhotoDeleteCallBack {
        void delete(int position);
    }
}
