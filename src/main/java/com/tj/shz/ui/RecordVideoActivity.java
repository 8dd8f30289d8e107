/*
 * Records a video while the user holds down the circular progress view and hands the saved file's
 * path back to the screen that started it. A long press starts recording through
 * RecordVideoControl and lifting the finger stops it. While recording, the control reports
 * progress to UpdateOfTime, which fills the ring, and when it finishes it calls RecordingFinish,
 * which returns the path as the result and closes the screen. The control is created last in
 * onCreate, after the listeners are set, so each listener checks it for null.
 */
package com.tj.shz.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.tj.shz.R;
import com.tj.shz.view.ProgressWheel;
import com.tj.shz.view.Record.RecordVideoControl;
import com.tj.shz.view.Record.SizeSurfaceView;

import java.io.File;

/**
 * Serves as the RecordVideoControl callback, so the control can push progress and the finished
 * path back into this screen.
 */
public class RecordVideoActivity extends Activity implements RecordVideoControl.CallBack {

    private SizeSurfaceView surface;
    private ProgressWheel userPhotoLoadProgress;
    private ImageView btnLeft;
    private ImageView btnSwitch;
    RecordVideoControl mRecordControl;
    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_video);
        mActivity=RecordVideoActivity.this;

        surface = (SizeSurfaceView) this.findViewById(R.id.recrod_view);
        userPhotoLoadProgress = (ProgressWheel) findViewById(R.id.user_photo_load_progress);
        btnLeft = (ImageView) findViewById(R.id.iv_left);

        // 返回
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //录制部分
        userPhotoLoadProgress.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mRecordControl!=null){
                    mRecordControl.startRecording();
                }
                // Returning false leaves the long press unconsumed, so the view's normal click
                // handling can still run after it.
                return false;
            }
        });

        userPhotoLoadProgress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                //放开手后
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                    if (mRecordControl!=null){
                        //停止录制
                        mRecordControl.stopRecording(true);
                    }
                }
                // Returning false lets the touch stream carry on to the view's own handling, which
                // is what detects the long press that starts recording.
                return false;
            }
        });
        //录制圆圈为0
        userPhotoLoadProgress.setProgress(0,false);


        btnSwitch = (ImageView) this.findViewById(R.id.btn_right);

        // Recording always targets this one fixed file name in the root of external storage.
        String path = Environment.getExternalStorageDirectory() + File.separator +"video_temp.mp4";
        final File file = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(this,
                    "com.tj.shz.fileProvider", file);
        }

        // The same path given here is the one later delivered to RecordingFinish and returned
        // under "video_path".
        mRecordControl = new RecordVideoControl(mActivity,path, surface, this);
        mRecordControl.ChangeCamera(btnSwitch);

    }

    @Override
    public void RecordingFinish(String path) {
        Intent intent=new Intent();
        intent.putExtra("video_path",path);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void UpdateOfTime(int current) {
        if(userPhotoLoadProgress!=null){
            // Maps a 0–100 progress value to a 0–360 sweep, clamping values outside that range: 50
            // gives 180, 120 gives 360, and -5 gives 0.
            float sweep=current>=100?360:current<0?0:current*3.6f;
            //录制时长的圆圈更新
            userPhotoLoadProgress.setProgress((int) sweep,false);
        }
    }
}
