/*
 * Annotation kept at runtime so ServiceUtils can read the endpoint through reflection.
 */
package com.beldetor.library.service;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 服务接口方法对应的接口地址（相对于host）
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Url {
    String value();
}
