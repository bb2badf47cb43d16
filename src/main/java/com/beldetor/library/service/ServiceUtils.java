/*
 * Builds a dynamic proxy for a service interface, so calling an interface method sends a network
 * request instead of running code. The @Url annotation on the method supplies the address, and the
 * arguments are sorted into a request body and a callback.
 */
package com.beldetor.library.service;

import android.content.Context;

import com.beldetor.library.network.Networks;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 创建服务接口的实现：每个方法以它的参数为请求、以@Url为地址，经Networks.send发出，结果交给最后一个参数BussinessCallBack
 */
public class ServiceUtils {

    @SuppressWarnings("unchecked")
    public static <T> T getService(final Context context, final Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // Object methods are answered locally so that equals, hashCode and toString on the
                // proxy never send a request.
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            return service.getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                    }
                }
                Url url = method.getAnnotation(Url.class);
                if (url == null) {
                    // Every interface method other than those from Object must carry @Url.
                    throw new UnsupportedOperationException(service.getName() + "." + method.getName() + " has no @Url");
                }
                // The body defaults to an empty string when the method has no non-callback
                // argument; if there are several, the last one wins.
                Object params = "";
                // Stays null when no argument is a BussinessCallBack.
                BussinessCallBack<Object> callBack = null;
                for (Object arg : args != null ? args : new Object[0]) {
                    if (arg instanceof BussinessCallBack) {
                        callBack = (BussinessCallBack<Object>) arg;
                    } else {
                        params = arg;
                    }
                }
                // Every call is sent as POST, whatever the method is named.
                Networks.send(context, "POST", url.value(), params, callBack);
                // Returns null, so service methods should be declared void or with an object
                // return type; a primitive return type would fail on unboxing.
                return null;
            }
        });
    }
}
