/*
 * Wraps a set of POST endpoints for shared reference data. Each public method builds its
 * parameters, sends them through Networks and hands the response to the caller's CommonCallback
 * through a Reporter subclass. Reporter reports the result from onSuccess. If onSuccess never ran,
 * onFinish reports null instead. Only the platform configuration is kept, in a static field shared
 * by all instances, and the statistics call ignores its result.
 */
package com.beldetor.business.util.help;

import android.content.Context;

import com.beldetor.business.dto.common.CWDataDicGroupRequest;
import com.beldetor.business.entity.common.CWCarBrandGroup;
import com.beldetor.business.entity.common.CWDataDic;
import com.beldetor.business.entity.common.CarModelGroup;
import com.beldetor.business.entity.common.CarSeriesGroup;
import com.beldetor.business.entity.common.PublicConfig;
import com.beldetor.library.network.Networks;
import com.beldetor.library.service.BussinessCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公共数据：平台配置、品牌/车系/车型、数据字典，以及服务点击统计
 * <p>
 * 结果交给 CommonCallback.report；请求失败时 report(null)。平台配置在本进程内缓存。
 */
public class CommonInfoHelper {

    public interface CommonCallback<T> {
        void report(ResponseInfo<T> info);
    }

    /**
     * Static, so a configuration loaded by one instance serves all later ones for the life of the
     * process. Only responses with a non-null result are stored.
     */
    private static ResponseInfo<PublicConfig> publicConfigCache;

    private final Context context;

    public CommonInfoHelper(Context context) {
        this.context = context;
    }

    /**
     * 平台配置；refresh 为 false 时优先用缓存
     */
    public void getPublicConfig(boolean refresh, final CommonCallback<PublicConfig> callback) {
        // With refresh false and a usable cache, the callback runs at once and no request is made.
        if (!refresh && publicConfigCache != null && publicConfigCache.result != null) {
            callback.report(publicConfigCache);
            return;
        }
        Networks.send(context, "POST", "api/Common/GetPublicConfig", "", new Reporter<PublicConfig>(callback) {
            @Override
            public void onSuccess(ResponseInfo<PublicConfig> info) {
                // The cache is written before the caller is notified, so a call made from inside
                // the callback already sees it.
                if (info != null && info.result != null) publicConfigCache = info;
                super.onSuccess(info);
            }
        });
    }

    /**
     * 按首字母分组的全部品牌
     */
    public void getCarBrands(CommonCallback<List<CWCarBrandGroup>> callback) {
        // The trailing braces must stay: Reporter is abstract and cannot be instantiated without
        // them.
        Networks.send(context, "POST", "api/Car/GetCarBrandGroupList", "", new Reporter<List<CWCarBrandGroup>>(callback) {
        });
    }

    /**
     * 品牌下按厂商分组的车系
     */
    public void getCarSeries(int brandId, String brandName, CommonCallback<List<CarSeriesGroup>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("brandID", brandId);
        params.put("brandName", brandName);
        Networks.send(context, "POST", "api/Car/GetCarSeriesGroupList", params, new Reporter<List<CarSeriesGroup>>(callback) {
        });
    }

    /**
     * 车系下按年款分组的车型
     */
    public void getCarModels(int seriesId, CommonCallback<List<CarModelGroup>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("seriesID", seriesId);
        Networks.send(context, "POST", "api/Car/GetCarModelGroupList", params, new Reporter<List<CarModelGroup>>(callback) {
        });
    }

    /**
     * 数据字典
     */
    public void getDataDic(CWDataDicGroupRequest request, CommonCallback<List<CWDataDic>> callback) {
        Networks.send(context, "POST", "api/Common/GetDataDicList", request, new Reporter<List<CWDataDic>>(callback) {
        });
    }

    /**
     * 服务点击统计（不关心结果）
     */
    public void statisticsServe(int type, String sourceType) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("sourceType", sourceType);
        Networks.send(context, "POST", "api/Common/StatisticsServe", params, new BussinessCallBack<Integer>() {
            @Override
            public void onSuccess(ResponseInfo<Integer> info) {
            }
        });
    }

    /**
     * 把请求结果交给 CommonCallback：成功交结果，失败交null。
     * 子类（匿名类）写明类型参数，Networks 按它解析结果。
     */
    private abstract static class Reporter<T> extends BussinessCallBack<T> {
        private final CommonCallback<T> callback;
        /**
         * Set by onSuccess, so that onFinish does not send a second, null report.
         */
        private boolean reported;

        Reporter(CommonCallback<T> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(ResponseInfo<T> info) {
            reported = true;
            // A null callback is allowed; the request still runs and its result is dropped.
            if (callback != null) callback.report(info);
        }

        @Override
        public void onFinish() {
            if (!reported && callback != null) callback.report(null);
        }
    }
}
