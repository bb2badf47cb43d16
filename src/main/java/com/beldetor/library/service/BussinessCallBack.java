package com.beldetor.library.service;

import com.lidroid.xutils.http.ResponseInfo;

import java.lang.reflect.Type;

/**
 * 业务请求回调：Networks在主线程中依次调用onSuccess或onBussinessException，再调用onFinish
 */
public abstract class BussinessCallBack<T> {

    private Object userTag;

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public void onBussinessException(int code, String msg) {
    }

    public void onFinish() {
    }

    /**
     * 回调声明的类型，Networks按它的类型参数解析data
     */
    public Type getGenericType() {
        return getClass().getGenericSuperclass();
    }

    public Object getUserTag() {
        return userTag;
    }

    public void setUserTag(Object userTag) {
        this.userTag = userTag;
    }
}
