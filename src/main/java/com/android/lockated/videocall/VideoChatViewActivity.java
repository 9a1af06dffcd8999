/*
 * Shows the video call layout. When the running activity receives a new intent, it tags that
 * intent with CalledFrom=SingleTop and makes it the current intent, so later getIntent() calls see
 * the new data and the tag.
 */
package com.android.lockated.videocall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.lockated.android.R;

public class VideoChatViewActivity extends AppCompatActivity{
    public static String currentCallId = null;

    public Handler handler = new Handler();

    public long ntpTimerStart = 0;
    public long startTime = 0;
    public long endTime = 0;
    public long totalTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_chat_view);
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intent.putExtra("CalledFrom", "SingleTop");
        setIntent(intent);
        Log.e("onNewIntent","Im here");
    }
}
