/*
 * Supplies default failure handling for network callbacks: each failure hook shows a toast with a
 * fixed string resource, and the end hook does nothing. A subclass only has to implement
 * onResponseSuccess and may override the rest. NetWorkUtil calls these hooks from its handler,
 * passing its activity, after it has classified the outcome.
 */
package com.tj.shz.ui.colorfulbar.net;

import android.app.Activity;

import com.tj.shz.R;
import com.tj.shz.ui.colorfulbar.StringUtil;
import com.tj.shz.ui.colorfulbar.ToastTools;
import com.tj.shz.ui.colorfulbar.vo.CommonResultBody;

public abstract class NetWorkAbstactCallBack implements NetWorkCallBackBase {
    /**
     * 网络连接错误
     * @param context
     */
    @Override
    public void onNetFail(Activity context){
        // A null or finishing activity gets no toast, so a reply that arrives while the screen is
        // closing is dropped without notice.
        if (context == null || context.isFinishing()){
            return;
        }
        ToastTools.showToast(context,R.string.net_fail);
    }

    /**
     * 网络请求错误
     * @param context
     */
    @Override
    public void onRequestFail(Activity context){
        if (context == null || context.isFinishing()){
            return;
        }
        ToastTools.showToast(context,R.string.request_fail);
    }

    /**
     * 获取到服务器状态错误
     * @param context
     */
    @Override
    public void onServerFail(Activity context){
        if (context == null || context.isFinishing()){
            return;
        }
        ToastTools.showToast(context,R.string.server_fail);
    }

    /**
     * 解析服务器返回的数据失败
     * @param context
     */
    @Override
    public void onServerResponseFail(Activity context){
        if (context == null || context.isFinishing()){
            return;
        }
        ToastTools.showToast(context,R.string.data_error);
    }

    /**
     * 服务器响应返回错误
     * @param context
     * @param message
     */
    @Override
    public void onServerResultFail(Activity context, String message){
        if (context == null || context.isFinishing()){
            return;
        }
        // An empty server message falls back to the generic request-failure text, so the user
        // never sees a blank toast.
        if (StringUtil.isEmpty(message)){
            ToastTools.showToast(context,R.string.request_fail);
        }else{
            ToastTools.showToast(context,message);
        }
    }

    /**
     * 服务器响应返回正确
     * @param payload
     */
    @Override
    public abstract void onResponseSuccess(CommonResultBody payload);

    /**
     * 服务器返回处理结束
     */
	@Override
	public void onServerResultEnd() {
		
	}
}
