package com.beldetor.business.webapi.common.models;

import com.beldetor.business.dto.models.IdentificationRequest;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.Url;

/**
 * 车型配置接口
 */
public interface ModelsService {

    /** 车型配置标识（判断车型是否有配置数据） */
    @Url("api/Models/GetCarModelIdentification")
    void getCarModelIdentification(IdentificationRequest request, BussinessCallBack<Integer> callBack);
}
