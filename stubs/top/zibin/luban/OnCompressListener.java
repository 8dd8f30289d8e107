/* Stand-in for Luban 1.1.x (top.zibin.luban, not served by any registry): told on the main thread when a launch
   starts, and then once per input with its output file, or with the error that stopped it. */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
