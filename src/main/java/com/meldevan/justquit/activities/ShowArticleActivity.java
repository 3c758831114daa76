package com.meldevan.justquit.activities;

import android.app.Activity;

public class ShowArticleActivity extends Activity {
}
