/* Stand-in for the Tencent QQ open SDK (com.tencent.tauth / com.tencent.connect, which no registry serves): a failed request, with its message. */
package com.tencent.tauth;

/**
 * Only errorMessage is kept here, unlike the Tencent SDK's UiError, which also carries errorCode
 * and errorDetail.
 */
public class UiError {
    public String errorMessage;
}
