package com.meldevan.justquit.activities;

import android.app.Activity;

import com.meldevan.justquit.models.Post;

public class MessageBoardActivity extends Activity {

	public void newPost(Post post) {
	}

	public void showComments(Post post) {
	}
}
