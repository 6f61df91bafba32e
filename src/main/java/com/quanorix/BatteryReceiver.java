package com.quanorix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quanorix.mx.CmX;

public final class BatteryReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Missing extras fall back to 0, 100 and 0. Whatever they hold, the receiver still reports
        // state 2.
        int level = intent.getIntExtra("level", 0);
        int scale = intent.getIntExtra("scale", 100);
        int plugged = intent.getIntExtra("plugged", 0);

        CmX.sendState(2);
    }
}
