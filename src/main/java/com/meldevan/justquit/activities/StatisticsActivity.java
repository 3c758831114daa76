package com.meldevan.justquit.activities;

import android.support.v4.app.FragmentActivity;

public class StatisticsActivity extends FragmentActivity {
}
