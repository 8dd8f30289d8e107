/*
 * Records voice notes to AMR files through MediaRecorder and plays them back through MediaPlayer.
 * A recording runs startSound and then finishSound. startSound shows a non-cancelable dialog with
 * a Chronometer, starts the recorder and launches a thread that adds 0.2 s to recodeTime every 200
 * ms while the state is RECORD_ING. finishSound moves the state away from RECORD_ING, which ends
 * that loop, then stops the recorder and returns the file path, or null if fewer than MIN_TIME
 * seconds were counted. Playback swaps a view's background to an animation and restores it when
 * the clip completes or fails.
 */
package com.tj.shz.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.tj.shz.R;

import java.io.File;
import java.util.Date;

/**
 * 语音录制/播放帮助类
 */
public class AudioRecorder {

	public static final String VOICE_DIR = "/SHIHEZI_NEWS/voice/";
	private MediaRecorder recorder;
	private String filePath;
	private MediaPlayer player;
	
	// 采样率8000表示每秒采样8000次
	public final static int sampleRateInHz = 8000;
	
	// 这是录制是所用的时间
	private float recodeTime = 0.0f;
	// 状态
	private int RECODE_STATE = RECORD_NO;
	// 未录音状态
	public static final int RECORD_NO = 0;
	// 录音状态
	public static final int RECORD_ING = 1;
	// 录制结束标志
	public static final int RECODE_ED = 2;

	// 用于计录音时长的线程
	private Thread recordThread;
	
	// 录音结束消息，以及最短录音时长（秒），录音不足1秒被认为是异常结束
	public static final int MAX_TIME = 0;
	/**
	 * Compared directly against recodeTime, so its unit is seconds.
	 */
	public static final int MIN_TIME = 1;
	
	private Chronometer timer;// 显示录音时长
	private Dialog dialog;// 录音时的dialog
	private Context mContext;
	/**
     * 播放背景
     */
    private AnimationDrawable mSpalshDrawable;
    private TextView textTime;

    public AudioRecorder(Context context, TextView textTime) {
    	this.mContext = context;
    	this.textTime = textTime;
    }
    
	/**
	 * 按下开始录音
	 */
	public void startSound() {
		RECODE_STATE = RECORD_ING;
		// The dialog must exist first: it supplies the Chronometer that startTimer uses, and the
		// error path below dismisses it.
		showVoiceDialog(mContext);
		try {
			start();
			// start catches its own prepare and start errors and leaves recorder null, so this
			// check turns that case into an exception that reaches the cleanup below.
			if (recorder == null) {
				throw new IllegalStateException("recorder not started");
			}
			startTimer();
			timeThread();
		} catch (Exception e) {
			e.printStackTrace();
			stop();
			stopTimer();
			// Resetting to RECORD_NO keeps finishSound from treating the failed attempt as a
			// recording.
			RECODE_STATE = RECORD_NO;
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}
	
	/**
	 * 手指抬起结束录音,returnString则为录音存放路径
	 */
	public String finishSound() {
		stopTimer();
		// Only acts during a recording; in any other state it returns null without touching the
		// recorder.
		if (RECODE_STATE == RECORD_ING) {
			// Leaving RECORD_ING ends the counting loop in timeRunable and freezes recodeTime.
			RECODE_STATE = RECODE_ED;
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (recodeTime > 0) {
				// stop does nothing once recorder is null, so calling it again on the branches
				// below has no further effect.
				stop();
			}
			// recodeTime grows in 0.2 s steps. A 0.9 s press counts 4 steps (0.8) and is rejected.
			// A 2.3 s press counts about 11 steps (2.2) and labels textTime with 2 followed by a
			// double-quote mark.
			if (recodeTime < MIN_TIME) {
				// 时间太短
				stop();
				showWarnToast(mContext);
				RECODE_STATE = RECORD_NO;
				return null;
			} else {
				// 成功记录（返回记录路径、时间）
				if(textTime!=null){
					textTime.setText((int) recodeTime+"\"");
				}
				stop();
				return filePath;
			}
		}
		return null;
	}
	
	/**
	 * 生成录音文件路径
	 * 
	 */
	@SuppressLint("SimpleDateFormat")
	private String generateFilePath() {
		String newDate = Utils.formatData(new Date(), "yyyyMMdd_HHmmss");

		// The file name is voice_ plus a timestamp to the second plus .amr, under the voice
		// directory of external storage.
		return android.os.Environment.getExternalStorageDirectory() + VOICE_DIR + "voice_" + newDate + ".amr";
	}

	/**
	 * 开始录音
	 */
	@SuppressLint("NewApi")
	public void start() {
		filePath = generateFilePath();

		File the_file = new File(filePath);
		File vParentFile = the_file.getParentFile();
		// The voice directory is created on first use, so the output file's parent exists before
		// setOutputFile.
		if (!vParentFile.exists()) {
			vParentFile.mkdirs();

		}
		File vFile = new File(filePath);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
			Uri uri = FileProvider.getUriForFile(mContext,"com.tj.shz.fileProvider",vFile);
		}
		// 创建MediaRecorder（媒体录音器）
		if (recorder == null) {
			recorder = new MediaRecorder();
			//设置录音来源，从麦克风.
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			//设置采样率，8000表示每秒采样8000次
			recorder.setAudioSamplingRate(sampleRateInHz);
			//设置录音的输出格式，这里是生成amr格式，一般有3gp格式.也可设置为：THREE_GPP
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			//编码音频文件，amr也可以是：AMR_WB
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(filePath);
			try {
				// prepare has to follow the source, format, encoder and output file settings. On
				// failure the recorder is released and nulled, which startSound detects.
				recorder.prepare();
				recorder.start();
			} catch (Exception e) {
				recorder.reset();
				recorder.release();
				recorder = null;
				e.printStackTrace();
			}
		}
	}

	/**
	 * 停止录音
	 */
	public void stop() {
		if (recorder != null) {
			try {
				// MediaRecorder.stop throws a RuntimeException when no valid audio was captured,
				// as when it is stopped right after starting. The catch swaps in a fresh
				// MediaRecorder so the release below still has an object to release.
				recorder.stop();
			} catch (RuntimeException e) {
				recorder = null;
				recorder = new MediaRecorder();
			}
			recorder.release();
			recorder = null;
		}
	}

	/**
	 * 开始播放
	 */
	public void play(Context context,String filePath,final ImageView playIcon) {
		try {
			// Each call creates a new MediaPlayer, and stopPlay acts only on the one from the
			// latest call.
			player = new MediaPlayer();
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			// Routes playback to the loudspeaker rather than the earpiece.
			audioManager.setSpeakerphoneOn(true);
			player.setDataSource(filePath);
			player.prepare();
			player.start();//开始播放
			setVoiceBackground(playIcon,true);
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					setVoiceBackground(playIcon,false);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			setVoiceBackground(playIcon,false);
		}
	}

	/**
	 * 停止播放
	 */
	public void stopPlay() {
		if (player != null) {
			player.stop();
		}
	}

	/**
	 * 设置语音 播放 背景 动画 >>>start
	 */
	@SuppressLint("NewApi")
	public void setVoiceBackground(final ImageView playIcon,boolean isPlay) {
		if (isPlay) {
			playIcon.setBackgroundResource(R.drawable.voice_from_play);
			// The voice_from_play background is cast to AnimationDrawable, so that resource has to
			// be an animation.
			mSpalshDrawable = (AnimationDrawable) playIcon.getBackground();
			mSpalshDrawable.start();
		} else {
			playIcon.setBackgroundResource(R.drawable.chatfrom_bg_selector);
		}
	}
	/**
	 * 录音时间太短时Toast显示
	 */
	public static void showWarnToast(Context context) {
		// Builds a centered custom toast: the too-short icon above a white 14sp label, on the
		// record_bg background.
		Toast toast = new Toast(context);
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setPadding(20, 10, 20, 10);

		ImageView imageView = new ImageView(context);
		imageView.setImageResource(R.mipmap.voice_to_short);
		TextView mTv = new TextView(context);
		mTv.setText("时间太短   录音失败");
		mTv.setTextSize(14);
		mTv.setTextColor(Color.WHITE);
		linearLayout.addView(imageView);
		linearLayout.addView(mTv);
		mTv.setGravity(Gravity.CENTER);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setBackgroundResource(R.drawable.record_bg);
		toast.setView(linearLayout);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	/**
	 * 录音时显示Dialog
	 */
	private void showVoiceDialog(Context context) {
		dialog = new Dialog(context, R.style.DialogStyle);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.record_time_dialog);
		// 初始化录音时间显示
		timer = (Chronometer) dialog.findViewById(R.id.chronometer);
		dialog.show();
	}
	
	/**
	 * 开始计时
	 */
	private void startTimer() {
		// Setting the base to now makes the display start from zero for this recording.
		timer.setBase(SystemClock.elapsedRealtime());// 计时器清零
		timer.start();
	}

	/**
	 * 结束计时
	 */
	private void stopTimer() {
		if(timer!=null){
			timer.stop();
			timer.setBase(SystemClock.elapsedRealtime());// 计时器清零
			// Nulling the timer makes later stopTimer calls do nothing; a new one only comes from
			// the next showVoiceDialog.
			timer=null;
		}
	}
	
	/**
	 * 开启录音计时线程
	 */
	private void timeThread() {
		recordThread = new Thread(timeRunable);
		recordThread.start();
	}

	/**
	 * 用于计算录音时间
	 */
	private Runnable timeRunable = new Runnable() {
		@Override
		public void run() {
			recodeTime = 0.0f;
			while (RECODE_STATE == RECORD_ING) {
				try {
					// An interruption is only logged, and counting continues as long as the state
					// is still RECORD_ING.
					Thread.sleep(200);
					recodeTime += 0.2;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A MAX_TIME message ends the recording the same way finishSound does, but the result
			// is only shown in textTime and not returned.
			if (msg.what == MAX_TIME) {
				complete();
			}
		};
	};
	
	/**
	 * 结束录音 按正常规则，大于1s为成功
	 */
	private void complete() {
		if (RECODE_STATE == RECORD_ING) {
			RECODE_STATE = RECODE_ED;
			
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			
			// The recorder is stopped before the length check, so a too-short recording is also
			// closed before the warning appears.
			stop();
			
			if (recodeTime < MIN_TIME) {
				showWarnToast(mContext);
				RECODE_STATE = RECORD_NO;
			} else {
				// 成功记录（返回记录路径、时间）
				if (textTime != null) {
					textTime.setText((int) recodeTime + "\"");
				}
			}
		}
	}
}
