/*
 * Tests of the article feed screen against a local JDK HttpServer. Before each test the server
 * serves a two-item RSS feed at /feed and plain text at /text. show starts ShowArticleActivity
 * with title and url extras and waits until the list gets an adapter or a toast appears. The tests
 * check the rows and the link intent, the failure toast, and how the distractions chooser starts
 * the screen for each source and refuses to when there is no network.
 */
package com.meldevan.justquit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meldevan.justquit.JustQuitTestCase;
import com.meldevan.justquit.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class ShowArticleActivityTest extends JustQuitTestCase {

    private HttpServer server;

    private static String item(int n, String description) {
        return "<item><title>Title " + n + "</title><link>http://127.0.0.1/" + n + "</link>"
                + "<guid>" + n + "</guid><description>" + description + "</description>"
                + "<pubDate>Mon, 0" + n + " Jan 2024</pubDate></item>";
    }

    @Before
    public void serveFeed() throws Exception {
        // Port 0 lets the system pick a free port, and show reads the port back from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/feed", "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Feed</title>"
                + item(1, "First") + item(2, "<![CDATA[Second & last]]>") + "</channel></rss>");
        serve("/text", "not a feed");
        server.start();
    }

    private void serve(String path, String body) {
        // Each request to the path gets status 200, with the body's byte length as the content
        // length, then the body bytes.
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private ShowArticleActivity show(String path) throws Exception {
        Intent intent = new Intent().putExtra("title", "Feed")
                .putExtra("url", "http://127.0.0.1:" + server.getAddress().getPort() + path);
        ShowArticleActivity activity = Robolectric.buildActivity(ShowArticleActivity.class, intent)
                .setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_show_article_list);
        // The download finishes asynchronously. The wait ends on success when an adapter is set,
        // or on failure when a toast appears, whichever comes first within 10 seconds.
        waitFor(10000, () -> list.getAdapter() != null || ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void feedIsListedAndAnArticleOpensItsLink() throws Exception {
        ShowArticleActivity activity = show("/feed");
        // The action bar title comes from the "title" extra.
        assertEquals("Feed", activity.getActionBar().getTitle());
        ListView list = (ListView) activity.findViewById(R.id.lv_show_article_list);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the second item; each of its fields is checked.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Mon, 02 Jan 2024", text(row, R.id.tv_article_pub_date));
        assertEquals("Title 2", text(row, R.id.tv_article_title));
        assertEquals("Second & last", text(row, R.id.tv_article_description));

        // The open link starts ACTION_VIEW on the item's link.
        row.findViewById(R.id.tv_article_open_article).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://127.0.0.1/2"), view.getData());
    }

    @Test
    public void missingOrNonXmlFeedShowsTheToast() throws Exception {
        // "/missing" has no context on the server, and "/text" returns a body that is not XML;
        // both must end in the articles_download_failed toast.
        for (String path : new String[] {"/missing", "/text"}) {
            // The toasts are reset so the wait in show cannot end on the previous path's toast,
            // and the path is the assert message.
            ShadowToast.reset();
            Activity activity = show(path);
            assertEquals(path, activity.getString(R.string.articles_download_failed),
                    ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void chooserOpensEachSourceOnlyWithANetwork() {
        Activity distractions = Robolectric.buildActivity(DistractionsActivity.class).setup().get();
        // These are parallel arrays: the button to press, the expected title string and the
        // expected url extra. After each choice the chooser dialog must be closed.
        int[] buttons = {R.id.b_distractions_high_existence, R.id.b_distractions_life_hacker};
        int[] titles = {R.string.high_existence, R.string.life_hacker};
        String[] urls = {"http://www.highexistence.com/feed/", "http://lifehacker.com/rss"};
        for (int i = 0; i < buttons.length; i++) {
            distractions.findViewById(R.id.tv_distractions_articles).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(distractions).getNextStartedActivity();
            assertEquals(ShowArticleActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(urls[i], intent.getStringExtra("url"));
            assertEquals(distractions.getString(titles[i]), intent.getStringExtra("title"));
            assertFalse(dialog.isShowing());
        }

        // With no active network, the articles entry only shows need_internet_connection and
        // starts no activity.
        shadowOf(distractions.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        distractions.findViewById(R.id.tv_distractions_articles).performClick();
        assertEquals(distractions.getString(R.string.need_internet_connection),
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(distractions).getNextStartedActivity());
    }
}
