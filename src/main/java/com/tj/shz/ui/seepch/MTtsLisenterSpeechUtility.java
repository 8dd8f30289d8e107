/*
 * Reads text aloud with the iFlytek SpeechSynthesizer and reports playback to a
 * GetSynthesizerLister. spreak creates the synthesizer on first use. While speech is running, it
 * toggles pause and resume; otherwise it strips HTML from the input, applies settings from shared
 * preferences and starts speaking. Text of 4096 bytes or more is spoken in chunks of read_length
 * characters, and onCompleted of each chunk starts the next. Status and errors appear in one
 * reused Toast, and stopSpeaking destroys the synthesizer so the next spreak starts over.
 */
package com.tj.shz.ui.seepch;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.tj.shz.R;
import com.tj.shz.base.App;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class MTtsLisenterSpeechUtility {

    private static final String TAG = MTtsLisenterSpeechUtility.class.getSimpleName();
    private GetSynthesizerLister mTtsListenerGet;
    private SpeechSynthesizer mTts;
    private String voicer = "xiaoyan";
    private String[] mCloudVoicersEntries;
    private String[] mCloudVoicersValue;
    /**
     * Holds the chunk being spoken now; the begin and end positions in onSpeakProgress refer to
     * this text, not to read_text.
     */
    String texts = "";
    private int mPercentForBuffering = 0;
    private int mPercentForPlaying = 0;
    private String mEngineType = "cloud";
    private SharedPreferences mSharedPreferences;
    private RadioGroup mRadioGroup;
    /**
     * Set by the pause callback and cleared by begin, resume and completion; spreak reads it to
     * choose between resuming and pausing.
     */
    private boolean mTtsresume = false;
    private Toast mToast;
    /**
     * True while at least one more chunk of read_text remains to be started after the current one.
     */
    private boolean ispartRead = false;
    private String read_text, part_text;
    private Context context;
    /**
     * Index of the chunk now playing; chunk n covers characters n*read_length up to
     * (n+1)*read_length.
     */
    private int read_num = 0;
    private int read_length = 1024;

    private InitListener mTtsInitListener = new InitListener() {
        public void onInit(int code) {
            if (code != 0) {
                showTip("初始化失败,错误码：" + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            }
        }
    };
    /**
     * Passed to the single startSpeaking call, so these callbacks drive both the chunk sequence
     * and the forwarding to mTtsListenerGet.
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        public void onSpeakBegin() {
            showTip("开始播放");
            if (mTtsListenerGet != null) {
                mTtsListenerGet.onSpeakBegin();
            }
            mTtsresume = false;

        }

        public void onSpeakPaused() {
            showTip("暂停播放");
            mTtsresume = true;
            if (mTtsListenerGet != null) {
                mTtsListenerGet.onSpeakPaused();
            }
        }

        public void onSpeakResumed() {
            showTip("继续播放");
            mTtsresume = false;
            if (mTtsListenerGet != null) {
                mTtsListenerGet.onSpeakResumed();
            }
        }

        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
            mPercentForBuffering = percent;
            showTip(String.format(context.getString(R.string.tts_toast_format), mPercentForBuffering, mPercentForPlaying));
        }

        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            mPercentForPlaying = percent;
            showTip(String.format(context.getString(R.string.tts_toast_format), mPercentForBuffering, mPercentForPlaying));
            SpannableStringBuilder style = new SpannableStringBuilder(texts);
            style.setSpan(new BackgroundColorSpan(Color.RED), beginPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        public void onCompleted(SpeechError error) {
            if (error == null) {
                // long texts are read in chunks of read_length characters
                if (ispartRead) {
                    read_num++;
                    // Example with 2500 characters: after chunk 0, read_num becomes 1. Since 2048
                    // is below 2500, characters 1024 to 2048 follow and ispartRead stays true.
                    // Next, read_num is 2 and 3072 reaches 2500, so the tail 2048 to 2500 starts
                    // and ispartRead turns false. Its completion then reports to the caller.
                    if ((read_length * (read_num + 1)) >= read_text.length()) {
                        continueRead(read_text.substring((read_num) * read_length, read_text.length()));
                        ispartRead = false;
                    } else {
                        continueRead(read_text.substring((read_num) * read_length, (read_num + 1) * read_length));
                        ispartRead = true;
                    }
                } else {
                    showTip("播放完成");
                    mTtsresume = false;
                    if (mTtsListenerGet != null) {
                        mTtsListenerGet.onCompleted(error);
                    }
                }

            } else if (error != null) {
                showTip(error.getPlainDescription(true));
            }
        }

        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    public MTtsLisenterSpeechUtility(Context context, GetSynthesizerLister lister) {
        this.context = context;
        this.mTtsListenerGet = lister;
    }


    /**
     * Each call while speech is active flips between pause and resume; a call when nothing is
     * speaking starts reading data from its beginning.
     */
    public void spreak(String data) {
        if (this.mTts == null) {
            initviewLiserter();
        }
        if (mTts == null) {
            showTip("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
            return;
        }
        if (this.mTts.isSpeaking()) {
            if (mTtsresume) {
                this.mTts.resumeSpeaking();
            } else {
                this.mTts.pauseSpeaking();
            }
        } else {
            // Only the text content of the body is spoken, so HTML markup is removed before
            // chunking.
            Document doc = Jsoup.parse(data);
            String read_content = doc.body().text();
            // Parameters go in before setVoiceSetting because startSpeaking in continueRead uses
            // whatever is configured at that moment.
            setParam();
            setVoiceSetting(read_content);
        }

    }

    /**
     * Destroys the synthesizer and clears mTts, so a later spreak call creates a new one.
     */
    public void stopSpeaking() {
        if (mTts != null) {
            this.mTts.stopSpeaking();
            this.mTts.destroy();
            this.mTts = null;
        }
    }

    /**
     * Registers the speech utility with the application once if none exists, then creates the
     * synthesizer; a null result is handled by the check in spreak.
     */
    private void initviewLiserter() {
        if (SpeechUtility.getUtility() == null) {
            SpeechUtility.createUtility(App.getInstance(), "appid=" + "YOUR_APP_ID");
        }

        mTts = SpeechSynthesizer.createSynthesizer(context, mTtsInitListener);


        mCloudVoicersEntries = context.getResources().getStringArray(R.array.voicer_cloud_entries);
        mCloudVoicersValue = context.getResources().getStringArray(R.array.voicer_cloud_values);
        mSharedPreferences = context.getSharedPreferences("com.iflytek.setting", Activity.MODE_PRIVATE);

        // showTip uses this toast, so no tip can be shown before this method has run; reusing one
        // toast makes each new tip replace the previous text.
        mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
    }


    private void showTip(String str) {
        mToast.setText(str);
        mToast.show();
    }

    private void setParam() {
        // Passing null for PARAMS clears parameters left from an earlier call before the new ones
        // are set.
        mTts.setParameter(SpeechConstant.PARAMS, null);
        if (mEngineType.equals("cloud")) {
            mTts.setParameter(SpeechConstant.ENGINE_TYPE, "cloud");
            mTts.setParameter(SpeechConstant.VOICE_NAME, voicer);
            // Speed, pitch and volume are read as strings from preferences, each defaulting to
            // "50" when unset.
            mTts.setParameter(SpeechConstant.SPEED, mSharedPreferences.getString("speed_preference", "50"));
            mTts.setParameter(SpeechConstant.PITCH, mSharedPreferences.getString("pitch_preference", "50"));
            mTts.setParameter(SpeechConstant.VOLUME, mSharedPreferences.getString("volume_preference", "50"));
        } else {
            mTts.setParameter(SpeechConstant.ENGINE_TYPE, "local");
            mTts.setParameter(SpeechConstant.VOICE_NAME, "");
        }
        mTts.setParameter(SpeechConstant.STREAM_TYPE, mSharedPreferences.getString("stream_preference", "3"));
        // 设置播放合成音频打断音乐播放
        mTts.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true");

        // 设置音频保存路径，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mTts.setParameter(SpeechConstant.AUDIO_FORMAT, "pcm");
        mTts.setParameter(SpeechConstant.TTS_AUDIO_PATH, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/msc/tts.pcm");
    }


    /**
     * The threshold counts bytes in the platform charset while chunks count characters. For
     * example, 2000 Chinese characters take 6000 bytes in UTF-8 and are chunked, while 2000 ASCII
     * letters take 2000 bytes and are read in one go. Any exception is printed and swallowed.
     */
    private void setVoiceSetting(String read) {
        try {
            if (!TextUtils.isEmpty(read)) {
                read_text = read;
                read_num = 0;
                if (read_text.getBytes().length >= 4096) {
                    ispartRead = true;
                    part_text = read_text.substring(0, read_length);
                } else {
                    ispartRead = false;
                    part_text = read_text;
                }
            }
            // Runs even when read is empty, in which case read_text, read_num and part_text keep
            // the values of the previous call.
            continueRead(part_text);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Stores the chunk in texts before starting so progress callbacks match it; a nonzero start
     * code is only shown as a toast.
     */
    private void continueRead(String read) {
        texts = read;
        int code = mTts.startSpeaking(read, mTtsListener);
        if (code != 0) {
            showTip("语音合成失败,错误码: " + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
        }
    }
}
