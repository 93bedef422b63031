package jp.co.valvilio.sdtd.pointcard.sdk.tracker;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the point-card SDK's analytics events as the SDKs' external-event broadcast that the
 * analytics module listens for (the same broadcast as the SMS-auth tracker's).
 */
public class RPCTracker {

    private static final String ACTION = "jp.co.valvilio.sdtd.analytics.ExternalEvent";

    private final Context mContext;

    public RPCTracker(@NonNull Context context) {
        mContext = context.getApplicationContext();
    }

    /** An event of the SDK's screens, with its data. */
    public void trackEvent(String eventName, Map<String, Object> data) {
        Intent intent = new Intent(ACTION);
        intent.putExtra("event-name", eventName);
        intent.putExtra("event-data", new HashMap<>(data));
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /** A campaign of the campaign list was opened; its tracking code goes with the event. */
    public void clickCampaign(String trackingCode) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("sc_code", trackingCode);
        Intent intent = new Intent(ACTION);
        intent.putExtra("event-name", "pointcard_click_campaign");
        intent.putExtra("event-data", data);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
