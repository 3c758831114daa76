package com.meldevan.justquit.activities;

import android.app.Activity;

public class MemoryGameActivity extends Activity {
}
