/*
 * Builds the app's directory tree under a car/ folder on external storage. Each path ends in a
 * slash so a file name can be appended directly.
 */
package com.beldetor.library.constant;

import android.os.Environment;

/**
 * 本地文件目录
 */
public class PathConst {
    /**
     * Computed once when the class loads, so a later change of storage location is not picked up.
     */
    public static final String rootPath = Environment.getExternalStorageDirectory() + "/car/";
    public static final String databasePath = rootPath + "database/";
    public static final String cachePath = rootPath + "cache/";
    public static final String imageCachePath = cachePath + "image/";
    public static final String tempCachePath = cachePath + "temp/";
    public static final String jsonCachePath = cachePath + "json/";
    public static final String crashCachePath = rootPath + "crash/";
    public static final String crashHistroyCachePath = crashCachePath + "history/";
}
