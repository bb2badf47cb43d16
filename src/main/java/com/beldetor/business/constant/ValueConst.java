/*
 * Holds constants and in-memory flags shared across pages. The public static booleans are plain
 * mutable fields that start false in each new process and are not saved here, so any page can read
 * or set them and a restart resets them. The nested classes group request codes, auction type
 * values, warning lamp values, help-page addresses and the anchors appended to those addresses.
 */
package com.beldetor.business.constant;

/**
 * 全局常量与运行期开关
 */
public class ValueConst {

    /**
     * 本次登录后首页是否已经用过拍卖提醒弹窗（登录时重置为false）
     */
    public static boolean USE_CWASREMINDPOPUPUTILS = false;
    /**
     * 本次运行中是否已弹出过认证提示
     */
    public static boolean SHOW_CERTIFICATION_DIALOG = false;
    /**
     * 保证金充值提示条在首页、私人订制、搜索结果页是否已被关闭
     */
    public static boolean DEPOSIT_RECHARGE_CLOSED_HOME = false;
    /**
     * There is one flag per page, so each page keeps its closed state on its own.
     */
    public static boolean DEPOSIT_RECHARGE_CLOSED_PRIVATE_CUSTOM = false;
    public static boolean DEPOSIT_RECHARGE_CLOSED_SEARCH_RESULT = false;

    /**
     * startActivityForResult 的请求码/结果码
     */
    public static class ACTIVITY_CODES {
        /**
         * CODE_100 and RESULT_CODE_100 both equal 100; request codes and result codes are compared
         * separately, so they do not clash.
         */
        public static final int CODE_100 = 100;
        public static final int RESULT_CODE_100 = 100;
        public static final int RECHARGE = 102;
        public static final int VEHICLE_DETAIL = 103;
    }

    /**
     * 车辆拍卖方式（auctionType）
     */
    public static class AuctionType {
        /** 竞价-最高价 */
        public static final int JingJiaMax = 1;
        /** 竞价-最低价 */
        public static final int JingJiaMin = 2;
        /** 集议 */
        public static final int JiYi = 3;
        /** 众拍 */
        public static final int ZhongPai = 4;
        /** 新车-起拍价 */
        public static final int SPStartPrice = 5;
        /** 新车-改价 */
        public static final int SPChangePrice = 6;
        /** 新车-一口价 */
        public static final int SPPrice = 7;
    }

    /**
     * 车辆预警灯等级（warningLamp）
     */
    public static class CWASWarningLight {
        /**
         * Values as they arrive in warningLamp, from 1 to 4.
         */
        public static final int ZhongDengYuJing = 1;
        public static final int ZhongJiYuJing = 2;
        public static final int GaoJingYuJing = 3;
        public static final int YingJingYuJing = 4;
    }

    /**
     * 说明页地址
     */
    public static class WebPages {
        /** 拍卖方式说明 */
        public static final String ZhongPai = "http://h5.auction.example/help/auctiontype.html";
        /** 预警说明 */
        public static final String YUJING = "http://h5.auction.example/help/warning.html";
        /** 加价竞价（自动出价）说明 */
        public static final String JIAJIAJINGJIA = "http://h5.auction.example/help/robot.html";
    }

    /**
     * 说明页内的定位锚点，拼接在 WebPages 地址之后
     */
    public static class WebPageWebViewTag {
        /**
         * Appended to a WebPages address; for example, WebPages.ZhongPai + ZHONG_PAI targets the
         * #zhongpai anchor of the auction-type page.
         */
        public static final String jingjiaMAX = "#jingjiaMax";
        public static final String jingjiaMIN = "#jingjiaMin";
        public static final String JI_YI = "#jiyi";
        public static final String ZHONG_PAI = "#zhongpai";
        public static final String NEW_CAR = "#newcar";
        public static final String NEW_CAR_PRICE = "#newcarPrice";
        public static final String NEW_CAR_PRICE_CHANGE = "#newcarPriceChange";
        /**
         * The V2 anchors are separate names beside the plain ones; the caller chooses which one to
         * append.
         */
        public static final String MAX_PRICE_V2 = "#maxPriceV2";
        public static final String MIN_PRICE_V2 = "#minPriceV2";
        public static final String JI_YI_V2 = "#jiyiV2";
        public static final String ZHONG_PAI_V2 = "#zhongpaiV2";
        public static final String NEW_CAR_V2 = "#newcarV2";
        public static final String NEW_CAR_PRICE_V2 = "#newcarPriceV2";
        public static final String NEW_CAR_PRICE_CHANGE_V2 = "#newcarPriceChangeV2";
        public static final String TYPE_2 = "#type2";
        public static final String TYPE_3 = "#type3";
        public static final String TYPE_4 = "#type4";
        public static final String TYPE_5 = "#type5";
    }
}
