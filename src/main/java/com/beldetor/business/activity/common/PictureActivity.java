/*
 * Captures a photo with the device camera into a timestamped file in the temp cache directory and
 * hands its file Uri back to the caller. onCreate starts capture only on a fresh start. After
 * recreation it restores the pending file path saved in onSaveInstanceState, so the camera result
 * can still be matched to its file. capturePicture asks for camera and storage permissions first,
 * and only the granted branch launches the camera with request code 30, which onActivityResult
 * turns into result 31 carrying "imgUri".
 */
package com.beldetor.business.activity.common;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.beldetor.business.R;
import com.beldetor.library.constant.PathConst;
import com.beldetor.library.util.permission.PermissionCallback;
import com.beldetor.library.util.permission.PermissionUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureActivity extends Activity{
	public final static String IMAGE_UNSPECIFIED = "image/*";
	private File tmpFile;
	private PermissionUtils permissionUtils;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_picture);
		
		// A saved path means the camera was already launched before the activity was recreated, so
		// capture is not started a second time.
		String tmpPath=savedInstanceState==null?null:savedInstanceState.getString("tmpFile");
		if(tmpPath==null){
			capturePicture();
		}else{
			tmpFile=new File(tmpPath);
		}
		// Default result 10 stays unless onActivityResult replaces it with 31, so the caller sees
		// 10 when the user backs out or the camera is cancelled.
		setResult(10);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// tmpFile is only assigned once permission is granted, so nothing is saved before that
		// point.
		if(tmpFile!=null){
			outState.putString("tmpFile", tmpFile.getAbsolutePath());
		}
	}
	
	public static File createTmpFile(){
		return createTmpFile(".jpg");
	}
	
	/**
	 * 创建一个以当前系统时间为名称的文件
	 * @return
	 */
	public static File createTmpFile(String extendName){
        	// The directory is created on demand; a failed mkdirs is only logged, and the File is
        	// still built under it, e.g. extendName ".png" gives "<currentTimeMillis>.png".
        	File cacheDir=new File(PathConst.tempCachePath);
			if(!cacheDir.exists()){
				boolean result=cacheDir.mkdirs();
				Log.i("PictureActivity", "创建目录 "+cacheDir.getAbsolutePath() + " "  + (result?"成功":"失败"));
			}
			
			return new File(cacheDir, System.currentTimeMillis() + extendName);
	}
	
    /**
     * 用于拍照
     */
    public void capturePicture(){
		if(permissionUtils==null){
			permissionUtils=new PermissionUtils(this);
		}
		
		// denied and cancel do nothing, leaving result 10 and this activity open.
		permissionUtils.requestPermission(new PermissionCallback() {
			
			@Override
			public void denied() {
				
			}
			
			@Override
			public void cancel() {
				
			}

			@Override
			public void agreed() {

		        // tmpFile must be set before launching so that onActivityResult and
		        // onSaveInstanceState know where the camera writes.
		        tmpFile = createTmpFile();
		    	//调用相机来拍照
		    	Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    	
		    	Log.i("PictureActivity", "capture to temp file : "+tmpFile.getAbsolutePath());
		    	intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tmpFile));
		    	
		    	startActivityForResult(intent, 30);
			}
		}, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		   // Camera success returns the file Uri under key "imgUri" with result 31 and closes.
		   if (resultCode == RESULT_OK && requestCode == 30) {
				Uri imgUri=Uri.fromFile(tmpFile);
				
				Intent intent=new Intent();
				intent.putExtra("imgUri", imgUri);
				setResult(31, intent);
				
		        finish();
		    }
		    else if (resultCode == RESULT_OK && requestCode == 40){ //裁切
		        Bitmap photo = (Bitmap) data.getParcelableExtra("data"); //返回数据的Bitmap
		        
		        
		        FileOutputStream fOut = null;
				try {
					//输出到文件
					File saveFile = File.createTempFile("crop", ".jpg"); 
					fOut = new FileOutputStream(saveFile);
			        photo.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
				} catch (IOException e) {  
			        e.printStackTrace();
			    } finally{
			    	// fOut stays null if createTempFile threw, so close runs only when a stream
			    	// was opened.
			    	if(fOut !=null ){
			    		try {
			    			fOut.close();
			    		} catch (IOException ex) {
			    			ex.printStackTrace();
			    		}
			    	}
			    }
		    }else{
		    	// Any other request or a non-OK result closes with the current result, normally
		    	// 10.
		    	finish();
		    }
		
    }
    
    /**
     * Inserts the file into the MediaStore image collection, then reads the DATA column of the new
     * row to return its filesystem path; any exception leaves the empty string.
     */
    public String getOriginalImagePath(File file){
    	String path="";
    	try {
			ContentResolver resolver=getContentResolver();
			String insertedImage=MediaStore.Images.Media.insertImage(resolver, file.getAbsolutePath(), null, null);
			Uri originalUri = Uri.parse(insertedImage);  
			
			@SuppressWarnings("deprecation")
			Cursor actualimagecursor = managedQuery(originalUri,new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			int actual_image_column_index = actualimagecursor
			    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			// The inserted Uri names a single row, so the cursor is positioned on its first row
			// before reading.
			actualimagecursor.moveToFirst();
			
			path = actualimagecursor.getString(actual_image_column_index);
			System.out.println(path);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return path;
    }

}
