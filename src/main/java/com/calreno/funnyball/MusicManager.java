package com.calreno.funnyball;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class MusicManager {

	public static SoundPool sound;
	public static MusicManager instance;
	public static Context context;
	public static int trueclick=0;
	public static int falseclick=0;
	public static boolean soundon = true;

	/**
	 * Stores the latest context's application context each call; a null context returns the
	 * current instance, null if none was made.
	 */
	public static MusicManager getInstance(Context mContext) {
		context = mContext == null ? null : mContext.getApplicationContext();
		if (context == null)
			return instance;
		if (instance == null) {
			instance = new MusicManager();
			// Two streams at most play at once; load returns sound ids, zero until load runs.
			sound = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
			falseclick = sound.load(context, R.raw.falsefalse, 1);
			trueclick = sound.load(context, R.raw.trueclick, 1);
		}
		return instance;
	}

	public void resume() {
	}

	public void play() {
	}

	public void pause() {
	}

	public void release() {
	}
}
