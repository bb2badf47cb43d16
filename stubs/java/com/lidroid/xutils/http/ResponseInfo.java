// Stand-in for xUtils 2's com.lidroid.xutils.http.ResponseInfo (xUtils 2 is not served): the answer
// of one request as Networks hands it to a BussinessCallBack, with only the members the app uses.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
    public final Object response;
    public T result;
    public final boolean resultFormCache;

    @SuppressWarnings("unchecked")
    public ResponseInfo(Object response, Object result, boolean resultFormCache) {
        this.response = response;
        this.result = (T) result;
        this.resultFormCache = resultFormCache;
    }
}
