package com.beldetor.business.dto.auction;

import java.io.Serializable;

/**
 * 车辆预约提醒请求
 */
public class CWAuctionSubscribeRequest implements Serializable {
}
