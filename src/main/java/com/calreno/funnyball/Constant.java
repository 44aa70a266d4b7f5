/*
 * Holds a fixed 480x800 camera size, three float constants, and two ratio fields that start at the
 * camera size and can be replaced by the screen's size.
 */
package com.calreno.funnyball;

import android.app.Activity;
import android.util.DisplayMetrics;

public class Constant {

	public static final int CAMERA_HEIGHT = 800; 
	public static final int CAMERA_WIDTH = 480;
	
	public static final float VX0 = 3;
	public static final float VY0 = 0;
	public static final float G = 0.5f;
	public static int RATIO_HEIGHT = Constant.CAMERA_HEIGHT;
	public static int RATIO_WIDTH = Constant.CAMERA_WIDTH;
	
	/**
	 * Reads the default display's metrics, so afterwards the ratio fields hold that display's
	 * pixel height and width, whatever the camera size.
	 */
	public static void scaleScene(Activity mActivity){
		DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        Constant.RATIO_HEIGHT = metrics.heightPixels;
        Constant.RATIO_WIDTH = metrics.widthPixels;
	}
}
