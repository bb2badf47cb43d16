package com.beldetor.business.webapi.common.models;

import com.beldetor.business.dto.models.CarModelsGetModelsListRequest;
import com.beldetor.business.dto.models.YearModelListRequest;
import com.beldetor.business.entity.CarModelsModel;
import com.beldetor.business.entity.CarYearModels;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.Url;

import java.util.List;

/**
 * 车型接口
 */
public interface CarService {

    /** 车系下按年款分组的车型 */
    @Url("api/Car/GetCarYearModelListAPP")
    void getCarYearModelListAPP(YearModelListRequest request, BussinessCallBack<List<CarYearModels>> callBack);

    /** 车系下的车型（带年款分组和热门车型） */
    @Url("api/Car/GetCarModelListAPP")
    void getCarYearModelListAPP(CarModelsGetModelsListRequest request, BussinessCallBack<CarModelsModel> callBack);
}
