/*
 * Reacts to connectivity broadcasts by telling DashBoardActivity about lost connections, with
 * getConnectivityStatus classifying the active network as 1, 2 or 0. getConnectivityStatus itself
 * calls DashBoardActivity.onInterntDisconnect when there is no active network and the stored
 * download status is "n". One broadcast can therefore trigger that callback twice.
 */
package com.brinolia.isccore.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brinolia.isccore.App;
import com.brinolia.isccore.activity.DashBoardActivity;

public class NetworkChangeReceiver extends BroadcastReceiver {
    public static int TYPE_WIFI = 1;
    public static int TYPE_MOBILE = 2;
    public static int TYPE_NOT_CONNECTED = 0;
    public static final int NETWORK_STATUS_NOT_CONNECTED = 0;
    public static final int NETWORK_STAUS_WIFI = 1;
    public static final int NETWORK_STATUS_MOBILE = 2;
    
    @Override
    public void onReceive(final Context context, final Intent intent) {
        int status = NetworkChangeReceiver.getConnectivityStatus(context);
        // For the connectivity-change action, the disconnect callback runs whenever the dashboard
        // is alive, whatever status was computed. Other actions call it only when status is 0.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            NetworkUtil.getConnectivityStatusString(context);
            if (DashBoardActivity.isAlive)
                DashBoardActivity.onInterntDisconnect();
        } else {
            if (status == NetworkChangeReceiver.NETWORK_STATUS_NOT_CONNECTED) {
                if (DashBoardActivity.isAlive)
                    DashBoardActivity.onInterntDisconnect();
            } else {
                NetworkUtil.getConnectivityStatusString(context);
            }
        }
    }

    public static int getConnectivityStatus(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (null != activeNetwork) {
                if (activeNetwork.getType() == TYPE_WIFI)
                    return TYPE_WIFI;

                if (activeNetwork.getType() == TYPE_MOBILE)
                    return TYPE_MOBILE;
            } else {
                // Unlike onReceive, this call does not check DashBoardActivity.isAlive. A missing
                // App.mySharedPref or a null system service throws a NullPointerException, which
                // is caught below and makes the method return 0.
                if (App.mySharedPref.getDownloadStatus().equals("n"))
                    DashBoardActivity.onInterntDisconnect();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return TYPE_NOT_CONNECTED;
    }


}
