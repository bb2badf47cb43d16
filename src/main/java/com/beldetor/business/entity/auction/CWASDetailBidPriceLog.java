package com.beldetor.business.entity.auction;

import java.io.Serializable;

/**
 * 车辆详情出价记录
 */
public class CWASDetailBidPriceLog implements Serializable {
}
