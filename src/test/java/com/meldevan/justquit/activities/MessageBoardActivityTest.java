/*
 * Robolectric tests of the message board running against a live Parse server. setUp grants the
 * network-state permission, resets Parse, reruns the application's onCreate, stores a user and
 * opens the board. The main test posts twice through the menu dialog, comments on a post, and
 * likes a post and a comment. It checks the counters on the user read through DatabaseHelper, the
 * like count on the server, and how rows bind when a view is recycled. Parse work finishes
 * asynchronously, so the helpers poll with waitFor.
 */
package com.meldevan.justquit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meldevan.justquit.JustQuitTestCase;
import com.meldevan.justquit.R;
import com.meldevan.justquit.models.Comment;
import com.meldevan.justquit.models.DatabaseHelper;
import com.meldevan.justquit.models.Post;
import com.meldevan.justquit.models.User;
import com.parse.ParseQuery;
import com.parse.ParseTestHelper;

import java.util.concurrent.Callable;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The message board against the Parse server that backend/start.sh runs; it keeps its data, so
 * each run writes texts of its own.
 */
public class MessageBoardActivityTest extends JustQuitTestCase {

    /**
     * nanoTime gives each test instance a new prefix, and every post and comment text starts with
     * it.
     */
    private final String tag = "test " + System.nanoTime();
    private MessageBoardActivity activity;

    @Before
    public void setUp() {
        // saveEventually needs this permission before Parse.initialize
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        // Parse is reset and then the application's onCreate runs again, so each test starts Parse
        // anew after the permission above is granted.
        ParseTestHelper.reset();
        RuntimeEnvironment.getApplication().onCreate();
        storeUser(new DateTime());
        activity = Robolectric.buildActivity(MessageBoardActivity.class).setup().get();
    }

    @Test
    public void writesCommentsLikesAndCountsForTheUser() throws Exception {
        // The first visit starts InstructionsActivity with KEY_COMMUNITY as its type.
        Intent instructions = shadowOf(activity).getNextStartedActivity();
        assertEquals(InstructionsActivity.class.getName(), instructions.getComponent().getClassName());
        assertEquals(InstructionsActivity.KEY_COMMUNITY, instructions.getIntExtra(InstructionsActivity.KEY_TYPE, -1));

        newPost(tag + " first");
        // Each post is awaited through the user's created-post count before the next is sent, so
        // the two posts are created in a known order.
        waitFor(() -> user().getPostsCreated() == 1);
        newPost(tag + " second");
        waitFor(() -> user().getPostsCreated() == 2);
        // the list is loaded anew, newest first
        waitFor(() -> content(0).equals(tag + " second") && content(1).equals(tag + " first"));
        // Row 1 holds the older post; clicking its comment view opens the dialog that send fills
        // in.
        row(1, R.id.tv_message_comment).performClick();
        send(tag + " comment");
        waitFor(() -> user().getPostsCommented() == 1);

        waitFor(() -> content(1).equals(tag + " first"));
        TextView second = row(0, R.id.tv_message_comments), first = row(1, R.id.tv_message_comments);
        // After the comment, the older post's count should read 1 and the newer post's should read
        // 0.
        waitFor(() -> first.getText().toString().equals("1") && second.getText().toString().equals("0"));
        View view = list().getAdapter().getView(0, null, list());
        view.findViewById(R.id.tv_message_like).performClick();
        // The local liked count is checked at once, while the like count on the server is polled
        // by querying for the post's content.
        assertEquals(1, user().getPostsLiked());
        waitFor(() -> ParseQuery.getQuery(Post.class).whereEqualTo(Post.KEY_CONTENT, tag + " second").getFirst().getLikes() == 1);
        // the row recycled for the first post: its like button and its own comment count
        list().getAdapter().getView(1, view, list());
        assertTrue(view.findViewById(R.id.tv_message_like).isEnabled());
        assertEquals("1", ((TextView) view.findViewById(R.id.tv_message_comments)).getText().toString());

        first.performClick();
        // Clicking the comment count opens a dialog whose whole view is the comments ListView.
        ListView comments = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        waitFor(() -> comments.getAdapter().getCount() > 0);
        Comment comment = (Comment) comments.getItemAtPosition(0);
        assertEquals(tag + " comment", comment.getContent());
        // The comment refers back to the post at list position 1.
        assertEquals(((Post) list().getItemAtPosition(1)).getObjectId(), comment.getPost().getObjectId());
        view = comments.getAdapter().getView(0, null, comments);
        view.findViewById(R.id.tv_message_like).performClick();
        // Rebinding the liked comment's view for the same position still leaves its like button
        // enabled.
        comments.getAdapter().getView(0, view, comments);
        assertTrue(view.findViewById(R.id.tv_message_like).isEnabled());

        // a second visit shows no instructions
        activity = Robolectric.buildActivity(MessageBoardActivity.class).setup().get();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyTextIsRefused() {
        // An empty text is not posted; a post_empty toast is shown instead.
        newPost("");
        assertEquals(activity.getString(R.string.post_empty), ShadowToast.getTextOfLatestToast());
    }

    private void newPost(String text) {
        shadowOf(activity).clickMenuItem(R.id.action_new_post);
        send(text);
    }

    private void send(String text) {
        // send always fills the most recent dialog, whose whole view is the EditText, presses its
        // positive button and then idles.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private User user() {
        // A new helper is built on each call, so every poll reads the user again.
        return new DatabaseHelper(activity).getUser();
    }

    private ListView list() {
        return (ListView) activity.findViewById(android.R.id.list);
    }

    private String content(int position) {
        // Returns "" instead of failing when the list is still shorter than position or the item
        // is not a Post, so waitFor keeps polling through a reload.
        Object post = list().getAdapter().getCount() > position ? list().getItemAtPosition(position) : null;
        return post instanceof Post ? ((Post) post).getContent() : "";
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T row(int position, int id) {
        // Builds a new row view without a recycled one and casts the found view to the caller's
        // type without a check.
        return (T) list().getAdapter().getView(position, null, list()).findViewById(id);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives every wait in this class a 20-second limit.
        waitFor(20000, condition);
    }
}
