/*
 * Activity whose only work is inflating activity_lockated_main_new as its content in onCreate; it
 * keeps no state and handles no input.
 */
package com.android.lockated.NewUi.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lockated.android.R;

public class LockatedMainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lockated_main_new);
    }
}
