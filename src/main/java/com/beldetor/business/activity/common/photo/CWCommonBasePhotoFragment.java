/*
 * Drives the capture of one photo from the camera or gallery, through optional 4:3 cropping,
 * compression and editing, to upload and a local cached copy, and then hands the result to the
 * subclass. Subclasses start a flow with one of the clickImage overloads. Dialog choices go
 * through runtime permission checks to the camera or gallery activities. onActivityResult then
 * routes each returned result to the next step by its request code: 103 gallery, 102 custom
 * camera, 30 returned picture, 40 crop and 100 edit. The fields intent, sdcardTempFile, imgUri,
 * imgDesc and hasScan carry state between these steps, so starting a new flow overwrites them. A
 * successful upload ends in storeImageUrlToPath and then report, while a failed upload calls
 * report with two nulls.
 */
package com.beldetor.business.activity.common.photo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.beldetor.business.activity.common.PictureActivity;
import com.beldetor.business.entity.common.CWImageEntity;
import com.beldetor.business.entity.common.ImageInfo;
import com.beldetor.business.fragment.common.CWCommontBaseFragment;
import com.beldetor.business.util.ImageUtils;
import com.beldetor.business.view.photobrowser.PhotoBrowserActivity;
import com.beldetor.business.webapi.common.CWCommonService;
import com.beldetor.library.img.RealNameImageStore;
import com.beldetor.library.network.Networks;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.Utils;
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

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 相机、相册公共类
 */
public abstract class CWCommonBasePhotoFragment extends CWCommontBaseFragment implements DialogInterface.OnClickListener {

	/**
	 * Assigned in onCreate, so permission checks, toasts and uploads that use it need the fragment
	 * to have been created first.
	 */
	protected Activity mContext;

	/** 获取照片参数 */
	private Intent intent = null;

	/**
	 * Passed to Networks.uploadFile as the target folder; the value "PurchaseTransfer" also
	 * selects a different path formatter in storeImageUrlToPath.
	 */
	protected String folder = "Car"; //默认文件夹

	/**
	 * Created lazily on the first call to storeImageUrlToPath.
	 */
	private RealNameImageStore imageStore;

	/** 相机文件夹中的文件 */
	private File sdcardTempFile;

	/**
	 * Set by each clickImage call and forwarded to the custom camera as the "imgDesc" extra.
	 */
	private String imgDesc;

	/**
	 * One dialog is shared by compression and upload; its message is swapped instead of building a
	 * second dialog.
	 */
	private LoadingDialog progressUploadDialog;

	private CWCommonService commonService;

	protected abstract void initView();

	/**
	 * Input of the last crop request, used as the last fallback when the crop result carries no
	 * data URI, no output file and no bitmap.
	 */
	private Uri imgUri;

	/**
	 * Separate storage request codes let onRequestPermissionsResult know whether a grant should
	 * continue to the gallery (10) or to the camera (11).
	 */
	private static final int P_WRITE_EXTERNAL_STORAGE = 10;						//打开本地相册
	private static final int P_WRITE_EXTERNAL_STORAGE_CAMERA = 11;		//相机
	private static final int PERMISSION_CAMERA = 22;											//相机权限

	//是否添加四角切边模板
	protected boolean hasMask = true;

	//是否需要拍照上传，拍照后上传存储该图片
	private boolean hasScan = false;

	private File editReturnFile;

	/**
	 * Forwarded unchanged to CustomerPhotoActivity as the "hasModel" extra.
	 */
	protected boolean hasModel = true;

	//是否跳过裁剪图片的步骤直接进行编辑
	protected boolean skipCropPicture = false;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();

	}

	/**
	 * 选择图片（拍摄或从手机获取）
	 * @param imgDesc 描述
	 * @param showDialog 是否显示选择弹框
	 * @param hasScan hasScan = true证明当前选择的图片是需要图片识别、拍照上传类型，拍照后将图片上传
	 */
	protected void clickImage(String title, String imgDesc, boolean showDialog, boolean hasScan) {
		// The next lines overwrite the flow state; hasScan later decides whether a custom camera
		// result is uploaded at once, skipping crop and edit.
		this.imgDesc = imgDesc;
		this.hasScan = hasScan;

		// When showDialog is false, the call only records imgDesc and hasScan. Item 0 of the
		// dialog opens the camera and item 1 the gallery, through this class's onClick.
		if(showDialog){
			new AlertDialog
					.Builder(mContext)
					.setItems(new String[] { "\n\t相\t机\n", "\n\t图\t片\n" }, this)
					.create().show();
		}
	}

	/**
	 *
	 * 多图
	 * @param imageInfos 需要展示的图片列表
	 * @param imgDesc 描述
	 * @param deleteCallBack 删除回调，当deleteCallBack == null时点击删除不做处理
	 */
	protected void clickImage(final List<ImageInfo> imageInfos, final int position, String imgDesc, final PhotoDeleteCallBack deleteCallBack) {
		this.imgDesc = imgDesc;
		// The checks short-circuit in order: an invalid list, a null entry at position, or a blank
		// URL all count as an empty slot and offer camera or gallery.
		if(!Utils.listIsValid(imageInfos) || imageInfos.get(position) == null || !Utils.stringIsValid(imageInfos.get(position).getUrl())){
			new AlertDialog
					.Builder(getActivity())
					.setItems(new String[] { "\n\t相\t机\n", "\n\t图\t片\n" }, this)
					.create().show();
		} else {
			// A filled slot offers four actions, and the switch below maps them by index 0 to 3.
			new AlertDialog
					.Builder(getActivity())
					.setItems(new String[]{"查看", "重新拍照", "重新选择图片", "删除"}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
								case 0:
									//查看
									browserPhotos(imageInfos, imageInfos.get(position).getUrl());
									break;
								case 1:
									//重新拍照
									toCamera();
									break;
								case 2:
									//重新选择图片
									toChoosePicture();
									break;
								case 3:
									//删除
									if(deleteCallBack != null){
										deleteCallBack.delete(position);
									}
									break;
							}
						}
					}).create().show();
		}

	}

	/**
	 * Builds a pipe-joined list of normalized paths and the index of the chosen one. For example,
	 * entries a, null and c with c chosen give "pa|pc" and index 1, because skipped entries are
	 * not counted.
	 */
	private void browserPhotos(List<ImageInfo> imageInfos, String imageUrl){
		List<String> imagePaths = new ArrayList<>();
		for(ImageInfo imageInfo : imageInfos){
			if(imageInfo != null && Utils.stringIsValid(imageInfo.getUrl())){
				imagePaths.add(Utils.getValidImagePath(getActivity(), imageInfo.getUrl(), 1));
			}
		}

		int selectedIndex = imagePaths.indexOf(Utils.getValidImagePath(getActivity(), imageUrl, 1));

		StringBuffer imageUrlBuffer = new StringBuffer();

		// If the chosen URL is not among the normalized paths, only the raw URL is sent, with
		// index 0.
		if(selectedIndex < 0){
			imageUrlBuffer.append(imageUrl);
			selectedIndex = 0;
		} else {
			int length = imagePaths.size();
			for(int i = 0; i < length; i++){
				if(i == length - 1){
					imageUrlBuffer.append(imagePaths.get(i));
				} else {
					imageUrlBuffer.append(imagePaths.get(i) + "|");
				}
			}
		}

		startActivity(new Intent(getActivity(), PhotoBrowserActivity.class).putExtra("imgUrls", imageUrlBuffer.toString())
				.putExtra("selectedIndex", selectedIndex));

		imageUrlBuffer.setLength(0);
	}

	/**
	 * Handles the two-item camera or gallery dialog; any other index is ignored.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case 0:
				toCamera();

				break;
			case 1:
				toChoosePicture();
				break;
		}
	}

	/**
	 * Luban reads from uri.getPath(), so uri must be a file URI. On success, EditPictureActivity
	 * receives both the original uri and the compressed file's path, and its result returns under
	 * request code 100.
	 */
	private void toEditPicture(final Uri uri){
		try {
			Luban.with(getActivity())
					.load(new File(uri.getPath()))                     //传人要压缩的图片
					.setCompressListener(new OnCompressListener() { //设置回调
						@Override
						public void onStart() {

							if(progressUploadDialog == null){
								progressUploadDialog = Utils.createNotCanceledDialog(getActivity(), "提取照片中...");
							} else {
								progressUploadDialog.setMessage("提取照片中...");
							}
							progressUploadDialog.show();
						}

						@Override
						public void onSuccess(File file) {
							if(progressUploadDialog != null){
								progressUploadDialog.dismiss();
							}
							intent = new Intent(getActivity(), EditPictureActivity.class);
							intent.putExtra("uri", uri);
							intent.putExtra("FilePath", file.getAbsolutePath());

							startActivityForResult(intent, 100);
						}

						@Override
						public void onError(Throwable e) {
							if(progressUploadDialog != null){
								progressUploadDialog.dismiss();
							}
							Utils.toast(getActivity(), "图片提取异常，请重试！");

							e.printStackTrace();
						}
					}).launch();	//启动压缩

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Camera permission is checked first and then storage. Each missing grant triggers a request,
	 * and the flow resumes in onRequestPermissionsResult.
	 */
	private void toCamera(){
		//相机权限
		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA);
		} else {
			//检查写入权限
			if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, P_WRITE_EXTERNAL_STORAGE_CAMERA);
			} else {
				camera();
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// A denied request ends the flow without a message. Code 10 rechecks the real permission
		// state instead of reading grantResults.
		switch (requestCode){
			case PERMISSION_CAMERA:
				if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					//检查写入权限
					if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, P_WRITE_EXTERNAL_STORAGE_CAMERA);
					} else {
						camera();
					}
				}
				break;

			case P_WRITE_EXTERNAL_STORAGE_CAMERA:
				if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					camera();
				}
				break;

			case P_WRITE_EXTERNAL_STORAGE:
				if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
					toChoosePicture();
				}
				break;
		}
	}

	/**
	 * 拍照
	 */
	private void camera() {
		// With hasMask, the custom camera replies with result 31 and a "uri" extra under request
		// 102. Otherwise capture is delegated to ImageUtils.selectPhoto with this fragment.
		if (hasMask) {
			intent = new Intent(getActivity(), CustomerPhotoActivity.class);
			intent.putExtra("imgDesc", imgDesc);
			intent.putExtra("hasModel", hasModel);
			intent.putExtra("hasScan", hasScan);
			startActivityForResult(intent, 102);
		} else {
			ImageUtils.selectPhoto(this);
		}
	}

	private void toChoosePicture(){
		// Without storage permission, the request is made and onRequestPermissionsResult calls
		// this method again with code 10.
		if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			intent = new Intent(Intent.ACTION_PICK);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent, 103);
		} else {
			requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, P_WRITE_EXTERNAL_STORAGE);
		}
	}

	/**
	 * 裁剪图片
	 * @param imgUri 系统拍照,相册提取图片uri
	 */
	public void toCropPicture(Uri imgUri) {
		//设置输入图片的uri
		this.imgUri = imgUri;

		//设置裁剪图片的intent
		intent = new Intent("com.android.camera.action.CROP");
		// Asks the system crop action for a 4:3 frame scaled to 1280x960 and written to a new temp
		// file. With return-data false, the image is expected in that file, and the result arrives
		// as request 40.
		intent.setDataAndType(imgUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX",4);//裁剪框比例
		intent.putExtra("aspectY", 3);//裁剪框比例 数值为x、y的比例
		intent.putExtra("outputX", 1280);//输出图片大小
		intent.putExtra("outputY", 960);//输出图片大小
		intent.putExtra("scale", true);// Scale支持
		sdcardTempFile = PictureActivity.createTmpFile();
		intent.putExtra("output", Uri.fromFile(sdcardTempFile)); //将剪切的图片保存到输出目标文件

		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		// From API 24, the crop app is granted read access to the input URI.
		if (Build.VERSION.SDK_INT >= 24) {
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}

		startActivityForResult(intent, 40);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// An OK gallery result with a data URI is resolved to a file path. A result without data
		// falls through to the camera branch, which reads sdcardTempFile.
		if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
			//相册
			if(data != null && data.getData() != null){
				Uri originUri = data.getData();
				File file = new File(ImageUtils.getPathFromUri(mContext, originUri));
				if(file.exists()){
					// A true answer from ImageUtils.getImageScale sends the picture straight to
					// editing. Otherwise it is cropped, unless skipCropPicture is set.
					boolean isOverSize = ImageUtils.getImageScale(file.getAbsolutePath());
					if(isOverSize){
						toEditPicture(Uri.fromFile(file));
					} else {
						if(skipCropPicture){
							toEditPicture(Uri.fromFile(file));
						} else {
							toCropPicture(Uri.fromFile(file));
						}
					}
				} else {
					Utils.toast(mContext, "获取图片失败！");
				}
			} else {
				//相机
				if (sdcardTempFile == null || !sdcardTempFile.isFile() || !sdcardTempFile.exists()) {
					Utils.toast(mContext, "获取图片失败！");
					return;
				}

				try {
					// Decodes the temp file and overwrites the same file with a JPEG re-encode at
					// quality 80 before cropping or editing it.
					Bitmap bmp = BitmapFactory.decodeFile(sdcardTempFile.toString());
					FileOutputStream fos = new FileOutputStream(sdcardTempFile);
					if (bmp != null) {
						bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
					}
					fos.flush();
					fos.close();

					editReturnFile = PictureActivity.createTmpFile();
					if(skipCropPicture){
						toEditPicture(Uri.fromFile(sdcardTempFile));
					} else {
						toCropPicture(Uri.fromFile(sdcardTempFile)); //对图片进行裁剪处理
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else if (requestCode == 30 && resultCode == 31) {
			//返回的图片直接进行编辑
			Uri pictureUri = data.getParcelableExtra("imgUri");
			if(pictureUri != null){
				toEditPicture(Uri.fromFile(new File(ImageUtils.getPathFromUri(mContext, pictureUri))));
			}
		} else if (requestCode == 102 && resultCode == 31) {
			//自定义拍照返回
			Uri uri = data.getParcelableExtra("uri");
			if(uri != null){
				File file = new File(ImageUtils.getPathFromUri(mContext, uri));
				Uri newUri = Uri.fromFile(file);
				// With hasScan, the captured file is uploaded at once. Otherwise it is always
				// cropped, and skipCropPicture is not consulted here.
				if(hasScan){
					uploadFile2(new File(newUri.getPath()));
				} else {
					toCropPicture(newUri);
				}
			}
		} else if (requestCode == 40 && resultCode == Activity.RESULT_OK) {
			//裁剪返回
			if(data != null && data.getData() != null){
				Uri originUri = data.getData();
				if(originUri != null){
					toEditPicture(Uri.fromFile(new File(ImageUtils.getPathFromUri(mContext, originUri))));
				}
			} else if(sdcardTempFile != null && sdcardTempFile.exists() ){
				toEditPicture(Uri.fromFile(sdcardTempFile));
			}  else {
				Bundle extras = data != null ? data.getExtras() : null;
				if (extras != null) {
					Bitmap bitmap = extras.getParcelable("data");
					// With no bitmap, the image that was sent to crop is edited instead, when
					// imgUri is set.
					if(bitmap == null){
						if(imgUri != null)
							toEditPicture(imgUri);
						return;
					}

					// The returned bitmap is saved to a fresh temp file as JPEG quality 80 so that
					// toEditPicture has a file URI to compress.
					sdcardTempFile = PictureActivity.createTmpFile();
					try {
						FileOutputStream fos = new FileOutputStream(sdcardTempFile);
						if (bitmap != null) {
							bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
						}
						fos.flush();
						fos.close();

						Uri originUri = Uri.fromFile(sdcardTempFile);
						if(sdcardTempFile != null && sdcardTempFile.exists()){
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
		} else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			//编辑图片返回
			if(data != null && data.hasExtra("editImgPath")){
				String editImgPath = data.getStringExtra("editImgPath");
				// Only a path that passes Utils.stringIsFormat is uploaded; anything else shows a
				// failure toast.
				if(Utils.stringIsFormat(editImgPath)){
					//编辑图片后，直接上传图片
					uploadFile2(new File(editImgPath));
				} else {
					Utils.toast(mContext, "获取图片失败");
				}

			} else {
				Utils.toast(mContext, "获取图片失败");
			}

		}
	}

	/**
	 * 图片上传
	 * @param file 要上传的图片文件
	 */
	private void uploadFile2(final File file) {
		// Reuses the shared dialog. onFinish dismisses it too, alongside the dismissals in the
		// failure paths.
		if(progressUploadDialog == null){
			progressUploadDialog = Utils.createNotCanceledDialog(mContext, "照片上传中...");
		} else {
			progressUploadDialog.setMessage("照片上传中...");
		}
		progressUploadDialog.show();
		Networks.uploadFile(mContext, file, folder, new BussinessCallBack<String>() {

			@Override
			public void onBussinessException(int code, String msg) {
				//上传失败
				report(null, null);
				Utils.toast(mContext, "上传图片失败,请重新选择...");
			}

			@Override
			public void onSuccess(ResponseInfo<String> resultInfo) {
				// The response is narrowed by ImageUtils.parseImageUrl and then parsed as JSON
				// into CWImageEntity; an empty result stops here.
				String result = ImageUtils.parseImageUrl(resultInfo.result);
				if (Utils.stringIsNullOrEmpty(result)) {
					Utils.alert(context, "图片上传失败");
					progressUploadDialog.dismiss();
					return;
				}

				CWImageEntity image = JSON.parseObject(result, CWImageEntity.class);
				// The condition holds only when image is non-null and its image path is non-empty.
				if (image != null && !(image != null && Utils.stringIsNullOrEmpty(image.getImagePath()))) {
					//将文件数据存为本地文件
					storeImageUrlToPath(image.getImagePath(), file);

				} else {
					Utils.alert(context, "图片上传失败");
					progressUploadDialog.dismiss();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if(progressUploadDialog != null){
					progressUploadDialog.dismiss();
				}
			}
		});
	}

	/**
	 * Caches the uploaded file locally under a key derived from the server path. If the key
	 * already holds data, the file is not stored again. report is called in either case.
	 */
	protected void storeImageUrlToPath(String imagePath, File file){
		//将文件数据存为本地文件
		if(imageStore == null) {
			imageStore = new RealNameImageStore(context);
		}

		//取回储存的图片
		String validImagePath = "";
		if("PurchaseTransfer".equals(folder)){
			validImagePath = ImageUtils.formatPurchaseTransfer(context, imagePath);
		} else {
			validImagePath = ImageUtils.format(context, imagePath);
		}

		InputStream ins = imageStore.load(validImagePath);
		/*
		 * 如果本地已有此图片，则不再重复保存
		 */
		if (ins != null) {
			Utils.safeClose(ins);
		} else {
			if (file != null && !file.isDirectory() && file.exists()) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(file);
					// The buffer is sized from available(), and the loop copies into baos until
					// read returns zero or less.
					byte[] buffer = new byte[fis.available()];
					int count;
					while ((count = fis.read(buffer)) > 0) {
						baos.write(buffer, 0, count);
					}
					buffer = baos.toByteArray();
					ByteArrayInputStream bis = new ByteArrayInputStream(buffer);
					// mark at offset 0 followed by reset rewinds bis to the start after the store
					// reads it.
					bis.mark(0);
					imageStore.store(validImagePath, bis);
					bis.reset();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					Utils.safeClose(fis);
				}
			}
		}

		// report receives the server path and the local file's absolute path whether the copy was
		// newly stored or already present.
		report(imagePath, file.getAbsolutePath());
	}

	/**
	 * Receives the server path and local path after a successful upload, and two nulls after a
	 * failed one.
	 */
	protected abstract void report(String imagePath, String absolutePath);

	/**
	 * delete receives the position that was passed to the multi-image clickImage.
	 */
	public interface PhotoDeleteCallBack{
		void delete(int position);
	}
}
