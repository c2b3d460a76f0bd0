package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.util.Arrays;
import java.util.regex.Pattern;

import org.cocos2dx.help.plugin.DreamPub;
import org.cocos2dx.help.plugin.MaxAdHelper;
import org.cocos2dx.help.plugin.PubAdjustNew;

/***
 * The game's activity. The C++ game calls the plugins through JNI and receives their messages
 * through buyItemOk.
 */
public class AppActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DreamPub._activity = this;
		DreamPub._adjustnew = new PubAdjustNew(this);
		// The ad SDK finished before this activity existed, so PubApplication's callback skipped ad
		// set-up: it is done here.
		if (MaxAdHelper.ii_state_init == 1) {
			MaxAdHelper.init_max_ad(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		DreamPub._adjustnew.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		DreamPub._adjustnew.onPause();
	}

	/**
	 * Receives every message for the game, from any thread: a name, then after ':' its fields
	 * joined by DreamPub.pub_dev_key. The C++ game is not part of this project, so the name and
	 * fields are logged where they would be handed on to it.
	 */
	public static void buyItemOk(String msg) {
		int li_colon = msg.indexOf(':');
		String ls_name = li_colon < 0 ? msg : msg.substring(0, li_colon);
		String[] ls_fields = li_colon < 0 ? new String[0] : msg.substring(li_colon + 1).split(Pattern.quote(DreamPub.pub_dev_key), -1);
		Log.d("togame", ls_name + " " + Arrays.toString(ls_fields));
	}
}
