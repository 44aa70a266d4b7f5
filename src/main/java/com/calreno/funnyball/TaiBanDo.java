package com.calreno.funnyball;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXLoader;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXTiledMap;
import org.anddev.andengine.entity.scene.Scene;

/**
 * Loads the game's maps from the assets folder tmx/.
 */
public class TaiBanDo {

	/**
	 * Returns the map of the given name, or null, logged, when it fails to load.
	 */
	public static TMXTiledMap getTMXTiledMap(Scene scene, Engine engine, Context context,
			String name, Activity activity) {
		try {
			TMXLoader tmxLoader = new TMXLoader(context, engine.getTextureManager());
			// The name is a path under the assets folder tmx/.
			return tmxLoader.loadFromAsset(context, "tmx/" + name);
		} catch (Exception e) {
			Log.e("TaiBanDo", "Failed to load map " + name, e);
			return null;
		}
	}
}
