/*
 * Applies the shared vehicle status rules of CWASStateTransition.vehicleStatus to VIP vehicle list
 * items, returning the same four-string result.
 */
package com.beldetor.business.util.auction;

import com.beldetor.business.entity.auction.CWASVIPCarListItem;

/**
 * VIP独家车源的竞拍状态换算，规则与 CWASStateTransition 相同
 */
public class CWASVIPStateTransition {

    public static String[] getVehicleTimeStatus(CWASVIPCarListItem car, long now, int userId) {
        return CWASStateTransition.vehicleStatus(car.getMpStartTime(), car.getMpEndTime(), car.getAuctionType(), car.getAucitonTimeStatus(), now);
    }
}
