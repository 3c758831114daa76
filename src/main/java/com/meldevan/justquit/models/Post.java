package com.meldevan.justquit.models;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * A message board post. The name must match the Parse class, and the KEY constants are its column
 * names.
 */
@ParseClassName("Post")
public class Post extends ParseObject {

    public static final String KEY_USERNAME = "userName";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_LIKES = "likes";
    public static final String KEY_COMMENT_COUNT = "commentCount";

    public void setUsername(String userName) {
        put(KEY_USERNAME, userName);
    }

    public String getUsername() {
        return getString(KEY_USERNAME);
    }

    public void setContent(String content) {
        put(KEY_CONTENT, content);
    }

    public String getContent() {
        return getString(KEY_CONTENT);
    }

    public void setLikes(int likeCount) {
        put(KEY_LIKES, likeCount);
    }

    /**
     * Changes only this local copy, like Comment.like(); the new value is sent when the post is
     * saved.
     */
    public void like() {
        put(KEY_LIKES, getInt(KEY_LIKES) + 1);
    }

    public int getLikes() {
        return getInt(KEY_LIKES);
    }

    public void setCommentCount(int commentCount) {
        put(KEY_COMMENT_COUNT, commentCount);
    }

    public int getCommentCount() {
        return getInt(KEY_COMMENT_COUNT);
    }
}
