/*
 * Plays the video whose path arrives in the intent extra VideoPath, with a pause button, seek bar,
 * time labels and a tappable overlay. onCreate binds the views, starts playback at once and hands
 * this activity to the prepared, pause and overlay listeners, which work through its public
 * fields. Two handlers are created, one for seek updates and one for hiding the controls.
 */
package com.android.lockated.CommonFiles.CommonCommponents;

import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.lockated.android.R;

import app.core.main.common.media.HideControlsRunnable;
import app.core.main.common.media.OverlayClickListener;
import app.core.main.common.media.PauseClickListener;
import app.core.main.common.media.VideoPreparedListener;

public class VideoPlayActivity extends AppCompatActivity {
    public FrameLayout clickOverlay;
    public Handler hideControlsHandler;
    public LinearLayout progressContainer;
    public double startPosition;
    public double endPosition;
    public Handler seekHandler;
    public ImageView pauseButton;
    public TextView currentTimeView;
    public TextView totalTimeView;
    public SeekBar seekBar;
    public VideoView videoView;
    public boolean isPlaying = true;
    public String videoPath;

    /**
     * Turns milliseconds into mm:ss, or into hh:mm:ss once an hour is reached. For 3,725,000 ms:
     * hours 1, minutes 62 % 60 = 2, seconds 5, giving 01:02:05. For 65,000 ms it gives 01:05.
     */
    public String formatTime(long millis) {
        String output = "";
        int ms = (int) millis;
        int seconds = ms % 60000 / 1000;
        int minutes = ms / 60000 % 60;
        int hours = ms / 3600000;
        if (hours > 0) {
            output = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            output = String.format("%02d:%02d", minutes, seconds);
        }
        return output;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);

        // getExtras() must not be null here, and a missing VideoPath key leaves videoPath null.
        videoPath = getIntent().getExtras().getString("VideoPath");
        videoView = (VideoView) findViewById(R.id.videoview);
        pauseButton = (ImageView) findViewById(R.id.pause);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        currentTimeView = (TextView) findViewById(R.id.current);
        totalTimeView = (TextView) findViewById(R.id.total);
        progressContainer = (LinearLayout) findViewById(R.id.showProgress);
        clickOverlay = (FrameLayout) findViewById(R.id.relative);

        seekHandler = new Handler();
        hideControlsHandler = new Handler();


        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        try {
            videoView.setVideoPath(videoPath);
            videoView.start();
            pauseButton.setImageResource(R.drawable.ic_pause_circle_filled_24);
        } catch (Exception e) {
            e.printStackTrace();
        }
        pauseButton.setOnClickListener(new PauseClickListener(this));
        HideControlsRunnable handler = new HideControlsRunnable(this);
        // The controls are set to hide five seconds after the screen opens, and the overlay
        // listener receives this same runnable instance.
        hideControlsHandler.postDelayed(handler, 5000);
        clickOverlay.setOnClickListener(new OverlayClickListener(this, handler));
    }
}
