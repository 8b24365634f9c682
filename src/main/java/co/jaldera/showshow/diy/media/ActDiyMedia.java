/*
 * Runs a hold-to-record video screen: pressing the touch button opens a MediaRecorder on the live
 * camera preview, and releasing it stops the clip, so several clips can build up in savaPaths. A
 * Handler ticks every 100 ms while recording to advance a circular progress bar and to stop
 * automatically past CameraParams.MAX_DURING. Camera ownership follows the SurfaceHolder
 * callbacks: surfaceCreated opens the camera chosen by cameratype, surfaceChanged starts the
 * preview, and surfaceDestroyed releases it. Switching cameras rebuilds the surface to run that
 * cycle again. The cancel button deletes every saved clip, and the confirm button lists their
 * paths before closing the screen.
 */
package co.jaldera.showshow.diy.media;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.R;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.view.CircleProgressView;
import co.jaldera.showshow.view.ConfirmDialogListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ActDiyMedia extends BaseActivity implements Camera.AutoFocusCallback,
        SurfaceHolder.Callback, View.OnClickListener, View.OnTouchListener {
    /**
     * Drives the recording timer, because each runnable run calls UpdateUIForRecording, which
     * posts the runnable again while under the limit.
     */
    private final Handler handler = new Handler();
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            UpdateUIForRecording();
        }
    };
    /**
     * Turns false once recording starts or clips are deleted, and while false onKeyDown ignores
     * the back key.
     */
    boolean canBack = true;
    private View buttonLayout;
    private View cancelBtn;
    private Camera camera;
    private CircleProgressView circleProgressView;
    private View confirmBtn;
    private View cutCameraBtn;
    private MediaRecorder mediaRecorder;
    private File tempFile;
    private TextView tipsTxt;
    private View touchBtn;
    private LinearLayout surfaceLayout;
    private boolean previewRunning;
    /**
     * Elapsed recording time in milliseconds, despite the name, reset by UpdateUIForPrepare.
     */
    private int senconds;
    private int videoHeight;
    private int videoWidth;
    /**
     * Camera id passed to Camera.open, toggled between CameraParams.CAMERAID_BACK and
     * CAMERAID_FRONT by the switch button.
     */
    private int cameratype = CameraParams.CAMERAID_BACK;
    /**
     * True between a successful ACTION_DOWN start and the stop, so a repeated down event does not
     * create a second recorder.
     */
    private boolean ifStartRecording = false;
    private SurfaceHolder surfaceHolder;

    private void UpdateUIForCompelete() {
        // Cancels the pending tick so the timer stops updating after the clip ends.
        handler.removeCallbacks(runnable);
        tipsTxt.setText(getString(R.string.recording_tip_compelete));
        circleProgressView.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);
        confirmBtn.setVisibility(View.VISIBLE);
        cutCameraBtn.setVisibility(View.VISIBLE);
        // If the clip ran out its full time, further recording is blocked by disabling the touch
        // button.
        if (senconds > CameraParams.MAX_DURING) {
            touchBtn.setEnabled(false);
            cutCameraBtn.setVisibility(View.GONE);
        }
        if (!CameraHelper.getInstance().isHasFrontCamre()) {
            cutCameraBtn.setVisibility(View.GONE);
        }
    }

    final void UpdateUIForPrepare() {
        // Clears the timer, so the next ACTION_DOWN starts counting from 0 ms.
        senconds = 0;
        touchBtn.setEnabled(true);
        tipsTxt.setText(getString(R.string.tips_high_light));
        buttonLayout.setVisibility(View.GONE);
        cutCameraBtn.setVisibility(View.VISIBLE);
        circleProgressView.setProgress(0f);
        if (!CameraHelper.getInstance().isHasFrontCamre()) {
            cutCameraBtn.setVisibility(View.GONE);
        }
    }

    final void UpdateUIForRecording() {
        // senconds is in milliseconds and is checked against CameraParams.MAX_DURING (7000). With 100
        // ms steps from 0, the stop happens on the tick that sees 7100.
        if (senconds > CameraParams.MAX_DURING) {
            stopRecording();
            UpdateUIForCompelete();
            ifStartRecording = false;
        } else {
            tipsTxt.setText(getString(R.string.tips_please_hand));
            circleProgressView.setVisibility(View.VISIBLE);
            // Turns milliseconds into seconds to match setMaxProgress(7f), for example 3500 ms
            // gives 0.5 × 7 = 3.5.
            float progress = ((float) senconds) / 7000f * 7f;
            circleProgressView.setProgress(progress);
            cutCameraBtn.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.VISIBLE);
            confirmBtn.setVisibility(View.GONE);
            handler.postDelayed(runnable, 100);
            senconds += 100;
        }
    }

    private void createSaveDir() {
        File dir = new File(CameraParams.ROOT_DIR);
        if (!dir.exists())
            dir.mkdirs();
        // tempFile is the save directory rather than a file, and initRecording passes it to
        // createTempFile as the folder for new clips.
        tempFile = new File(CameraParams.ROOT_DIR + "/");
    }

    /**
     * Does nothing when the path does not exist.
     */
    final void deletaSaveFile(String savePath) {
        File file = new File(savePath);
        if (file.exists())
            file.delete();
    }

    /**
     * Absolute paths of recorded clips in recording order, created in onCreate.
     */
    List savaPaths;

    private List getSavePath() {
        return savaPaths;
    }

    private void initRecording() {
        try {
            // The camera must be unlocked before MediaRecorder.setCamera can use it, and release
            // locks it again afterwards.
            camera.unlock();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.reset();
            mediaRecorder.setCamera(camera);
            /* Set audio recording */
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            /* Set video recording */
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            CamcorderProfile mProfile = CamcorderProfile
                    .get(CamcorderProfile.QUALITY_HIGH);
            mediaRecorder.setProfile(mProfile);

            // 设置视频大小
            mediaRecorder.setVideoSize(videoWidth, videoHeight);

            // Makes a uniquely named .mp4 file in the save directory, and its path is added to
            // savaPaths before recording, so startRecording can find it again by index if start
            // fails.
            File file = File.createTempFile("ldxx", ".mp4", tempFile);
            setSavePath(file.getAbsolutePath());

            mediaRecorder.setOutputFile(file.getPath());
            try {
                setOrientationHint();
                mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every call builds a new SurfaceView whose callbacks open and release the camera, so it is
     * also how a camera switch takes effect.
     */
    private void initSurface() {
        /* 预览界面 */
        SurfaceView surfaceView = new SurfaceView(this);
        surfaceHolder = surfaceView.getHolder();
        assert surfaceHolder != null;
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(this);
        surfaceLayout.addView(surfaceView);
    }

    private void initView() {
        tipsTxt = (TextView) this.findViewById(R.id.tips_txt);
        circleProgressView = (CircleProgressView) this
                .findViewById(R.id.circle_progress);
        // A maximum of 7 matches UpdateUIForRecording, which reports progress in seconds.
        circleProgressView.setMaxProgress(7f);
        buttonLayout = this.findViewById(R.id.button_layout);
        cutCameraBtn = this.findViewById(R.id.cut_camera_btn);
        cutCameraBtn.setOnClickListener(this);
        cancelBtn = this.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(this);
        confirmBtn = this.findViewById(R.id.confirm_btn);
        confirmBtn.setOnClickListener(this);
        touchBtn = this.findViewById(R.id.touch_btn);
        touchBtn.setOnTouchListener(this);
        surfaceLayout = (LinearLayout) this.findViewById(R.id.surface_layout);
        UpdateUIForPrepare();
    }

    private void removeSurface() {
        // Releases the camera directly, because the callback is removed before the view goes, so
        // surfaceDestroyed would not be called by the removal.
        surfaceDestroyed(surfaceHolder);
        surfaceHolder.removeCallback(this);
        surfaceLayout.removeAllViews();
    }

    private void setCameraFocus() {
        if (camera != null) {
            Camera.Parameters param = camera.getParameters();
            List focusModes = param.getSupportedFocusModes();
            if ((focusModes != null)
                    && (!focusModes.isEmpty())) {
                // Prefers continuous video focus, falls back to auto, and leaves the mode
                // unchanged if neither is listed.
                if (focusModes
                        .contains("continuous-video")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
                        param.setFocusMode("continuous-video");
                } else if (focusModes.contains("auto")) {
                    param.setFocusMode("auto");
                }
            }
            try {
                // Turns the preview a quarter turn so it shows upright on a portrait screen.
                camera.setDisplayOrientation(90);
            } catch (Exception e) {
                e.printStackTrace();
            }
            camera.setParameters(param);
            camera.cancelAutoFocus();
        }
    }

    private void setOrientationHint() {
        // Writes a playback rotation into the file: 270 degrees for the mirrored front camera and
        // 90 for the back, matching the 90-degree preview.
        if (mediaRecorder != null)
            if (cameratype == CameraParams.CAMERAID_FRONT) {
                mediaRecorder.setOrientationHint(270);
            } else {
                mediaRecorder.setOrientationHint(90);
            }
    }

    private void setSavePath(String path) {
        savaPaths.add(path);
    }

    public static void show(Activity act) {
        act.startActivity(new Intent(act, ActDiyMedia.class));
    }

    private void showDeleteDialog() {
        final MessageDialog dialog = new MessageDialog(this);
        dialog.visableCancelBtn();

        dialog.setConfirmBtnName(getString(R.string.diy_media_delete_confirm));
        dialog.setCancelBtnName(getString(R.string.diy_media_delete_cancel));
        dialog.setDialogContent(getString(R.string.diy_media_delete_conent));

        dialog.setOnDialogEventListener(new ConfirmDialogListener() {
            @Override
            public void onCancelBtnPressed() {
                dialog.dismiss();
            }

            @Override
            public void onConfirmBtnPressed() {
                // Once clips are deleted the back key stays blocked, and every file in savaPaths
                // is removed before the list is cleared and the screen resets for recording.
                canBack = false;
                dialog.dismiss();
                String paths = "";
                for (Object d : savaPaths) {
                    paths += d + "\n";
                    deletaSaveFile((String) d);
                }
                savaPaths.clear();
                UpdateUIForPrepare();
            }
        });
        dialog.show();
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // After a successful focus the focus mode is applied again, and the focus cycle is
        // cancelled.
        if (success) {
            setCameraFocus();
            camera.cancelAutoFocus();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == cutCameraBtn) {
            if (cameratype == CameraParams.CAMERAID_BACK) {
                cameratype = CameraParams.CAMERAID_FRONT;
                showToast("切换为前摄像头");
            } else {
                cameratype = CameraParams.CAMERAID_BACK;
                showToast("切换为后摄像头");
            }
            // Removing and rebuilding the surface releases the current camera and opens the one
            // now chosen by cameratype in surfaceCreated.
            removeSurface();
            initSurface();
        } else if (v == confirmBtn) {
            String paths = "";
            // Joins the saved paths with newlines to show in the dialog, and confirming it closes
            // the activity.
            for (int i = 0; i < getSavePath().size(); i++) {
                paths += getSavePath().get(i) + "\n";
            }
            final MessageDialog dialog = new MessageDialog(this);
            dialog.setConfirmBtnName("模拟组合中...\n点击退出");
            dialog.setDialogContent(paths);
            dialog.setOnDialogEventListener(new ConfirmDialogListener() {
                @Override
                public void onCancelBtnPressed() {

                }

                @Override
                public void onConfirmBtnPressed() {
                    finish();
                }
            });
            dialog.show();
        } else if (v == cancelBtn) {
            showDeleteDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_diy_media);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        createSaveDir();
        savaPaths = new ArrayList();
        initView();
        initSurface();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling super, so the activity's own back handling is skipped
        // while recording is in progress.
        if (keyCode == KeyEvent.KEYCODE_BACK && !canBack)
            return false;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!ifStartRecording) {
                    startRecording();
                    // A null recorder means startRecording failed and cleaned up, so the flag
                    // stays false and no timer starts.
                    if (mediaRecorder == null)
                        break;
                    ifStartRecording = true;
                }
                UpdateUIForRecording();
                break;
            case MotionEvent.ACTION_UP:
                stopRecording();
                UpdateUIForCompelete();
                ifStartRecording = false;
                break;
        }
        // Consuming every event keeps the touch stream on this view, so the ACTION_UP that stops
        // recording is delivered.
        return true;
    }

    @Override
    protected void release() {
        super.release();
        // stop can throw, for example when no frames were recorded, so it is tried on its own and
        // release still runs; locking the camera gives it back to the app for the preview.
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                mediaRecorder.release();
                mediaRecorder = null;
                if (camera != null) {
                    camera.lock();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("deprecation")
    void startRecording() {
        canBack = false;
        // Remembers the list size before initRecording adds a path, so on failure the new entry
        // sits at index count; with two saved clips, count is 2 and the failed path is removed
        // from index 2 and its file deleted.
        int count = savaPaths.size();
        initRecording();
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            release();
            mediaRecorder = null;
            if (savaPaths.size() > count)
                deletaSaveFile((String) savaPaths.remove(count));
        }
    }

    void stopRecording() {
        release();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // Does nothing when surfaceCreated could not open a camera.
        if (camera == null)
            return;
        // Stops any running preview before it is pointed at the new holder.
        if (previewRunning)
            camera.stopPreview();
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            previewRunning = true;
            // Starts a focus pass whose result arrives in onAutoFocus.
            camera.autoFocus(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open(cameratype);
        } catch (RuntimeException e) {
            e.printStackTrace();
            camera = null;
        }
        if (camera != null) {
            // The preview size is stored as the recording size that initRecording passes to
            // setVideoSize.
            videoWidth = CameraHelper.getInstance().getPreviewSize(camera)[0];
            videoHeight = CameraHelper.getInstance().getPreviewSize(camera)[1];
            Camera.Parameters params = camera.getParameters();
            camera.setParameters(params);
            camera.setDisplayOrientation(90);
        } else {
            // Without a camera the screen cannot work, so it shows a message and closes.
            Toast.makeText(ContextHolder.appContext, "相机不可使用", Toast.LENGTH_LONG)
                    .show();
            finish();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Cleared so a later surfaceChanged does not call stopPreview on a camera that was already
        // released.
        previewRunning = false;
    }
}
