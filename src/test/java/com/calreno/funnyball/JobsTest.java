/*
 * Drives the app as a player would, with one test for each job. Every test begins at the menu that
 * openMenu built. It reaches the game through play or started, and moves the engine forward in
 * main-looper time with frames. Where a result comes from the score thread, which runs in real
 * time apart from the looper, the test polls with await instead of asserting straight away.
 */
package com.calreno.funnyball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** One test for each job of shared/JOBS.md, each reached as a player reaches it. */
public class JobsTest extends GameTestBase {

    @Test
    public void menuSetsScreenSizeSoundsAndAd() {
        // The menu's onCreate called Constant.scaleScene, and these expect RATIO_WIDTH and
        // RATIO_HEIGHT to equal the display size Robolectric reports.
        assertEquals(menu.getResources().getDisplayMetrics().widthPixels, Constant.RATIO_WIDTH);
        assertEquals(menu.getResources().getDisplayMetrics().heightPixels, Constant.RATIO_HEIGHT);
        // openMenu cleared MusicManager.instance, so this sound comes from the getInstance call in
        // this test's own menu onCreate.
        assertTrue(MusicManager.sound != null);
        // attachAdmob adds the AdView as the slot's first child, and only its presence is checked.
        assertTrue(((LinearLayout) menu.findViewById(R.id.ll_admob)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void playOpensGameThatLoadsAndWaits() {
        GameActivity game = play();
        View load = game.findViewById(R.id.ll_load);
        // The loading panel shows as soon as the game opens, and after 2000 ms of looper time it
        // must be INVISIBLE, not GONE.
        assertEquals(View.VISIBLE, load.getVisibility());
        frames(2000);
        assertEquals(View.INVISIBLE, load.getVisibility());
        // Until the first tap, the ball waits at (100, 300) and act stays NONE.
        assertEquals(100f, game.face.getX(), 0);
        assertEquals(300f, game.face.getY(), 0);
        assertEquals(GameActivity.ACT.NONE, game.act);
    }

    @Test
    public void tapStartsRunAndScoreCountsSeconds() throws Exception {
        GameActivity game = started();
        // The single tap inside started() is expected to have played trueclick.
        assertTrue(shadowOf(MusicManager.sound).wasResourcePlayed(R.raw.trueclick));
        fly(game, 70);
        // The ball is expected to move 3 pixels each 16 ms frame, so 70 frames give 100 + 70 × 3 =
        // 310; one missed or extra frame breaks this exact match.
        assertEquals(100 + 70 * 3f, game.face.getX(), 0);
        TextView score = game.findViewById(R.id.tv_score);
        // The score text is set from the score thread, so the test waits for "1" rather than
        // reading it right after flying.
        await(() -> score.getText().toString().equals("1"));
    }

    @Test
    public void groundEndsRun() {
        GameActivity game = started();
        // With no more taps, the ball is expected to reach the ground within 1000 ms, which ends
        // the run and shows DialogCompleted.
        frames(1000);
        assertEquals(GameActivity.ACT.COMPLETE, game.act);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogCompleted);
    }

    @Test
    public void chuoiDoublesBallOnce() throws Exception {
        GameActivity game = started();
        // Placing the banana on the ball forces the pickup without flying to it.
        game.s_chuoi[0].setPosition(game.face.getX(), game.face.getY());
        await(() -> !game.s_chuoi[0].isVisible());
        // scale is private, so field() reads it by reflection; the banana is expected to make it
        // 2.
        await(() -> (float) field(game, "scale") == 2f);
        // After 50 ms of real time the score thread has run again, so scale still being 2 shows
        // that the hidden banana is not applied twice.
        Thread.sleep(50);
        assertEquals(2f, (float) field(game, "scale"), 0);
    }

    @Test
    public void pauseStopsAndResumesGame() {
        GameActivity game = started();
        View pause = game.findViewById(R.id.btn_pause);
        pause.performClick();
        // The pause button swaps its background to the play icon, and the shadow tells which
        // drawable resource made it.
        assertEquals(R.drawable.play, shadowOf(pause.getBackground()).getCreatedFromResId());
        float x = game.face.getX();
        frames(500);
        // While paused, 500 ms of frames must leave x unchanged.
        assertEquals(x, game.face.getX(), 0);
        pause.performClick();
        assertEquals(R.drawable.pause, shadowOf(pause.getBackground()).getCreatedFromResId());
        // 160 ms is ten frames, enough for x to grow once the second click resumes the game.
        frames(160);
        assertTrue(game.face.getX() > x);
    }

    @Test
    public void gameOverShowsScoresAndHomeReturnsToMenu() throws Exception {
        GameActivity game = started();
        frames(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((LinearLayout) dialog.findViewById(R.id.ll_admob_dialog)).getChildAt(0) instanceof AdView);
        // The ground ends the run at 0, and in a fresh test no best score has been stored yet, so
        // both lines read 0.
        assertEquals("Your Score : 0", ((TextView) dialog.findViewById(R.id.tv_yourscore)).getText().toString());
        assertEquals("HighScore : 0", ((TextView) dialog.findViewById(R.id.tv_highscore)).getText().toString());
        // Share is expected to start a chooser wrapping a text intent; only the text's ending, the
        // app's store id, is checked.
        dialog.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.calreno.funnyball"));
        // Home dismisses the dialog and finishes the game.
        dialog.findViewById(R.id.btn_home).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(game.isFinishing());
        // closeAll destroys the activities here so that await can check that no thread is still
        // running code from GameActivity's inner classes; opened is then empty, so the @After call
        // does nothing.
        closeAll();
        await(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> Arrays.toString(t.getStackTrace()).contains("GameActivity$")));
    }

    @Test
    public void exitDialogNoStaysYesCloses() {
        menu.findViewById(R.id.btn_exit_menu).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogExit && dialog.isShowing());
        // The exit dialog fills its own ad slot the same way the menu does.
        assertTrue(((LinearLayout) dialog.findViewById(R.id.ll_dia_exit)).getChildAt(0) instanceof AdView);
        // No only dismisses the dialog; the menu keeps running.
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(menu.isFinishing());
        // Each press of exit builds a new DialogExit, so the latest dialog is fetched again before
        // Yes is pressed.
        menu.findViewById(R.id.btn_exit_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(menu.isFinishing());
    }
}
