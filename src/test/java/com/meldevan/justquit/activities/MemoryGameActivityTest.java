/*
 * Robolectric tests of the memory game screen. startFromDistractions reaches the game the way a
 * user does, by clicking the distractions entry and building the game from the captured intent.
 * cell and shown read the grid's ImageSwitchers and the drawable resource each one shows, and
 * advance moves the main looper on by simulated seconds. The tests play a whole game by matching
 * cells on their tags, check that a mismatched pair turns back face down, and check the score
 * bands of calculateScore against a table.
 */
package com.meldevan.justquit.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.meldevan.justquit.JustQuitTestCase;
import com.meldevan.justquit.MemoryGame;
import com.meldevan.justquit.R;
import com.meldevan.justquit.models.DatabaseHelper;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowViewGroup;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers RealViewAnimator as the shadow for ViewAnimator; it adds no methods of its own to the
 * ShadowViewGroup behaviour it extends.
 */
@Config(shadows = MemoryGameActivityTest.RealViewAnimator.class)
public class MemoryGameActivityTest extends JustQuitTestCase {

    /** Robolectric's own ViewAnimator shadow leaves ImageSwitcher.getNextView on one child. */
    @Implements(ViewAnimator.class)
    public static class RealViewAnimator extends ShadowViewGroup {
    }

    /**
     * storeUser runs first so a user exists. The started intent is checked to target the game and
     * is then used to build it, so the game receives exactly what the distractions screen passes.
     */
    private static MemoryGameActivity startFromDistractions() {
        storeUser(DateTime.now());
        Activity distractions = Robolectric.buildActivity(DistractionsActivity.class).setup().get();
        distractions.findViewById(R.id.tv_distractions_memory_game).performClick();
        Intent intent = shadowOf(distractions).getNextStartedActivity();
        assertEquals(MemoryGameActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MemoryGameActivity.class, intent).setup().get();
    }

    private static ImageSwitcher cell(Activity game, int i) {
        // Cells are the grid's children in order, from index 0 up to GAME_GRID_SIZE - 1.
        return (ImageSwitcher) ((ViewGroup) game.findViewById(R.id.gl_memory_game_grid)).getChildAt(i);
    }

    private static int shown(ImageSwitcher cell) {
        // Gives the resource id that the current ImageView's drawable was built from. By the
        // asserts below, this is memory_img_main when the cell is face down and the cell's tag
        // when it is face up.
        return shadowOf(((ImageView) cell.getCurrentView()).getDrawable()).getCreatedFromResId();
    }

    private static void advance(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void gamePlayedToTheEndStoresTheScoreAndDealsAgain() {
        MemoryGameActivity game = startFromDistractions();
        TextView timer = (TextView) game.findViewById(R.id.tv_memory_game_timer);
        // One second at a time: each tick's redraw moves Robolectric's clock on a few ms.
        for (int s = 0; s < 14; s++) {
            advance(1);
        }
        assertEquals("00:14", timer.getText().toString());
        // Maps each tag to the first cell seen with it. When a second cell with that tag is
        // reached, both cells are clicked as a pair, so every pair is matched as soon as its
        // second half turns up. Each cell is checked to be face down before any of its pair's
        // clicks.
        Map<Object, ImageSwitcher> unpaired = new HashMap<>();
        for (int i = 0; i < MemoryGame.GAME_GRID_SIZE; i++) {
            ImageSwitcher cell = cell(game, i);
            assertEquals(R.drawable.memory_img_main, shown(cell));
            ImageSwitcher mate = unpaired.remove(cell.getTag());
            if (mate == null) {
                unpaired.put(cell.getTag(), cell);
            } else {
                mate.performClick();
                cell.performClick();
            }
        }
        // An empty map means every tag was paired off, so every cell was clicked.
        assertEquals(0, unpaired.size());
        for (int i = 0; i < MemoryGame.GAME_GRID_SIZE; i++) {
            assertEquals(cell(game, i).getTag(), shown(cell(game, i)));
        }
        // Five more seconds pass with all pairs found, yet the timer still reads 00:14, so it
        // stopped at the last match. The score of 500 is the band for under 15 seconds, and it is
        // both shown and stored as the top score.
        advance(5);
        assertEquals("00:14", timer.getText().toString());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(R.string.memory_game_score, 500), shadowOf(dialog).getMessage());
        assertEquals(500, new DatabaseHelper(RuntimeEnvironment.getApplication()).getUser()
                .getTopMemoryGameScore());

        // Confirming the dialog deals again: the timer resets to 00:00 and cell 0 is face down.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("00:00", timer.getText().toString());
        assertEquals(R.drawable.memory_img_main, shown(cell(game, 0)));
    }

    @Test
    public void mismatchTurnsBothBack() {
        MemoryGameActivity game = startFromDistractions();
        ImageSwitcher first = cell(game, 0);
        ImageSwitcher second = cell(game, 1);
        // Cell 1 may share cell 0's tag, so the loop walks on from index 2 until it finds a cell
        // with a different tag.
        for (int i = 2; first.getTag().equals(second.getTag()); i++) {
            second = cell(game, i);
        }
        first.performClick();
        second.performClick();
        assertEquals(first.getTag(), shown(first));
        assertEquals(second.getTag(), shown(second));
        // The faces stay up right after the clicks, and one simulated second later both cells are
        // turned back.
        advance(1);
        assertEquals(R.drawable.memory_img_main, shown(first));
        assertEquals(R.drawable.memory_img_main, shown(second));
    }

    @Test
    public void scoreBoundsAreExclusiveAndOnlyTheFirstMinuteScores() {
        MemoryGame memoryGame = new MemoryGame();
        // Each row holds seconds, minutes and the expected score, with the cases placed on both
        // sides of every bound. For example, 14 s gives 500 and 15 s gives 300, and from 40 s up
        // the score is 0. Any nonzero minute scores 0, even with 0 seconds.
        int[][] secsMinsScore = {{0, 0, 500}, {14, 0, 500}, {15, 0, 300}, {19, 0, 300},
                {20, 0, 100}, {24, 0, 100}, {25, 0, 30}, {29, 0, 30}, {30, 0, 5}, {39, 0, 5},
                {40, 0, 0}, {59, 0, 0}, {0, 1, 0}, {10, 2, 0}};
        for (int[] c : secsMinsScore) {
            // The assert message names the failing case, such as "15s 0m".
            assertEquals(c[0] + "s " + c[1] + "m", c[2], memoryGame.calculateScore(c[0], c[1]));
        }
    }
}
