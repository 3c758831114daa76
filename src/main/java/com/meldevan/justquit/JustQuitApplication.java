package com.meldevan.justquit;

import android.app.Application;

import com.meldevan.justquit.models.Comment;
import com.meldevan.justquit.models.Post;
import com.parse.Parse;
import com.parse.ParseObject;

/**
 * Registers the message board's Parse classes and connects to its server.
 */
public class JustQuitApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        ParseObject.registerSubclass(Post.class);
        ParseObject.registerSubclass(Comment.class);
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_application_id))
                .server(getString(R.string.parse_server_url))
                .build());
    }
}
