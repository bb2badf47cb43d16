/*
 * Hosts an X5 web page and answers two kinds of requests from it. actionCallback turns a typed
 * action URI into navigation to native screens, and builds the tool-service URLs from the current
 * account. fileChooserCallback starts an image flow: camera permission is requested first and
 * storage second, then the camera, the gallery picker or a custom photo screen runs. Its result
 * may be cropped to 4:3, and each accepted image is compressed with Luban before
 * webChromeClient.multiUploadImage receives it. Each failure or refusal along the way calls
 * webChromeClient.cancel(), and sdcardTempFile and imgUri carry state from toCropPicture into
 * onActivityResult.
 */
package com.beldetor.business.activity.common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.beldetor.business.activity.auction.CWAuctionFilterVehicleActivity;
import com.beldetor.business.activity.auction.CWAuctionVehicleActivity;
import com.beldetor.business.activity.auction.CWAuctionVehicleDetailActivity;
import com.beldetor.business.activity.auction.CWPackageAuctionDetailActivity;
import com.beldetor.business.activity.common.photo.CustomerPhotoActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.activity.home.CWToolServiceActivity;
import com.beldetor.business.activity.tool.chexingwuyou.CWCarWorryFreeActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.util.ImageUtils;
import com.beldetor.business.util.html.HtmlUtils;
import com.beldetor.business.util.html.local.impl.OtherHtmlModel;
import com.beldetor.business.util.html.local.impl.WorkHtmlModel;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.business.view.photobrowser.PhotoBrowserActivity;
import com.beldetor.library.R;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.entity.CWDealer;
import com.beldetor.library.helper.h5.BaseX5WebActivity;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xrefreshview.utils.LogUtils;
import com.beldetor.library.view.xui.dialog.LoadingDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CommonX5WebActivity extends BaseX5WebActivity implements View.OnClickListener {

    /**
     * Permission request codes read back in onRequestPermissionsResult: 10 resumes at the gallery
     * picker, 11 goes to camera() once storage is granted, and 22 goes on to the storage check
     * once the camera is granted.
     */
    private static final int P_WRITE_EXTERNAL_STORAGE = 10;
    private static final int P_WRITE_EXTERNAL_STORAGE_CAMERA = 11;
    private static final int PERMISSION_CAMERA = 22;
    /**
     * Built on first use and shown again on later requests, so its item handler and cancel
     * listener are attached only once.
     */
    private Dialog dialogOfCameraAlbum;
    /**
     * Shared by every compression run; created lazily in onStart and afterwards reused with its
     * message reset.
     */
    private LoadingDialog progressUploadDialog;

    /**
     * When true, camera() opens CustomerPhotoActivity instead of ImageUtils.selectPhoto, and
     * hasModel and hasScan are passed to that screen as extras.
     */
    protected boolean hasMask = false;
    private boolean hasScan = false;
    protected boolean hasModel = true;
    /**
     * While true, a picked gallery image goes straight to compression and is never cropped; when
     * false, only images for which ImageUtils.getImageScale returns false are cropped.
     */
    protected boolean skipCropPicture = true;

    @Override
    protected int getContentView() {
        return R.layout.activity_common_x5web;
    }

    /**
     * Dispatches on the action type string; a type matching no branch does nothing beyond the base
     * call and the log line.
     */
    @Override
    public void actionCallback(String type, Uri data) {
        super.actionCallback(type, data);
        LogUtils.i("type=" + "action" + type + " , uri = " + data.toString());

        // Without a signed-in user an empty account with an empty dealer is used instead, so the
        // dealer checks below pass and the tool URLs receive whatever Utils.toString yields for
        // unset fields.
        CWAccount cwAccount = UserUtils.getCurrUser(this);
        if (cwAccount == null) {
            cwAccount = new CWAccount();
            cwAccount.setDealer(new CWDealer());
        }
        String userLoginName = cwAccount != null ? Utils.toString(cwAccount.getUserLoginName()) : "";
        String merchantId = cwAccount != null ? Utils.toString(cwAccount.getBeldetorPersonMerchantID()) : "";
        // institutionID and dealerType feed only the tool-service URLs further down; dealerType
        // falls back to 0 only when no dealer is present.
        String institutionID = (cwAccount != null && cwAccount.getDealer() != null) ? Utils.toString(Integer.valueOf(cwAccount.getDealer().getInstitutionID())) : "";
        int dealerType = (cwAccount != null && cwAccount.getDealer() != null) ? cwAccount.getDealer().getDealerType() : 0;

        if ("go=url".equals(type)) {
            String url = data.toString();
            // Any URL beginning with http, https included, is used as is; others are prefixed, so
            // page.html becomes HtmlUtils.ASSETS_FILE followed by page.html. The target opens in a
            // new instance of this activity that keeps the current title visibility.
            if (!url.startsWith("http"))
                url = HtmlUtils.ASSETS_FILE + url;
            if (Utils.stringIsValid(url)) {
                Intent intent = new Intent(CommonX5WebActivity.this, CommonX5WebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("isGoneTitle", gettGoneTitle());
                Utils.startIntent(this, intent);
            }
        } else if ("photobrowser".equals(type)) {
            // The images value is split on '&': for u1,u2&selectedIndex=1 the parts are u1,u2 and
            // selectedIndex=1, so imgUrls is u1,u2 and the index is 1. With a single part no
            // browser opens.
            String[] parameters = data.getQueryParameter("images").split("&");
            if (parameters.length > 1) {
                String imgUrls = parameters[0];
                // The prefix length is cut off the last part; a non-numeric remainder leaves the
                // selected index at 0.
                String index = parameters[parameters.length - 1].substring("selectedIndex=".length());
                int selectIndex = 0;
                if (Utils.isNumeric(index)) {
                    selectIndex = Integer.parseInt(index);
                }

                // The browser is titled with this screen's tvTitle text when that view exists,
                // otherwise with this fixed label.
                String tag = "图片浏览";
                if (findViewById(R.id.tvTitle) != null)
                    tag = ((TextView) findViewById(R.id.tvTitle)).getText().toString();
                Utils.startIntent(CommonX5WebActivity.this, new Intent(CommonX5WebActivity.this, PhotoBrowserActivity.class)
                        .putExtra("tag", tag)
                        .putExtra("imgUrls", imgUrls)
                        .putExtra("selectedIndex", selectIndex));
            }
        } else if ("sessionlist".equals(type)) {
            String currentId = data.getQueryParameter("currentId");
            String fromSource = data.getQueryParameter("pageSource");
            // pageSource defaults to 8 and is replaced only by a parsed value above zero: 3 gives
            // 3, while 0 keeps 8. The following branches apply the same rule.
            int pageSource = 8;
            if (Utils.stringIsValid(fromSource) && Utils.toNumeric(fromSource) > 0)
                pageSource = Utils.toNumeric(fromSource);
            Utils.startIntent(CommonX5WebActivity.this, new Intent(CommonX5WebActivity.this, CWMainActivity.class)
                    .putExtra("currentId", Utils.toNumeric(currentId))
                    .putExtra("pageSource", pageSource));
            // This screen closes after opening the main activity, unlike the other branches, which
            // leave it on the back stack.
            finish();
        } else if ("vehiclelistofsession".equals(type)) {
            String sessionId = data.getQueryParameter("sessionId");
            String fromSource = data.getQueryParameter("pageSource");
            int pageSource = 8;
            if (Utils.stringIsValid(fromSource) && Utils.toNumeric(fromSource) > 0)
                pageSource = Utils.toNumeric(fromSource);
            Utils.startIntent(CommonX5WebActivity.this, new Intent(CommonX5WebActivity.this, CWAuctionVehicleActivity.class)
                    .putExtra("sessionId", Utils.toNumeric(sessionId))
                    .putExtra("pageSource", pageSource));
        } else if ("vehiclelistofzcpsession".equals(type)) {
            String sessionId = data.getQueryParameter("sessionId");
            String sessionType = data.getQueryParameter("sessionType");
            String title = data.getQueryParameter("title");
            String cityType = data.getQueryParameter("cityType");
            String fromSource = data.getQueryParameter("pageSource");
            int pageSource = 8;
            if (Utils.stringIsValid(fromSource) && Utils.toNumeric(fromSource) > 0)
                pageSource = Utils.toNumeric(fromSource);
            // sessionId and sessionType are passed as numbers, title through Utils.toString, and
            // cityType as the raw query string.
            Utils.startIntent(CommonX5WebActivity.this, new Intent(CommonX5WebActivity.this, CWAuctionFilterVehicleActivity.class)
                    .putExtra("sessionId", Utils.toNumeric(sessionId))
                    .putExtra("sessionType", Utils.toNumeric(sessionType))
                    .putExtra("title", Utils.toString(title))
                    .putExtra("cityType", cityType)
                    .putExtra("pageSource", pageSource));
        } else if ("vehicledetail".equals(type)) {
            // The auction detail screens require login; when doLoginProcess returns false the
            // method returns and no screen opens.
            if (!UserHelper.doLoginProcess(CommonX5WebActivity.this, CWLoginActivity.class))
                return;

            String sessionId = data.getQueryParameter("sessionId");
            String auctionItemId = data.getQueryParameter("auctionItemId");
            String fromSource = data.getQueryParameter("pageSource");
            int pageSource = 8;
            if (Utils.stringIsValid(fromSource) && Utils.toNumeric(fromSource) > 0)
                pageSource = Utils.toNumeric(fromSource);
            // The extra keys differ from the query names: auctionItemId becomes auctionItemID and
            // sessionId becomes auctionSessionID.
            Utils.startIntent(CommonX5WebActivity.this, new Intent(CommonX5WebActivity.this, CWAuctionVehicleDetailActivity.class)
                    .putExtra("auctionItemID", Utils.toNumeric(auctionItemId))
                    .putExtra("auctionSessionID", Utils.toNumeric(sessionId))
                    .putExtra("pageSource", pageSource));
        } else if ("dbpvehicledetail".equals(type)) {
            if (!UserHelper.doLoginProcess(CommonX5WebActivity.this, CWLoginActivity.class))
                return;

            String sessionId = data.getQueryParameter("sessionId");
            String auctionItemId = data.getQueryParameter("auctionItemId");
            String fromSource = data.getQueryParameter("pageSource");
            int pageSource = 8;
            if (Utils.stringIsValid(fromSource) && Utils.toNumeric(fromSource) > 0)
                pageSource = Utils.toNumeric(fromSource);
            Utils.startIntent(CommonX5WebActivity.this, new Intent(CommonX5WebActivity.this, CWPackageAuctionDetailActivity.class)
                    .putExtra("auctionItemID", Utils.toNumeric(auctionItemId))
                    .putExtra("auctionSessionID", Utils.toNumeric(sessionId))
                    .putExtra("pageSource", pageSource));
        } else if ("chuxian".equals(type)) {
            // chuxian, weibao and wuliu all use getWeiBaoUrl with the same account values and
            // differ only in its last argument, 1, 0 and 2 respectively.
            Utils.startIntent(CommonX5WebActivity.this, new Intent(CommonX5WebActivity.this, CWToolServiceActivity.class)
                    .putExtra("url", new WorkHtmlModel(this).getWeiBaoUrl(merchantId, institutionID, "", "1")));
        } else if ("weibao".equals(type)) {
            Utils.startIntent(CommonX5WebActivity.this, new Intent(CommonX5WebActivity.this, CWToolServiceActivity.class)
                    .putExtra("url", new WorkHtmlModel(this).getWeiBaoUrl(merchantId, institutionID, "", "0")));
        } else if ("chexingwuyou".equals(type)) {
            Utils.startIntent(CommonX5WebActivity.this, new Intent(CommonX5WebActivity.this, CWCarWorryFreeActivity.class));
        } else if ("xianqian".equals(type)) {
            Utils.startIntent(CommonX5WebActivity.this, new Intent(CommonX5WebActivity.this, CWToolServiceActivity.class)
                    .putExtra("url", new WorkHtmlModel(this).getXianQian())
                    .putExtra("tag", "限迁查询"));
        } else if ("weizhang".equals(type)) {
            Utils.startIntent(CommonX5WebActivity.this, new Intent(CommonX5WebActivity.this, CWToolServiceActivity.class)
                    .putExtra("url", new WorkHtmlModel(this).getWorkBenchViolationQuery())
                    .putExtra("tag", "违章查询"));
        } else if ("wuliu".equals(type)) {
            Utils.startIntent(CommonX5WebActivity.this, new Intent(CommonX5WebActivity.this, CWToolServiceActivity.class)
                    .putExtra("url", new WorkHtmlModel(this).getWeiBaoUrl(merchantId, institutionID, "", "2")));
        } else if ("chewutong".equals(type)) {
            // merchantId is passed as both the first and the fourth argument, with dealerType
            // turned into a string between them.
            Utils.startIntent(CommonX5WebActivity.this, new Intent(CommonX5WebActivity.this, CWToolServiceActivity.class)
                    .putExtra("url", new WorkHtmlModel(this).getCheWuTong(merchantId, Utils.toString(Integer.valueOf(dealerType)), userLoginName, merchantId))
                    .putExtra("tag", "车务通"));
        } else if ("chejia".equals(type)) {
            Utils.startIntent(CommonX5WebActivity.this, new Intent(CommonX5WebActivity.this, CWToolServiceActivity.class)
                    .putExtra("url", new OtherHtmlModel(this).getCarPriceUrl())
                    .putExtra("tag", "车价查询"));
        }
    }

    @Override
    public void fileChooserCallback(int requestCode) {
        super.fileChooserCallback(requestCode);
        LogUtils.i("type=" + requestCode);

        if (requestCode == 10) {
            toChoiceCameraAlbum();
        } else if (requestCode == 11) {
            toChoosePicture();
        } else if (requestCode == 12) {
            toCamera();
        }
    }

    private void toChoiceCameraAlbum() {
        if (dialogOfCameraAlbum == null) {
            // Item 0 starts the camera path and item 1 the gallery path, matching the switch in
            // the handler.
            dialogOfCameraAlbum = new AlertDialog.Builder(CommonX5WebActivity.this).setItems(
                    new String[]{"\n\t相\t机\n", "\n\t图\t片\n"}, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0: // 拍照
                                    toCamera();
                                    break;
                                case 1: // 相册选择
                                    toChoosePicture();
                                    break;
                            }
                        }
                    }).create();
            // Dismissing the dialog without choosing an item cancels the web client's chooser
            // request.
            dialogOfCameraAlbum.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (webChromeClient != null)
                        webChromeClient.cancel();
                }
            });
        }
        dialogOfCameraAlbum.show();
    }

    /**
     * Camera permission is checked before storage; each missing one is requested and the flow
     * resumes in onRequestPermissionsResult, which repeats the same order. camera() runs only with
     * both granted.
     */
    private void toCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    PERMISSION_CAMERA);
        } else {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        P_WRITE_EXTERNAL_STORAGE_CAMERA);
            } else {
                camera();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case PERMISSION_CAMERA:
                // Only a granted camera permission moves on to the storage check. A denial cancels
                // the pending chooser.
                if (grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                P_WRITE_EXTERNAL_STORAGE_CAMERA);
                    } else {
                        camera();
                    }
                } else if (webChromeClient != null) {
                    webChromeClient.cancel();
                }
                break;
            // This case checks the permission again instead of reading grantResults, and a grant
            // resumes at toChoosePicture.
            case P_WRITE_EXTERNAL_STORAGE://读写SD卡
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    toChoosePicture();
                } else if (webChromeClient != null) {
                    webChromeClient.cancel();
                }
                break;
            // Reached only after the camera is granted, so a storage grant here goes straight to
            // camera().
            case P_WRITE_EXTERNAL_STORAGE_CAMERA:
                if (grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                    camera();
                } else if (webChromeClient != null) {
                    webChromeClient.cancel();
                }
                break;
        }
    }

    private void camera() {
        // The custom photo screen answers with request code 102, whose result is cropped in
        // onActivityResult.
        if (hasMask) {
            Utils.startIntent(this, new Intent(this, CustomerPhotoActivity.class)
                    .putExtra("imgDesc", "")
                    .putExtra("hasModel", hasModel)
                    .putExtra("hasScan", hasScan), 102);
        } else {
            ImageUtils.selectPhoto(CommonX5WebActivity.this);
        }
    }

    /**
     * 描述：去选择照片
     */
    private void toChoosePicture() {
        // Opens the system gallery for images with request code 103 once storage access is
        // granted; otherwise asks for it and returns through P_WRITE_EXTERNAL_STORAGE.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            Utils.startIntent(this, intent, 103);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    P_WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Holds the crop output file set by toCropPicture; the 103 and 40 result branches read it when
     * the returned intent carries no image URI.
     */
    private File sdcardTempFile;
    private File editReturnFile;
    /**
     * Last image handed to the crop screen; the 40 branch falls back to it when the crop returns
     * extras without a data bitmap.
     */
    private Uri imgUri;

    /**
     * 描述：回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 103) {  //读卡Intent回调
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getData() != null) {
                    Uri selectedImageUri = data.getData();
                    // The content URI is turned into a file path so compression and cropping can
                    // work on a File.
                    File file = new File(ImageUtils.getPathFromUri(this, selectedImageUri));
                    if (file.exists()) {
                        // With skipCropPicture at its default of true this always compresses
                        // directly; otherwise the crop is skipped only where getImageScale returns
                        // true.
                        if (skipCropPicture || ImageUtils.getImageScale(file.getAbsolutePath())) {
                            toEditPicture(file);
                        } else {
                            toCropPicture(Uri.fromFile(file));
                        }

                    } else {
                        if (webChromeClient != null)
                            webChromeClient.cancel();
                        Utils.toast(CommonX5WebActivity.this, "获取图片失败！");
                    }
                } else if (sdcardTempFile != null && sdcardTempFile.isFile() && sdcardTempFile.exists()) {
                    try {
                        Bitmap photo = BitmapFactory.decodeFile(sdcardTempFile.toString());
                        FileOutputStream fos = new FileOutputStream(sdcardTempFile);
                        if (photo != null)
                            photo.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                        fos.flush();
                        fos.close();

                        editReturnFile = PictureActivity.createTmpFile();
                        toCropPicture(Uri.fromFile(sdcardTempFile));
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (webChromeClient != null)
                            webChromeClient.cancel();
                    }
                } else {
                    if (webChromeClient != null)
                        webChromeClient.cancel();
                    Utils.toast(CommonX5WebActivity.this, "获取图片失败！");
                }
            } else {
                // A cancelled or failed pick cancels the chooser silently.
                if (webChromeClient != null)
                    webChromeClient.cancel();
            }
        } else if (requestCode == 30) {
            Uri uri = null;
            // Only result code 31 reads the imgUri extra; any other result, or a missing extra,
            // cancels the chooser.
            if (resultCode == 31) {
                uri = data.getParcelableExtra("imgUri");
            }
            if (uri != null) {
                toEditPicture(new File(ImageUtils.getPathFromUri(this, uri)));
            } else {
                if (webChromeClient != null)
                    webChromeClient.cancel();
            }
        } else if (requestCode == 40) {
            // Crop results are tried in order: a data URI, then the temp file the crop was told to
            // write, then a bitmap in the extras, and last imgUri when the extras hold no bitmap.
            // Each success returns early, so the cancel at the end runs only when nothing usable
            // came back, including for any non-OK result.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        toEditPicture(new File(ImageUtils.getPathFromUri(this, uri)));
                        return;
                    }
                } else if (sdcardTempFile != null && sdcardTempFile.exists()) {
                    toEditPicture(sdcardTempFile);
                    return;
                } else {
                    Bitmap photo = null;
                    Bundle extras = data != null ? data.getExtras() : null;
                    if (extras != null) {
                        photo = extras.getParcelable("data");
                        if (photo == null && imgUri != null) {
                            toEditPicture(new File(imgUri.getPath()));
                            return;
                        }
                        // A returned bitmap is written to a new temp file as JPEG at quality 80,
                        // which is then compressed like any other image.
                        sdcardTempFile = PictureActivity.createTmpFile();
                        FileOutputStream fos;
                        try {
                            fos = new FileOutputStream(sdcardTempFile);
                            if (photo != null)
                                photo.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                            fos.flush();
                            fos.close();
                            Uri.fromFile(sdcardTempFile);

                            if (sdcardTempFile != null && sdcardTempFile.exists()) {
                                editReturnFile = PictureActivity.createTmpFile();
                                toEditPicture(sdcardTempFile);
                                return;
                            }

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (webChromeClient != null)
                webChromeClient.cancel();
        } else if (requestCode == 102) {
            Uri uri = null;
            // As with request 30, only result code 31 reads the extra, here named uri; the image
            // from this screen is always cropped.
            if (resultCode == 31) {
                uri = data.getParcelableExtra("uri");
            }
            if (uri != null) {
                toCropPicture(Uri.fromFile(new File(ImageUtils.getPathFromUri(this, uri))));
            } else {
                if (webChromeClient != null)
                    webChromeClient.cancel();
            }
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // The edited image path must be present as an extra and pass Utils.stringIsFormat;
            // otherwise the chooser is cancelled with a toast.
            if (data != null && data.hasExtra("editImgPath")) {
                final String editImgPath = data.getStringExtra("editImgPath");
                if (Utils.stringIsFormat(editImgPath)) {
                    uploadFile(new File(editImgPath));
                    return;
                }
            }

            if (webChromeClient != null)
                webChromeClient.cancel();
            Utils.toast(this, "获取图片失败");
        }
    }

    /**
     * An existing file goes to compression; a missing one cancels the chooser without a message.
     */
    protected void uploadFile(File file) {
        if (file.exists()) {
            toEditPicture(file);
            return;
        }
        webChromeClient.cancel();
    }

    /**
     * Compresses the image with Luban and hands the one resulting file URI to
     * webChromeClient.multiUploadImage. The progress dialog cannot be dismissed by the user and
     * closes on both success and error; an error also cancels the chooser and shows a retry toast.
     */
    private void toEditPicture(File file) {
        try {
            Luban.with(CommonX5WebActivity.this).load(file)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            if (progressUploadDialog == null)
                                progressUploadDialog = Utils.createNotCanceledDialog(CommonX5WebActivity.this, "提取照片中...");
                            else
                                progressUploadDialog.setMessage("提取照片中...");
                            progressUploadDialog.show();
                        }

                        @Override
                        public void onSuccess(File file) {
                            if (progressUploadDialog != null)
                                progressUploadDialog.dismiss();
                            // This local imgUri shadows the field, so an upload leaves the crop
                            // fallback unchanged.
                            Uri imgUri = Uri.fromFile(file);
                            webChromeClient.multiUploadImage(new Uri[]{imgUri});
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (progressUploadDialog != null)
                                progressUploadDialog.dismiss();
                            webChromeClient.cancel();
                            Utils.toast(CommonX5WebActivity.this, "图片提取异常，请重试！");
                            e.printStackTrace();
                        }
                    }).launch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the image to the system crop action at a 4:3 ratio with a 1280 by 960 output, written
     * into a fresh temp file instead of returned as a bitmap; the result arrives in
     * onActivityResult as request 40. The input is kept in imgUri and the output file in
     * sdcardTempFile, both of which that branch reads.
     */
    public void toCropPicture(Uri uri) {
        imgUri = uri;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 4);
        intent.putExtra("aspectY", 3);
        intent.putExtra("outputX", 1280); //输出图片的宽度
        intent.putExtra("outputY", 960); //输出图片的高度
        intent.putExtra("scale", true);

        sdcardTempFile = PictureActivity.createTmpFile();
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(sdcardTempFile));

        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // From API 24 this flag grants the crop app read access to the input URI.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        Utils.startIntent(this, intent, 40);
    }
}
