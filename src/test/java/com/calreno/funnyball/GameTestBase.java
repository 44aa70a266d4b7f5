package com.calreno.funnyball;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Opens the app as a player does and drives the engine with the main looper's clock. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    /**
     * Every controller opened here, so closeAll can tear each one down after the test.
     */
    private final ArrayList<ActivityController<? extends Activity>> opened = new ArrayList<>();
    MenuActivity menu;
    ActivityController<GameActivity> gameController;

    @Before
    public void openMenu() {
        // Clears the shared instances, so each test starts with a fresh best score and sounds, and
        // with sound on.
        MyShare.instance = null;
        MusicManager.instance = null;
        MusicManager.soundon = true;
        menu = open(Robolectric.buildActivity(MenuActivity.class));
    }

    @After
    public void closeAll() {
        for (ActivityController<? extends Activity> controller : opened) {
            // Pause, stop, then destroy, in Android's order, so each activity ends as it would on
            // a device.
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    <T extends Activity> T open(ActivityController<T> controller) {
        opened.add(controller);
        return controller.setup().get();
    }

    /** Presses Play on the menu and opens the game it starts. */
    GameActivity play() {
        menu.findViewById(R.id.btn_play).performClick();
        // Robolectric only records the started intent, so the game is built from that intent.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        gameController = Robolectric.buildActivity(GameActivity.class, intent);
        return open(gameController);
    }

    /** A game whose loading panel is gone and whose first tap has started the run. */
    GameActivity started() {
        GameActivity game = play();
        // After 2000 ms the loading panel is gone. Taps before then are ignored, as RulesTest
        // shows.
        frames(2000);
        tap(game);
        return game;
    }

    static void frames(long millis) {
        // Moves the looper's clock forward and runs the engine ticks due in that time, one about
        // every 16 ms. So 2000 ms is about 125 frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void touch(GameActivity game, int action) {
        long now = SystemClock.uptimeMillis();
        ((FrameLayout) game.findViewById(R.id.fr_view)).getChildAt(0)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, action, 240, 400, 0));
    }

    static void tap(GameActivity game) {
        touch(game, MotionEvent.ACTION_DOWN);
        touch(game, MotionEvent.ACTION_UP);
    }

    /** Flies frame by frame, tapping to keep the ball level, and lets the score thread keep up. */
    static void fly(GameActivity game, int count) throws InterruptedException {
        for (int frame = 0; frame < count; frame++) {
            // A tap once the ball sinks below y 380 keeps it between the ground and the sky.
            if (game.face.getY() > 380) {
                tap(game);
            }
            frames(16);
            // The score thread runs on real time, so a real sleep lets it act between frames.
            Thread.sleep(1);
        }
    }

    /** Waits, in real time, for the score thread to make the condition true. */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int tries = 0; !condition.call(); tries++) {
            // 2500 tries of at least 2 ms each: the test waits about 5 s or more before it fails.
            assertTrue("timed out", tries < 2500);
            Thread.sleep(2);
            // Runs whatever was posted to the main looper meanwhile.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Object field(GameActivity game, String name) throws Exception {
        // Reads a private GameActivity field by name. Renaming that field breaks the tests that
        // use it only when they run.
        Field field = GameActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(game);
    }
}
