/*
 * Follows two photo flows from the My tab, each ending in an upload to the backend. A test signs
 * in, taps a control on the main screen and opens each screen the previous one started. It feeds
 * back the results of the picker and crop screens as the system would return them. The first test
 * makes dealer 1002 uncertified in the backend's store, applies with a picture, and checks both
 * the stored status and the audit screen. The second changes the avatar of account 1001 and checks
 * the address the backend kept.
 */
package com.beldetor.business.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.business.R;
import com.beldetor.business.activity.common.photo.PhotoUploadTest;
import com.beldetor.business.activity.home.AppStart;
import com.beldetor.business.activity.home.CWMainActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import backend.BackendServer;

/** From the My tab: an uncertified dealer applies with a photo and sees the audit status; a dealer changes his avatar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CertificationAvatarTest {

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
        // Granted up front so the camera and gallery steps start their pickers at once instead of
        // asking for permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Unlike AccountSteps.started, this takes only the next screen the given activity started and
     * checks its class, so the order in which screens are started matters.
     */
    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void anUncertifiedDealerAppliesWithAPhotoAndSeesTheAudit() throws Exception {
        // The dealer object is the one held in the backend's store, so setting status 0 makes
        // account 1002 uncertified when it signs in, and the check after submitting reads this
        // same object.
        JSONObject dealer = backend.store.find("accounts", "userID", 1002).getJSONObject("dealer");
        dealer.put("applyStatus", 0);
        dealer.put("applyStatusName", "未认证");
        AppStart.signIn("13800000002", "654321");
        CWMainActivity main = AppStart.start(3);
        main.findViewById(R.id.tvcertification).performClick();
        CWCertificationApplicationActivity apply = opened(main, CWCertificationApplicationActivity.class);

        apply.findViewById(R.id.ivCertificationImg).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 图片
        // The gallery choice starts the system pick action, which is answered with the photo's
        // file Uri as its data.
        ShadowActivity.IntentForResult pick = PhotoUploadTest.next(apply);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = PhotoUploadTest.picture(File.createTempFile("card", ".jpg"), 1000, 640);
        shadowOf(apply).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // the system crop writes its cut into the file it was given
        ShadowActivity.IntentForResult crop = PhotoUploadTest.next(apply);
        // The crop screen's output Uri is read back so the cut picture can be written where the
        // app expects it before the crop result is returned.
        PhotoUploadTest.picture(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 1280, 960);
        shadowOf(apply).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        PhotoUploadTest.edit(apply, false);
        List<String> texts = AppStart.shownTexts(apply);
        // The second-last shown text is the uploaded picture's address under the backend's files/
        // path.
        assertTrue(texts.toString(), texts.get(texts.size() - 2).startsWith(backend.baseUrl() + "files/"));

        ((EditText) apply.findViewById(R.id.etDealerName)).setText(" ");
        apply.findViewById(R.id.tvSubmit).performClick();
        assertEquals("请输入经销商名称", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.etDealerName)).setText("通州二手车");
        AppStart.screenshot(apply, new File("target/certification-apply.png"));
        apply.findViewById(R.id.tvSubmit).performClick();
        AppStart.runLooper(1500);

        // Submitting moves the stored dealer to status 1 and starts the audit screen, which shows
        // the in-review status and the name just entered.
        assertEquals(1, dealer.getIntValue("applyStatus"));
        CWCertificationAuditActivity audit = opened(apply, CWCertificationAuditActivity.class);
        AppStart.runLooper(1000);
        AppStart.screenshot(audit, new File("target/certification-audit.png"));
        assertTrue(AppStart.shownTexts(audit).contains("认证状态：审核中"));
        assertTrue(AppStart.shownTexts(audit).contains("经销商名称：通州二手车"));
    }

    @Test
    public void theAvatarIsUploadedAndKeptOnTheAccount() throws Exception {
        AppStart.signIn("13800000001", "123456");
        CWMainActivity main = AppStart.start(3);
        main.findViewById(R.id.sdvArticlePhoto).performClick();
        CWEditUserInfoActivity edit = opened(main, CWEditUserInfoActivity.class);

        edit.findViewById(R.id.tvChangeAvatar).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 图片
        ShadowActivity.IntentForResult pick = PhotoUploadTest.next(edit);
        // For the avatar, the gallery choice goes to the app's own multi-photo selector, whose
        // result carries the chosen path in "imagePaths" as a single string.
        assertEquals(MultiPhotoSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        File photo = PhotoUploadTest.picture(File.createTempFile("face", ".jpg"), 400, 300);
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("imagePaths", photo.getAbsolutePath()));
        PhotoUploadTest.edit(edit, false);
        AppStart.screenshot(edit, new File("target/avatar.png"));

        // Account 1001 is the one signed in above; its stored avatar must be a backend files/
        // address, and the edit screen must show that same address.
        String avatar = backend.store.find("accounts", "userID", 1001).getJSONObject("userInfo").getString("avatar");
        assertTrue(String.valueOf(avatar), avatar.startsWith(backend.baseUrl() + "files/"));
        assertTrue(AppStart.shownTexts(edit).contains(avatar));
    }
}
