/*
 * Drives the wish list screen for a user who quit ten days ago. Wishes are added through the
 * action bar's form dialog, optionally with a picture returned from a simulated gallery pick, then
 * bought, edited and deleted through the options dialog each row opens. The helpers chain: add
 * opens the form and calls save, and option taps a row and then a dialog button. Each helper ends
 * with idle() before the test reads state back. A separate DatabaseHelper checks what the activity
 * wrote to the database.
 */
package com.meldevan.justquit.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldevan.justquit.JustQuitTestCase;
import com.meldevan.justquit.R;
import com.meldevan.justquit.models.DatabaseHelper;
import com.meldevan.justquit.models.User;
import com.meldevan.justquit.models.WishListItem;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The wish list screen with a user whose savings are 100. */
public class WishListActivityTest extends JustQuitTestCase {

    /**
     * This helper is built on the same application as the activity, so it reads the rows the
     * activity stores.
     */
    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
    private WishListActivity activity;

    @Before
    public void start() {
        storeUser(new DateTime().minusDays(10));
        activity = Robolectric.buildActivity(WishListActivity.class).setup().get();
    }

    /** Opens the add form from the action bar, answering the gallery with picture when given. */
    private void add(String name, String cost, Uri picture) {
        // Clicking the menu item opens the form, which must then be the latest dialog for the
        // steps below to find it.
        shadowOf(activity).clickMenuItem(R.id.action_add);
        if (picture != null) {
            ShadowDialog.getLatestDialog().findViewById(R.id.b_wish_picture).performClick();
            // The picture button must start an activity for result asking for any image type. The
            // test answers it with RESULT_OK and the file Uri, as a gallery would.
            Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals("image/*", pick.getType());
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        }
        save(name, cost);
    }

    private void save(String name, String cost) {
        // Taking the latest dialog means no other dialog may open between opening the form and
        // saving it. The empty-field test relies on this to refill a refused form.
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.et_wish_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_wish_cost)).setText(cost);
        form.findViewById(R.id.b_wish_save).performClick();
        idle();
    }

    private ListView list() {
        return (ListView) activity.findViewById(android.R.id.list);
    }

    /** Taps the wish's row, then the options dialog's button. */
    private void option(int position, int button) {
        // Passing null as the convert view builds a fresh row. The row's own click listener, not
        // the list's item listener, opens the options dialog.
        list().getAdapter().getView(position, null, list()).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addBuyEditDeleteWishes() throws Exception {
        // A real 4x3 PNG is written so the stored copy and the decoded thumbnail can be compared.
        // The NATIVE graphics mode makes compress and decode handle real pixels.
        File png = new File(activity.getCacheDir(), "bike.png");
        FileOutputStream out = new FileOutputStream(png);
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        add("Bike", "60", Uri.fromFile(png));
        add("Car", "500", null);

        assertEquals(2, list().getAdapter().getCount());
        // Car is the second row, so rows follow the order in which the wishes were added.
        assertEquals("Car", ((TextView) list().getAdapter().getView(1, null, list())
                .findViewById(R.id.tv_wish_name)).getText().toString());
        String image = db.getAllWishItems().get(0).getImagePath();
        // The stored path lies under the app's files directory and holds the same bytes. The
        // picture is therefore copied, not referenced where it was picked.
        assertTrue(image.startsWith(activity.getFilesDir().getPath()));
        assertArrayEquals(Files.readAllBytes(png.toPath()), Files.readAllBytes(new File(image).toPath()));
        // the row shows the picked picture once the loader thread has decoded it
        ImageView picture = (ImageView) list().getAdapter().getView(0, null, list()).findViewById(R.id.iv_wish_image);
        Drawable loading = picture.getDrawable();
        // The placeholder is captured first, and waitFor polls until the view holds a different
        // drawable, within the given limit.
        waitFor(10000, () -> picture.getDrawable() != loading);
        Bitmap shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // The decoded bitmap keeps the source's 4x3 size.
        assertEquals(4, shown.getWidth());
        assertEquals(3, shown.getHeight());

        // Buying the 60 Bike out of the savings of 100 counts one wish bought and records 60 as
        // spent.
        option(0, R.id.b_wish_item_buy);
        User user = db.getUser();
        assertEquals(1, user.getWishesBought());
        assertEquals(60, user.getMoneySpent());
        assertTrue(db.getAllWishItems().get(0).isBought());

        // The 500 Car exceeds the 40 left, so a toast refuses it and the user's totals stay at one
        // wish and 60 spent.
        option(1, R.id.b_wish_item_buy);
        assertEquals(activity.getString(R.string.not_enough_money), ShadowToast.getTextOfLatestToast());
        assertFalse(db.getAllWishItems().get(1).isBought());
        assertEquals(60, db.getUser().getMoneySpent());
        assertEquals(1, db.getUser().getWishesBought());

        option(1, R.id.b_wish_item_edit);
        // The edit form opens prefilled with the stored cost, and save() fills and submits that
        // same dialog.
        assertEquals("500", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_wish_cost))
                .getText().toString());
        save("Used car", "90");
        WishListItem car = db.getAllWishItems().get(1);
        assertEquals("Used car", car.getName());
        assertEquals(90, car.getCost());
        // Editing updates the row in place, so there are still two wishes.
        assertEquals(2, db.getWishItemCount());

        // a list item click (keyboard) opens the same options
        list().performItemClick(null, 0, 0);
        // Row 0 is Bike, so deleting it leaves Used car as the only wish.
        ShadowDialog.getLatestDialog().findViewById(R.id.b_wish_item_delete).performClick();
        idle();
        assertEquals(1, list().getAdapter().getCount());
        assertEquals("Used car", db.getAllWishItems().get(0).getName());
    }

    @Test
    public void emptyNameOrCostIsRefused() {
        // The empty name is refused with a toast, and the form stays the latest dialog so save()
        // can refill it.
        add("", "60", null);
        assertEquals(activity.getString(R.string.wish_empty_field), ShadowToast.getTextOfLatestToast());
        save("Bike", "");
        // One toast per refusal, and neither attempt stored a wish.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(0, db.getWishItemCount());
    }
}
