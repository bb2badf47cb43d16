package com.beldetor.business.imp;

/**
 * 实时推送的观察者：WSHelp 在主线程把每条推送交给已登记的观察者
 */
public interface WSWatcher {

    /**
     * @param type 推送类型：3 车辆出价，4 专场，13 提醒报价
     * @param obj  该类型对应的实体
     */
    void updateNotify(int type, Object obj);
}
