/*
 * Robolectric tests of the motivational reminders list. The helpers open the add form from the
 * action bar, answer the picker activities with a URI, build list rows and pick an option from the
 * long-press menu. The main test adds one reason with every field set and one with a title only.
 * It then checks what DatabaseHelper stored and which row sections show, plays the recording,
 * clears the comment through an edit and deletes the second reason. A second test checks that an
 * empty title is refused.
 */
package com.meldevan.justquit.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.meldevan.justquit.JustQuitTestCase;
import com.meldevan.justquit.R;
import com.meldevan.justquit.models.DatabaseHelper;
import com.meldevan.justquit.models.Reason;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTimeUtils;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The motivational reminders screen. */
public class MotivationalRemindersActivityTest extends JustQuitTestCase {

    private MotivationalRemindersActivity activity;
    private DatabaseHelper db;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MotivationalRemindersActivity.class).setup().get();
        db = new DatabaseHelper(activity);
    }

    /** Opens the add form from the action bar and types the title. */
    private Dialog addForm(String title) {
        shadowOf(activity).clickMenuItem(R.id.action_add);
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.et_reason_title)).setText(title);
        return form;
    }

    /** Taps the form's picker button and answers the started picker with uri. */
    private void pick(Dialog form, int button, Uri uri) {
        form.findViewById(button).performClick();
        // The picker is started for a result, and receiveResult answers that same intent with
        // RESULT_OK and the uri as its data, as a picker app would.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private View row(int position) {
        ListView list = activity.getListView();
        return list.getAdapter().getView(position, null, list);
    }

    /** Long-clicks the row and taps the option (0 edit, 1 delete). */
    private void option(int position, int option) {
        ListView list = activity.getListView();
        // The long-click listener is called directly, with the position also used as the id.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
    }

    @Test
    public void addListPlayEditDeleteReasons() throws Exception {
        // The Joda clock is fixed so that the stored date added equals 1000000.
        DateTimeUtils.setCurrentMillisFixed(1000000L);
        // A three-byte file in the cache directory stands in as the picked picture; the same bytes
        // must later be found at the stored image path.
        File png = new File(activity.getCacheDir(), "kids.png");
        Files.write(png.toPath(), new byte[] {1, 2, 3});
        // The resolver answers the URI for contact 7 with one row holding id 7, lookup key "key7"
        // and name "Anna", which the reason must store.
        Uri contact = Uri.withAppendedPath(Contacts.CONTENT_URI, "7");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(Contacts._ID, Contacts.LOOKUP_KEY, Contacts.DISPLAY_NAME));
        cursor.setResults(new Object[][] {{7, "key7", "Anna"}});
        shadowOf(activity.getContentResolver()).setCursor(contact, cursor);

        Dialog form = addForm("My kids");
        ((EditText) form.findViewById(R.id.et_reason_comment)).setText("They need me");
        pick(form, R.id.b_reason_picture, Uri.fromFile(png));
        pick(form, R.id.b_reason_contact, contact);
        Button record = (Button) form.findViewById(R.id.b_reason_record);
        // The first click starts recording and relabels the button Stop; the second click stops
        // it.
        record.performClick();
        assertEquals(activity.getString(R.string.stop), record.getText().toString());
        record.performClick();
        form.findViewById(R.id.b_reason_save).performClick();
        // The second reason has only its title.
        addForm("Money").findViewById(R.id.b_reason_save).performClick();

        Reason kids = db.getAllReasons().get(0);
        // All four fields are in use. The third flag follows the comment, as the edit further down
        // shows.
        assertArrayEquals(new boolean[] {true, true, true, true}, kids.getReasonFieldsInUse());
        assertTrue(kids.getRecordingPath().startsWith(activity.getFilesDir().getPath()));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(kids.getImagePath()).toPath()));
        assertEquals("Anna", kids.getContactName());
        assertEquals(7, kids.getContactId());
        assertEquals("key7", kids.getContactLookUpKey());
        assertEquals(1000000L, kids.getDateAdded());
        // Two rows are listed. Every optional section is visible on the full reason's row and gone
        // on the title-only row.
        assertEquals(2, activity.getListView().getAdapter().getCount());
        int[] sections = {R.id.iv_reminder_image, R.id.tv_reminder_comment, R.id.b_reminder_play,
                R.id.ll_reminder_contact_container};
        for (int section : sections) {
            assertEquals(View.VISIBLE, row(0).findViewById(section).getVisibility());
            assertEquals(View.GONE, row(1).findViewById(section).getVisibility());
        }

        // the play button plays the recording; a row without one plays nothing
        DataSource recording = DataSource.toDataSource(kids.getRecordingPath());
        // Media info is registered for the recording's path so ShadowMediaPlayer accepts it as a
        // source, and the listener collects every player that is created.
        ShadowMediaPlayer.addMediaInfo(recording, new ShadowMediaPlayer.MediaInfo());
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        row(0).findViewById(R.id.b_reminder_play).performClick();
        // Clicking the title-only row must create no player, so exactly one player exists, started
        // on the recording.
        activity.getListView().performItemClick(null, 1, 1);
        assertEquals(1, players.size());
        assertEquals(recording, players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        // Option 0 edits row 0. The title cannot be changed, and saving with an empty comment
        // keeps the title, turns off the comment flag and hides the comment section.
        option(0, 0);
        form = ShadowDialog.getLatestDialog();
        assertFalse(form.findViewById(R.id.et_reason_title).isEnabled());
        ((EditText) form.findViewById(R.id.et_reason_comment)).setText("");
        form.findViewById(R.id.b_reason_save).performClick();
        kids = db.getAllReasons().get(0);
        assertEquals("My kids", kids.getTitle());
        assertArrayEquals(new boolean[] {true, true, false, true}, kids.getReasonFieldsInUse());
        assertEquals(View.GONE, row(0).findViewById(R.id.tv_reminder_comment).getVisibility());

        // Option 1 deletes row 1, which leaves only "My kids".
        option(1, 1);
        assertEquals(1, activity.getListView().getAdapter().getCount());
        assertEquals("My kids", db.getAllReasons().get(0).getTitle());
    }

    @Test
    public void emptyTitleIsRefused() {
        // With an empty title, saving shows the reason_title_empty toast and stores nothing.
        addForm("").findViewById(R.id.b_reason_save).performClick();
        assertEquals(activity.getString(R.string.reason_title_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(db.getAllReasons().isEmpty());
    }
}
