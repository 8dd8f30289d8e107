/*
 * Controls camera preview and video recording into a fixed file path. Opening the camera follows
 * the surface lifecycle: surfaceCreated opens it and surfaceDestroyed stops any recording and
 * releases it. startRecording unlocks the camera and hands it to a MediaRecorder, then a
 * main-thread ticker reports percent of the maximum duration every 100 ms and stops recording when
 * the limit is reached. stopRecording tears the recorder down and relocks the camera, deletes the
 * file when the take was too short or failed, and otherwise may report the finished path. The
 * recording flag, the camera and the recorder are shared by all of these paths.
 */
package com.tj.shz.view.Record;

import android.app.Activity;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.List;

/**
 * 录像控制：在 SizeSurfaceView 上预览摄像头画面，startRecording 开始把视频录到指定文件，
 * stopRecording 结束；录制中每 100 毫秒以百分比（已录时长 / 最长时长）回调 UpdateOfTime，
 * 到最长时长自动结束并回调 RecordingFinish。
 */
public class RecordVideoControl implements SurfaceHolder.Callback {

    /**
     * Both callbacks are invoked on the main thread by the ticker and by stopRecording.
     */
    public interface CallBack {
        /** 录制完成，path 为视频文件 */
        void RecordingFinish(String path);

        /** 录制进度，0~100 */
        void UpdateOfTime(int current);
    }

    /** 最长录制时长（毫秒） */
    public static final int MAX_DURATION_MS = 15 * 1000;
    /** 短于此时长的录制视为无效（毫秒） */
    public static final int MIN_DURATION_MS = 1000;

    private final String path;
    private final SizeSurfaceView surfaceView;
    private final CallBack callBack;
    /**
     * Bound to the main looper, so ticker runs and camera calls made from it stay on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Camera camera;
    /**
     * The facing constant is passed directly as the camera index to Camera.open and as the camera
     * id to CamcorderProfile.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private MediaRecorder recorder;
    private boolean recording;
    /**
     * Wall-clock start of the current take; it drives both the progress percentage and the
     * minimum-length check.
     */
    private long startTime;

    /**
     * Reschedules itself every 100 ms while recording; it exits silently once recording has been
     * cleared.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            long elapsed = System.currentTimeMillis() - startTime;
            // Percent of the maximum: 7500 ms elapsed gives 7500 * 100 / 15000 = 50; it can report
            // 100 or a little more on the final tick.
            callBack.UpdateOfTime((int) (elapsed * 100 / MAX_DURATION_MS));
            // Reaching the limit stops with finish true, so a valid take reports RecordingFinish
            // without user action.
            if (elapsed >= MAX_DURATION_MS) {
                stopRecording(true);
            } else {
                handler.postDelayed(this, 100);
            }
        }
    };

    /**
     * Registering as the holder callback is what eventually opens the camera, once the surface
     * exists.
     */
    public RecordVideoControl(Activity activity, String path, SizeSurfaceView surfaceView, CallBack callBack) {
        this.path = path;
        this.surfaceView = surfaceView;
        this.callBack = callBack;
        surfaceView.getHolder().addCallback(this);
    }

    /**
     * 有前后两个摄像头时，点击按钮切换（录制中不切换）；只有一个摄像头时隐藏按钮
     */
    public void ChangeCamera(ImageView switchButton) {
        // With fewer than two cameras the button is hidden and no listener is installed.
        if (Camera.getNumberOfCameras() < 2) {
            switchButton.setVisibility(View.GONE);
            return;
        }
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching is ignored while recording, because the recorder holds the unlocked
                // camera.
                if (recording) {
                    return;
                }
                cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                        ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
                // The current camera must be released before the other one is opened.
                releaseCamera();
                openCamera();
            }
        });
    }

    public boolean isRecording() {
        return recording;
    }

    public void startRecording() {
        // Does nothing if already recording or if no camera was opened, for example before the
        // surface is created or after openCamera failed.
        if (recording || camera == null) {
            return;
        }
        try {
            File file = new File(path);
            // An existing file at the path is removed before the new take is written.
            if (file.exists()) {
                file.delete();
            }
            // The camera must be unlocked before MediaRecorder can use it; releaseRecorder locks
            // it again afterwards.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            // Sources are set before setProfile, which MediaRecorder requires because the profile
            // configures output format and encoders for those sources.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // Prefers 480p and falls back to the lowest quality the camera supports.
            int quality = CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P)
                    ? CamcorderProfile.QUALITY_480P : CamcorderProfile.QUALITY_LOW;
            recorder.setProfile(CamcorderProfile.get(cameraId, quality));
            // Rotation tag for portrait playback: 270 for the front camera, 90 for the back one.
            recorder.setOrientationHint(cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90);
            recorder.setOutputFile(path);
            recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
            // The flag and start time are set only after start() succeeds, so a failed setup never
            // looks like a recording in progress.
            recording = true;
            startTime = System.currentTimeMillis();
            handler.post(ticker);
        } catch (Exception e) {
            e.printStackTrace();
            releaseRecorder();
        }
    }

    /**
     * @param finish true 时，录制有效则回调 RecordingFinish
     */
    public void stopRecording(boolean finish) {
        // Repeated calls, or calls when nothing is recording, are ignored.
        if (!recording) {
            return;
        }
        // The flag is cleared and the ticker removed first, so no tick can fire during teardown.
        recording = false;
        handler.removeCallbacks(ticker);
        // A take shorter than MIN_DURATION_MS is invalid even if stop() succeeds.
        boolean valid = System.currentTimeMillis() - startTime >= MIN_DURATION_MS;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid data was recorded; that
            // take is treated as invalid instead of propagating.
            recorder.stop();
        } catch (RuntimeException e) {
            // 录制太短时没有有效数据
            valid = false;
        }
        releaseRecorder();
        // Progress is reset to 0 on every stop, whether valid or not.
        callBack.UpdateOfTime(0);
        if (!valid) {
            // An invalid take's file is deleted and RecordingFinish is not called, even when
            // finish is true.
            new File(path).delete();
        } else if (finish) {
            callBack.RecordingFinish(path);
        }
    }

    /**
     * Also runs after a failed start, so it must tolerate a null recorder.
     */
    private void releaseRecorder() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            try {
                // Relocking returns the camera to this process for preview; a failure is only
                // logged.
                camera.lock();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private void openCamera() {
        try {
            // The facing constant is used as the index here, so camera 0 or 1 is opened.
            camera = Camera.open(cameraId);
            if (camera == null) {
                return;
            }
            // Portrait display: preview frames are rotated 90 degrees on screen.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = previewSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
                // 竖屏：预览画面的宽高互换
                surfaceView.setVideoSize(size.height, size.width);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous video focus is applied only when the camera lists it.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            camera.setParameters(parameters);
            // The preview must be attached to the surface before startPreview.
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the camera is released and set to null, so startRecording then returns
            // early.
            releaseCamera();
        }
    }

    /** 取宽度不超过 1280 的最大预览尺寸 */
    private Camera.Size previewSize(List<Camera.Size> sizes) {
        // Picks the widest size whose width is at most 1280: from widths 1920, 1280 and 640 it
        // returns 1280; it returns null if none fit or the list is null.
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size s : sizes) {
                if (s.width <= 1280 && (best == null || s.width > best.width)) {
                    best = s;
                }
            }
        }
        return best;
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                // A failing stopPreview is only logged so that release still runs.
                camera.stopPreview();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The camera is opened only once the surface exists, since preview needs it.
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stopping with finish false discards the callback but still deletes a too-short take; the
        // camera is released afterwards.
        stopRecording(false);
        releaseCamera();
    }
}
