/*
 * Checks the rules the player-facing jobs rest on, each starting from a run begun by started().
 * The rules are: walls and the ground, the battu flag, each pickup's effect and lifetime, score
 * time that excludes pauses, a best score that only rises, and a clean round after Restart.
 * Private state is read through field(). frames advances looper time, Thread.sleep advances real
 * time, and await covers changes made on the score thread.
 */
package com.calreno.funnyball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MotionEvent;
import android.widget.TextView;

import org.anddev.andengine.entity.layer.tiled.tmx.TMXLayer;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The rules that the jobs rest on: hazards, pickups, the score clock, the best score and the dialog. */
public class RulesTest extends GameTestBase {

    @Test
    public void wallForcesFallThatEndsOnGround() throws Exception {
        GameActivity game = started();
        // Flies one frame at a time so the loop stops on the first FALLFALL frame; 300 frames caps
        // the search.
        for (int frame = 0; frame < 300 && game.act != GameActivity.ACT.FALLFALL; frame++) {
            fly(game, 1);
        }
        assertEquals(GameActivity.ACT.FALLFALL, game.act);
        // The cast binds to x + 64 before the integer division, so column 12 means x + 64 lies in
        // 768 to 831, which puts x between 704 and 767.
        assertEquals(12, (int) (game.face.getX() + 64) / 64);
        assertTrue(shadowOf(MusicManager.sound).wasResourcePlayed(R.raw.falsefalse));
        // A tap during FALLFALL must neither lift the ball nor change the state.
        tap(game);
        assertEquals(GameActivity.ACT.FALLFALL, game.act);
        frames(300);
        assertEquals(GameActivity.ACT.COMPLETE, game.act);
        // This fall ends on the ground inside the screen, below y 800, unlike the battu fall
        // below.
        assertTrue(game.face.getY() < 800);
    }

    @Test
    public void battuPassesWallsNotSkyAndLeavingScreenEnds() throws Exception {
        GameActivity game = started();
        // battu is set by hand here rather than picked up.
        game.battu = true;
        // 850 frames at 3 pixels each carry the ball 2550 pixels, past the walls that forced
        // FALLFALL in the test above, and the test expects FALL rather than FALLFALL.
        fly(game, 850);
        assertEquals(GameActivity.ACT.FALL, game.act);
        frames(1000);
        assertEquals(GameActivity.ACT.COMPLETE, game.act);
        // This run ends with the ball below y 800, off the screen, rather than on the ground.
        assertTrue(game.face.getY() > 800);

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_restart).performClick();
        tap(game);
        game.battu = true;
        // After Restart, tapping every frame keeps the ball climbing until the top, which battu
        // does not pass, forces FALLFALL within 100 frames.
        for (int frame = 0; frame < 100 && game.act != GameActivity.ACT.FALLFALL; frame++) {
            tap(game);
            frames(16);
        }
        assertEquals(GameActivity.ACT.FALLFALL, game.act);
    }

    /** Moves the pickup onto the ball and waits for the score thread to use it. */
    private static void pick(AnimatedSprite[] pickups, GameActivity game) throws Exception {
        // Putting the pickup at the ball's own position makes the two overlap without any flying.
        pickups[0].setPosition(game.face.getX(), game.face.getY());
        await(() -> !pickups[0].isVisible());
    }

    @Test
    public void pickupsActOnceThenWearOff() throws Exception {
        GameActivity game = started();
        // The obstacle layer is fetched once so that kinh's effect can be read from its
        // visibility.
        TMXLayer obstacles = (TMXLayer) field(game, "VatCanTMXLayer");
        // Each pickup is awaited before the next, so each effect is seen on its own: chim makes
        // scale 0.5, speed makes vx 6, ruou makes g −0.5, aotanghinh hides the ball, kinh hides
        // the obstacles and battu sets the flag.
        pick(game.s_chim, game);
        await(() -> (float) field(game, "scale") == 0.5f);
        pick(game.s_speed, game);
        await(() -> (float) field(game, "vx") == 6f);
        pick(game.s_ruou, game);
        await(() -> (float) field(game, "g") == -0.5f);
        pick(game.s_aotanghinh, game);
        await(() -> !game.face.isVisible());
        pick(game.s_kinh, game);
        await(() -> !obstacles.isVisible());
        pick(game.s_battu, game);
        await(() -> game.battu);
        Thread.sleep(50);
        // 50 ms later scale is still 0.5, so chim acts only once.
        assertEquals(0.5f, (float) field(game, "scale"), 0);
        // Pausing keeps the ball from reaching the ground while frames advance looper time, and
        // the test expects the effects to wear off on that clock all the same.
        game.findViewById(R.id.btn_pause).performClick();

        // The asserts bound each lifetime in looper time: invisibility and kinh end within 2000
        // ms, speed ends between 2000 and 3000 ms, and ruou and battu end between 3000 and 4000
        // ms.
        frames(2000);
        assertTrue(game.face.isVisible() && obstacles.isVisible());
        assertEquals(6f, (float) field(game, "vx"), 0);
        frames(1000);
        assertEquals(3f, (float) field(game, "vx"), 0);
        assertTrue(game.battu);
        assertEquals(-0.5f, (float) field(game, "g"), 0);
        frames(1000);
        assertFalse(game.battu);
        assertEquals(0.5f, (float) field(game, "g"), 0);
    }

    @Test
    public void pausedTimeNeverAddsToScore() throws Exception {
        GameActivity game = started();
        TextView score = game.findViewById(R.id.tv_score);
        // 1.2 s of real time spent in onPause must stop the game, and after onResume the ball
        // still does not move until the pause button is pressed.
        gameController.pause();
        Thread.sleep(1200);
        gameController.resume();
        float x = game.face.getX();
        frames(500);
        assertEquals(x, game.face.getX(), 0);
        // Once the button resumes the game, 500 ms of real time is short of a second; the score
        // must read 0 because the onPause span is not counted, and frames(0) runs any pending
        // looper work before reading it.
        game.findViewById(R.id.btn_pause).performClick();
        Thread.sleep(500);
        frames(0);
        assertEquals("0", score.getText().toString());
        await(() -> score.getText().toString().equals("1"));
        // First paused by the button, then paused and resumed as an activity 1.2 s later: neither
        // span counts, so after 500 ms more of running the score is still 1.
        game.findViewById(R.id.btn_pause).performClick();
        Thread.sleep(1200);
        gameController.pause().resume();
        game.findViewById(R.id.btn_pause).performClick();
        Thread.sleep(500);
        frames(0);
        assertEquals("1", score.getText().toString());
    }

    @Test
    public void onlyHigherScoreIsSaved() {
        GameActivity game = play();
        // The best score is stored as 5 before any dialog is built, and each DialogCompleted
        // compares its own score with it.
        MyShare.getInstance(game).updateHighScore(5);
        // 3 is lower, so 5 stays both shown and stored; 7 is higher and replaces it.
        Dialog lower = new DialogCompleted(game, 3);
        assertEquals("HighScore : 5", ((TextView) lower.findViewById(R.id.tv_highscore)).getText().toString());
        assertEquals(5, MyShare.getInstance(game).getHighScore());
        Dialog higher = new DialogCompleted(game, 7);
        assertEquals("HighScore : 7", ((TextView) higher.findViewById(R.id.tv_highscore)).getText().toString());
        assertEquals(7, MyShare.getInstance(game).getHighScore());
    }

    @Test
    public void soundOffAndRestartStartFreshRound() {
        GameActivity game = started();
        frames(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // MusicManager.soundon is static, so openMenu resets it to true for each test before this
        // click turns it off.
        dialog.findViewById(R.id.cB_sound).performClick();
        assertFalse(MusicManager.soundon);
        // Restart hides the dialog and resets act, c_chuoi to 1 and the score text, and after 100
        // ms of frames the ball is back at (100, 300).
        dialog.findViewById(R.id.btn_restart).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(GameActivity.ACT.NONE, game.act);
        assertEquals(1, game.c_chuoi);
        assertEquals("0", ((TextView) game.findViewById(R.id.tv_score)).getText().toString());
        frames(100);
        assertEquals(100f, game.face.getX(), 0);
        assertEquals(300f, game.face.getY(), 0);
        // Clearing the played list means the sound-off round must play neither trueclick on its
        // tap nor falsefalse on its way to the ground.
        shadowOf(MusicManager.sound).clearPlayed();
        tap(game);
        frames(1000);
        assertEquals(GameActivity.ACT.COMPLETE, game.act);
        assertFalse(shadowOf(MusicManager.sound).wasResourcePlayed(R.raw.trueclick));
        assertFalse(shadowOf(MusicManager.sound).wasResourcePlayed(R.raw.falsefalse));
    }

    @Test
    public void tapBeforeLoadingPanelHidesDoesNothing() {
        GameActivity game = play();
        // The panel is still showing at 1000 ms, so that tap is ignored; by 2000 ms it is hidden,
        // and ACTION_DOWN alone starts FLY without any release.
        frames(1000);
        tap(game);
        assertEquals(GameActivity.ACT.NONE, game.act);
        frames(1000);
        touch(game, MotionEvent.ACTION_DOWN);
        assertEquals(GameActivity.ACT.FLY, game.act);
    }
}
