/*
 * A dialog for hold-to-record voice input. Pressing the record button starts an AudioRecorder;
 * releasing or cancelling the touch finishes it and, when a file path comes back, replaces the
 * record button with a use button. The use button passes the recorded path to the registered
 * OnResultListener and dismisses the dialog. The play image replays the recording through the same
 * recorder. Playback is stopped in onDestroy.
 */
package com.tj.shz.ui.baoliao.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tj.shz.R;
import com.tj.shz.utils.AudioRecorder;

import java.io.File;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_dialog_record)
public class RecordDialogFragment extends DialogFragment {
    @ViewInject(R.id.btn_start)
    private Button recordBtn;
    @ViewInject(R.id.btn_use)
    private Button btn_over;
    @ViewInject(R.id.txt_time)
    private TextView timeText;
    @ViewInject(R.id.voice_image_play)
    private ImageView imagePlay;
    private AudioRecorder recorder;
    private String filePath;
    private OnResultListener onResultListener;
    /**
     * Set once a recording returns a non-empty path; it gates both the use and play actions and is
     * not reset within this class.
     */
    private boolean isHaveReadio = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection has to come first so that timeText is already bound when it is handed to the
        // recorder.
        View view = x.view().inject(this, inflater, container);
        recorder = new AudioRecorder(getActivity(), timeText);
        return view;
    }


    @Event(type = View.OnTouchListener.class, value = R.id.btn_start)
    private boolean onTouch(View v, MotionEvent event) {//录音
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Vibrator vibrator = (Vibrator) getActivity()
                        .getSystemService(android.content.Context.VIBRATOR_SERVICE);
                // Pattern {0, 50}: no delay, then a 50 ms vibration; -1 means the pattern does not
                // repeat.
                vibrator.vibrate(new long[]{0, 50}, -1);
                recordBtn.setBackgroundResource(R.mipmap.btn_copyvoice_press);
                recordBtn.setText("松开完成");
                recorder.startSound();
                break;
            case MotionEvent.ACTION_UP:
                // An empty path means there is no usable recording, so the button goes back to its
                // idle prompt and the user can try again.
                filePath = recorder.finishSound();
                recordBtn.setBackgroundResource(R.drawable.btn_copyvoice_selector);
                if (!TextUtils.isEmpty(filePath)) {
                    isHaveReadio = true;
                    btn_over.setVisibility(View.VISIBLE);
                    recordBtn.setVisibility(View.GONE);
                } else {
                    recordBtn.setText("按住录音");
                }
                break;

            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_CANCEL:
                // CANCEL is handled the same way as UP, so a gesture taken over by a parent view
                // still ends the recording.
                filePath = recorder.finishSound();
                recordBtn.setBackgroundResource(R.drawable.btn_copyvoice_selector);
                if (!TextUtils.isEmpty(filePath)) {
                    isHaveReadio = true;
                    btn_over.setVisibility(View.VISIBLE);
                    recordBtn.setVisibility(View.GONE);
                } else {
                    recordBtn.setText("按住录音");
                }
                break;
        }
        return true;
    }

    @Event(value = {R.id.btn_use, R.id.voice_image_play})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_use:
                // With a recording but no listener, the click does nothing and the dialog stays
                // open.
                if (isHaveReadio) {
                    if (onResultListener != null) {
                        onResultListener.onResult(filePath);
                        dismiss();
                    }
                }

                break;
            case R.id.voice_image_play:
                if (isHaveReadio) {
                    File file = new File(filePath);
                   recorder.play(getActivity(), file.getPath(), imagePlay);
                } else {
                    Toast.makeText(getActivity(), "您还没有录音,无法播放", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public void setOnResultListener(OnResultListener listener) {
        this.onResultListener = listener;
    }

    public interface OnResultListener {
        void onResult(String path);
    }

    @Override
    public void onDestroy() {
        if (recorder!=null) {
            // Stops playback so audio does not keep playing after the dialog is destroyed.
            recorder.stopPlay();
        }
        super.onDestroy();
    }
}
