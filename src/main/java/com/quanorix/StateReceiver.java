package com.quanorix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quanorix.mx.CmX;

public final class StateReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The intent's contents are ignored. Every broadcast received reports the network state.
        CmX.sendState(CmX.S_NETWORK);
    }
}
