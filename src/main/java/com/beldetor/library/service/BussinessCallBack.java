/*
 * Base callback for business requests whose hooks all do nothing until a subclass overrides them.
 * It can carry a caller tag between request and response.
 */
package com.beldetor.library.service;

import com.lidroid.xutils.http.ResponseInfo;

import org.xutils.ex.HttpException;

import java.lang.reflect.Type;

/**
 * 业务请求回调：Networks在主线程中依次调用onSuccess或onBussinessException，再调用onFinish
 */
public class BussinessCallBack<T> {

    private Object userTag;

    public void onSuccess(ResponseInfo<T> responseInfo) {
    }

    public void onBussinessException(int code, String msg) {
    }

    /**
     * 请求本身失败（HTTP错误）时
     */
    public void onFailure(HttpException e, String errorMessage) {
    }

    public void onFinish() {
    }

    /**
     * 回调声明的类型，Networks按它的类型参数解析data
     */
    public Type getGenericType() {
        // For an anonymous subclass such as new BussinessCallBack<Foo>() {} this is the
        // parameterized type carrying Foo; for a plain instance it is just the Object class.
        return getClass().getGenericSuperclass();
    }

    public Object getUserTag() {
        return userTag;
    }

    public void setUserTag(Object userTag) {
        this.userTag = userTag;
    }
}
