/*
 * Covers reading a QR code from a picture on the home tab's scanner, with a local backend shared
 * by the class. A picture is drawn and saved as a PNG. The scanner is opened from the main screen
 * and handed that file as if it were picked from the album. Its finished result is fed back to the
 * main screen by hand, which then starts QR login, and confirming there leaves a record in the
 * backend store. Two more tests check that a camera photo is still read after the scanner is
 * recreated, and that a picture with no code keeps the scanner open with a toast.
 */
package com.beldetor.business.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.beldetor.business.R;
import com.beldetor.library.view.multiphotoselector.MultiPhotoSelectorActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import backend.BackendServer;

/** The home tab's scan: a code in a picked picture is read and opens QR login, which the backend records. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanCodeTest {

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
    public void grant() {
        // Grants camera and storage permissions before each test, so neither the album path nor
        // the camera path waits on a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A picture holding text as a QR code, or a blank one for null. */
    private static String picture(String text) throws Exception {
        // A white 300 by 300 canvas; with null text it stays blank, which gives the no-code case.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            // The matrix is asked for the same 300 by 300 size as the bitmap, so each cell maps to
            // one pixel: a set cell turns black and any other stays white.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int x = 0; x < 300; x++) {
                for (int y = 0; y < 300; y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        }
        // Saved to a temporary PNG at full quality; its absolute path is what the album result
        // carries.
        File file = File.createTempFile("code", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Opens the scanner from the home tab and picks the picture; answers the scanner. */
    private static CWSecondActivity scan(CWMainActivity main, String path, ShadowActivity.IntentForResult[] opened) {
        main.findViewById(R.id.ivQrCode).performClick();
        // opened works as an out parameter: the main screen's request is kept so the caller can
        // later hand the scanner's result back with the same intent.
        opened[0] = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CWSecondActivity.class.getName(), opened[0].intent.getComponent().getClassName());
        CWSecondActivity scanner = Robolectric.buildActivity(CWSecondActivity.class, opened[0].intent).setup().get();
        scanner.findViewById(R.id.tvScanAlbum).performClick();
        // Gives the album tap time to start the photo picker before the picker's request is read.
        AppStart.runLooper(500);
        ShadowActivity.IntentForResult pick = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(MultiPhotoSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Answers the picker as the framework would, with RESULT_OK and the path under imagePaths,
        // which makes the scanner decode that picture.
        shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("imagePaths", path));
        return scanner;
    }

    @Test
    public void aScannedLoginCodeOpensQRLoginWhichSignsTheCodeIn() throws Exception {
        AppStart.signIn("13800000001", "123456");
        CWMainActivity main = AppStart.start(0);
        ShadowActivity.IntentForResult[] opened = new ShadowActivity.IntentForResult[1];
        CWSecondActivity scanner = scan(main, picture("http://127.0.0.1:18480/web/login?carwinsloginkey=K42"), opened);
        // A read code finishes the scanner; its result code and intent are then passed to the main
        // screen by hand.
        assertTrue(scanner.isFinishing());
        shadowOf(main).receiveResult(opened[0].intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(CWQRCodeLoginActivity.class.getName(), login.getComponent().getClassName());
        CWQRCodeLoginActivity activity = Robolectric.buildActivity(CWQRCodeLoginActivity.class, login).setup().get();
        // The login screen shows the loginKey query value taken from the scanned address, here
        // K42.
        assertTrue(AppStart.shownTexts(activity).contains("登录码：K42"));
        AppStart.screenshot(activity, new File("target/scan-login.png"));
        activity.findViewById(R.id.tvQRLoginConfirm).performClick();
        AppStart.runLooper(1000);

        assertTrue(activity.isFinishing());
        // The backend holds a qrLogins entry whose key is the scanned K42 and whose dealer is the
        // signed-in account, 1001.
        assertEquals("K42", backend.store.list("qrLogins").getJSONObject(0).getString("loginKey"));
        assertEquals(1001, backend.store.list("qrLogins").getJSONObject(0).getIntValue("dealerID"));
    }

    @Test
    public void aPhotoTakenWhileTheScannerWasRecreatedIsStillRead() throws Exception {
        CWMainActivity main = AppStart.start(0);
        main.findViewById(R.id.ivQrCode).performClick();
        ActivityController<CWSecondActivity> controller = Robolectric.buildActivity(CWSecondActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup();
        controller.get().findViewById(R.id.tvScanCamera).performClick();
        AppStart.runLooper(500);
        // The camera was asked to write to this Uri; the test copies the code picture to that path
        // before any result arrives.
        Uri output = shadowOf(controller.get()).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(new File(picture("K7")).toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);

        // the system recreates the scanner while the camera is in front
        CWSecondActivity scanner = controller.recreate().get();
        // After the recreation, the result arrives with request code 30 and no data, so the
        // scanner has only the output path to go on; reading K7 shows that the path survived the
        // recreation.
        shadowOf(scanner).callOnActivityResult(30, Activity.RESULT_OK, null);

        assertTrue(scanner.isFinishing());
        assertEquals("K7", shadowOf(scanner).getResultIntent().getStringExtra("result_string"));
    }

    @Test
    public void aPictureWithoutACodeKeepsTheScannerOpen() throws Exception {
        CWMainActivity main = AppStart.start(0);
        CWSecondActivity scanner = scan(main, picture(null), new ShadowActivity.IntentForResult[1]);
        AppStart.screenshot(scanner, new File("target/scan.png"));
        assertFalse(scanner.isFinishing());
        // When no code is found, the scanner stays open and says so in a toast.
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
    }
}
