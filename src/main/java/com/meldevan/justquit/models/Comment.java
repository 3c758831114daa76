/*
 * Parse-backed comment on a post. Each accessor reads or writes one field of the underlying Parse
 * object under the KEY_ names, and changes stay local until the object is saved.
 */
package com.meldevan.justquit.models;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("Comment")
public class Comment extends ParseObject {

    public static final String KEY_USERNAME = "userName";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_POST = "post";
    public static final String KEY_LIKES = "likes";

    /**
     * Comment has set of methods to get/set data from/to the Parse API.
     */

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

    /**
     * Points the comment at its post, which getPost reads back.
     */
    public void setPost(Post post) {
        put(KEY_POST, post);
    }

    public Post getPost() {
        return (Post)getParseObject(KEY_POST);
    }

    public void setLikes(int likeCount) {
        put(KEY_LIKES, likeCount);
    }

    /**
     * Reads the current count, adds one and writes it back. getInt gives 0 when the field is
     * absent, so a first like sets 1.
     */
    public void like() {
        put(KEY_LIKES, getInt(KEY_LIKES) + 1);
    }

    public int getLikes() {
        return getInt(KEY_LIKES);
    }
}
