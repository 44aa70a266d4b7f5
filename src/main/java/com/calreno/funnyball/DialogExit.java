/*
 * Builds the exit confirmation dialog for the menu activity, with an ad container filled by
 * MenuActivity.attachAdmob.
 */
package com.calreno.funnyball;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class DialogExit extends Dialog {
	MenuActivity context;
	LinearLayout ll_admob;

	public DialogExit(final MenuActivity context) {
		super(context);
		this.context = context;
		UtilDialog.iniDialog(DialogExit.this);
		setContentView(R.layout.dialog_exit);

		ll_admob = (LinearLayout) findViewById(R.id.ll_dia_exit);
		MenuActivity.attachAdmob(ll_admob);

		Button btn_no = (Button) findViewById(R.id.btn_no);
		btn_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				DialogExit.this.dismiss();
			}
		});

		// Yes dismisses the dialog and then calls the menu activity's onDestroy; No only
		// dismisses, which leaves the menu open.
		Button btn_yes = (Button) findViewById(R.id.btn_yes);
		btn_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogExit.this.dismiss();
				context.onDestroy();

			}
		});

	}

}
