/*
 * Overlay window with one seek bar and one progress bar for each of five audio streams: system,
 * voice call, ring, music and alarm. The constructor sizes both bars from each stream's maximum
 * and current level. onProgressChanged mirrors every seek bar into its progress bar, and onClick
 * reads the progress bars to apply the levels only when OK is pressed. Both OK and cancel remove
 * this view from the WindowManager passed in and reset the shared DeviceState flag and the icon,
 * which is how FloatMenu sees that the panel is closed.
 */
package co.jaldera.showshow.floatwindow.widget;

import android.content.Context;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import co.jaldera.showshow.R;
import co.jaldera.showshow.floatwindow.state.DeviceState;

public final class VolumePanel extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private Context context;

    private DeviceState config;

    /**
     * The caller adds this view to windowManager itself; onClick later removes it from that same
     * manager, so both must be the same instance.
     */
    public VolumePanel(Context context, DeviceState config, WindowManager windowManager,
                       ImageView toggleIcon) {
        super(context);
        this.context = context;
        this.config = config;
        this.windowManager = windowManager;
        this.toggleIcon = toggleIcon;

        setOrientation(VERTICAL);
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the layout root's layout_ attributes are dropped when
        // addView wraps it.
        View content = mInflater.inflate(R.layout.panel_volume, null);

        okButton = content.findViewById(R.id.volume_ok);
        okButton.setOnClickListener(this);

        cancelButton = content.findViewById(R.id.volume_cancel);
        cancelButton.setOnClickListener(this);

        systemSeek = (SeekBar) content.findViewById(R.id.seek_system);
        // Listeners are set before the levels below, so a programmatic setProgress on a seek bar
        // already fires onProgressChanged whenever the value changes.
        systemSeek.setOnSeekBarChangeListener(this);
        systemProgress = (ProgressBar) content.findViewById(R.id.progress_system);

        voiceCallSeek = (SeekBar) content.findViewById(R.id.seek_voicecall);
        voiceCallSeek.setOnSeekBarChangeListener(this);
        voiceCallProgress = (ProgressBar) content.findViewById(R.id.progress_voicecall);

        ringSeek = (SeekBar) content.findViewById(R.id.seek_ring);
        ringSeek.setOnSeekBarChangeListener(this);
        ringProgress = (ProgressBar) content.findViewById(R.id.progress_ring);

        musicSeek = (SeekBar) content.findViewById(R.id.seek_music);
        musicSeek.setOnSeekBarChangeListener(this);
        musicProgress = (ProgressBar) content.findViewById(R.id.progress_music);

        alarmSeek = (SeekBar) content.findViewById(R.id.seek_alarm);
        alarmSeek.setOnSeekBarChangeListener(this);
        alarmProgress = (ProgressBar) content.findViewById(R.id.progress_alarm);

        // Max is set before progress because ProgressBar clamps progress into 0..max. A max of 0
        // from a failed read therefore pins that pair of bars at 0.
        systemProgress.setMax(SystemToggles.getSystemMaxVolume(context));
        systemSeek.setMax(SystemToggles.getSystemMaxVolume(context));
        voiceCallProgress.setMax(SystemToggles.getVoiceCallMaxVolume(context));
        voiceCallSeek.setMax(SystemToggles.getVoiceCallMaxVolume(context));
        ringProgress.setMax(SystemToggles.getRingMaxVolume(context));
        ringSeek.setMax(SystemToggles.getRingMaxVolume(context));
        musicProgress.setMax(SystemToggles.getMusicMaxVolume(context));
        musicSeek.setMax(SystemToggles.getMusicMaxVolume(context));
        alarmProgress.setMax(SystemToggles.getAlarmMaxVolume(context));
        alarmSeek.setMax(SystemToggles.getAlarmMaxVolume(context));

        systemProgress.setProgress(SystemToggles.getSystemVolume(context));
        systemSeek.setProgress(SystemToggles.getSystemVolume(context));
        voiceCallProgress.setProgress(SystemToggles.getVoiceCallVolume(context));
        voiceCallSeek.setProgress(SystemToggles.getVoiceCallVolume(context));
        ringProgress.setProgress(SystemToggles.getRingVolume(context));
        ringSeek.setProgress(SystemToggles.getRingVolume(context));
        musicProgress.setProgress(SystemToggles.getMusicVolume(context));
        musicSeek.setProgress(SystemToggles.getMusicVolume(context));
        alarmProgress.setProgress(SystemToggles.getAlarmVolume(context));
        alarmSeek.setProgress(SystemToggles.getAlarmVolume(context));

        addView(content);
    }

    private WindowManager windowManager;

    @Override
    public void onClick(View v) {
        // Levels come from the progress bars, which follow the seek bars through
        // onProgressChanged. Flags of 0 apply them without showing the system volume UI or playing
        // a sound.
        if (v == okButton) {
            int systemProgressInt = systemProgress.getProgress();
            int voiceCallProgressInt = voiceCallProgress.getProgress();
            int ringProgressInt = ringProgress.getProgress();
            int musicProgressInt = musicProgress.getProgress();
            int alarmProgressInt = alarmProgress.getProgress();
            AudioManager audioManager = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);
            // One try wraps all five calls, so if one stream is refused, the streams after it keep
            // their old level and the panel is still removed.
            try {
                audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, systemProgressInt, 0);
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, voiceCallProgressInt,
                        0);
                audioManager.setStreamVolume(AudioManager.STREAM_RING, ringProgressInt, 0);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, musicProgressInt, 0);
                audioManager.setStreamVolume(AudioManager.STREAM_ALARM, alarmProgressInt, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            windowManager.removeView(this);
        } else if (v == cancelButton) {
            windowManager.removeView(this);
        }
        // Only okButton and cancelButton have this listener, so the flag and icon are reset every
        // time the panel closes, and FloatMenu's next volume click opens a fresh panel.
        config.hotspotEnabled = false;
        toggleIcon.setImageResource(R.drawable.widget_volume_off);
    }

    private ImageView toggleIcon;

    private View okButton;

    private View cancelButton;

    private SeekBar systemSeek;

    private ProgressBar systemProgress;

    private SeekBar voiceCallSeek;

    private ProgressBar voiceCallProgress;

    private SeekBar ringSeek;

    private ProgressBar ringProgress;

    private SeekBar musicSeek;

    private ProgressBar musicProgress;

    private SeekBar alarmSeek;

    private ProgressBar alarmProgress;

    /**
     * fromUser is ignored, so changes made in code are mirrored as well as drags.
     */
    @Override
    public void onProgressChanged(SeekBar arg0, int progress, boolean fromUser) {
        if (arg0 == systemSeek) {
            systemProgress.setProgress(progress);
        } else if (arg0 == voiceCallSeek) {
            voiceCallProgress.setProgress(progress);
        } else if (arg0 == ringSeek) {
            ringProgress.setProgress(progress);
        } else if (arg0 == musicSeek) {
            musicProgress.setProgress(progress);
        } else if (arg0 == alarmSeek) {
            alarmProgress.setProgress(progress);
        }
    }

    /**
     * Required by the listener interface; nothing is applied until OK reads the bars.
     */
    @Override
    public void onStartTrackingTouch(SeekBar arg0) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
