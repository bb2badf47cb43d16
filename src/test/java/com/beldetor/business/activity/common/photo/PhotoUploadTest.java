/*
 * Robolectric tests of a deal's photo upload against a local BackendServer. Each test opens the
 * photo screen by firing CWVehicleListener for item 131. It taps add photo and picks an entry in
 * the alert dialog, then plays every started screen's part by hand. That means writing a JPEG
 * where the picker, camera or crop expects it, and handing results back with receiveResult. It
 * also means running EditPictureActivity and returning its result. After upload, the
 * second-to-last text on screen must be an address under the backend's "files/". The picture, next
 * and edit helpers are public static.
 */
package com.beldetor.business.activity.common.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;

import com.beldetor.business.R;
import com.beldetor.business.activity.home.AppStart;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.activity.user.CWOrderMultiPhotoActivity;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.util.CWVehicleListener;
import com.beldetor.library.view.multiphotoselector.MultiPhotoSelectorActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import backend.BackendServer;

/** A deal's photos: pick or take, compress, edit, upload to the backend, and the stored address on screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoUploadTest {

    /**
     * Shared across the class's tests: started before the first test and stopped after the last.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer(BackendServer.DEFAULT_PORT).start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void signIn() {
        // Camera and storage permissions are granted before each test so that the photo screen's
        // camera and picker paths go ahead; the sign-in follows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppStart.signIn("13800000001", "123456");
    }

    /** A picture of the given size, written as the device would store it. */
    public static File picture(File file, int width, int height) throws IOException {
        // The bitmap is a single solid colour of the requested size, stored as a JPEG at quality
        // 90.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.rgb(40, 120, 200));
        // The parent directory is created first because a camera or crop output path may point
        // into a directory that does not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The same file is returned so callers can create and use it in one expression.
        return file;
    }

    /** The deal list's 过户资料上传 action opens the deal's photo screen. */
    private static CWOrderMultiPhotoActivity openDealPhotos() {
        // Tab 0 is the tab the listener is fired from.
        CWMainActivity main = AppStart.start(0);
        CWASCarGetPageListComplete car = new CWASCarGetPageListComplete();
        // Only the auction item id is set; 131 is the deal whose photos are loaded and uploaded.
        car.setAuctionItemID(131);
        // The listener is fired directly with a fresh View, and the screen it starts from main is
        // then taken from the shadow's started-activity queue.
        new CWVehicleListener(main, CWVehicleListener.LIS_TRANSFERDATAUPLOAD, car).onClick(new View(main));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CWOrderMultiPhotoActivity.class.getName(), intent.getComponent().getClassName());
        // The photo screen is built with the listener's intent so that its extras reach it.
        return Robolectric.buildActivity(CWOrderMultiPhotoActivity.class, intent).setup().get();
    }

    /** Answers the screen's latest request with what the started screen returns. */
    public static ShadowActivity.IntentForResult next(Activity activity) {
        // Running the looper for 800 ms first lets the screen issue its request;
        // getNextStartedActivityForResult then takes it off the queue, so each call sees the next
        // request.
        AppStart.runLooper(800);
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(next);
        return next;
    }

    /** Runs the edit step the base screen opened, taps 完成 and hands its result back. */
    public static void edit(Activity activity, boolean rotate) throws IOException {
        ShadowActivity.IntentForResult editing = next(activity);
        // The step must be EditPictureActivity, started for a result.
        assertEquals(EditPictureActivity.class.getName(), editing.intent.getComponent().getClassName());
        EditPictureActivity edit = Robolectric.buildActivity(EditPictureActivity.class, editing.intent).setup().get();
        // The edit screen is saved as a PNG under target for inspection.
        AppStart.screenshot(edit, new File("target/photo-edit.png"));
        if (rotate) {
            // When rotate is set, tvPhotoLeft is tapped before finishing.
            edit.findViewById(R.id.tvPhotoLeft).performClick();
        }
        // Tapping tvPhotoRight completes the edit and must finish the screen with a result.
        edit.findViewById(R.id.tvPhotoRight).performClick();
        assertTrue(edit.isFinishing());
        // The result goes back under the original request intent so that the base screen matches
        // it to its request.
        shadowOf(activity).receiveResult(editing.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // 1500 ms of looper time lets the upload reach the backend and the address appear.
        AppStart.runLooper(1500);
    }

    @Test
    public void aPickedPhotoIsUploadedAndShown() throws Exception {
        CWOrderMultiPhotoActivity activity = openDealPhotos();
        activity.findViewById(R.id.tvAddPhoto).performClick();
        // Item 1 chooses the picture picker, not the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 图片

        ShadowActivity.IntentForResult pick = next(activity);
        assertEquals(MultiPhotoSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        File photo = picture(File.createTempFile("photo", ".jpg"), 800, 600);
        // The picker's answer carries a single path string under "imagePaths", pointing at an
        // 800×600 JPEG.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("imagePaths", photo.getAbsolutePath()));
        edit(activity, false);

        List<String> texts = AppStart.shownTexts(activity);
        AppStart.screenshot(activity, new File("target/photo-order.png"));
        // The stored address is expected as the second-to-last shown text, for example "…files/…"
        // followed by one more label.
        String address = texts.get(texts.size() - 2);
        assertTrue(texts.toString(), address.startsWith(backend.baseUrl() + "files/"));
    }

    @Test
    public void aTakenPhotoIsCroppedEditedAndUploaded() throws Exception {
        CWOrderMultiPhotoActivity activity = openDealPhotos();
        activity.findViewById(R.id.tvAddPhoto).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 相机

        ShadowActivity.IntentForResult camera = next(activity);
        // The camera screen is built from its request intent and then makes its own capture
        // request.
        CustomerPhotoActivity customer = Robolectric.buildActivity(CustomerPhotoActivity.class, camera.intent).setup().get();
        AppStart.runLooper(500);
        assertTrue(AppStart.shownTexts(customer).contains("过户资料（请按车贴位置拍摄）"));
        ShadowActivity.IntentForResult capture = shadowOf(customer).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // the system camera writes the picture where it was asked to
        android.net.Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The picture is written at the path of the capture's EXTRA_OUTPUT Uri as a 640×1200
        // portrait, since the capture returns no data.
        picture(new File(output.getPath()), 640, 1200);
        shadowOf(customer).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // The camera screen answers with code 31 instead of RESULT_OK, and that code is forwarded
        // to the photo screen unchanged.
        assertEquals(31, shadowOf(customer).getResultCode());
        shadowOf(activity).receiveResult(camera.intent, 31, shadowOf(customer).getResultIntent());

        // the system crop writes its 4:3 cut into the file it was given
        ShadowActivity.IntentForResult crop = next(activity);
        // After the camera step, the base screen asks for a crop.
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        android.net.Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // 1280×960 is a 4:3 cut, written into the file the crop request names.
        picture(new File(cropped.getPath()), 1280, 960);
        // An empty intent is enough, since the cut is read from the file.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // The edit step also rotates the picture before finishing.
        edit(activity, true);

        List<String> texts = AppStart.shownTexts(activity);
        // The taken photo must end up at the same place in the texts as the picked one.
        assertTrue(texts.toString(), texts.get(texts.size() - 2).startsWith(backend.baseUrl() + "files/"));
    }
}
