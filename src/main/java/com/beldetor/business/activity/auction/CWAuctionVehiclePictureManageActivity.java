package com.beldetor.business.activity.auction;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 车辆全部图片，显示传入的 photosUrl、imageSiteUrl、isBeldetorCheck。
 */
public class CWAuctionVehiclePictureManageActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "车辆图片";
    }
}
