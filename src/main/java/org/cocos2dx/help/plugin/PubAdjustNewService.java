package org.cocos2dx.help.plugin;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Adjust's attribution reaches the device some time after the first start, so the read at resume
 * may find none. While the game is in the foreground, this reads it again every
 * READ_INTERVAL_MILLIS until a network is stored (the same length test that reports it to the
 * game).
 */
public class PubAdjustNewService {

    static final long READ_INTERVAL_MILLIS = 10000;
    PubAdjustNew _adjustnew;
    Handler _handler = new Handler(Looper.getMainLooper());
    Runnable _read_runnable = new Runnable() {
        @Override
        public void run() {
            if (_adjustnew.user_network.length() > 2) return;
            Log.d("adjlog", "PubAdjustNewService: read adjust info again");
            _adjustnew.of_read_adjust_info();
            _handler.postDelayed(this, READ_INTERVAL_MILLIS);
        }
    };

    public PubAdjustNewService(PubAdjustNew adjustnew) {
        _adjustnew = adjustnew;
    }

    public void on_resume() {
        _handler.removeCallbacks(_read_runnable);
        _handler.postDelayed(_read_runnable, READ_INTERVAL_MILLIS);
    }

    public void on_pause() {
        _handler.removeCallbacks(_read_runnable);
    }
}
