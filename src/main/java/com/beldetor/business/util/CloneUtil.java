/*
 * Deep-copies a Serializable object graph by writing it to an in-memory byte array and reading it
 * back.
 */
package com.beldetor.business.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 深拷贝（经序列化）
 */
public class CloneUtil {

    /**
     * 复制对象及其引用的全部对象；失败时为null
     */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T clone(T obj) {
        // Null input gives null, which is also the failure result.
        if (obj == null) return null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(obj);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            return (T) in.readObject();
        } catch (Exception e) {
            // Any reached field that is not Serializable makes writeObject throw and ends here
            // with null.
            e.printStackTrace();
            return null;
        }
    }
}
