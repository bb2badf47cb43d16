/*
 * Stores images on disk under the caller's name and reads them back as streams. The constructor
 * picks one root directory and keeps it for the object's whole life. Writes go to a temporary
 * sibling file that is renamed into place, so readers never see a half-written image.
 */
package com.beldetor.library.img;

import android.content.Context;

import com.beldetor.library.constant.PathConst;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 按原名保存图片的本地存储：文件放在图片缓存目录下，名字即传入的 name（其中的路径分隔符保留为子目录）。
 * 外部存储不可写时改用应用自己的缓存目录。
 */
public class RealNameImageStore {

    private final File root;

    public RealNameImageStore(Context context) {
        File dir = new File(PathConst.imageCachePath);
        // Falls back only when the configured path is not a directory and cannot be created;
        // whether the fallback mkdirs succeeds is not checked.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            dir = new File(context.getCacheDir(), "image");
            dir.mkdirs();
        }
        this.root = dir;
    }

    private File fileOf(String name) {
        // A null name is treated as an empty name.
        return new File(root, name == null ? "" : name);
    }

    /** 读取已存的图片，不存在时返回 null；调用方负责关闭 */
    public InputStream load(String name) {
        File file = fileOf(name);
        // Checks isFile so that a directory, or a name that was never stored, yields null instead
        // of a stream.
        if (!file.isFile()) return null;
        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /** 把 in 的全部内容存为 name；失败时不留下半个文件 */
    public void store(String name, InputStream in) {
        File file = fileOf(name);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory()) parent.mkdirs();
        // For a name like "a/b.jpg" the bytes first go to "a/b.jpg.tmp".
        File tmp = new File(file.getPath() + ".tmp");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(tmp);
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at end of stream, which ends the loop; the 8192-byte buffer means a
            // read never returns 0 here.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            out.close();
            out = null;
            // If the rename fails, the temporary file is removed and nothing is stored under the
            // name.
            if (!tmp.renameTo(file)) tmp.delete();
        } catch (IOException e) {
            e.printStackTrace();
            tmp.delete();
        } finally {
            // out is non-null here only when writing or closing threw before out was cleared, so
            // this closes the stream and removes the partial file.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
                tmp.delete();
            }
        }
    }
}
