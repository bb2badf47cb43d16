/*
 * Handles one action button on a vehicle row from an auction list. The action code and vehicle
 * record are fixed at construction, and onClick switches on the code. Depending on the code, it
 * opens a payment, web, detail or record screen, shows a pop-up menu, or asks for confirmation and
 * then calls a user-service endpoint. Screens are mostly started for a result on the hosting
 * Activity, using request codes 210, 211, 214 and 220. After a successful service call, the host
 * is refreshed when it is a CWAuctionStatusVehicleActivity. Call setPageSource before a
 * vehicle-detail click so that the detail screen receives the right source.
 */
package com.beldetor.business.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.beldetor.business.activity.auction.CWAVActionAlert;
import com.beldetor.business.activity.auction.CWAVDetailPriceRecords2Activity;
import com.beldetor.business.activity.auction.CWAVDetailPriceRecordsActivity;
import com.beldetor.business.activity.auction.CWArbitrationOfInstructionsActivity;
import com.beldetor.business.activity.auction.CWAuctionDetailMatchingActivity;
import com.beldetor.business.activity.auction.CWAuctionStatusVehicleActivity;
import com.beldetor.business.activity.auction.CWAuctionVehicleDetailActivity;
import com.beldetor.business.activity.auction.CWPackageAuctionDetailActivity;
import com.beldetor.business.activity.common.CWCommonWebActivity;
import com.beldetor.business.activity.user.CWCashDepositActivity;
import com.beldetor.business.activity.user.CWCertificationApplicationActivity;
import com.beldetor.business.activity.user.CWCertificationAuditActivity;
import com.beldetor.business.activity.user.CWOrderMultiPhotoActivity;
import com.beldetor.business.activity.user.CWPickCarEntrustActivity;
import com.beldetor.business.activity.user.CWTiCheMaActivity;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.CWAuctionItemDealDelayedRequest;
import com.beldetor.business.dto.user.CWAuctionItemDealSucceedRequest;
import com.beldetor.business.dto.user.DealJgArbitrateCreateRequest;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.html.local.impl.AuctionHtmlModel;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CWCommomDialog;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Each instance serves exactly one button: lisType selects the behaviour and car supplies every ID
 * and amount sent on.
 */
public class CWVehicleListener implements android.view.View.OnClickListener {
	
	//	知道了
	public static final int LIS_SUREYIJINGTICHE = 1;
	// 支付平台服务费
	public static final int LIS_ASCAMOUNT = 2;
	// 支付违约赔偿金
	public static final int LIS_PENALTY = 3;
	// 支付过户保证金
	public static final int LIS_PAYTRANSFERDEPOSIT = 4;
	// 申请过户
	public static final int LIS_APPLYTRANSFER = 5;
	// 出价记录
	public static final int LIS_BIDS = 6;
	// 仲裁列表
	public static final int LIS_ARBITRATIONLIST = 7;
	// 放弃成交
	public static final int LIS_GIVEUPDEAL = 8;
	// 交易对接
	public static final int LIS_MATCHING = 9;
	// 申请仲裁
	public static final int LIS_ARBITRATION = 10;
	// 确认提车
	public static final int LIS_CONFIRMTAKECAR = 11;
//	上传提车资料
    public static final int LIS_TRANSFERDATAUPLOAD = 12;
    // 重选过户
    public static final int LIS_CHONGXUANGUOHU = 13;
    //更多
    public static final int LIS_MORE = 14;
    // 车辆详情
    public static final int LIS_VEHICLEDETAIL = 15;
    //提车码
    public static final int LIS_TICHEMA = 16;

    /**
     * Used both as a plain Context and, for most actions, cast to Activity so that
     * startActivityForResult can return results to the host.
     */
    private Context mContext;
    /**
     * Read only by the vehicle-detail action, which forwards it as the "pageSource" extra; it
     * stays 0 unless the setter is called first.
     */
    private int pageSource;
    public void setPageSource(int pageSource) {
		this.pageSource = pageSource;
	}

    /**
     * Fixed at construction; it decides which switch branch onClick runs on every click.
     */
    private int lisType;
    /**
     * Most branches dereference this directly; only the give-up and vehicle-detail paths check it
     * for null.
     */
    private CWASCarGetPageListComplete car;
    /**
     * Snapshot of the logged-in user taken at construction; the certification dialog reads its
     * dealer apply status.
     */
    private CWAccount account;
    /**
     * Shared by the service calls below; each recreates it if null, shows it before the request
     * and dismisses it in onFinish.
     */
    private LoadingDialog progressDialog;
    private CWUserInfoService userInfoService;
	public CWVehicleListener(Context mContext, int lisType,
                             CWASCarGetPageListComplete car) {
		this.mContext = mContext;
		this.lisType = lisType;
		this.car = car;
		// The account is read once here, so a later change of user or dealer status is not seen by
		// this listener.
		account = UserUtils.getCurrUser(mContext);
		progressDialog = Utils.createProgressDialog(this.mContext, "加载中...");
		userInfoService = ServiceUtils.getService(mContext,CWUserInfoService.class);
	}
	
	
	
	/**
	 * Replaced by a new popup on every "more" click.
	 */
	private CWAVActionAlert actionAlert;
	@Override
	public void onClick(View v) {
			v.getId();
			switch (lisType) {
			case LIS_SUREYIJINGTICHE:
				// When transfer is open, the transfer web page in mode 1 replaces the local
				// confirm dialog; its result comes back under request code 220.
				if(car.getIsOpenTransfer() == 1){
				  ((Activity) mContext).startActivityForResult(new Intent(mContext, CWCommonWebActivity.class)
							.putExtra("url", new AuctionHtmlModel(mContext).getTransfer(car.getAuctionItemID(), 1)), 220);
					return;
				}
				// The default text also warns that a paid platform fee is not refunded; the
				// special-app build drops that sentence.
				String content = "确认提车后，车辆将正常成交，无法再使用仲裁。车辆支付平台服务费后不予退还。请确认是否继续操作？";
				if(CustomizedConfigHelp.isSpecialAppOfFive()){
					content = "确认提车后，车辆将正常成交，无法再使用仲裁。请确认是否继续操作？";
				}
				// Confirming performs the pick-up confirmation request; cancelling records the
				// session with code 4 and a callback that ignores errors.
				Utils.fullAlert(mContext, content, new Utils.AlertFullCallback() {
					@Override
					public void okAlert() {
						sureYiJingTiChe(car);
					}
					@Override
					public void cancelAlert() {
						new CWAuctionRecordUtils(mContext).recordSession(Utils.toString(car.getAuctionItemID()),
								4, null, false, true, new BussinessCallBack<Integer>() {
                                    @Override
                                    public void onBussinessException(int errorCode, String msg) {

                                    }
                                });
					}
				});
				break;
			case LIS_ASCAMOUNT:
				// Same transfer shortcut as above, but with mode 2 for the platform-fee action.
				if(car.getIsOpenTransfer() == 1){
					  ((Activity) mContext).startActivityForResult(new Intent(mContext, CWCommonWebActivity.class)
								.putExtra("url", new AuctionHtmlModel(mContext).getTransfer(car.getAuctionItemID(), 2)), 220);
						return;
					}
				Intent intent3 = new Intent(mContext,
						CWCashDepositActivity.class);
				{
					// Payment type 8 is the default, and GuangHui builds use 4; the same pair
					// appears after a successful pick-up confirmation.
					int payType = 8;
					if(CustomizedConfigHelp.isGuangHuiCustomization(mContext)){
						payType = 4;
					}
					intent3.putExtra("payType", payType);
				}
				intent3.putExtra("auctionItemID", car.getAuctionItemID());
				intent3.putExtra("auctionSessionID", car.getAuctionSessionID());
				// "ascAmount" carries whatever amount the payment screen charges; the penalty and
				// transfer-deposit branches reuse this key for their own amounts.
				intent3.putExtra("ascAmount", car.getAscAmount());
				((Activity) mContext).startActivityForResult(intent3,
						211);
				break;
			case LIS_PENALTY:
				// The penalty payment uses type 6 and, unlike the other payment branches, sends no
				// session ID.
				Intent intent4 = new Intent(mContext,
						CWCashDepositActivity.class)
						.putExtra("payType", 6)
						.putExtra("auctionItemID", car.getAuctionItemID())
						.putExtra("ascAmount", car.getPenaltyAmount());
				((Activity) mContext).startActivityForResult(intent4,
						211);
				break;
			case LIS_PAYTRANSFERDEPOSIT:
				Intent intent5 = new Intent(mContext,
						CWCashDepositActivity.class);
				// The transfer-deposit payment uses type 7, and its result returns under code 211
				// like the other payments.
				intent5.putExtra("payType", 7);
				intent5.putExtra("auctionItemID", car.getAuctionItemID());
				intent5.putExtra("auctionSessionID", car.getAuctionSessionID());
				intent5.putExtra("ascAmount", car.getTransferDeposit());
				((Activity) mContext).startActivityForResult(intent5,
						211);
				break;
			// Transfer application opens the transfer web page in mode 3.
			case LIS_APPLYTRANSFER:
				((Activity) mContext).startActivityForResult(new Intent(mContext, CWCommonWebActivity.class)
						.putExtra("url", new AuctionHtmlModel(mContext).getTransfer(car.getAuctionItemID(), 3)), 220); 
				break;
				
			case LIS_BIDS:
				Intent bidLog = null;
				// GuangHui builds show bids in an alternative record screen; both screens receive
				// the same four extras.
				if(CustomizedConfigHelp.isGuangHuiCustomization(mContext)){
					bidLog = new Intent(mContext,
							CWAVDetailPriceRecords2Activity.class);
				}else{
					bidLog = new Intent(mContext,
							CWAVDetailPriceRecordsActivity.class);
				}
				bidLog.putExtra("auctionItemID", car.getAuctionItemID());
				bidLog.putExtra("auctionSessionID", car.getAuctionSessionID());
				bidLog.putExtra("auctionItem", Utils.toString(car.getCarName()));
				bidLog.putExtra("aucitonTimeStatus", car.getAucitonTimeStatus());
				mContext.startActivity(bidLog);
				break;
			case LIS_ARBITRATIONLIST:
				((Activity) mContext).startActivityForResult(new Intent(mContext, CWCommonWebActivity.class)
						.putExtra("url", new AuctionHtmlModel(mContext).getArbitrationinfo(car.getAuctionItemID())),
						210);
				break;
			case LIS_GIVEUPDEAL:
				giveUpDeal(car);
				break;
				
			case LIS_MATCHING:
				Intent matchingIntent = new Intent(mContext, CWAuctionDetailMatchingActivity.class)
				.putExtra("auctionItemID", car.getAuctionItemID())
				.putExtra("auctionSessionID", car.getAuctionSessionID())
				.putExtra("auctionItem", Utils.toString(car.getCarName()));
				// This is the only branch that checks the context type; from a non-Activity
				// context it starts the screen without expecting a result.
				if(mContext instanceof Activity){
					((Activity) mContext).startActivityForResult(matchingIntent,
							214);
				}else{
					mContext.startActivity(matchingIntent);
				}
				break;
			case LIS_ARBITRATION:
				((Activity) mContext).startActivityForResult(new Intent(mContext, CWArbitrationOfInstructionsActivity.class)
						.putExtra("auctionItemID", car.getAuctionItemID())
						.putExtra("url", car.getExplainUrl())
						.putExtra("isGoneTitle", false),
						210);
				break;
			case LIS_CONFIRMTAKECAR:
				Intent confirmTakeCarIntent = new Intent(mContext,
						CWPickCarEntrustActivity.class);
				confirmTakeCarIntent.putExtra("auctionItemID",
						car.getAuctionItemID());
				((Activity) mContext).startActivityForResult(
						confirmTakeCarIntent,
						211);
				break;
			case LIS_TRANSFERDATAUPLOAD:
				mContext.startActivity(new Intent(mContext,
						CWOrderMultiPhotoActivity.class).putExtra(
						"auctionItemID", car.getAuctionItemID()));
				break;
			// Re-selecting transfer opens the transfer web page in mode 4.
			case LIS_CHONGXUANGUOHU:
				((Activity) mContext).startActivityForResult(new Intent(mContext, CWCommonWebActivity.class)
				.putExtra("url", new AuctionHtmlModel(mContext).getTransfer(car.getAuctionItemID(), 4)), 220); 
				break;
			case LIS_MORE:
				// Counts the 14 per-car button flags that equal 1; the count estimates how tall
				// the "more" popup will be.
				int moreNum = 0;
				if(car.getIsBtnTcCode() == 1){
					moreNum = moreNum + 1;
				}
				if(car.getIsBtnSuc() == 1){
					moreNum = moreNum + 1;
				}
				if(1 ==car.getIsBtnAscAmount()){
					moreNum = moreNum + 1;
				}
				if(car.getIsBtnPenalty() == 1){
					moreNum = moreNum + 1;
				}
				if(1 == car.getIsBtnGhbzj()){
					moreNum = moreNum + 1;
				}
				if(car.getIsBtnSqgh() == 1){
					moreNum = moreNum + 1;
				}
				if(car.getIsBtnBidLog() == 1){
					moreNum = moreNum + 1;
				}
				if(car.getIsBtnZcd() == 1){
					moreNum = moreNum + 1;
				}
				if(car.getIsBtnFqcj() == 1){
					moreNum = moreNum + 1;
				}
				if(car.getIsBtnCuohe() == 1){
					moreNum = moreNum + 1;
				}
				if(car.getIsBtnWyzc() == 1){
					moreNum = moreNum + 1;
				}
				if(1 == car.getIsBtnWttc()){
					moreNum = moreNum + 1;
				}
				if(car.getIsBtnUpTrImg() == 1){
					moreNum = moreNum + 1;
				}
				if(car.getIsBtnCxgh() == 1){
					moreNum = moreNum + 1;
				}
				// 根据按钮数量和点击位置决定弹窗向上还是向下显示
				boolean isUp = true;
				// With more than three buttons, the needed space is 45dp per button beyond three,
				// with a 100dp minimum. For example, five buttons give 90dp, which is raised to
				// 100dp; seven give 180dp. The popup opens downward only if the space from the
				// view's top to the screen bottom exceeds that.
				if(moreNum > 3){
					int height = DisplayUtil.dip2px(mContext,45) * (moreNum - 3);
					if(height < DisplayUtil.dip2px(mContext, 100)){
						height = DisplayUtil.dip2px(mContext, 100);
					}
					int[] location = new int[2];
					v.getLocationOnScreen(location);
					int pointY = location[1];
					int screenHeight = DisplayUtil.getScreenHeight(mContext);
					if(screenHeight - pointY > height){
						isUp = false;
					}
				}else{
					// With three or fewer buttons, the popup opens downward when the clicked
					// view's top lies in the upper half of the screen.
					int[] location = new int[2];
					v.getLocationOnScreen(location);
					int pointY = location[1];
					int screenHeight = DisplayUtil.getScreenHeight(mContext);
					if(screenHeight / 2 > pointY){
						isUp = false;
					}
				}
				
				// initParams is static, so it must run before the alert is built. Gravity below
				// follows the static mIsUp flag, not the local isUp.
				CWAVActionAlert.initParams(v, car, isUp);
				actionAlert = new CWAVActionAlert(mContext);
				actionAlert.setBackground(0);
				if(CWAVActionAlert.mIsUp){
					actionAlert.setPopupGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP);
				}else{
					actionAlert.setPopupGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
				}
				actionAlert.showPopupWindow(v);
				break;
                case LIS_VEHICLEDETAIL:
                    // The detail screen receives pageSource as it was set before this click.
                    goVehicleDetail(car,pageSource);
                    break;
				case LIS_TICHEMA:
					mContext.startActivity(new Intent(mContext, CWTiCheMaActivity.class)
							.putExtra("auctionItemID", car.getAuctionItemID()));
					break;
			default:
				break;
			}
		
	}

    /**
     * Does nothing unless the record is non-null and its item type is 1 or 9. When the item ID is
     * positive and showPriceType is not 1, it opens a detail screen under code 214. Otherwise it
     * shows a certification prompt: for example, item type 1 with ID 0 gets the prompt, and item
     * type 2 gets nothing.
     */
    public void goVehicleDetail(CWASCarGetPageListComplete model, int type) {
        if (model != null && (model.getItemType() == 1 || model.getItemType() == 9)) {
            if (model != null && model.getAuctionItemID() > 0 && model.getShowPriceType() != 1) {
                // Package auctions (daBaoPaiType 1) open the package detail screen; all others
                // open the single-vehicle detail screen, with the same extras.
                if (model.getDaBaoPaiType() == 1) {
                    ((Activity) mContext).startActivityForResult(
                            new Intent(mContext, CWPackageAuctionDetailActivity.class)
                                    .putExtra("auctionItemID", model.getAuctionItemID())
                                    .putExtra("auctionSessionID", model.getAuctionSessionID())
                                    .putExtra("pageSource", type),
                            214);
                } else {
                    ((Activity) mContext).startActivityForResult(
                            new Intent(mContext,
                                    CWAuctionVehicleDetailActivity.class).putExtra(
                                    "auctionItemID", model.getAuctionItemID())
                                    .putExtra("auctionSessionID",
                                            model.getAuctionSessionID()).putExtra("pageSource", type),
                            214);
                }
            } else {
                // Only the confirm button navigates; closing just dismisses the dialog.
                final CWCommomDialog dialog = new CWCommomDialog(mContext, new CWCommomDialog.OnCloseListener() {

                    @Override
                    public void onClick(Dialog dialog, boolean confirmed) {
                        if(confirmed){
                            // Apply status 1, 2 or 3 goes to the audit screen. Status 0, any other
                            // value, or a missing account or dealer goes to the application
                            // screen.
                            if(account != null && account.getDealer() != null){
                                switch (account.getDealer().getApplyStatus()) {
                                    case 0:
                                        mContext.startActivity(new Intent(mContext, CWCertificationApplicationActivity.class));
                                        break;
                                    case 1:// 1:待审核
                                    case 2:// 2:审核中
                                    case 3:// 3:审核拒绝
                                        mContext.startActivity(new Intent(mContext, CWCertificationAuditActivity.class));
                                        break;
                                    default:
                                        mContext.startActivity(new Intent(mContext, CWCertificationApplicationActivity.class));
                                        break;
                                }
                            }else{
                                mContext.startActivity(new Intent(mContext, CWCertificationApplicationActivity.class));
                            }
                        }
                    }
                });
                // The dialog is not cancelable, so only its two buttons close it.
                dialog.setTitle("会员认证升级")
                        .setContent("        未完成会员认证的用户，将不能参与竞价购车，请您及时完成会员认证升级，以免错过竞价时机！")
                        .setNegativeButton("关闭")
                        .setPositiveButton("去认证").setCancelable(false);
                dialog.show();
            }
        }
    }
	
	/**
	 * Asks the user to confirm giving up the deal, quoting the penalty. On confirmation, it sends
	 * an arbitration-create request with operate type 1 for this auction item.
	 */
	private void giveUpDeal(final CWASCarGetPageListComplete car) {
		if (car == null) {
			Utils.alert(mContext, "车辆信息错误！");
			return;
		}
		// The penalty is formatted once here and embedded in the dialog text.
		String str = FloatUtils.removeEndZeroOfDecimals(car.getPenalty());
		final CWCommomDialog dialog = new CWCommomDialog(mContext,
				new CWCommomDialog.OnCloseListener() {

					@Override
					public void onClick(Dialog d, boolean confirmed) {
						if (confirmed) {
							// Recreated if missing, so the spinner can be shown even when the
							// field was cleared.
							if (progressDialog == null) {
								progressDialog = Utils.createProgressDialog(
										mContext, "加载中...");
							}
							progressDialog.show();
							if (userInfoService == null) {
								userInfoService = ServiceUtils.getService(
										mContext, CWUserInfoService.class);
							}
							CWParamsRequest<DealJgArbitrateCreateRequest> params = new CWParamsRequest<DealJgArbitrateCreateRequest>();
							DealJgArbitrateCreateRequest arbitrationCreateModel = new DealJgArbitrateCreateRequest();
							arbitrationCreateModel.setOperateType(1);
							arbitrationCreateModel.setAuctionItemID(car
									.getAuctionItemID());
							params.setParam(arbitrationCreateModel);
							userInfoService
									.auctionItemDealJgArbitrateCreate(
											params,
											new BussinessCallBack<Integer>() {

												@Override
												public void onBussinessException(
														int errorCode,
														String msg) {
													Utils.alert(
															mContext,
															Utils.toString(msg));
												}

												@Override
												public void onSuccess(
														ResponseInfo<Integer> arbitrate) {
													// Success requires a non-null response whose result
													// is above 0; a null response or a result of 0 or
													// less shows the failure alert.
													if (arbitrate != null
															&& arbitrate.result != null) {
														if (arbitrate.result
																.intValue() > 0) {
															Utils.alert(
																	mContext,
																	"操作成功！",
																	new Utils.AlertCallback() {
																		@Override
																		public void afterAlert() {
																			// The refresh runs only after the user dismisses the
																			// alert, and only if the host screen is the status
																			// vehicle activity.
																			if (mContext instanceof CWAuctionStatusVehicleActivity) {
																				((CWAuctionStatusVehicleActivity) mContext)
																						.refresh();
																			}
																		}
																	});
														} else {
															Utils.alert(
																	mContext,
																	"操作失败！");
														}
													} else {
														Utils.alert(mContext,
																"操作失败！");
													}
												}

												@Override
												public void onFinish() {
													// Closes the spinner shown before the request; the
													// isShowing check avoids dismissing one that is
													// already hidden.
													super.onFinish();
													if (progressDialog != null
															&& progressDialog
																	.isShowing()) {
														progressDialog.dismiss();
													}
												}
											});
						}
					}
				});

		dialog.setTitle("温馨提示")
				.setContent(
						"        此车辆放弃成交您需交纳违约金" + str + "元，您确定放弃成交吗？")
				.setNegativeButton("取消").setPositiveButton("确定")
				.setCancelable(false);

		// The dialog is shown only while the host Activity is alive; otherwise, or on a
		// non-Activity context, it is dropped silently, and any exception is only logged.
		try {
			if (mContext != null
					&& mContext instanceof Activity
					&& !((Activity) mContext).isFinishing()
					&& !((Activity) mContext).isDestroyed()) {
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends the deal-succeeded request for the car, which confirms the pick-up. The outcome
	 * depends on the integer result and on whether this is a GuangHui build.
	 */
	private void sureYiJingTiChe(final CWASCarGetPageListComplete car) {
		if (progressDialog == null) {
			progressDialog = Utils.createProgressDialog(
					mContext, "加载中...");
		}
		progressDialog.show();
		if (userInfoService == null) {
			userInfoService = ServiceUtils.getService(
					mContext, CWUserInfoService.class);
		}
		CWAuctionItemDealSucceedRequest model = new CWAuctionItemDealSucceedRequest();
		model.setAuctionItemID(car.getAuctionItemID());
		
		userInfoService.auctionItemDealSucceed(model,
				new BussinessCallBack<Integer>() {

					@Override
					public void onBussinessException(int errorCode,
							String msg) {
						Utils.toast(mContext, msg);
					}

					@Override
					public void onSuccess(
							ResponseInfo<Integer> result) {
						// A result of 0 or less, or a null response, falls through to the failure
						// alert.
						if(result != null && result.result != null && result.result.intValue() > 0){
							if(CustomizedConfigHelp.isGuangHuiCustomization(mContext)){
								// GuangHui builds with a positive platform fee offer to pay it now
								// with payment type 4; declining only refreshes the host. With no
								// fee, a plain success alert is shown.
								if(car.getAscAmount() > 0){
									Utils.fullAlert(mContext, "确认已提车成功，是否立即支付平台服务费" + car.getAscAmount() + "元？", new Utils.AlertFullCallback() {
										
										@Override
										public void okAlert() {
											Intent intent3 = new Intent(mContext,
													CWCashDepositActivity.class);
											intent3.putExtra("payType", 4);
											intent3.putExtra("auctionItemID", car.getAuctionItemID());
											intent3.putExtra("auctionSessionID", car.getAuctionSessionID());
											intent3.putExtra("ascAmount", car.getAscAmount());
											((Activity) mContext).startActivityForResult(intent3,
													211);
										}
										
										@Override
										public void cancelAlert() {
											if (mContext instanceof CWAuctionStatusVehicleActivity) {
												((CWAuctionStatusVehicleActivity) mContext)
														.refresh();
											}
										}
									});
									
								}else{
									Utils.alert(mContext,
											"确认已提车成功！",
											new Utils.AlertCallback() {
												@Override
												public void afterAlert() {
													if (mContext instanceof CWAuctionStatusVehicleActivity) {
														((CWAuctionStatusVehicleActivity) mContext)
																.refresh();
													}
												}
											});
								}
							}else{
								// Other builds treat result 2 as payment due and go straight to
								// payment type 8. Any other positive result shows success. For
								// example, 2 opens payment, 1 shows the alert, and 0 fails.
								if(result.result.intValue() == 2){
									Intent intent3 = new Intent(mContext,
											CWCashDepositActivity.class)
											.putExtra("payType", 8)
											.putExtra("auctionItemID", car.getAuctionItemID())
											.putExtra("auctionSessionID", car.getAuctionSessionID())
											.putExtra("ascAmount", car.getAscAmount());
									((Activity) mContext).startActivityForResult(intent3,
											211);
								}else{
									Utils.alert(mContext,
											"确认已提车成功！",
											new Utils.AlertCallback() {
												@Override
												public void afterAlert() {
													if (mContext instanceof CWAuctionStatusVehicleActivity) {
														((CWAuctionStatusVehicleActivity) mContext)
																.refresh();
													}
												}
											});
								}
							}
						}else{
							Utils.alert(mContext,
									"确认已提车失败！");
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}
				});
	}
	
	 /**
	  * Sends a delayed pick-up request for the given item, showing the shared spinner while it
	  * runs.
	  */
	 private void yanShiTiChe(int auctionItemID) {
       if (progressDialog == null) {
           progressDialog = Utils.createProgressDialog(
                   mContext, "加载中...");
       }
       progressDialog.show();
       if (userInfoService == null) {
           userInfoService = ServiceUtils.getService(
                   mContext, CWUserInfoService.class);
       }
       CWAuctionItemDealDelayedRequest model = new CWAuctionItemDealDelayedRequest();
       model.setAuctionItemID(auctionItemID);
       userInfoService.auctionItemDealDelayedSucceed(model,
               new BussinessCallBack<Integer>() {

                   @Override
                   public void onBussinessException(int errorCode,
                                                   String msg) {
                       Utils.toast(mContext, msg);
                   }

                   @Override
                   public void onSuccess(
                           ResponseInfo<Integer> result) {
                       // Defaults to the failure text; it switches to the success text only for a
                       // positive result, and either way the host refreshes after the alert.
                       String message = "延时提车失败！";
                       if (result != null && result.result != null
                               && result.result.intValue() > 0) {
                           message = "延时提车成功！";
                       }
                       Utils.alert(mContext, message,
                               new Utils.AlertCallback() {
                                   @Override
                                   public void afterAlert() {
                                       if (mContext instanceof CWAuctionStatusVehicleActivity) {
                                           ((CWAuctionStatusVehicleActivity) mContext)
                                                   .refresh();
                                       }
                                   }
                               });
                   }

                   @Override
                   public void onFinish() {
                       super.onFinish();

                       if (progressDialog != null
                               && progressDialog.isShowing()) {
                           progressDialog.dismiss();
                       }
                   }
               });
	}
}
