/*
 * Shows the dealer's name, mobile and stored avatar address, and lets the user replace the avatar.
 * Tapping change starts the base photo flow through clickImage. Once the base class has uploaded
 * the image, it calls report with the remote URL and the local file path. report sends the URL to
 * updateAvatar, and on success shows the local file, shows the new URL, and refreshes the stored
 * account.
 */
package com.beldetor.business.activity.user;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.photo.CWBasePhotoActivity;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.CWUpdateAvatarRequest;
import com.beldetor.business.util.CWGetUserInfoDealer;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.webapi.user.CWDealerAccountService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 个人信息：头像（拍照或选图，压缩、编辑后上传并保存为账号头像）、名称和手机号。
 */
public class CWEditUserInfoActivity extends CWBasePhotoActivity {

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_edit_user_info;
    }

    @Override
    protected void bindView() {
        // These base-class fields are set before clickImage can be called, so the photo flow sees
        // them from the first tap.
        folder = "Avatar";
        hasModel = false;
        new CWActivityHeaderHelper(this).initHeader("个人信息", true);
        // A null account leaves the name, mobile and avatar views at their layout defaults.
        CWAccount account = UserUtils.getCurrUser(this, true);
        if (account != null) {
            ((TextView) findViewById(R.id.tvUserInfoName)).setText("名称：" + (account.getDealer() != null ? Utils.toString(account.getDealer().getDealerName()) : ""));
            ((TextView) findViewById(R.id.tvUserInfoMobile)).setText("手机号：" + Utils.toString(account.getMobile()));
            if (account.getUserInfo() != null) {
                ((TextView) findViewById(R.id.tvAvatarUrl)).setText(Utils.toString(account.getUserInfo().getAvatar()));
            }
        }
        findViewById(R.id.tvChangeAvatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickImage(null, "请拍摄头像", true);
            }
        });
    }

    @Override
    protected void report(final String imageUrl, final String path) {
        // An empty URL means nothing was uploaded, so no avatar update is sent.
        if (Utils.stringIsNullOrEmpty(imageUrl)) return;
        CWUpdateAvatarRequest sub = new CWUpdateAvatarRequest();
        sub.setAvatar(imageUrl);
        CWParamsRequest<CWUpdateAvatarRequest> request = new CWParamsRequest<>();
        request.setParam(sub);
        ServiceUtils.getService(this, CWDealerAccountService.class).updateAvatar(request, new BussinessCallBack<Integer>() {
            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                ((ImageView) findViewById(R.id.ivAvatar)).setImageBitmap(BitmapFactory.decodeFile(path));
                ((TextView) findViewById(R.id.tvAvatarUrl)).setText(imageUrl);
                // The My tab draws the avatar from the stored account.
                new CWGetUserInfoDealer(CWEditUserInfoActivity.this).updateUserInfo();
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // On failure the old image and URL stay on screen, and only the server message is
                // shown.
                Utils.toast(CWEditUserInfoActivity.this, errorMessage);
            }
        });
    }
}
