package com.beldetor.business.webapi.common;

/**
 * 通用接口（图片页面持有，目前不调用任何方法）
 */
public interface CWCommonService {
}
