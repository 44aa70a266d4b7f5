package com.calreno.funnyball;

import android.app.Dialog;
import android.view.Window;

public class UtilDialog {

	/**
	 * Readies a dialog's window for the app's own layouts; call before setContentView.
	 */
	public static void iniDialog(Dialog dialog) {
		// Android throws if a window feature is requested after the dialog's content is set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
