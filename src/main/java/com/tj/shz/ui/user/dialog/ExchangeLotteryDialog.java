/*
 * Shows a dialog without a title bar that loads a captcha image for one award log id and passes
 * the typed code to a listener supplied by the caller. Tapping the image fetches a new one. The
 * constructor stores the context, id and listener, which onCreate and the click handler use later.
 */
package com.tj.shz.ui.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.x;

/**
 * imageLoader and options are not declared in this class, so they come through the implemented
 * ImageLoaderInterface.
 */
public class ExchangeLotteryDialog extends Dialog implements ImageLoaderInterface {

    private Context context;
    private ImageView img_code;
    private EditText input_code;
    private int awardLogsId;
    private ExchangeClickListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because Android rejects a window feature request
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflate = View.inflate(context, R.layout.dialog_exchange_lottery, null);
        setContentView(inflate);
        // xUtils binds the @Event method onClicked to views inside this layout; without this call,
        // taps on the confirm view and the image do nothing.
        x.view().inject(this, inflate);
        img_code = (ImageView) inflate.findViewById(R.id.img_code);
        input_code = (EditText) inflate.findViewById(R.id.input_code);
        RandomValidateCodeServlet();

    }

    public ExchangeLotteryDialog(Context context,int awardLogsId, ExchangeClickListener clickListener) {
        super(context);
        this.context = context;
        this.listener = clickListener;
        this.awardLogsId = awardLogsId;
    }

    private void RandomValidateCodeServlet() {
        // A fresh timestamp gives each request a different URL, so a tap asks for a new image
        // instead of the same address.
        long l = System.currentTimeMillis();
        String url = Api.clientValidateCodeServlet(l,awardLogsId);
        imageLoader.displayImage(url, img_code, options);
    }

    @Event(value = {R.id.confim, R.id.img_code})
    private void onClicked(View view) {
        if (view.getId() == R.id.confim){
            String string = input_code.getEditableText().toString();
            // With empty input the dialog shows a toast and returns, and the listener is not
            // called.
            if (TextUtils.isEmpty(string)){
                ToastUtils.showToast("验证码不能为空");
                return;
            }
            // The dialog is not dismissed here, so closing it is left to the listener.
            listener.onClick(view,string);

        }else if (view.getId() == R.id.img_code){
            RandomValidateCodeServlet();
        }

    }

    public interface ExchangeClickListener {
        void onClick(View view,String code);
    }
}
