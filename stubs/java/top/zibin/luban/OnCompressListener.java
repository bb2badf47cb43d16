// Stand-in for Luban's top.zibin.luban.OnCompressListener (not served): the callbacks of one
// picture compression, all on the main thread.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    /** Called before the work starts. */
    void onStart();

    /** The compressed picture (or the original when it was already small). */
    void onSuccess(File file);

    void onError(Throwable e);
}
