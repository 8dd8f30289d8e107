/* Stand-in for the Tencent QQ open SDK (com.tencent.tauth / com.tencent.connect, which no registry serves): the callbacks of a QQ login, share or
 * user-info request. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    default void onWarning(int code) {
    }
}
