package com.fentator.pipla.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts ServiceMain again when its onDestroy broadcasts ServiceMain_RESTART_SERVICE.
 */
public class RestartServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ServiceMain.start(context);
    }
}
