/*
 * Shows a QR image for one order code, refreshed on a timer. init sizes the container to 80%×50%
 * of the screen and the image to 65%×35%, then reads "order_pwd" and "order_sn" from the intent.
 * loadQrcode builds the image URL from the encrypted code and the serial and hands it to the
 * shared image loader. Each onResume restarts a Timer that posts to a main-thread Handler, which
 * reloads the image. onDestroy stops the Timer.
 */
package com.tj.shz.ui.o2o.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.o2o.api.O2oApi;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_order_qrcode)
public class OrderQRCodeActivity extends Activity implements
		ImageLoaderInterface {

	/**
	 * 9 × 60 × 1000 = 540000 ms, so the image is requested again every nine minutes.
	 */
	private int refreshTime = 9 * 60 * 1000;

	@ViewInject(R.id.container)
	private LinearLayout container;

	@ViewInject(R.id.img)
	private ImageView imageView;
	@ViewInject(R.id.order_pwd)
	private TextView txorder_pwd; 
	 
	
	private String order_pwd,order_sn;

	// 定时器
	private Timer timer;
	private AuthTimerTask timerTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		x.view().inject(this);

		init();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The old timer is cancelled first, so repeated resumes never stack several schedules.
		if (timer != null) {
			timer.cancel();
			timerTask.cancel();
		}
		timerTask = new AuthTimerTask();
		timer = new Timer();
		// A delay of 0 triggers a reload right away, on top of the direct loadQrcode call below.
		timer.schedule(timerTask, 0, refreshTime);
		loadQrcode();
	}

	private void init() {
		WindowManager wm = this.getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		container.setBackgroundColor(getResources().getColor(R.color.white));
		LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
				(int) (width * 0.80), (int) (height * 0.50));
		container.setLayoutParams(containerParams);

		LinearLayout.LayoutParams imageviewParams = new LinearLayout.LayoutParams(
				(int) (width * 0.65), (int) (height * 0.35));
		imageView.setLayoutParams(imageviewParams);
		
		order_pwd = getIntent().getStringExtra("order_pwd");
		order_sn = getIntent().getStringExtra("order_sn");
		
		txorder_pwd.setText(order_pwd);

	}

	private void loadQrcode() {
		// The code goes through Utils.getStoreEnCryptCode before it is put in the URL. The serial
		// is passed as it is.
		String codeUrl = O2oApi.getqrcode(Utils.getStoreEnCryptCode(order_pwd), order_sn);
		imageLoader.displayImage(codeUrl, imageView, options);
	}

	// 定时器handle
	final Handler handlerTime = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loadQrcode();
		}
	};

	class AuthTimerTask extends TimerTask {
		@Override
		public void run() {
			try {
				handlerTime.obtainMessage().sendToTarget();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// timer is null only if onResume never ran. Once timer is set, timerTask is set too.
		if (timer != null) {
			timer.cancel();
			timerTask.cancel();
		}
	}

}
