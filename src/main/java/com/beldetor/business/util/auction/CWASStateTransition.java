/*
 * Derives display status for auction vehicles and sessions from their start and end times and a
 * current time in epoch milliseconds, and packages the result as four strings. The list, detail
 * and VIP vehicle entry points all delegate to vehicleStatus. Every result passes through result,
 * which turns remaining milliseconds into whole seconds.
 */
package com.beldetor.business.util.auction;

import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.auction.CWASDetailComplete;
import com.beldetor.business.entity.auction.CWASHallGetPageListComplete;
import com.beldetor.business.util.common.DateUtil;

/**
 * 竞拍状态换算：按服务器当前时间算出车辆/专场的状态
 * <p>
 * 返回数组：[0] 状态值，[1] 状态名称，[2] 剩余秒数，[3] 对应的时间（开始或结束时间）
 * <p>
 * 车辆状态：1 未开始，2 拍卖中，3 即将开始，4 竞拍中，5 待确认，6 已成交，7 已中标，8 流拍
 */
public class CWASStateTransition {

    private static final String[] VEHICLE_STATUS_NAMES = {"", "未开始", "拍卖中", "即将开始", "竞拍中", "待确认", "已成交", "已中标", "流拍"};

    /**
     * 车辆状态名称
     */
    public static String vehicleTimeStatus(int status) {
        // Index 0 is a placeholder so status numbers index the array directly. 0, negatives and
        // values above 8 give the empty string.
        return status > 0 && status < VEHICLE_STATUS_NAMES.length ? VEHICLE_STATUS_NAMES[status] : "";
    }

    /**
     * 列表中的车辆
     */
    public static String[] getVehicleTimeStatus(CWASCarGetPageListComplete car, long now, int userId) {
        return vehicleStatus(car.getMpStartTime(), car.getMpEndTime(), car.getAuctionType(), car.getAucitonTimeStatus(), now);
    }

    /**
     * 详情页的车辆
     */
    public static String[] getVehicleDetailAucitonTimeStatus(CWASDetailComplete car, long now, int userId) {
        return vehicleStatus(car.getMpStartTime(), car.getMpEndTime(), car.getAuctionType(), car.getAucitonTimeStatus(), now);
    }

    /**
     * 专场：3 即将开始，4 进行中（到最晚结束时间），5 已结束
     */
    public static String[] getSessionTimeStatus(CWASHallGetPageListComplete session, long now) {
        long start = DateUtil.parse(session.getStartTime());
        long end = DateUtil.parse(session.getMaxEndTime());
        // An unparseable time parses to 0, so a bad start counts as already started and a bad end
        // as already over.
        if (now < start) {
            return result(3, "即将开始", start - now, session.getStartTime());
        } else if (now < end) {
            return result(4, "进行中", end - now, session.getMaxEndTime());
        }
        return result(5, "已结束", 0, session.getMaxEndTime());
    }

    /**
     * 开始前：整场连拍(类型3、4)为"即将开始"，其他为"未开始"；开始后到结束为"竞拍中"；
     * 结束后保留服务器给出的结果(5~8)，否则为"待确认"
     */
    static String[] vehicleStatus(String startTime, String endTime, int auctionType, int storedStatus, long now) {
        long start = DateUtil.parse(startTime);
        long end = DateUtil.parse(endTime);
        if (now < start) {
            // Example: auction type 3 before its start gives status 3, 即将开始; type 1 gives status
            // 1, 未开始.
            int status = auctionType == 3 || auctionType == 4 ? 3 : 1;
            return result(status, vehicleTimeStatus(status), start - now, startTime);
        } else if (now < end) {
            return result(4, vehicleTimeStatus(4), end - now, endTime);
        }
        // A stored 6 stays 6, while a stored 4 or 0 after the end time becomes 5.
        int status = storedStatus >= 5 && storedStatus <= 8 ? storedStatus : 5;
        return result(status, vehicleTimeStatus(status), 0, endTime);
    }

    private static String[] result(int status, String name, long millis, String time) {
        // 不足一秒按一秒计，避免提前显示为0
        long seconds = millis <= 0 ? 0 : (millis + 999) / 1000;
        return new String[]{String.valueOf(status), name, String.valueOf(seconds), time != null ? time : ""};
    }
}
