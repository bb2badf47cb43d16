/*
 * Static helpers used across the app: alert and progress dialogs, null-tolerant string and number
 * conversion, date-string reshaping, local broadcast registration, task and process teardown,
 * cache directory creation, sizing and deletion, WebView cookie sync, and image URL building. Most
 * methods stand alone, but stringIsValid and toString are reused by the dialogs, parsers and
 * getValidImagePath. Shared state is limited to the three public image fields read by
 * getValidImagePath and the private lastClickTime shared by every listener from isFastDoubleClick.
 * Many methods catch exceptions and return null, "", 0 or false, while toFloat, toInteger, toLong
 * and isRight let NumberFormatException through.
 */
package com.beldetor.library.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.beldetor.library.R;
import com.beldetor.library.constant.PathConst;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.view.xrefreshview.utils.LogUtils;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.beldetor.library.view.xui.utils.WidgetUtils;
import com.mic.etoast2.Toast;
import com.taobao.sophix.SophixManager;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具类
 */
public class Utils {

	/**
	 * When true, getValidImagePath appends the two server-supplied strings below instead of its
	 * built-in resize suffixes for the mobile, double-mobile and default types; the avatar type
	 * ignores them. A null string is turned into "" by toString before appending.
	 */
	public static boolean serverImageTypeUsed = false;
	public static String serverImageTypePCParams;
	public static String serverImageTypeMobileParams;

	/**
	 * Kept only in source and declares no allowed values, so it marks the type argument of
	 * getValidImagePath without checking it against the IMAGE_TYPE constants.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface ImageType {

	}

	/**
	 * 站位类型 PC站
	 */
	public static final int IMAGE_TYPE_PC = 0x1;

	/**
	 * 站位类型 移动站图像
	 */
	public static final int IMAGE_TYPE_MOBILE = 0x2;

	/**
	 * 站位类型 双屏图像
	 */
	public static final int IMAGE_TYPE_DOUBLE_MOBILE = 0x3;

	/**
	 * 站位类型 头像
	 */
	public static final int IMAGE_TYPE_AVATAR = 0x4;

	/**
	 * 是否是测试包
	 *
	 * @param context
	 * @return
	 */
	public static boolean isUatApp(Context context) {
		// Test builds are detected by package name: true when it contains "uat" or ".dev", and
		// false when no name is returned. getValidImagePath uses this to pick its base image path.
		String pkgName = DeviceUtils.getPackageName(context);
		return pkgName != null && (pkgName.contains("uat") || pkgName.contains(".dev"));
	}

	/**
	 * 判断通知权限是否开启（异常时视为未开启）
	 *
	 * @param context
	 * @return
	 */
	public static boolean isNotificationEnabled(Context context) {
		// Starts false so any exception from the notification manager is reported as notifications
		// being off.
		boolean on = false;
		try {
			on = NotificationManagerCompat.from(context).areNotificationsEnabled();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return on;
	}

	// 日期 带时间 转斜杠
	public static String dateSplit(String date) {
		// Keeps the part before the first space and turns dashes into slashes, e.g. "2018-05-10
		// 08:00:00" gives "2018/05/10"; null gives "".
		if (date != null) {
			String[] s = date.split(" ");
			date = s[0];
			date = date.replace("-", "/");
			return date;
		} else {
			return "";
		}
	}

	// 判断是否为NULL 进行赋值
	public static String isNull(String orginal) {
		// Null and "" give ""; any other value is trimmed, so "  a " gives "a" and all-space input
		// gives "".
		if (orginal == null || "".equals(orginal))
			return "";
		return orginal.trim();
	}

	// 判断是否为NULL 进行赋值
	public static String isNullNumber(String orginal) {
		// Null or "" become "0"; other values are returned untrimmed, so " " stays " ".
		if (orginal == null || "".equals(orginal))
			return "0";
		return orginal;
	}

	public static Integer isNullInteger(Integer orginal) {
		if (orginal == null)
			return 0;
		return orginal;
	}

	/**
	 * 拨打电话
	 *
	 * @param context
	 * @param phoneNum
	 */
	public static void call(Context context, String phoneNum) {
		// Null or empty numbers are ignored. Dashes are stripped, so "010-1234" dials "0101234".
		// ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
		if (stringIsValid(phoneNum)) {
			String num = phoneNum.replaceAll("-", "");
			String uri = "tel:" + num;
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
			// NEW_TASK lets a non-Activity context such as the application context start the
			// dialer.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * 强制弹窗(默认标题为"提示")
	 *
	 * @param context
	 * @param message
	 * @param alertCallback
	 * @return
	 */
	public static AlertDialog forceAlert(Context context, CharSequence message,
										 final AlertCallback alertCallback) {
		// Unlike alert(Context, CharSequence, AlertCallback), this reads the title resource
		// without a try block or a fallback string.
		String title = context.getResources().getString(R.string.info);
		return forceAlert(context, title, message, alertCallback);
	}

	/**
	 * 强制弹窗
	 *
	 * @param context
	 * @param title
	 * @param message
	 * @param callback
	 * @return
	 */
	public static AlertDialog forceAlert(Context context, CharSequence title,
										 CharSequence message, final AlertCallback callback) {
		AlertDialog alertDialog = null;
		try {
			alertDialog = new AlertDialog.Builder(context).setTitle(title)

					.setMessage(message)

					.setPositiveButton(R.string.btn_ok_title,
							new AlertDialog.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									if (callback != null) {
										callback.afterAlert();
									}
								}

							})

					.create();
			// With both cancel paths off, only the OK button can react, so afterAlert runs only
			// from that button.
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.setCancelable(false);

			alertDialog.show();
			// Clearing Dialog's private mShowing flag after show() makes the framework's dismiss
			// return early, so clicking OK runs afterAlert but leaves the dialog on screen. The
			// caller must close it another way. A reflection failure is caught after the dialog is
			// already shown, and the dialog is still returned.
			final Field field = alertDialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(alertDialog, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return alertDialog;
	}

	/**
	 * 强制弹窗
	 *
	 * @param context
	 * @param title
	 * @param message
	 * @param callback
	 * @return
	 */
	public static AlertDialog forceAlert(Context context, CharSequence title,
										 String positiveBtnTitle, String negativeBtnTitle,
										 CharSequence message, final AlertFullCallback callback) {
		AlertDialog alertDialog = null;
		try {
			// The label passed as positiveBtnTitle goes on the negative button, which reports
			// cancelAlert. negativeBtnTitle goes on the positive button, which reports okAlert.
			alertDialog = new AlertDialog.Builder(context).setTitle(title)

					.setMessage(message)

					.setNegativeButton(positiveBtnTitle,
							new AlertDialog.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									if (callback != null) {
										callback.cancelAlert();
									}
								}
							})
					.setPositiveButton(negativeBtnTitle,
							new AlertDialog.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									if (callback != null) {
										callback.okAlert();
									}
								}

							})

					.create();
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.setCancelable(false);

			alertDialog.show();
			// Same mShowing trick as above: neither button closes the dialog, so the callback
			// owner decides when it goes away.
			final Field field = alertDialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(alertDialog, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return alertDialog;
	}


	/**
	 * Callback for the three-button forceAlert: left is the neutral button, middle the negative
	 * button, right the positive button. Each receives the dialog so it can close it.
	 */
	public interface AlertFullCallback2 {
		void leftAlert(AlertDialog alertDialog);

		void middleAlert(AlertDialog alertDialog);

		void rightAlert(AlertDialog alertDialog);
	}

	/**
	 * 强制弹窗
	 *
	 * @param context
	 * @param title
	 * @param negativeBtnTitle
	 * @param middleBtnTitle
	 * @param message
	 * @param callback
	 * @return
	 */
	public static AlertDialog forceAlert(Context context, boolean cancelable, CharSequence title,
										 CharSequence message, String negativeBtnTitle, String middleBtnTitle,
										 String positiveBtnTitle, final AlertFullCallback2 callback) {
		AlertDialog alertDialog = null;
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context)
					.setTitle(title)

					.setMessage(message);
			// A button is added only when its label is non-empty, so passing null or "" for a
			// title leaves that slot out.
			if (stringIsValid(negativeBtnTitle)) {
				builder.setNeutralButton(negativeBtnTitle,
						new AlertDialog.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (callback != null) {
									callback.leftAlert((AlertDialog) dialog);
								}
							}
						});
			}
			if (stringIsValid(middleBtnTitle)) {
				builder.setNegativeButton(middleBtnTitle,
						new AlertDialog.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								if (callback != null) {
									callback.middleAlert((AlertDialog) dialog);
								}
							}

						});
			}
			if (stringIsValid(positiveBtnTitle)) {
				builder.setPositiveButton(positiveBtnTitle,
						new AlertDialog.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								if (callback != null) {
									callback.rightAlert((AlertDialog) dialog);
								}
							}

						});
			}
			alertDialog = builder.create();

			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.setCancelable(false);

			alertDialog.show();
			// mShowing is set to !cancelable. With cancelable true the flag stays true and buttons
			// close the dialog as usual. With false the flag is cleared and the dialog survives
			// button clicks. Back and outside touches are disabled in both cases.
			final Field field = alertDialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(alertDialog, !cancelable);
		} catch (Exception e) {
			// Any failure, including one after show(), returns null, so a null result does not
			// prove that nothing is on screen.
			alertDialog = null;
			e.printStackTrace();
		}
		return alertDialog;
	}

	/**
	 * 普通弹窗(默认标题为"提示")
	 *
	 * @param context
	 * @param message
	 * @return
	 */
	public static AlertDialog alert(Context context, CharSequence message) {
		return alert(context, message, null);
	}

	public static AlertDialog alert(Context context, String message) {
		return alert(context, (CharSequence) message);
	}

	/**
	 * 普通弹窗(默认标题为"提示")
	 *
	 * @param context
	 * @param message
	 * @param alertCallback
	 * @return
	 */
	public static AlertDialog alert(Context context, CharSequence message, AlertCallback alertCallback) {
		String title = null;
		try {
			// Resource lookup errors are swallowed, and a missing or empty title falls back to the
			// built-in string below.
			title = context.getResources().getString(R.string.info);
		} catch (Exception e) {
		}
		if (stringIsNullOrEmpty(title)) {
			title = "提示";
		}
		return alert(context, title, message, alertCallback);
	}

	/**
	 * 弹窗
	 *
	 * @param context
	 * @param title
	 * @param message
	 * @param alertCallback
	 */
	public static AlertDialog alert(Context context, CharSequence title,
									CharSequence message, AlertCallback alertCallback) {
		if (context == null) {
			return null;
		}
		AlertDialog alertDialog = null;
		try {
			final AlertCallback callback = alertCallback;
			// The OK button and the cancel listener (back key or outside touch) both call
			// afterAlert, so the callback runs once however the dialog is closed.
			AlertDialog.Builder builder = new AlertDialog.Builder(context)
					.setTitle(title).setMessage(message)
					.setPositiveButton(R.string.btn_ok_title,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									if (callback != null) {
										callback.afterAlert();
									}
								}

							})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							if (callback != null) {
								callback.afterAlert();
							}
						}
					});
			// builder.show() creates and shows in one step. Unlike forceAlert, the dialog stays
			// cancelable and closes on OK.
			alertDialog = builder.show();
		} catch (Exception e) {
			alertDialog = null;
			e.printStackTrace();
		}
		return alertDialog;
	}

	public interface AlertCallback {
		void afterAlert();
	}

	public interface AlertFullCallback {
		void okAlert();

		void cancelAlert();
	}

	/**
	 * 模式为jpush自定义消息的任务提醒
	 * @param context
	 * @param message
	 * @param callback
	 * @return
	 */
	public static AlertDialog fullJPushMsgAlert(Context context, CharSequence message, final AlertFullCallback callback) {
		// Fixed title and labels: the first label goes on the positive button (okAlert), the
		// second on the negative button (cancelAlert).
		return fullAlert(context, "新的通知提醒", message,"查看", "知道了",
				callback);
	}

	/**
	 * 普通弹窗(默认标题为"提示")
	 *
	 * @param context
	 * @param message
	 * @param callback
	 * @return
	 */
	public static AlertDialog fullAlert(Context context, CharSequence message,
										final AlertFullCallback callback) {
		// Same title lookup and fallback as alert(Context, CharSequence, AlertCallback).
		String title = null;
		try {
			title = context.getResources().getString(R.string.info);
		} catch (Exception e) {
		}
		if (stringIsNullOrEmpty(title)) {
			title = "提示";
		}
		return fullAlert(context, title, message, callback);
	}

	/**
	 * 弹窗
	 *
	 * @param context
	 * @param title
	 * @param message
	 * @param callback
	 * @return
	 */
	public static AlertDialog fullAlert(Context context, CharSequence title,
										CharSequence message, final AlertFullCallback callback) {
		// Default labels come from the OK and cancel string resources, read through context before
		// any null check.
		return fullAlert(context, title, message, context.getString(R.string.btn_ok_title),
				context.getString(R.string.btn_cancel_title), callback);
	}

	/**
	 * 弹窗
	 *
	 * @param context
	 * @param title
	 * @param message
	 * @param callback
	 * @return
	 */
	public static AlertDialog fullAlert(Context context, CharSequence title,
										CharSequence message,String positiveLabelStr, String negativeLabelStr, final AlertFullCallback callback) {
		if (context == null) {
			return null;
		}
		AlertDialog alertDialog = null;
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context)
					.setTitle(title).setMessage(message)
					.setPositiveButton(positiveLabelStr,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The dialog is dismissed before the callback runs, so a
									// callback that opens another dialog does not stack it on top
									// of this one.
									dialog.dismiss();
									if (callback != null) {
										callback.okAlert();
									}
								}
							})
					.setNegativeButton(negativeLabelStr,
							new AlertDialog.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									dialog.dismiss();
									if (callback != null) {
										callback.cancelAlert();
									}
								}
							});
			alertDialog = builder.show();
		} catch (Exception e) {
			alertDialog = null;
			e.printStackTrace();
		}
		return alertDialog;
	}

	/**
	 * toast
	 *
	 * @param context
	 * @param msg
	 */
	public static void toast(Context context, CharSequence msg) {
		try {
			// toString turns a null message into "", and any exception from the toast library is
			// printed rather than thrown.
			Toast.makeText(context, toString(msg), 0).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 安全关闭流
	 *
	 * @param stream
	 */
	public static void safeClose(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * True only for a non-null, non-empty string; whitespace such as " " counts as valid.
	 */
	public static boolean stringIsValid(String param) {
		if (param == null || "".equals(param))
			return false;
		return true;
	}

	public static boolean stringIsNullOrEmpty(String param) {
		// TextUtils.isEmpty gives true for null or length 0, so this is the exact negation of
		// stringIsValid.
		return TextUtils.isEmpty(param);
	}

	/**
	 * True as soon as one argument is usable: any non-null non-String, or a non-empty String. For
	 * example (null, "", 0) is true because of 0. No arguments, or only nulls and empty strings,
	 * give false.
	 */
	public static boolean paramsIsValid(Object... params) {
		for (Object param : params) {
			if (param != null) {
				if (param instanceof String) {
					if (stringIsValid((String) param)) {
						return true;
					}
				} else
					return true;
			}
		}
		return false;
	}

	/**
	 * 字符串验证
	 */
	public static boolean stringIsFormat(String param) {
		// Like stringIsValid, but also rejects the literal text "null", which some payloads send
		// in place of a missing value.
		if (param == null || "".equals(param) || "null".equals(param))
			return false;
		return true;
	}

	/**
	 * 数组验证
	 */
	public static boolean arrayIsValid(Object[] str) {
		// Null and zero-length arrays are invalid; null elements are not checked.
		if (str == null || str.length <= 0)
			return false;
		return true;
	}

	/**
	 * 列表验证
	 *
	 * @return
	 */
	public static boolean listIsValid(List<?> param) {
		// Null and empty lists are invalid; null elements are not checked.
		if (param == null || param.size() <= 0)
			return false;
		return true;
	}

	/**
	 * 对象验证
	 *
	 * @return
	 */
	public static boolean objectIsValid(Object param) {
		// Strings are judged by stringIsValid, so "" is invalid; every other non-null object is
		// valid.
		if (param == null)
			return false;
		if (param instanceof String)
			return stringIsValid((String) param);
		return true;
	}

	/**
	 * 创建普通进度提示框
	 *
	 * @return
	 */
	public static LoadingDialog createProgressDialog(Context context, String message) {
		// Base dialog: scaled icon and loading speed, closable by back or outside touch. The two
		// variants below build on it and override the cancel flags.
		LoadingDialog pDialog = WidgetUtils.getLoadingDialog(context, message).setIconScale(0.4F).setLoadingSpeed(8);
		pDialog.setCancelable(true);
		pDialog.setCanceledOnTouchOutside(true);
		return pDialog;
	}

	/**
	 * 创建可以通过back取消的进度提示框
	 *
	 * @return
	 */
	public static LoadingDialog createNotCanceledDialog(Context context, String message) {
		LoadingDialog pDialog = createProgressDialog(context, message);
		// Back still closes this one; only outside touches are disabled.
		pDialog.setCancelable(true);
		pDialog.setCanceledOnTouchOutside(false);
		return pDialog;
	}

	/**
	 * 创建不可取消的进度提示框
	 *
	 * @return
	 */
	public static LoadingDialog createFixedProgressDialog(Context context, String message) {
		LoadingDialog pDialog = createProgressDialog(context, message);
		// Neither back nor outside touch closes it, so the caller must dismiss it.
		pDialog.setCancelable(false);
		pDialog.setCanceledOnTouchOutside(false);
		return pDialog;
	}

	/**
	 * 根据时间对象获取字符串时间
	 *
	 * @param date
	 * @return
	 */
	public static String getStringTimeByDate(Date date) {
		// The pattern has two spaces between date and time, e.g. "2018-05-10  08:30:00". A null
		// date throws from format.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd  HH:mm:ss", Locale.getDefault());
		return dateFormat.format(date);

	}

	/**
	 * 判断内容是否最多有一位小数
	 *
	 * @param contentStr
	 * @return 是否有效
	 */
	public static boolean isRightFormat(String contentStr) {
		// Null or empty input counts as valid. Otherwise the text splits on dots: "12.3" gives
		// true, "12.34" false, "1.2.3" false, "12" true. "12." also gives true because split drops
		// the trailing empty piece. Digits are not checked, so "ab" is true.
		if (stringIsValid(contentStr)) {
			String splitStr[] = contentStr.split("\\.");
			if (splitStr.length > 1)
				if (splitStr.length == 2
						&& splitStr[splitStr.length - 1].length() <= 1) {
					return true;
				} else
					return false;
		}
		return true;
	}

	/**
	 * 最多一位小数时转为BigDecimal（空串为0），否则返回null
	 *
	 * @return
	 */

	public static BigDecimal isRight(String src) {
		// Same dot rule as isRightFormat, but the value is parsed: "12.3" gives 12.3, "12.34"
		// null, "" zero, null null. Text that passes the dot rule but is not a number, such as
		// "ab", makes the BigDecimal constructor throw.
		if (src != null && !"".equals(src)) {
			String splitStr[] = src.split("\\.");
			if (splitStr.length > 1)
				if (splitStr.length == 2
						&& splitStr[splitStr.length - 1].length() <= 1) {
					return new BigDecimal(src);
				} else
					return null;
			else
				return new BigDecimal(src);
		} else if ("".equals(src)) {
			return new BigDecimal(0);
		} else {
			return null;
		}
	}

	/**
	 * 替换Fragment
	 *
	 * @param containerId
	 * @param fragment
	 */
	public static void setFragment(FragmentActivity context, int containerId, Fragment fragment) {
		// A null fragment is ignored. Otherwise any fragment in the container is replaced and the
		// transaction is committed without back-stack entry.
		if (fragment != null)
			context.getSupportFragmentManager()
					.beginTransaction()
					.replace(containerId, fragment).commit();
	}

	/**
	 * 判断数字数组中是否包含特定数字
	 *
	 * @param numbers
	 * @param number
	 * @return
	 */
	public static <T extends Number> boolean numberIsContained(T number, T[] numbers) {
		// Null number, null array or empty array give false. Null elements are skipped.
		if (number == null || numbers == null || numbers.length <= 0) {
			return false;
		}
		for (T temp : numbers) {
			if (temp != null) {
				// Uses equals, so types must match: Integer 1 does not equal Long 1 in a Number[]
				// array.
				if (temp.equals(number)) {
					return true;
				}
			}
		}
		return false;
	}

	/*
	 * 判断一个字符串是否为纯数字
	 *
	 */
	public static boolean isNumeric(String str) {
		if (str == null || "".equals(str))
			return false;

		// Only ASCII digits pass: "123" is true, "-1" and "1.5" are false. Empty input was
		// rejected above, even though the pattern would accept it.
		if (!Pattern.compile("[0-9]*").matcher(str).matches()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Numbers are truncated by intValue, so 3.9 gives 3. Digit-only strings are parsed. Anything
	 * else, or an overflow such as "2147483648" that makes parseInt throw, gives 0.
	 */
	public static int toNumeric(Object str) {
		if (str == null)
			return 0;
		try {
			if (str instanceof Number) {
				return ((Number) str).intValue();
			} else if (str instanceof String) {
				if (isNumeric((String) str))
					return Integer.parseInt((String) str);
				else
					return 0;
			}
			return 0;
		} catch (Exception ex) {
			return 0;
		}
	}

	/**
	 * Only non-empty strings are parsed; numbers and other objects give null. A malformed string
	 * makes parseFloat throw, since nothing here catches it.
	 */
	public static Float toFloat(Object str) {
		Float result = null;
		if (str != null) {
			if (str instanceof String && stringIsValid((String) str)) {
				result = Float.parseFloat((String) str);
			}
		}
		return result;
	}

	/**
	 * 返回 整形的字符串
	 * @param str
	 * @return
	 */
	public static String floatIsNull(Float str) {
		// Math.round rounds half up, so 2.5f gives "3" and -2.5f gives "-2"; null gives "".
		return str!=null? String.valueOf(Math.round(str)):"";
	}
	/**
	 * 转整形字符 *10000
	 * @param
	 *
	 * @return
	 */
	public static String floatMultiplied(Float str) {
		// Scales by 10000 before rounding, e.g. 0.25f gives "2500"; null gives "".
		return str!=null? String.valueOf(Math.round(str*10000)):"";
	}

	/**
	 * 有效Float（非空且不为零）
	 *
	 * @param str
	 * @return
	 */
	public static Float toValidFloat(Object str) {
		// Like toFloat, but a parsed zero is treated as absent: "0" and "0.0" give null, "1.5"
		// gives 1.5.
		Float result = null;
		if (str != null) {
			if (str instanceof String && stringIsValid((String) str)) {
				result = Float.parseFloat((String) str);
				if (result != 0.0)
					return result;
				else
					return null;
			}
		}
		return result;
	}

	/**
	 * Numbers are truncated with intValue. Non-empty strings go to parseInt, which throws on "1.5"
	 * or on overflow. Everything else gives null.
	 */
	public static Integer toInteger(Object str) {
		Integer result = null;
		if (str != null) {
			if (str instanceof Number) {
				result = ((Number) str).intValue();
			} else if (str instanceof String && stringIsValid((String) str)) {
				result = Integer.parseInt((String) str);
			}
		}
		return result;
	}

	public static Long toLong(Object str) {
		Long result = null;
		if (str != null) {
			// Only non-empty strings are parsed; an Integer argument gives null, and malformed
			// text throws.
			if (str instanceof String && stringIsValid((String) str)) {
				result = Long.parseLong((String) str);
			}
		}
		return result;
	}

	/**
	 * Null becomes "", so callers such as toast and getValidImagePath never receive null.
	 */
	public static String toString(Object str) {
		if (str == null)
			return "";
		else if (str instanceof Number)
			return str + "";
		else
			return str.toString();
	}

	public static String toString(Object str, boolean trim) {
		return toString(str, null, trim);
	}

	/**
	 * Null becomes "" before trimming. The default replaces the result only when it is empty after
	 * trimming, e.g. ("  ", "-", true) gives "-" but ("  ", "-", false) keeps "  ".
	 */
	public static String toString(Object str, String defaultVal, boolean trim) {
		String result = null;
		if (str == null)
			result = "";
		else if (str instanceof Number)
			result = str + "";
		else
			result = str.toString();

		if (trim)
			result = result.trim();

		if (defaultVal != null && stringIsNullOrEmpty(result)) {
			result = defaultVal;
		}

		return result;
	}

	/**
	 * 日期转换为简单格式
	 *
	 * @param sDate
	 * @return
	 */
	public static String toFormatDate(String sDate) {
		// Returns the text before the first space: "2018-05-10 08:00" gives "2018-05-10". Input
		// starting with a space gives "".
		if (!stringIsValid(sDate))
			return "";

		String[] dateArray = sDate.split(" ");
		return dateArray.length >= 1 ? dateArray[0] : "";
	}

	/**
	 * 注册新广播(只适用于当前应用内广播)
	 *
	 * @param context
	 * @param receiver
	 * @param action
	 */
	public static void registerNewReceiver(Context context,
										   BroadcastReceiver receiver, String action) {
		// Uses LocalBroadcastManager, so only broadcasts sent through it inside this process reach
		// the receiver. Each call registers for exactly one action, and null receivers or empty
		// actions are ignored.
		if (receiver == null || !stringIsValid(action))
			return;

		LocalBroadcastManager broadcastManager = LocalBroadcastManager
				.getInstance(context);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(action);
		broadcastManager.registerReceiver(receiver, intentFilter);
	}

	/**
	 * 解绑广播(只适用于当前应用内广播)
	 *
	 * @param context
	 * @param receiver
	 */
	public static void unregisterReceiver(Context context,
										  BroadcastReceiver receiver) {
		// Pair with registerNewReceiver: both go through the same LocalBroadcastManager, so a
		// receiver registered with a global Context call is not removed here.
		LocalBroadcastManager broadcastManager = LocalBroadcastManager
				.getInstance(context);
		if (receiver != null)
			broadcastManager.unregisterReceiver(receiver);
	}

	public static boolean activityIsTopOfTrack(Activity context) {
		try {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			// Only the first running task is requested. The method is true when its top activity
			// is this activity's component; any exception gives false.
			List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
			if (taskList != null && taskList.size() > 0) {
				for (ActivityManager.RunningTaskInfo taskInfo : taskList) {
					if (context.getComponentName().equals(taskInfo.topActivity))
						return true;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	public static boolean clearTrack(Activity activity) {
		return clearTrack(activity, false);
	}

	/**
	 * 退出整个应用
	 *
	 * @param activity
	 * @return
	 */
	public static boolean clearTrack(Activity activity, boolean killProcess) {
		try {
			// From API 21, every task of this app is finished and removed before the calling
			// activity is finished.
			if (Build.VERSION.SDK_INT >= 21) {
				// 结束并移除本应用的所有任务
				ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.AppTask> appTaskList = am.getAppTasks();
				if (Utils.listIsValid(appTaskList)) {
					for (ActivityManager.AppTask appTask : appTaskList) {
						if (appTask != null)
							appTask.finishAndRemoveTask();
					}
				}
			}
			activity.finish();
			// When killProcess is true, the process is killed and System.exit is called, so the
			// method never returns true in that case.
			if (killProcess) {
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * 清除任务并安全结束进程
	 *
	 * @param activity
	 * @return
	 */
	public static boolean clearTrack2(Activity activity) {
		try {
			if (Build.VERSION.SDK_INT >= 21) {
				// 结束并移除本应用的所有任务
				ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.AppTask> appTaskList = am.getAppTasks();
				if (Utils.listIsValid(appTaskList)) {
					for (ActivityManager.AppTask appTask : appTaskList) {
						if (appTask != null)
							appTask.finishAndRemoveTask();
					}
				}
			}
			// Unlike clearTrack, this does not call finish and leaves process termination to
			// SophixManager.
			SophixManager.getInstance().killProcessSafely();
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * 单选group控制按钮可用与不可用
	 *
	 * @param group
	 */
	public static void controlRadioStatus(RadioGroup group, boolean isEnable) {
		if (group == null) {
			System.out.println("单选group为空");
			return;
		}
		// The group and each direct child are switched together; without the loop the buttons
		// would stay clickable while the group is disabled.
		group.setEnabled(isEnable);
		for (int i = 0; i < group.getChildCount(); i++) {
			group.getChildAt(i).setEnabled(isEnable);// 循环设置其子控件
		}
	}

	/**
	 * 根据返回值,获取Data字段值
	 *
	 * @param result
	 * @return
	 */
	public static String getDataByResponse(String result) {
		// Both "code" and "data" must exist, or getString or getInt throws and the result is null.
		// Returns data only when code >= 0 and data is non-empty: {"code":0,"data":"x"} gives "x",
		// {"code":-1,"data":"x"} gives null. A non-string data value is returned as its JSON text.
		if (stringIsValid(result)) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String data = jsonObject.getString("data");
				int code = jsonObject.getInt("code");
				return code >= 0 && !"".equals(data) ? data : null;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static String getDateStr(String datestr, int dayCount) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date d = null;
		try {
			d = sdf.parse(datestr);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
		// Shifts by whole days in milliseconds: "2018-05-10" with dayCount 3 gives "2018-05-13",
		// and a negative count moves back. Unparseable input returns "" above.
		long currentTime = d.getTime(); // 解析出的日期
		// The long literal 24L keeps the product in long arithmetic; int math would overflow after
		// about 24 days.
		long time = 24L * 60 * 60 * 1000 * dayCount; // 需要推后的天数
		d = new Date(currentTime + time);
		sdf = new SimpleDateFormat("yyyy-MM-dd"); // 推后后的时间
		datestr = sdf.format(d);
		return datestr;
	}

	/**
	 * Null becomes 0f.
	 */
	public static Float isNullFloat(Float obj) {
		if (obj == null)
			return 0f;
		return obj;
	}

	/**
	 * Unlike floatIsNull, no rounding: 1.5f gives "1.5"; null gives "".
	 */
	public static String floatIsNullVal(Float str) {
		return str!=null? String.valueOf(str):"";
	}

	/**
	 * 页面跳转(带过度动画)
	 *
	 * @param context
	 *            原上下文
	 * @param target
	 *            目标Activity
	 */
	public static void startActivity(Context context,
									 Class<? extends Activity> target) {
		// context must be an Activity, since the cast for the slide animation throws otherwise.
		// The animation is applied right after starting so it replaces the default transition.
		context.startActivity(new Intent(context, target));
		((Activity) context).overridePendingTransition(
				R.animator.anim_slide_from_right,
				R.animator.anim_slide_to_left);
	}

	/**
	 * 页面跳转(带过度动画)
	 *
	 * @param context
	 *            原上下文
	 * @param intent
	 */
	public static void startIntent(Context context, Intent intent) {
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(
				R.animator.anim_slide_from_right,
				R.animator.anim_slide_to_left);
	}

	/**
	 * The parameter named resultCode is passed as the request code of startActivityForResult.
	 */
	public static void startIntent(Context context, Intent intent,
								   int resultCode) {
		((Activity) context).startActivityForResult(intent, resultCode);
		((Activity) context).overridePendingTransition(
				R.animator.anim_slide_from_right,
				R.animator.anim_slide_to_left);
	}

	/**
	 * 判断返回结果是否成功，并从中获取data中的结果字符串值
	 *
	 * @param result
	 * @return
	 */
	public static String parseDataFromResult(String result) {
		// Same parsing and rules as getDataByResponse, e.g. {"code":0,"data":""} gives null
		// because data is empty.
		if (stringIsValid(result)) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String data = jsonObject.getString("data");
				int code = jsonObject.getInt("code");
				return code >= 0 && !"".equals(data) ? data : null;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 格式化成html状态说明
	 *
	 * @param status
	 * @return
	 */
	public static CharSequence formatHtmlContent(boolean status) {
		// True gives plain text; false wraps the text in a red font tag, and Html.fromHtml turns
		// it into styled text.
		String content = status ? "已完成" : "<font color='#d32f2f'>未完成</font>";
		CharSequence boldText = Html.fromHtml(content);
		return boldText;
	}

	/**
	 * 标准格式化规格(eg:2018-05-10 00:00:00.000)
	 */
	public static String formatDateString(String date) {
		String result = "";
		if (stringIsFormat(date)) {
			int length = date.length();
			// Inputs longer than 10 characters keep the part before the first space: "2018-05-10
			// 00:00:00.000" gives "2018-05-10". Shorter input is returned as is. null, "" and
			// "null" give "".
			result = length > 10 ? date.split(" ")[0] : date;
		}
		return result;
	}

	/**
	 * 标准严格格式化规格(eg:2018-05-10 00:00:00.000)
	 */
	public static String formatSeriousDateString(String date) {
		String result = "";
		if (stringIsFormat(date)) {
			int length = date.length();
			// Long input with no space, or a leading space, becomes "", which then fails to parse,
			// so the result is "".
			if (length > 10) {
				if (date.indexOf(" ") > 0) {
					date = date.split(" ")[0];
				} else {
					date = "";
				}
			}
			// Dashes become slashes unless a slash appears after the first character, so
			// "2018-5-1" is read as "2018/5/1".
			if (!(date.indexOf("/") > 0)) {
				date = date.replace("-", "/");
			}
			SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
			try {
				// Strict parsing rejects impossible dates: "2018/02/30" throws and the method
				// returns "". Valid input is re-formatted with padding: "2018-5-1 08:00" gives
				// "2018/05/01".
				format.setLenient(false);
				Date time = format.parse(date);
				return new SimpleDateFormat("yyyy/MM/dd").format(time);
			} catch (Exception ex) {
			}
		}
		return result;
	}

	/**
	 * 标准严格格式化规格(eg:2018-05-10)
	 */
	public static String formatSeriousDateString2(String date) {
		if (stringIsFormat(date)) {
			int length = date.length();
			if (length > 10) {
				if (date.indexOf(" ") > 0) {
					date = date.split(" ")[0];
				} else {
					date = "";
				}
			}
			// Same cleaning and strict parse as formatSeriousDateString, but the output uses
			// dashes: "2018/5/1" gives "2018-05-01". Anything that fails gives "".
			if (!(date.indexOf("/") > 0)) {
				date = date.replace("-", "/");
			}
			SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
			try {
				format.setLenient(false);
				Date time = format.parse(date);
				return new SimpleDateFormat("yyyy-MM-dd").format(time);
			} catch (Exception ex) {

			}
		}
		return "";
	}

	/**
	 * 判断多个参数是否都为有效（大于0基础值的数字或者非空字符串）
	 *
	 * @param params
	 * @return
	 */
	public static boolean paramsAllIsValid(Object... params) {
		// Every argument must pass: not null, Strings non-empty, and Numbers above zero by
		// floatValue. ("a", 0) gives false. Other object types pass, and no arguments give true.
		for (Object param : params) {
			if (param == null)
				return false;
			if (param instanceof String) {
				if (!stringIsValid((String) param))
					return false;
			} else if (param instanceof Number) {
				if (((Number) param).floatValue() <= 0)
					return false;
			}
		}
		return true;
	}

	/**
	 * 创建文件夹（如果不存在则创建，存在则略过）
	 */
	public static void createAllDirs() {
		File baseDir = new File(PathConst.rootPath);
		// The subdirectories sit under the root path, so nothing else is attempted when the root
		// cannot be made a directory.
		if (!createDir(baseDir))
			return;

		createDir(new File(PathConst.databasePath));
		createDir(new File(PathConst.cachePath));
		createDir(new File(PathConst.imageCachePath));
		createDir(new File(PathConst.tempCachePath));
		createDir(new File(PathConst.jsonCachePath));
		createDir(new File(PathConst.crashCachePath));
		createDir(new File(PathConst.crashHistroyCachePath));
	}

	private static boolean createDir(File dir) {
		// mkdirs creates missing parents. Its result is ignored because isDirectory below is the
		// real check.
		if (!dir.exists())
			dir.mkdirs();

		boolean isExist = dir.isDirectory();
		// 同名文件占位时先删除，再重建该目录
		if (!isExist) {
			// A plain file at the path is deleted and replaced by a directory. Only this repair
			// case is logged, with the path in the tag and success or failure as the message.
			if (dir.delete()) {
				dir.mkdirs();
			}
			isExist = dir.isDirectory();
			StringBuilder sb = new StringBuilder();
			sb.append("创建").append(dir.toString()).append("目录");
			Log.e(sb.toString(), isExist ? "成功" : "失败");
		}
		return isExist;
	}

	/**
	 * 格式化车型年款（去掉末尾的"款"、"年"字）
	 *
	 * @param year
	 * @return
	 */
	public static int formatCarYear(String year) {
		int carYear = 0;
		if (stringIsValid(year)) {
			// Only the trailing-suffix case triggers removal, but replace strips every occurrence
			// of that character: "2018款" gives 2018. After stripping, the value must be all
			// digits, otherwise 0 is returned.
			if (year.endsWith("款")) {
				year = year.replace("款", "");
			} else if (year.endsWith("年")) {
				year = year.replace("年", "");
			}
			if (isNumeric(year)) {
				carYear = Integer.parseInt(year);
			}
		}
		return carYear;
	}

	/**
	 * 发送邮件
	 *
	 * @param context
	 */
	public static void sendEmail(Context context) {
		// 设置邮件默认地址
		Uri uri = Uri.parse("mailto:app@mail.example");
		// ACTION_SENDTO with a mailto URI limits the chooser to mail apps, and the subject is
		// filled in.
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		// 设置邮件默认标题
		intent.putExtra(Intent.EXTRA_SUBJECT, "示例二手车");
		// 调用系统的发邮件系统
		context.startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
	}

	public static void alertDialog(Context context, String title,
								   String message, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);

		// The positive button runs listener. The neutral cancel button has no listener, so it only
		// closes the dialog.
		builder.setPositiveButton("确定", listener);

		builder.setNeutralButton("取消", null);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public static void alertDialogCancel(Context context, String title,
										 String message, DialogInterface.OnClickListener listener,
										 DialogInterface.OnClickListener cancelListener) {
		// Uses the fixed confirm and cancel labels; the overload below takes custom labels.
		alertDialogCancel(context, title, message, listener, cancelListener,
				"确定", "取消");
	}

	public static void alertDialogCancel(Context context, String title,
										 String message, DialogInterface.OnClickListener listener,
										 DialogInterface.OnClickListener cancelListener, String positiveText,
										 String neutralText) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(positiveText, listener);

		// The cancel action sits on the neutral button, so it shows in the neutral slot rather
		// than the negative one.
		builder.setNeutralButton(neutralText, cancelListener);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * 得到系统当前时间
	 *
	 * @return
	 */
	public static String getSystemCurrentTime() {
		String str;
		Date date = new Date(System.currentTimeMillis());
		// Same two-space pattern as getStringTimeByDate, but it uses the default locale
		// implicitly.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
		str = format.format(date);
		return str;
	}

	/**
	 * 获取系统SDK版本号
	 *
	 * @return
	 */
	public static int getVersion() {
		int version = android.os.Build.VERSION.SDK_INT;
		return version;
	}

	/**
	 * 判断是否支持pop
	 *
	 * @return
	 */
	public static boolean isSupportPopup() {
		// True from API 20 onward, false for 19 and below.
		if (getVersion() > 19) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 隐藏软件盘
	 *
	 * @param context
	 */
	public static void hiddenSoftInputMode(Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's visibility instead of only hiding it, so it may
		// show a keyboard that was already hidden.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 隐藏键盘
	 */
	public static void hideSoftKeyboard(EditText editText, Context context) {
		if (editText != null && context != null) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the keyboard for the window holding editText. Null view or context makes this
			// a no-op.
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	/**
	 * 显示键盘
	 *
	 * @param editText
	 * @param context
	 */
	public static void showSoftKeyboard(EditText editText, Context context) {
		if (editText != null && context != null) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			// showSoftInput usually works only when editText has focus, so request focus before
			// calling.
			imm.showSoftInput(editText, 0);
		}
	}

	/**
	 * md5加密
	 *
	 * @param src
	 * @return
	 */
	public static String md5(String src) {
		try {
			// The input is encoded as UTF-8 before hashing. A null src throws
			// NullPointerException.
			byte[] key = MessageDigest.getInstance("MD5").digest(src.getBytes("UTF-8"));
			StringBuilder hash = new StringBuilder(key.length * 2);
			for (byte b : key) {
				// Masking with 0xFF makes the byte unsigned, and values below 0x10 get a leading
				// zero. Byte 0x0a gives "0a", so the output is always 32 lowercase hex characters.
				int i = b & 0xFF;
				if (i < 0x10) hash.append('0');
				hash.append(Integer.toHexString(i));
			}
			return hash.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}
	}

	/**
	 * 获取版本名称
	 *
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo = null;
		try {
			// Flags 0 is enough because only versionName is read; an unknown package gives "".
			packInfo = packageManager.getPackageInfo(context.getPackageName(),
					0);
			return packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}


	/**
	 * 同步Cookie
	 *
	 * @param context
	 * @param url
	 * @param account
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static void synCookies(Context context, String url, CWAccount account) {

		if (account == null)
			return;

		// The UUID source is the user ID twice joined by "&&", e.g. ID 42 hashes "42&&42", and the
		// hex is upper-cased.
		StringBuilder uuid = new StringBuilder();
		uuid.append(account.getUserID()).append("&&").append(account.getUserID());
		String appUUID = Utils.md5(uuid.toString()).toUpperCase();
		// CookieSyncManager must be created before getInstance is called at the end, where sync
		// flushes the cookies.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(url, "personMerchantId=" + Utils.toString(account.getUserID()));
		cookieManager.setCookie(url, "UserID=" + Utils.toString(account.getUserID()));
		// account.getDealer() is dereferenced twice, so a non-null account must also carry a
		// dealer.
		cookieManager.setCookie(url, "BusinessCategory=" + IsNullString.isNull(account.getDealer().getDealerName()));
		cookieManager.setCookie(url, "GroupId=" + Utils.toString(account.getDealer().getInstitutionID()));
		cookieManager.setCookie(url, "userPhone=" + IsNullString.isNull(account.getMobile()));
		cookieManager.setCookie(url, "dealerId=" + Utils.toString(account.getUserID()));
		cookieManager.setCookie(url, "userTel=" + Utils.toString(account.getMobile()));
		cookieManager.setCookie(url, "userName=" + IsNullString.isNull(account.getUserLoginName()));
		cookieManager.setCookie(url, "appUUID=" + appUUID);
		CookieSyncManager.getInstance().sync();
	}

	/**
	 * 防快速点击处理(全局）
	 *
	 * @param view
	 */
	public static void isFastDoubleClick(View view) {
		// The listener judges ACTION_DOWN only; returning true consumes the press so no click
		// follows it.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// 获取当前的时间（毫秒）
					long currentTime = System.currentTimeMillis();
					// 判断两次点击的时间间隔（2秒内视为重复点击）
					if (0 < currentTime - lastClickTime && currentTime - lastClickTime < 2000) {
						// 是快速点击行为，直接return出去
						LogUtils.i("重复点击");
						// A press 0 to 2000 ms after the last accepted press is swallowed and does
						// not move lastClickTime. With presses at 1000, 2500 and 3100 ms, the
						// second is blocked and the third passes, since 3100 - 1000 = 2100.
						return true;
					}
					// Only accepted presses update the shared timestamp. A clock that moved
					// backwards gives a non-positive difference and is accepted.
					lastClickTime = currentTime;
				}
				return false;
			}
		});
	}

	/**
	 * Static and shared by every view set up through isFastDoubleClick, so a press on one view
	 * blocks presses on any other for two seconds. It starts at 0, so the first press always
	 * passes.
	 */
	private static long lastClickTime;

	/**
	 * 判断是否安装了微信
	 *
	 * @param context
	 * @return 是否安装
	 */
	public static boolean isWeixinAvilible(Context context) {
		final PackageManager packageManager = context.getPackageManager();
		// Scans every installed package for one fixed package name; true on the first match.
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mm")) {
					return true;
				}
			}
		}
		return false;
	}




	/**
	 * 针对基于listView的图片控件进行统一化处理
	 *
	 * @param activity
	 * @param imageView
	 */
	public static void setListImageViewLayoutParams(Activity activity, ImageView imageView) {
		DisplayMetrics outMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
		// Width is 30% of screen width minus 30 px, rounded up. For 1080 px this gives ceil(1050 ×
		// 0.3) = 315.
		layoutParams.width = (int) Math.ceil((outMetrics.widthPixels - 30) * 0.3);
		// Height keeps roughly 4:3: 315 / 1.33 = 236.84, rounded up to 237.
		layoutParams.height = (int) Math.ceil(layoutParams.width / 1.33);
		imageView.setLayoutParams(layoutParams);
	}

	/**
	 * 根据年份相加得到新的时间
	 *
	 * @param date  时间
	 * @param years 年数
	 */
	public static String addYear(String date, int years) {
		Calendar calendar = Calendar.getInstance();
		// date must parse through stingToDate; Calendar then clamps invalid results, so adding 1
		// year to 2016-02-29 gives "2017-02-28".
		calendar.setTime(stingToDate(date));
		calendar.add(Calendar.YEAR, years);
		Date resultDate = calendar.getTime(); // 结果
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		return df.format(resultDate);
	}
	/**
	 * String 转 Date
	 *
	 * @param str  时间
	 */
	public static Date stingToDate(String str) {
		String format = "yyyy-MM-dd";
		// Only strings of exactly 10 characters without a dash use the slash pattern: "2018/05/10"
		// does, while "2018/5/10" is tried as dash format and fails. Parse failures print and
		// return null.
		if (str != null && str.length() == 10) {
			if (str.contains("-")) {
				format = "yyyy-MM-dd";
			} else {
				format = "yyyy/MM/dd";
			}
		}
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date date = null;
		try {
			date = sdf.parse(str);
		} catch (ParseException e) {
			System.out.println(e.getMessage());
		}
		return date;
	}

	/**
	 * 根据文件取出byte数组
	 * @param file
	 * @return
	 */
	public static  byte[] getBytesFromFile(File file) {
		if(file==null){
			return null;
		}
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			// Reads in 1000-byte chunks into a growing buffer, so the whole file ends up in
			// memory.
			ByteArrayOutputStream baos = new ByteArrayOutputStream((int)1000);
			byte[] b = new byte[1000];
			int n;
			while (( n = fis.read(b)) != -1 ){
				baos.write(b, 0, n);
			}
			fis.close();
			baos.close();
			byte[] data = baos.toByteArray();
			return data;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing again in finally covers the IOException path; a null file returns null
			// before any stream is opened.
			safeClose(fis);
		}
		return null;
	}


	/**
	 * 去除HTML标签
	 * @param htmlStr
	 * @return
	 */
	public static String delHTMLTag(String htmlStr) {
		// Script and style blocks are removed with their contents before the generic tag pass. The
		// other order would keep their code as text, e.g. "<b>Hi</b><script>x()</script>" gives
		// "Hi".
		String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>"; // 定义script的正则表达式
		String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>"; // 定义style的正则表达式
		String regEx_html = "<[^>]+>"; // 定义HTML标签的正则表达式
		String regEx_space = "&nbsp;";//空格

		Pattern p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
		Matcher m_script = p_script.matcher(htmlStr);
		htmlStr = m_script.replaceAll(""); // 过滤script标签

		Pattern p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
		Matcher m_style = p_style.matcher(htmlStr);
		htmlStr = m_style.replaceAll(""); // 过滤style标签

		Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
		Matcher m_html = p_html.matcher(htmlStr);
		htmlStr = m_html.replaceAll(""); // 过滤html标签

		Pattern p_html_space = Pattern.compile(regEx_space, Pattern.CASE_INSENSITIVE);
		Matcher m_space = p_html_space.matcher(htmlStr);
		// &nbsp; is removed, not turned into a space. Example: "<p>a&nbsp;b</p>" gives "ab". A
		// null argument throws.
		htmlStr = m_space.replaceAll(""); // 过滤空格

		return htmlStr.trim(); // 返回文本字符串
	}

	//判断注册日期是否符合格式，若符合，取出开始时间、结束时间
	public static String[] breakUpAaray(String[] arg0){
		String date = "";
		String date_star = "";
		String date_end = "";
		String[] strs_2 = null;
		// A single value is normalized as the start date with an empty end date; a lone "," means
		// both are empty.
		if(arg0.length == 1){
			date = Utils.toString(arg0[0]).replace("/", "-");
			if(",".equals(date)){
				return new String[]{"",""};
			}
			// Slashes were turned into dashes above, so "2018/5/1" splits into three parts and is
			// padded to "2018-05-01".
			strs_2 = date.split("-");
			date_star = addDataZero(strs_2);
			date_end = "";
			return new String[]{date_star,date_end};
		}else if(arg0.length == 2){
			String dates = Utils.toString(arg0[0]).replace("/", "-");
			String[] str = dates.split("-");
			String date2 = Utils.toString(arg0[1]).replace("/", "-");
			String[] str2 = date2.split("-");
			// With two values, both non-empty gives padded start and end, e.g. "2018/5/1" and
			// "2018/6/12" give "2018-05-01" and "2018-06-12".
			if(stringIsValid(dates) && stringIsValid(date2)){
				return new String[]{addDataZero(str),addDataZero(str2)};
			}else{
				// An empty start keeps only the end date. An empty end with a valid start, or any
				// other array length, falls through to two empty strings.
				if("".equals(dates)){
					return new String[]{"",addDataZero(str2)};
				}
			}
		}
		return new String[]{"",""};
	}
	//判断时间是否为单数，若为单数，则补零
	public static String addDataZero(String str[]){
		String parama = "";
		String paramb = "";
		// Only a three-part date is padded: month and day of length 1 get a leading zero, so
		// ["2018","5","1"] gives "2018-05-01".
		if(str.length == 3){
			parama = str[1];
			paramb = str[2];
			if(parama.length() == 1){
				parama = "0"+parama;
			}
			if(paramb.length() == 1){
				paramb = "0"+paramb;
			}
		}
		return str[0]+"-"+parama+"-"+paramb;
	}
	//返回注册日期
	public static  String returnRegisteredDate(String dataTime){
		String date = "";
		if(dataTime == null || dataTime.length() < 0 || "".equals(dataTime)){
			return date;
		}else{
			// The first two dash-separated parts become year and month text: "2018-05-10" gives
			// "2018年05月". Input without a dash gives "".
			String[] type = dataTime.split("-");
			if(type.length > 1 && type[0] != null && type[1] != null){
				date = type[0]+"年"+type[1]+"月";
				return date;
			}else {
				return date;
			}
		}
	}
	//注册日期分割字符串
	public static  String[] getVal(String data){
		// Null or "" give {"0","0"}; anything else is split on "-", so the length depends on the
		// input.
		if( data != null){
			if("".equals(data)){
				return  new String[]{"0","0"};
			}else{
				return   data.split("-");
			}
		}else {
			return   new String[]{"0","0"};
		}
	}
	public static boolean clearAllCache(Context context){
		// The internal cache is always deleted, but its result is discarded. The return value
		// reflects only the external cache, and is false when external storage is not mounted.
		deleteDir(context.getCacheDir());
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)){
			return deleteDir(context.getExternalCacheDir());
		}
		return false;
	}

	private static boolean deleteDir(File dir){
		// Deletes depth-first and stops at the first child that cannot be deleted, leaving the
		// rest. The directory itself is deleted last, so the cache folder is removed too.
		if(dir!=null&&dir.isDirectory()){
			String[] children=dir.list();
			for(int i=0;i<children.length;i++){
				boolean success=deleteDir(new File(dir,children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}

	public static String getTotalCacheSize(Context context) throws Exception{
		// Adds the external cache size only when external storage is mounted, then formats the
		// byte total.
		long cacheSize=getFolderSize(context.getCacheDir());
		if(Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)){
			cacheSize+=getFolderSize(context.getExternalCacheDir());
		}
		return getFormatSize(cacheSize);
	}

	public static long getFolderSize(File file)throws Exception{
		long size=0;
		try {
			// Recurses into subdirectories and sums file lengths. An exception is printed and
			// returns the partial sum gathered so far.
			File[] fileList=file.listFiles();
			for(int i=0;i<fileList.length;i++){
				if(fileList[i].isDirectory()){
					size=size+getFolderSize(fileList[i]);
				}else{
					size=size+fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	public static String getFormatSize(double size){
		double kiloByte=size/1024;
		double megaByte=kiloByte/1024;
		double gigaByte=megaByte/1024;
		// Anything below 1 GB is shown in megabytes with two decimals, rounded half up: 5,242,880
		// bytes gives "5.00M" and 1,536 bytes gives "0.00M".
		if(gigaByte<1){
			return new BigDecimal(Double.toString(megaByte)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "M";
		}
		double teraBytes=gigaByte/1024;
		if(teraBytes<1){
			return new BigDecimal(Double.toString(gigaByte)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "GB";
		}
		// Below 1 TB the value is shown in GB, e.g. 1,610,612,736 bytes gives "1.50GB". At 1 TB
		// and above it is shown in TB.
		return new BigDecimal(teraBytes).setScale(2, RoundingMode.HALF_UP).toPlainString() + "TB";
	}




	/**
	 * 主界面判断是否在栈顶
	 *
	 * @param context
	 * @return boolean类型返回值
	 */
	public static boolean isForeground(Context context){
		if(context == null){
			return false;
		}
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		// Only the first running task is checked. The match is by class name of the context
		// itself, so pass the Activity rather than the application context.
		List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
		if (runningTaskInfo != null&&runningTaskInfo.size()>0) {
			ComponentName componentInfo = runningTaskInfo.get(0).topActivity;
			if(context.getClass().getName().equals(componentInfo.getClassName())){
				return true;
			}
		}

		return false;
	}
	/**
	 *PC ，Mobile 图片处理
	 */
	public static String getValidImagePath(Context context, String data, @Utils.ImageType int type) {

		if (stringIsValid(data)) {
			// A relative path gets a base path from resources: the test one when isUatApp is true,
			// otherwise the release one. The base is lower-cased and "/mobile/" becomes "/pc/"
			// before the data is appended.
			if (!data.toLowerCase().startsWith("http")) {
				String path;
				if (isUatApp(context)) {
					path = context.getResources().getString(R.string.image_mobile_path_uat);
				} else {
					path = context.getResources().getString(R.string.image_mobile_path);
				}
				data = path.toLowerCase().replace("/mobile/", "/pc/") + data;
			}
			// After prefixing, only URLs starting with http (any case) get a suffix. Empty input,
			// or a base that does not yield an http URL, returns "".
			if (data.toLowerCase().startsWith("http")) {
				String utilsParams = "";
				// Mobile gets 480x360, double mobile 960x720, avatar 200x200, and any other value
				// including IMAGE_TYPE_PC gets 1920x1440. When serverImageTypeUsed is true, the
				// two mobile types and the default use the server strings instead, while avatar
				// never does.
				switch (type) {
					case Utils.IMAGE_TYPE_MOBILE:
							utilsParams = serverImageTypeUsed ? serverImageTypeMobileParams : "?x-oss-process=image/resize,w_480,h_360/quality,q_90";
						break;
					case Utils.IMAGE_TYPE_DOUBLE_MOBILE:
							utilsParams = serverImageTypeUsed ? serverImageTypeMobileParams : "?x-oss-process=image/resize,w_960,h_720/quality,q_90";
						break;
					case Utils.IMAGE_TYPE_AVATAR:
						utilsParams = "?x-oss-process=image/resize,w_200,h_200/quality,q_90";
						break;
					default:
						utilsParams = serverImageTypeUsed ? serverImageTypePCParams : "?x-oss-process=image/resize,w_1920,h_1440/quality,q_90";
						break;
				}
				// The suffix is appended without checking for an existing query, so the data
				// should not already carry parameters.
				data = data + Utils.toString(utilsParams);
				return data;
			}
		}
		return "";
	}
}
