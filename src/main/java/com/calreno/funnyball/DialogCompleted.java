/*
 * Shows the end-of-game dialog. It compares the finished score with the stored best, saves the new
 * best if beaten, and shows both in the asset font. Its buttons restart the round through the game
 * activity, close that activity, or open a share chooser with a store link. A checkbox mirrors and
 * sets the static sound flag in MusicManager.
 */
package com.calreno.funnyball;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogCompleted extends Dialog {
    public Activity activity;
    public TextView tv_highscore,tv_yourscore;
    public Button btn_restart,btn_home,btn_share;
    public CheckBox cB_sound;
    public int highscore=0;
    public int playerscore=0;
    public GameActivity mMain;
    public LinearLayout ll_admob;

    public DialogCompleted(GameActivity mGameActivity, int iscore) {
        super(mGameActivity);
        UtilDialog.iniDialog(this);
        mMain= mGameActivity;
        
        setContentView(R.layout.completedialog);

        ll_admob = (LinearLayout) findViewById(R.id.ll_admob_dialog);
        MenuActivity.attachAdmob(ll_admob);

        // A high score never saved reads back as 0.
        highscore = MyShare.getInstance(mGameActivity).getHighScore();
        playerscore=iscore;
        // Only a strictly higher score is saved: with 12 stored, a score of 15 writes 15 and shows
        // 15 as best, while a tie at 12 writes nothing.
        if(playerscore>highscore){
        	MyShare.getInstance(mGameActivity).updateHighScore(playerscore);
        	highscore=playerscore;
        }
        
		tv_highscore = (TextView)findViewById(R.id.tv_highscore);
		tv_yourscore = (TextView)findViewById(R.id.tv_yourscore);
		
		tv_highscore.setText("HighScore : " + highscore);
		tv_yourscore.setText("Your Score : " + playerscore);
		
		
		 // One asset font is applied to both score labels and to all three buttons.
		 Typeface type1 = Typeface.createFromAsset(mMain.getAssets(),
					"font/font.TTF");
		 tv_highscore.setTypeface(type1);
		 tv_yourscore.setTypeface(type1);
		btn_restart = (Button) findViewById(R.id.btn_restart);
        btn_home = (Button) findViewById(R.id.btn_home);
        btn_share = (Button) findViewById(R.id.btn_share);
        cB_sound = (CheckBox) findViewById(R.id.cB_sound);
        // This call builds the sound pool on first use. The checkbox state comes from the static
        // soundon field.
        MusicManager.getInstance(mMain);
		if (MusicManager.soundon) {
			cB_sound.setChecked(true);
		} else {
			cB_sound.setChecked(false);
		}

		btn_home.setTypeface(type1);
		btn_share.setTypeface(type1);
		btn_restart.setTypeface(type1);
		btn_restart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The dialog is dismissed first, and then the game activity resets its round.
				dismiss();
				mMain.reset();
			}
		});
        btn_home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// finish closes the game activity itself, not just the dialog.
				dismiss();
				mMain.finish();
			}
		});
        btn_share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// share game
				   Intent intent = new Intent();
				    intent.setAction(Intent.ACTION_SEND);
				    intent.setType("text/plain");
				    intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.calreno.funnyball");
				    mMain.startActivity(Intent.createChooser(intent, "Share..."));
			}
		});
        // A click only flips MusicManager.soundon and nothing saves it, so it starts as true again
        // in a new process.
        cB_sound.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(cB_sound.isChecked()){
					MusicManager.getInstance(mMain);
					MusicManager.soundon=true;
				}else{
					MusicManager.getInstance(mMain);
					MusicManager.soundon=false;
				}
				
			}
		});
    }

}
