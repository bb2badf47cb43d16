/*
 * Runs the account settings screen. initData looks up views, the user service and the two HTML
 * page models, and shows or hides rows by build configuration; bindView then fills in the version
 * name, the masked mobile number, the push icon and the cache size. Every tap goes through
 * onClick, which opens web pages or other screens, toggles push notices through the user service,
 * checks and then confirms account cancellation in two server calls, clears the cache, or logs
 * out. Successful logout, cancellation or password change close the screen with RESULT_OK for its
 * caller. The last five methods measure, delete and format cache folders recursively.
 */
package com.beldetor.business.activity.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.common.CWCommonWebActivity;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.CWUserCancelRequest;
import com.beldetor.business.dto.user.CWUserDealerSetUpUpdateRquest;
import com.beldetor.business.util.CWGetUserInfoDealer;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.html.local.impl.AuctionHtmlModel;
import com.beldetor.business.util.html.local.impl.HtmlModel;
import com.beldetor.business.util.upgrade.UpgradeVersionUtils;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DeviceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;
import java.math.BigDecimal;

public class CWSettingActivity extends CWCommonBaseActivity implements View.OnClickListener {

	private TextView tvMoblie;
	private TextView tvVersionHistory;
	private TextView tvCacheSize;
	private ImageView ivSettingPush;

	private LinearLayout llAccountOff;
	/**
	 * True only from the moment the user confirms logout until that logout finishes or fails.
	 * onBackPressed reads it to refuse leaving while a logout is in progress.
	 */
	private boolean isExitAccount = false;

	private AuctionHtmlModel auctionHtmlModel;
	private HtmlModel htmlModel;
	/**
	 * Formatted cache size last read by getCacheSize. It is an empty string if reading the size
	 * threw.
	 */
	private String cacheData;

	private CWUserInfoService cwUserInfoService;

	@Override
	protected int getContentView() {
		return R.layout.cw_activity_setting;
	}

	@Override
	protected void initData() {
		cwUserInfoService = ServiceUtils.getService(context, CWUserInfoService.class);
		htmlModel = new HtmlModel(CWSettingActivity.this);
		auctionHtmlModel = new AuctionHtmlModel(CWSettingActivity.this);
		tvMoblie = (TextView) findViewById(R.id.tvMoblie);
		tvVersionHistory = (TextView) findViewById(R.id.tvVersionHistory);
		ivSettingPush = (ImageView) findViewById(R.id.ivSettingPush);
		ivSettingPush.setOnClickListener(this);
		llAccountOff = (LinearLayout) findViewById(R.id.llAccountOff);
		tvCacheSize = findViewById(R.id.tvClearCache);
		// The customized build hides the help and account-cancel rows and attaches no click
		// listener to them, so those onClick branches cannot fire there.
		if (CustomizedConfigHelp.isGuangHuiCustomization(this)) {
			findViewById(R.id.llHelp).setVisibility(View.GONE);
			llAccountOff.setVisibility(View.GONE);
		} else {
			findViewById(R.id.llHelp).setVisibility(View.VISIBLE);
			findViewById(R.id.llHelp).setOnClickListener(this);
			llAccountOff.setVisibility(View.VISIBLE);
			llAccountOff.setOnClickListener(this);
		}

		// The registration-information and privacy-policy rows and their divider lines show only
		// when the use_app_store string resource is exactly "1".
		findViewById(R.id.llRegistrationInformation).setVisibility(getString(R.string.use_app_store).equals("1") ? View.VISIBLE : View.GONE);
		findViewById(R.id.viewRegistrationInformationLine).setVisibility(getString(R.string.use_app_store).equals("1") ? View.VISIBLE : View.GONE);
		findViewById(R.id.llPrivacyPolicy).setVisibility(getString(R.string.use_app_store).equals("1") ? View.VISIBLE : View.GONE);
		findViewById(R.id.viewPrivacyPolicyLine).setVisibility(getString(R.string.use_app_store).equals("1") ? View.VISIBLE : View.GONE);

		findViewById(R.id.llUpdateAccountPassword).setOnClickListener(this);
		findViewById(R.id.llUpdateMoblie).setOnClickListener(this);
		findViewById(R.id.llExit).setOnClickListener(this);
		findViewById(R.id.llRegistrationInformation).setOnClickListener(this);
		findViewById(R.id.llPrivacyPolicy).setOnClickListener(this);
		findViewById(R.id.llAbout).setOnClickListener(this);
		findViewById(R.id.llVersionCheck).setOnClickListener(this);
		findViewById(R.id.llVersionHistory).setOnClickListener(this);
		findViewById(R.id.llClearCache).setOnClickListener(this);

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Recomputes the masked number when the user returns from another screen. A missing
		// account yields an empty label.
		String moblie = "";
		if (account != null) {
			moblie = Utils.toString(account.getMobile());
		}
		if (Utils.stringIsValid(moblie)) {
			try {
				// Keeps all but the last eight characters, then four stars, then the last four, so
				// 13812345678 becomes 138****5678. A number shorter than eight characters makes
				// substring throw; that is caught, and the number is shown unmasked.
				moblie = moblie.substring(0, moblie.length() - 8) + "****" + moblie.substring(moblie.length() - 4);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		tvMoblie.setText(moblie);
	}

	@Override
	public void onBackPressed() {
		// While a logout is running, back shows a wait toast instead of leaving.
		if (this.isExitAccount == true) {
			Utils.toast(this, "正在退出，请稍后操作！");
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void bindView() {
		CWActivityHeaderHelper headerHelper = new CWActivityHeaderHelper(this);
		headerHelper.initHeader("设置", true);

		// If the ht_patch string resource fails Utils.toNumeric, binding stops here, and the
		// version, mobile, push icon and cache size stay unset.
		try {
			Utils.toNumeric(this.getString(R.string.ht_patch));
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		this.tvVersionHistory.setText("V" + DeviceUtils.getCurrVersionName(this.context));

		// Requires account and its user info to be non-null. The length check keeps substring from
		// throwing on short numbers.
		String moblie = this.account.getMobile();
		if (Utils.stringIsValid(moblie) && moblie.length() >= 8) {
			moblie = moblie.substring(0, moblie.length() - 8) + "****" + moblie.substring(moblie.length() - 4);
		}
		this.tvMoblie.setText(moblie);

		// An isInformation of 0 means push notices are off; any other value shows the on icon.
		if (this.account.getUserInfo().getIsInformation() == 0) {
			ivSettingPush.setImageResource(R.mipmap.cw_seting_push_off);
		} else {
			ivSettingPush.setImageResource(R.mipmap.cw_seting_push_on);
		}

		// getCacheSize must run first because it sets cacheData, which is shown next.
		getCacheSize();
		tvCacheSize.setText(cacheData);
	}

	@Override
	public void onClick(View view) {

		if (view.getId() == R.id.llAbout) {
			String url = this.auctionHtmlModel.aboutUS();
			Intent intent = new Intent(CWSettingActivity.this, CWCommonWebActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
		} else if (view.getId() == R.id.llPrivacyPolicy) {
			String url = this.auctionHtmlModel.privacyPolicy();
			Intent intent = new Intent(CWSettingActivity.this, CWCommonWebActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
		} else if (view.getId() == R.id.llRegistrationInformation) {
			String url = this.auctionHtmlModel.registrationpolicy(getString(R.string.groupID));
			Bundle mBundle = new Bundle();
			mBundle.putString("url", url);
			intentActivity(CWCommonWebActivity.class, mBundle);
		} else if (view.getId() == R.id.llHelp) {
			String url = auctionHtmlModel.help();
			Intent intent = new Intent(CWSettingActivity.this, CWCommonWebActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
		} else if (view.getId() == R.id.llUpdateAccountPassword) {
			// Request code 213 is matched in onActivityResult, where a successful password change
			// also closes this screen.
			Intent intent = new Intent(context, CWUpdatePasswordActivity.class);
			// request code of the password update screen
			this.startActivityForResult(intent, 213);
		} else if (view.getId() == R.id.llUpdateMoblie) {
			Bundle mBundle = new Bundle();
			mBundle.putInt("type", 1);
			intentActivity(CWUpdateMobleActivity.class, mBundle);
		} else if (view.getId() == R.id.ivSettingPush) {
			// Sends the opposite of the stored setting. The icon and local value change only after
			// the server call succeeds.
			if (account.getUserInfo().getIsInformation() == 0) {
				updateUserDealerSetUpUpdate(1);
			} else {
				updateUserDealerSetUpUpdate(0);
			}
		} else if (view.getId() == R.id.llAccountOff) {
			confirmCancelUser();
		} else if (view.getId() == R.id.llVersionHistory) {
		} else if (view.getId() == R.id.llVersionCheck) {
			UpgradeVersionUtils.getInstance().setActivity(CWSettingActivity.this).checkVersionOfBeldetor(true);
		} else if (view.getId() == R.id.llRemind) {
			// Opens the system app-details settings page for this package.
			Uri uri = Uri.parse("package:" + this.getPackageName());
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
			this.startActivity(intent);
		} else if (view.getId() == com.beldetor.library.R.id.custom_version_upgrade) {
			UpgradeVersionUtils.getInstance().setActivity(CWSettingActivity.this).checkVersionOfBeldetor(true);
		} else if (view.getId() == R.id.llClearCache) {
			// The toast and label refresh happen only when Utils.clearAllCache returns true.
			if (Utils.clearAllCache(this)) {
				Utils.toast(CWSettingActivity.this, "缓存已清空");
				getCacheSize();
				tvCacheSize.setText(cacheData);
			}
		} else if (view.getId() == R.id.llExit) {
			// The flag stays false while the dialog is only shown. okAlert sets it, and
			// cancelAlert or either logout outcome clears it.
			CWSettingActivity.this.isExitAccount = false;
			Utils.fullAlert(CWSettingActivity.this, "确认退出当前帐号？", new Utils.AlertFullCallback() {
				@Override
				public void okAlert() {
					CWSettingActivity.this.isExitAccount = true;
					progressDialog.setMessage("正在退出！");
					progressDialog.show();
					if (UserHelper.logout(CWSettingActivity.this)) {
						// Waits 1000 ms before dismissing the progress dialog and finishing with
						// RESULT_OK, so the exit message stays visible for at least a second.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								if (progressDialog != null) {
									progressDialog.dismiss();
								}
								CWSettingActivity.this.isExitAccount = false;
								CWSettingActivity.this.setResult(RESULT_OK);
								CWSettingActivity.this.finish();
							}
						}, 1000);
					} else {
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						CWSettingActivity.this.isExitAccount = false;
					}
				}

				@Override
				public void cancelAlert() {
					CWSettingActivity.this.isExitAccount = false;
				}
			});
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the upgrade helper first, whatever its request code.
		UpgradeVersionUtils.getInstance().setActivity(CWSettingActivity.this).onActivityResult(this, requestCode, resultCode, data);

		// A successful password change passes RESULT_OK up and closes the settings screen.
		if (requestCode == 213 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * 确认注销
	 */
	private void confirmCancelUser() {
		// This is the first of two userCancel calls. isConfirm 0 asks the server whether the
		// account may be cancelled; a positive result opens a confirmation dialog whose OK runs
		// submitCancelUser. The progress dialog is dismissed in onFinish whatever the outcome.
		if (account == null) {
			return;
		}
		progressDialog.setMessage("正在检测账号状态！");
		progressDialog.show();
		CWUserCancelRequest subRequest = new CWUserCancelRequest();
		CWParamsRequest<CWUserCancelRequest> request = new CWParamsRequest<CWUserCancelRequest>();
		request.setParam(subRequest);
		// Both the target user and the logged-in user are set to the current account's ID.
		subRequest.setUserID(this.account.getUserID());
		subRequest.setLoginUserID(this.account.getUserID());
		subRequest.setIsConfirm(0);

		cwUserInfoService.userCancel(request, new BussinessCallBack<Integer>() {
			@Override
			public void onBussinessException(int errorCode, String message) {
				Utils.alert(context, Utils.toString(message));
			}

			@Override
			public void onSuccess(ResponseInfo<Integer> response) {
				// Only a non-null, positive result counts as allowed. Zero, a negative value or a
				// missing result shows a retry alert.
				if (response != null && response.result != null && response.result > 0) {
					Utils.fullAlert(context, "确定要进行账户注销的操作吗？", new Utils.AlertFullCallback() {
						@Override
						public void okAlert() {
							//提交注销的操作
							submitCancelUser();
						}

						@Override
						public void cancelAlert() {
						}
					});

				} else {
					Utils.alert(context, "操作失败，请重试！");
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}
		});
	}

	/**
	 * 提交注销
	 */
	private void submitCancelUser() {
		// With no account, the progress dialog is dismissed and a retry alert is shown instead of
		// calling the server.
		if (account == null) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			Utils.alert(context, "操作失败，请重试！");
			return;
		}
		progressDialog.setMessage("正在注销！");
		progressDialog.show();
		CWUserCancelRequest subRequest = new CWUserCancelRequest();
		CWParamsRequest<CWUserCancelRequest> request = new CWParamsRequest<CWUserCancelRequest>();
		request.setParam(subRequest);
		subRequest.setUserID(this.account.getUserID());
		subRequest.setLoginUserID(this.account.getUserID());
		// isConfirm 1 asks the server to actually cancel the account, unlike the 0 check in
		// confirmCancelUser.
		subRequest.setIsConfirm(1);

		cwUserInfoService.userCancel(request, new BussinessCallBack<Integer>() {
			@Override
			public void onBussinessException(int errorCode, String message) {
				Utils.alert(context, Utils.toString(message));
			}

			@Override
			public void onSuccess(ResponseInfo<Integer> response) {
				if (response != null && response.result != null && response.result > 0) {
					Utils.toast(context, "注销成功！");
					// Logs out locally, then after 1000 ms finishes with RESULT_OK so the caller
					// can react.
					UserHelper.logout(CWSettingActivity.this);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							CWSettingActivity.this.setResult(RESULT_OK);
							CWSettingActivity.this.finish();

						}
					}, 1000);
				} else {
					Utils.alert(context, "操作失败，请重试！");
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}
		});
	}

	/**
	 * Request objects shared by every push toggle. They are created once on first use and refilled
	 * with the user ID and flag on each call.
	 */
	private CWUserDealerSetUpUpdateRquest subRequest;
	private CWParamsRequest<CWUserDealerSetUpUpdateRquest> request;

	/**
	 * 修改消息推送设置
	 *
	 * @param isInformation 是否消息推送：1开启，0关闭
	 */
	private void updateUserDealerSetUpUpdate(final int isInformation) {
		if (account == null) {
			return;
		}
		if (subRequest == null) {
			subRequest = new CWUserDealerSetUpUpdateRquest();
		}
		if (request == null) {
			request = new CWParamsRequest<CWUserDealerSetUpUpdateRquest>();
		}
		subRequest.setUserID(account.getUserID());
		subRequest.setIsInformation(isInformation);

		request.setParam(subRequest);

		// No progress dialog is shown for this call, and onFinish does nothing beyond the base
		// class.
		cwUserInfoService.updateUserDealerSetUpUpdate(request, new BussinessCallBack<Integer>() {
			@Override
			public void onBussinessException(int errorCode, String message) {
				Utils.toast(context, message);
			}

			@Override
			public void onSuccess(ResponseInfo<Integer> response) {
				// Any non-null response counts as success, whatever its result value.
				// CWGetUserInfoDealer refreshes the user info, and the local flag is set to the
				// requested value with the icon redrawn from it.
				if (response != null) {
					Utils.toast(context, "修改成功");
					new CWGetUserInfoDealer(CWSettingActivity.this.context).updateUserInfo();
					account.getUserInfo().setIsInformation(isInformation);
					if (account.getUserInfo().getIsInformation() == 0) {
						ivSettingPush.setImageResource(R.mipmap.cw_seting_push_off);
					} else {
						ivSettingPush.setImageResource(R.mipmap.cw_seting_push_on);
					}
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();

			}
		});
	}

	/**
	 * Catches any exception from Utils.getTotalCacheSize, so the label shows empty text instead of
	 * the error reaching bindView or the clear-cache tap.
	 */
	private void getCacheSize() {
		try {
			this.cacheData = Utils.getTotalCacheSize(this);
		} catch (Exception e) {
			e.printStackTrace();
			this.cacheData = "";
		}
	}

	/**
	 * Deletes the internal cache directory but ignores that result. Returns true only when
	 * external storage is mounted and its cache directory is fully deleted; unmounted storage
	 * returns false even though the internal cache was cleared.
	 */
	public boolean clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return deleteDir(context.getExternalCacheDir());
		} else {
			return false;
		}
	}

	/**
	 * Deletes depth-first, children before parents, because File.delete fails on a non-empty
	 * directory. The first failing child stops the walk and returns false, leaving later entries
	 * in place.
	 */
	private boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}

	/**
	 * Adds the external cache size only when external storage is mounted, then formats the byte
	 * total.
	 */
	public String getTotalCacheSize(Context context) throws Exception {
		long cacheSize = getFolderSize(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			cacheSize += getFolderSize(context.getExternalCacheDir());
		}
		return getFormatSize(cacheSize);
	}

	/**
	 * Sums file lengths recursively. Any exception, such as listFiles returning null, is caught
	 * and the size counted so far is returned, so an unreadable folder adds 0.
	 */
	public long getFolderSize(File file) throws Exception {
		long size = 0;
		try {
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				// 如果下面还有文件
				if (fileList[i].isDirectory()) {
					size = size + getFolderSize(fileList[i]);
				} else {
					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * Picks the first unit in which the value is below 1024. For example, 5,242,880 bytes gives
	 * megaByte 5.0 and prints 5.00M, and 1,610,612,736 bytes gives gigaByte 1.5 and prints 1.50GB.
	 * Values round half-up to two decimals, so 1,024 bytes prints 0.00M.
	 */
	public String getFormatSize(double size) {
		double megaByte = size / 1024 / 1024;
		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			// Building the BigDecimal from Double.toString rounds the short decimal form of the
			// value. The terabyte branch uses the double constructor directly, so it rounds the
			// exact binary value instead.
			BigDecimal result1 = new BigDecimal(Double.toString(megaByte));
			return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "M";
		}

		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			BigDecimal result2 = new BigDecimal(Double.toString(gigaByte));
			return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "GB";
		}

		BigDecimal result4 = new BigDecimal(teraBytes);
		return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
				+ "TB";
	}

}
