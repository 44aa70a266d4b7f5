/*
 * Runs one round of a tap-to-fly game on AndEngine: a ball moves right across a TMX tile map,
 * rises on each touch and falls under gravity, and picks up items placed from the map's object
 * groups. AndEngine calls onLoadEngine, onLoadResources, onLoadScene and onLoadComplete in that
 * order, so the scene is built from the map and textures loaded just before it. The ball state is
 * shared by several threads. The engine's per-frame handler moves the ball and tests tiles, a
 * background thread from onCreate checks item hits and adds a point per second of play, and the UI
 * thread runs the pause button and the timers that end item effects. Touches count only after
 * onLoadComplete sets load, scoring only after the first touch sets start, and everything stops
 * once gotoCompleted sets act to COMPLETE.
 */
package com.calreno.funnyball;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.badlogic.gdx.physics.box2d.Body;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.BoundCamera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXLayer;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXObject;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXObjectGroup;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXProperty;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXTile;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXTiledMap;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ParallaxBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * The activity is its own scene touch listener; onLoadScene registers it on each scene it builds,
 * including the ones rebuilt by reset.
 */
public class GameActivity extends BaseGameActivity implements
        Scene.IOnSceneTouchListener {

    // =======================================
    // ACT
    // =======================================
    enum ACT {
        /**
         * FLY is set while a finger is down and FALL after it lifts; the two move the ball the
         * same way and differ only in which corner updateFace probes. NONE holds the ball still
         * until the first touch, FALLFALL is a forced drop after a wall or troi tile, and COMPLETE
         * stops movement, touches and scoring.
         */
        FLY, FALL, NONE, COMPLETE, FALLFALL
    }

    // =======================================
    // CONSTANTS
    // =======================================
    // Ball position, velocity, gravity, rotation and scale
    private float x = 100, y = 300, vx = Constant.VX0, vy = Constant.VY0, g = Constant.G,
            angle = 0, scale = 1;
    /**
     * Only the initial position of the ball sprite; onLoadScene moves the sprite to (x, y) right
     * after creating it.
     */
    public int centerX = 0, centerY = 0;
    /**
     * pre_time is the instant from which the next score second is counted, pause_time is when the
     * current pause began, and current_time is the latest clock reading; all are in milliseconds
     * from System.currentTimeMillis.
     */
    private double pre_time = 0, pre_time_face = 0, current_time = 0,
            pause_time = 0;
    /**
     * These flags are read by the scoring thread and by the engine thread, and written from the UI
     * thread, so they are volatile.
     */
    private volatile boolean run = true, start = false, pause = false, load = false;
    /**
     * Incremented on the scoring thread and shown through runOnUiThread; reset zeroes it for a new
     * round.
     */
    private int score = 0;

    /**
     * Asset name of the map passed to TaiBanDo in onLoadResources.
     */
    private String tenBanDo="map.tmx";

    // =======================================
    // VALUES
    // =======================================
    // TMX var
    private TMXTiledMap mTmxTiledMap;
    /**
     * Ground layer (map layer "matdat"); touching a tile whose first property is named matdat ends
     * the round.
     */
    private TMXLayer MATDATTMXLayer;
    /**
     * Obstacle layer (map layer "tuong"); its tiles may end the round or force a drop, depending
     * on their first property name.
     */
    private TMXLayer VatCanTMXLayer;
    // =======================================
    // HUD
    // =======================================
    private Text t_score;
    private HUD gameHUD;
    /**
     * Chases the ball sprite, and is limited by the bounds set in onLoadScene.
     */
    private BoundCamera mCamera;
    // =======================================
    // Textures
    // =======================================
    private Texture mTexture;
    /**
     * The background gets its own 1024x1024 texture, because the sprite texture is already filled
     * by its eight 128-pixel slots.
     */
    private Texture mBTexture;
    // =======================================
    // Texture Region
    // =======================================
    private TiledTextureRegion mBall;
    private TiledTextureRegion mBackground;
    private TiledTextureRegion mChuoi;
    private TiledTextureRegion mChim;
    private TiledTextureRegion mKinh;
    private TiledTextureRegion mRuou;
    private TiledTextureRegion mSpeed;
    private TiledTextureRegion mAotanghinh;
    private TiledTextureRegion mBattu;

    // =======================================
    // Scene
    // =======================================
    Scene scene;
    // =======================================
    // fonts
    // =======================================
    private Font font;
    public Font font_global;

    Body body;
    AnimatedSprite face;
    /**
     * Fixed pools of ten sprites per item kind, refilled from the map's objects in onLoadScene.
     */
    AnimatedSprite[] s_chuoi, s_chim, s_ruou, s_aotanghinh, s_kinh, s_speed,
            s_battu;
    /**
     * Written by the update handler, the touch handler and gotoCompleted, and read by the scoring
     * thread to stop once the round is complete.
     */
    ACT act = ACT.NONE;
    /**
     * Number of pool slots in use for each item kind; checkCollision only loops over these, so
     * parked sprites are never tested.
     */
    int c_chuoi = 0, c_chim = 0, c_ruou = 0, c_speed = 0, c_aotanghinh = 0,
            c_kinh = 0, c_battu = 0;
    /**
     * True for four seconds after a battu pickup, during which wall tiles no longer force a drop;
     * troi tiles still do.
     */
    boolean battu = false;

    // =======================================
    // Score View
    // =======================================
    private TextView tv_score;

    private LinearLayout ll_load;
    private Button btn_pause;

    /**
     * On create load
     */

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {

        // The render surface is not set up by the superclass here; the game layout is used instead
        // and the surface is added to its frame below.
        super.onCreate(pSavedInstanceState);

        setContentView(R.layout.game_layout);

        ll_load = (LinearLayout) findViewById(R.id.ll_load);

        final FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fr_view);

        Typeface type = Typeface.createFromAsset(getAssets(),
                "font/font2.TTF");

        tv_score = (TextView) findViewById(R.id.tv_score);
        tv_score.setTypeface(type);

        btn_pause = (Button) findViewById(R.id.btn_pause);
        // Toggles pause, stopping the engine so that neither updateFace nor the camera runs while
        // paused.
        btn_pause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (pause == false) {
                    pause = true;
                    // Marks when the pause began, so that resuming can skip the paused span in the
                    // score clock.
                    pause_time = System.currentTimeMillis();
                    mEngine.stop();
                    btn_pause.setBackgroundResource(R.drawable.play);
                } else {
                    current_time = System.currentTimeMillis();
                    // Shifts the score clock by the paused span; after a 5000 ms pause, pre_time
                    // moves 5000 ms later and the score does not jump by five points.
                    pre_time += (current_time - pause_time);
                    // Cleared only now, so the scoring thread never counts the paused span.
                    pause = false;
                    mEngine.start();
                    btn_pause.setBackgroundResource(R.drawable.pause);
                }
            }
        });

        // Puts the engine's render surface inside the layout's frame, so the score text and pause
        // button sit in the same layout around or over the game view.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                mRenderSurfaceView = new RenderSurfaceView(GameActivity.this);
                mRenderSurfaceView.setRenderer(mEngine);

                FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
                        (ViewGroup.MarginLayoutParams) GameActivity.super
                                .createSurfaceViewLayoutParams());

                frameLayout.addView(mRenderSurfaceView,
                        surfaceViewLayoutParams);

            }
        });

        // Collision checks and score counting (one point per second)
        new Thread(new Runnable() {

            @Override
            public void run() {

                // Runs until onDestroy clears run, polling continuously without a real sleep
                // between passes.
                while (run) {

                    try {

                        Thread.sleep(0);

                        // Scoring and item checks happen only between the first touch and the end
                        // of the round, and never while paused.
                        if (act != ACT.COMPLETE && start == true
                                && pause == false) {

                            checkCollision();

                            current_time = System.currentTimeMillis();

                            // pre_time advances by exactly 1000 per point, so any remainder
                            // carries over; with 2500 ms elapsed, two passes each add a point, and
                            // the remaining 500 ms count toward the next one.
                            if (current_time - pre_time >= 1000) {

                                score++;
                                pre_time += 1000;

                                // The score view may only be touched on the UI thread, so the text
                                // is posted there.
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {

                                        tv_score.setText(score + "");

                                    }
                                });

                            }

                        }

                    } catch (InterruptedException e) {

                        e.printStackTrace();

                    }

                }

            }
        }).start();

    }

    /**
     * Load Engine
     */
    @Override
    public Engine onLoadEngine() {

        // The camera starts at the origin with the constant screen size; onLoadScene later sets
        // its bounds and chase target.
        mCamera = new BoundCamera(0, 0, Constant.CAMERA_WIDTH, Constant.CAMERA_HEIGHT);

        // Fixed portrait layout; the ratio policy scales the view to the constant aspect ratio.
        return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT,
                new RatioResolutionPolicy(Constant.RATIO_WIDTH,
                        Constant.RATIO_HEIGHT), mCamera));

    }

    @Override
    public void onLoadResources() {

        TextureRegionFactory.setAssetBasePath("gfx/");
        // The map must be loaded here, because onLoadScene reads its layers and object groups.
        mTmxTiledMap = TaiBanDo.getTMXTiledMap(scene, mEngine, this,tenBanDo,this);

        // One 256x1024 texture holds the ball and the seven item images, each in its own 128-pixel
        // band at y 0, 128, and so on up to 896, so each image must fit in 128 pixels of height to
        // stay out of the next band.
        mTexture = new Texture(256, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mBTexture = new Texture(1024, 1024);

        mBall = TextureRegionFactory.createTiledFromAsset(mTexture, this,
                "ball.png", 0, 0, 1, 1);
        mChuoi = TextureRegionFactory.createTiledFromAsset(mTexture, this,
                "chuoi.png", 0, 128, 1, 1);
        mChim = TextureRegionFactory.createTiledFromAsset(mTexture, this,
                "chim.png", 0, 256, 1, 1);

        mKinh = TextureRegionFactory.createTiledFromAsset(mTexture, this,
                "kinhden.png", 0, 384, 1, 1);
        mAotanghinh = TextureRegionFactory.createTiledFromAsset(mTexture, this,
                "aochoang.png", 0, 512, 1, 1);

        mSpeed = TextureRegionFactory.createTiledFromAsset(mTexture, this,
                "speed.png", 0, 640, 1, 1);
        mRuou = TextureRegionFactory.createTiledFromAsset(mTexture, this,
                "ruou.png", 0, 768, 1, 1);
        mBattu = TextureRegionFactory.createTiledFromAsset(mTexture, this,
                "battu.png", 0, 896, 1, 1);
        mBackground = TextureRegionFactory.createTiledFromAsset(mBTexture,
                this, "bg.jpg", 0, 0, 1, 1);

        // Regions created above only draw once their textures are loaded by the texture manager.
        mEngine.getTextureManager().loadTextures(mTexture, mBTexture);

        // Bold 24-point black font on its own small texture.
        font = new Font(new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA),
                Typeface.DEFAULT_BOLD, 24, false, Color.BLACK);

    }

    /**
     * Load Scene
     */

    @Override
    public Scene onLoadScene() {


        // Resets the sprite scale so that the chuoi and chim pickups of a new round start from the
        // normal size.
        scale = 1;

        scene = new Scene();

        ParallaxBackground background = new ParallaxBackground(0, 0, 0);

        // A parallax factor of 0 keeps the background fixed on screen while the camera scrolls.
        background.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f,
                new AnimatedSprite(0f, 0f, Constant.CAMERA_WIDTH, Constant.CAMERA_HEIGHT,
                        mBackground)));

        scene.setBackground(background);

        ArrayList<TMXLayer> mapLayers = mTmxTiledMap.getTMXLayers();

        TMXLayer layer;

        // Picks out the layers by name; updateFace reads both without a null check, so the map
        // must contain layers named tuong and matdat.
        for (int i = 0; i < mapLayers.size(); i++) {

            layer = mapLayers.get(i);

            if (layer.getName().equals("tuong")) {

                VatCanTMXLayer = layer;
                scene.attachChild(VatCanTMXLayer);

            } else if (layer.getName().equals("matdat")) {

                MATDATTMXLayer = layer;
                scene.attachChild(MATDATTMXLayer);

            }

        }

        // Centres the ball in the camera view; the sprite is moved to (x, y) a few lines later
        // anyway.
        centerX = (Constant.CAMERA_WIDTH - mBall.getWidth()) / 2;
        centerY = (Constant.CAMERA_HEIGHT - mBall.getHeight()) / 2;

        face = new AnimatedSprite(centerX, centerY, mBall);

        // Every pool sprite starts parked off-screen at (-200, 100) and is attached before the
        // ball, so the ball draws on top of the items.
        s_chuoi = new AnimatedSprite[10];

        for (int i = 0; i < s_chuoi.length; i++) {

            s_chuoi[i] = new AnimatedSprite(-200, 100, mChuoi);
            scene.attachChild(s_chuoi[i]);

        }

        s_chim = new AnimatedSprite[10];

        for (int i = 0; i < s_chim.length; i++) {

            s_chim[i] = new AnimatedSprite(-200, 100, mChim);
            scene.attachChild(s_chim[i]);
        }

        s_ruou = new AnimatedSprite[10];

        for (int i = 0; i < s_ruou.length; i++) {

            s_ruou[i] = new AnimatedSprite(-200, 100, mRuou);
            scene.attachChild(s_ruou[i]);
        }

        s_aotanghinh = new AnimatedSprite[10];

        for (int i = 0; i < s_aotanghinh.length; i++) {

            s_aotanghinh[i] = new AnimatedSprite(-200, 100, mAotanghinh);
            scene.attachChild(s_aotanghinh[i]);
        }

        s_kinh = new AnimatedSprite[10];

        for (int i = 0; i < s_kinh.length; i++) {

            s_kinh[i] = new AnimatedSprite(-200, 100, mKinh);
            scene.attachChild(s_kinh[i]);

        }

        s_speed = new AnimatedSprite[10];

        for (int i = 0; i < s_speed.length; i++) {

            s_speed[i] = new AnimatedSprite(-200, 100, mSpeed);
            scene.attachChild(s_speed[i]);

        }

        s_battu = new AnimatedSprite[10];

        for (int i = 0; i < s_battu.length; i++) {

            s_battu[i] = new AnimatedSprite(-200, 100, mBattu);
            scene.attachChild(s_battu[i]);

        }

        // Ball sprite forced to 64x64 pixels, the size the scale centre in checkCollision is
        // computed for.
        scene.attachChild(face);
        face.setPosition(x, y);
        face.setWidth(64);
        face.setHeight(64);

        // Places one pool sprite per matching map object, by case-insensitive name; objects with
        // other names are ignored.
        for (TMXObjectGroup group : mTmxTiledMap.getTMXObjectGroups()) {
            for (TMXObject object : group.getTMXObjects()) {

                if (object.getName().equalsIgnoreCase("chuoi")) {

                    // Each kind has ten slots, so an eleventh object of one name indexes past the
                    // array and throws ArrayIndexOutOfBoundsException.
                    s_chuoi[c_chuoi].setPosition(object.getX(), object.getY());
                    s_chuoi[c_chuoi].setWidth(64);
                    s_chuoi[c_chuoi].setHeight(64);

                    c_chuoi++;
                } else if (object.getName().equalsIgnoreCase("chim")) {

                    s_chim[c_chim].setPosition(object.getX(), object.getY());
                    s_chim[c_chim].setWidth(64);
                    s_chim[c_chim].setHeight(64);

                    c_chim++;
                } else if (object.getName().equalsIgnoreCase("speed")) {

                    s_speed[c_speed].setPosition(object.getX(), object.getY());
                    s_speed[c_speed].setWidth(64);
                    s_speed[c_speed].setHeight(64);

                    c_speed++;
                } else if (object.getName().equalsIgnoreCase("kinh")) {

                    s_kinh[c_kinh].setPosition(object.getX(), object.getY());
                    s_kinh[c_kinh].setWidth(64);
                    s_kinh[c_kinh].setHeight(64);

                    c_kinh++;
                } else if (object.getName().equalsIgnoreCase("ao")) {

                    s_aotanghinh[c_aotanghinh].setPosition(object.getX(),
                            object.getY());
                    s_aotanghinh[c_aotanghinh].setWidth(64);
                    s_aotanghinh[c_aotanghinh].setHeight(64);

                    c_aotanghinh++;
                } else if (object.getName().equalsIgnoreCase("ruou")) {

                    s_ruou[c_ruou].setPosition(object.getX(), object.getY());
                    s_ruou[c_ruou].setWidth(64);
                    s_ruou[c_ruou].setHeight(64);

                    c_ruou++;
                } else if (object.getName().equalsIgnoreCase("battu")) {

                    s_battu[c_battu].setPosition(object.getX(), object.getY());
                    s_battu[c_battu].setWidth(64);
                    s_battu[c_battu].setHeight(64);

                    c_battu++;
                }
            }
        }

        // Horizontal camera bounds run from 0 to the width of the first map layer, and vertical
        // bounds from 150 to 800.
        TMXLayer tm = mTmxTiledMap.getTMXLayers().get(0);

        mCamera.setBounds(0, tm.getWidth(), 150, 800);
        mCamera.setBoundsEnabled(true);
        mCamera.setChaseEntity(face);

        scene.setOnSceneTouchListener(this);

        // Runs once per engine frame on the update thread, and stops while the engine is stopped
        // by pause.
        scene.registerUpdateHandler(new IUpdateHandler() {

            @Override
            public void reset() {

            }

            @Override
            public void onUpdate(float pSecondsElapsed) {

                mCamera.onUpdate(pSecondsElapsed);

                // The camera is updated first and then the ball moves, so the chase view uses the
                // ball position from the previous frame.
                updateFace();

            }
        });

        return scene;
    }

    /**
     * CUSTOM FUNCTIONS
     */

    public void updateFace() {

        // After COMPLETE nothing moves; gotoCompleted has already queued the result dialog.
        if (act != ACT.COMPLETE) {

            if (act == ACT.NONE) {

                // Before the first touch the ball hangs at its start point; angle is not
                // recomputed because vx is zero.
                vx = 0;
                vy = 0;
                g = 0;

            } else if (act == ACT.FALLFALL) {

                // A forced drop resets the velocity each frame, so the ball moves 1 pixel right
                // and 50 pixels down per frame until it lands on ground or leaves the screen.
                vx = 1;
                vy = 50;

                // TMX tiles
                float pX = face.getX() + face.getWidth();
                float pY = face.getY() + face.getHeight();

                // The bottom-right corner of the ball is probed for a ground tile.
                TMXTile MATDATtmxTile = MATDATTMXLayer.getTMXTileAt(pX, pY);

                if (MATDATtmxTile != null) {

                    // A tile with no properties makes the get(0) lookup throw, and the empty catch
                    // treats that as no hit.
                    try {

                        TMXProperty mTmxProperty = MATDATtmxTile
                                .getTMXTileProperties(mTmxTiledMap).get(0);

                        if (mTmxProperty.getName().equals("matdat")) {

                            vx = 0;
                            vy = 0;
                            g = 0;

                            if (act != ACT.COMPLETE) {

                                gotoCompleted();
                            }
                        }
                    } catch (Exception e) {

                    }
                }

            } else if (act == ACT.FLY) {

                // TMX tiles
                float pX = face.getX() + face.getWidth();
                // While flying, the top-right corner is probed, so the ball runs into tiles ahead
                // of and above it.
                float pY = face.getY();

                TMXTile MATDATtmxTile = MATDATTMXLayer.getTMXTileAt(pX, pY);

                if (MATDATtmxTile != null) {

                    try {

                        TMXProperty mTmxProperty = MATDATtmxTile
                                .getTMXTileProperties(mTmxTiledMap).get(0);

                        if (mTmxProperty.getName().equals("matdat")) {

                            vx = 0;
                            vy = 0;
                            g = 0;

                            if (act != ACT.COMPLETE) {
                                gotoCompleted();
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                // On the obstacle layer, matdat ends the round just like ground, while wall and
                // troi start a forced drop.
                TMXTile VatCantmxTile = VatCanTMXLayer.getTMXTileAt(pX, pY);

                if (VatCantmxTile != null) {

                    try {

                        TMXProperty mTmxProperty = VatCantmxTile
                                .getTMXTileProperties(mTmxTiledMap).get(0);

                        if (mTmxProperty.getName().equals("matdat")) {

                            vx = 0;
                            vy = 0;
                            g = 0;

                            if (act != ACT.COMPLETE) {
                                gotoCompleted();
                            }
                        } else if (mTmxProperty.getName().equals("wall")) {

                            // The battu pickup only protects against wall tiles.
                            if (!battu) {
                                act = ACT.FALLFALL;

                                if (MusicManager.soundon) {
                                    MusicManager.sound.play(MusicManager.falseclick,
                                            0.5f, 0.5f, 0, 0, 1);
                                }

                            }

                        } else if (mTmxProperty.getName().equals("troi")) {

                            // troi tiles force a drop even while battu is active.
                            act = ACT.FALLFALL;

                            if (MusicManager.soundon) {
                                MusicManager.sound.play(MusicManager.falseclick, 0.5f,
                                        0.5f, 0, 0, 1);
                            }

                        }

                    } catch (Exception e) {

                    }
                }
            } else if (act == ACT.FALL) {

                // TMX tiles
                float pX = face.getX() + face.getWidth();
                // While falling, the bottom-right corner is probed instead, so the ball runs into
                // tiles below it.
                float pY = face.getY() + face.getHeight();

                TMXTile MATDATtmxTile = MATDATTMXLayer.getTMXTileAt(pX, pY);

                if (MATDATtmxTile != null) {

                    try {

                        TMXProperty mTmxProperty = MATDATtmxTile
                                .getTMXTileProperties(mTmxTiledMap).get(0);

                        if (mTmxProperty.getName().equals("matdat")) {

                            vx = 0;
                            vy = 0;
                            g = 0;

                            if (act != ACT.COMPLETE) {

                                gotoCompleted();
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                TMXTile VatCantmxTile = VatCanTMXLayer.getTMXTileAt(pX, pY);

                if (VatCantmxTile != null) {

                    try {

                        TMXProperty mTmxProperty = VatCantmxTile
                                .getTMXTileProperties(mTmxTiledMap).get(0);

                        if (mTmxProperty.getName().equals("matdat")) {

                            vx = 0;
                            vy = 0;
                            g = 0;

                            if (act != ACT.COMPLETE) {
                                gotoCompleted();
                            }
                        } else if (mTmxProperty.getName().equals("wall")) {

                            if (!battu) {
                                act = ACT.FALLFALL;

                                if (MusicManager.soundon) {
                                    MusicManager.sound.play(MusicManager.falseclick,
                                            0.5f, 0.5f, 0, 0, 1);
                                }

                            }

                        } else if (mTmxProperty.getName().equals("troi")) {

                            act = ACT.FALLFALL;

                            if (MusicManager.soundon) {
                                MusicManager.sound.play(MusicManager.falseclick, 0.5f,
                                        0.5f, 0, 0, 1);
                            }

                        }

                    } catch (Exception e) {

                    }
                }
            }

            // One step per frame with no use of pSecondsElapsed, so the ball speed follows the
            // frame rate; gravity is added after the move and so takes effect on the next frame.
            x += vx;
            y += vy;
            vy += g;

            face.setPosition(x, y);

            if (vx != 0) {

                // Tilts the ball along its path in degrees; with vx 4 and vy 4 the angle is
                // atan(1), which is 45 degrees nose-down. The previous angle is kept when vx is
                // zero.
                angle = (float) (Math.atan(vy / vx) * 360 / (2 * Math.PI));
            }

            // Upward tilt is capped at 10 degrees; vx 4 and vy -4 gives -45, which becomes -10.
            // Downward tilt is not capped.
            if (angle < -10) {

                angle = -10;
            }

            // Rotates about the middle of the sprite rather than its top-left corner.
            face.setRotationCenter(face.getWidth() / 2, face.getHeight() / 2);

            face.setRotation(angle);

            // Out of the screen vertically ends the game
            boolean out = (y < -100) | (y > Constant.CAMERA_HEIGHT);

            // Only y is checked: above -100 or below the camera height ends the round. x is never
            // bounded here.
            if (out) {

                gotoCompleted();

            }

        }

    }

    /**
     * Called from the scoring thread, not the engine thread, for every visible, in-use item
     * sprite; hiding a sprite on a hit makes each pickup fire only once.
     */
    public void checkCollision() {

        // The face null check covers reset, which clears face before onLoadScene builds a new one.
        for (int i = 0; i < c_chuoi; i++) {
            if (face != null && s_chuoi[i] != null && s_chuoi[i].isVisible()
                    && face.collidesWith(s_chuoi[i])) {

                // chuoi doubles the ball's scale; at scale 1 the centre is (32, 32), the middle of
                // the 64-pixel ball, and the scale becomes 2.
                face.setScaleCenter(scale * 32f, scale * 32f);
                scale *= 2;
                face.setScale(scale);

                s_chuoi[i].setVisible(false);
            }

        }

        for (int i = 0; i < c_chim; i++) {
            if (face != null && s_chim[i] != null && s_chim[i].isVisible()
                    && face.collidesWith(s_chim[i])) {

                face.setScaleCenter(scale * 32f, scale * 32f);
                // chim halves the scale; from scale 2 the centre is (64, 64) and the scale becomes
                // 1.
                scale /= 2;
                face.setScale(scale);

                s_chim[i].setVisible(false);
            }

        }

        for (int i = 0; i < c_ruou; i++) {
            if (face != null && s_ruou[i] != null && s_ruou[i].isVisible()
                    && face.collidesWith(s_ruou[i])) {

                // ruou reverses gravity and clears the vertical speed, so the ball drifts the
                // other way, tinted yellow, for four seconds.
                g = -Constant.G;
                vy = 0;
                s_ruou[i].setVisible(false);
                face.setColor(1f, 1f, 0f);

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        // The scoring thread has no Looper, so the Handler is created on the UI
                        // thread, where a no-argument Handler binds to the main looper; the
                        // delayed restore then runs there.
                        Handler mHandler = new Handler();

                        mHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                g = Constant.G;
                                vy = 0;
                                face.setColor(1, 1, 1);

                            }
                        }, 4000);
                    }
                });

            }

        }

        for (int i = 0; i < c_speed; i++) {
            if (face != null && s_speed[i] != null && s_speed[i].isVisible()
                    && face.collidesWith(s_speed[i])) {

                // speed doubles the forward speed for three seconds; if vx changes in between, for
                // example through a reset, halving does not return it to the earlier value.
                vx *= 2;
                s_speed[i].setVisible(false);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        Handler mHandler = new Handler();

                        mHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                vx = vx / 2;

                            }
                        }, 3000);
                    }
                });
            }

        }

        for (int i = 0; i < c_aotanghinh; i++) {
            if (face != null && s_aotanghinh[i] != null
                    && s_aotanghinh[i].isVisible()
                    && face.collidesWith(s_aotanghinh[i])) {
                s_aotanghinh[i].setVisible(false);
                // aotanghinh hides the ball for two seconds; collidesWith is still tested while it
                // is hidden.
                face.setVisible(false);

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        Handler mHandler = new Handler();

                        mHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                face.setVisible(true);

                            }
                        }, 2000);
                    }
                });

            }

        }

        for (int i = 0; i < c_kinh; i++) {
            if (face != null && s_kinh[i] != null && s_kinh[i].isVisible()
                    && face.collidesWith(s_kinh[i])) {
                s_kinh[i].setVisible(false);
                if (VatCanTMXLayer != null) {

                    // kinh only hides the obstacle layer from view for two seconds; updateFace
                    // still reads its tiles.
                    VatCanTMXLayer.setVisible(false);

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            Handler mHandler = new Handler();

                            mHandler.postDelayed(new Runnable() {

                                @Override
                                public void run() {

                                    VatCanTMXLayer.setVisible(true);

                                }
                            }, 2000);
                        }
                    });
                }
            }

        }

        for (int i = 0; i < c_battu; i++) {
            if (face != null && s_battu[i] != null && s_battu[i].isVisible()
                    && face.collidesWith(s_battu[i])) {

                s_battu[i].setVisible(false);
                face.setColor(0f, 0f, 1f);
                // battu tints the ball blue and sets the flag that updateFace checks for wall
                // tiles, for four seconds.
                battu = true;

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        Handler mHandler = new Handler();

                        mHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                battu = false;
                                face.setColor(1, 1, 1);

                            }
                        }, 4000);
                    }
                });

            }

        }

    }

    /**
     * Ends the round once: later calls are skipped by the act check. It is reached from updateFace
     * on the engine thread.
     */
    public void gotoCompleted() {

        if (act != ACT.COMPLETE) {

            if (MusicManager.soundon) {
                MusicManager.sound.play(MusicManager.falseclick, 0.5f, 0.5f, 0, 0, 1);
            }

            // Setting COMPLETE stops updateFace, the scoring thread and touch handling at once,
            // before the dialog appears.
            act = ACT.COMPLETE;
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    Handler mHandler = new Handler();

                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // The dialog is created on the UI thread 100 ms later with the final
                            // score.
                            DialogCompleted mDialogCompleted = new DialogCompleted(
                                    GameActivity.this, score);
                            mDialogCompleted.show();
                        }
                    }, 100);
                }
            });
        }
    }

    /**
     * Starts a new round: clears the state and swaps in a freshly built scene; load stays true, so
     * touches work without the loading delay.
     */
    public void reset() {

        act = ACT.NONE;
        tv_score.setText("0");

        // Time Reset
        pre_time = System.currentTimeMillis();
        current_time = pre_time;
        start = false;
        pause = false;
        score = 0;
        scale = 1f;
        // The counters must be zero before onLoadScene, because it fills each pool starting from
        // its counter; left unchanged, they would run past the ten slots.
        c_chuoi = 0;
        c_chim = 0;
        c_kinh = 0;
        c_ruou = 0;
        c_speed = 0;
        c_aotanghinh = 0;
        c_battu = 0;

        g = 0;
        x = 100;
        y = 300;

        angle = 0;

        // vx and vy are not cleared here; the NONE state zeroes them on the next frame.
        scene = null;

        face = null;

        s_chuoi = null;


        // Builds the new scene with the textures and map loaded by onLoadResources, and makes the
        // engine show it.
        mEngine.setScene(onLoadScene());

    }

    /**
     * Keeps the loading panel up for two more seconds, then enables touches by setting load.
     */
    @Override
    public void onLoadComplete() {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                Handler mHandler = new Handler();

                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        ll_load.setVisibility(View.INVISIBLE);
                        // Touches are ignored until this is set.
                        load = true;

                    }

                }, 2000);

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the activity pauses the game exactly like the pause button, so resuming goes
        // through that button. A pause already under way keeps its start time.
        if (pause == false) {
            pause_time = System.currentTimeMillis();
        }
        pause = true;
        // Uses the same state as the pause button, so pressing it after returning adds the whole
        // time away to pre_time.
        mEngine.stop();
        btn_pause.setBackgroundResource(R.drawable.play);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the score thread started in onCreate.
        run = false;
    }

    /**
     * TOUCH EVENT
     */

    public boolean onSceneTouchEvent(Scene pScene, TouchEvent e) {

        // Touches are ignored before loading ends, during a forced drop and after the round is
        // complete.
        if (act != ACT.COMPLETE && act != ACT.FALLFALL) {

            if (load == true) {

                if (e.isActionDown()) {

                    if (MusicManager.soundon) {

                        MusicManager.sound.play(MusicManager.trueclick, 0.5f, 0.5f, 0, 0, 1);

                    }

                    // Each press replaces the vertical speed with twenty times gravity in the
                    // upward direction; with g at 1 the ball gets vy -20. While ruou reverses
                    // gravity, the same press pushes it the other way.
                    vy = -20 * g;

                    // The first press of a round overrides that impulse with the start values and
                    // starts the score clock.
                    if (start == false) {
                        vx = Constant.VX0;
                        x = 100;
                        y = 300;
                        g = Constant.G;

                        vy = Constant.VY0;
                        pre_time = System.currentTimeMillis();
                        current_time = pre_time;
                        pre_time_face = pre_time;
                        // Set last, so the scoring thread starts from the new pre_time.
                        start = true;
                    }

                    // The impulse is given once per press; holding the finger only keeps the
                    // top-corner tile probe.
                    act = ACT.FLY;

                } else if (e.isActionUp()) {

                    // Release switches to the bottom-corner probe; the motion rules stay the same.
                    act = ACT.FALL;

                }

            }

        }

        // Reports every touch as handled, including those ignored above.
        return true;

    }

}
