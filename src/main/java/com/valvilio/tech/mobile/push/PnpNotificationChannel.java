/*
 * Registers Android notification channels and chooses which channel id a push message should use.
 * On API 26 and above, the constructor first makes sure a fallback channel exists. It then scans
 * the app's manifest meta-data for keys containing "push.channel"; each such key names a
 * string-array resource whose ordered entries describe one channel. createPnpNotificationChannel
 * later only looks up the id named in a message payload, and returns the fallback id when that id
 * is missing or not registered.
 */
package com.valvilio.tech.mobile.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.valvilio.tech.mobile.push.model.NotificationChannelParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PnpNotificationChannel {

    /**
     * Channel id used whenever a payload names no registered channel. It is created once and
     * reused on later constructions.
     */
    private static final String FALLBACK_CHANNEL_ID = "FallbackChannelId";
    private static final String FALLBACK_CHANNEL_NAME = "Default";

    private final NotificationManager notificationManager;

    public PnpNotificationChannel(Context context) {
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!doesChannelExists(FALLBACK_CHANNEL_ID)) {
                createFallbackChannel();
            }
            createChannelsFromManifestMetaData(context);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createSingleChannel(NotificationChannelParam params) {
        // An entry with an empty id or name is skipped without creating a channel.
        if (params.getId().isEmpty() || params.getName().isEmpty()) {
            return;
        }
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        AudioAttributes audioAttr = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel(params.getId(),
                            params.getName(),
                            NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(params.canLights());
            channel.setLightColor(params.getLightColor());
            channel.enableVibration(params.canVibrate());
            channel.setVibrationPattern(stringToLongArray(params.getVibrationPattern()));
            channel.setShowBadge(params.canShowBadge());
            // This replaces the default importance passed to the constructor above.
            channel.setImportance(params.getImportance());

            // Without a configured sound, the channel uses the system default notification sound.
            if (params.getSound() == null) {
                channel.setSound(soundUri, audioAttr);
            } else {
                channel.setSound(params.getSound(), audioAttr);
            }
            // Bubble settings are only applied from API 29.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                channel.setAllowBubbles(params.canBubble());
            }

            notificationManager.createNotificationChannel(channel);
        }
    }

    private void createFallbackChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel(FALLBACK_CHANNEL_ID, FALLBACK_CHANNEL_NAME,
                            NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private boolean doesChannelExists(String id) {
        return notificationManager.getNotificationChannel(id) != null;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public String createPnpNotificationChannel(Map<String, String> payload) {
        if (payload == null) {
            return FALLBACK_CHANNEL_ID;
        }

        // Example: {"_channelId": "promo"} returns "promo" only if a channel with that id is
        // already registered, and otherwise the fallback id. A missing or empty value also gives
        // the fallback id.
        String payloadChannelId = payload.get("_channelId");
        payloadChannelId = (payloadChannelId == null) ? "" : payloadChannelId;
        if (payloadChannelId.isEmpty()) {
            return FALLBACK_CHANNEL_ID;
        }
        return !doesChannelExists(payloadChannelId) ? FALLBACK_CHANNEL_ID : payloadChannelId;
    }

    /**
     * Expects at least ten entries in fixed order. Indexes 2, 3, 4, 5 and 7 must be integers, and
     * 3, 4, 5 and 7 read as true when greater than zero. Index 6 must be a color string that
     * Color.parseColor accepts, and an empty index 9 means no custom sound. Bad numbers and colors
     * raise IllegalArgumentException, which the caller logs.
     */
    private NotificationChannelParam getNotificationChannelParam(List<String> metaDataContent)
            throws IllegalArgumentException {
        return new NotificationChannelParam(
            metaDataContent.get(0),
            metaDataContent.get(1),
            Integer.parseInt(metaDataContent.get(2)),
            Integer.parseInt(metaDataContent.get(3)) > 0,
            Integer.parseInt(metaDataContent.get(4)) > 0,
            Integer.parseInt(metaDataContent.get(5)) > 0,
            Color.parseColor(metaDataContent.get(6)),
            Integer.parseInt(metaDataContent.get(7)) > 0,
            metaDataContent.get(8),
            (!metaDataContent.get(9).isEmpty() ? Uri.parse(metaDataContent.get(9)) : null)
        );
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createChannelsFromManifestMetaData(Context context) {
        List<String> res = new ArrayList<>();

        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;

            if (metaData != null) {
                String[] keys = metaData.keySet().toArray(new String[0]);
                for (String key : keys) {
                    if (key.contains("push.channel")) {
                        // The meta-data value is the resource id of a string array, not the text
                        // itself.
                        int resId = metaData.getInt(key);
                        String[] metaDataValue = context.getResources().getStringArray(resId);

                        // each entry is "name:value"; keep only the value part
                        for (String value: metaDataValue) {
                            // Example: "importance:3" becomes "3". An entry with no colon gives an
                            // indexOf of -1, so the whole string is kept.
                            res.add(value.substring(value.indexOf(':') + 1));
                        }

                        // A malformed vibration pattern also throws NumberFormatException, which
                        // is an IllegalArgumentException. One bad channel is therefore logged, and
                        // the remaining channels are still created.
                        try {
                            createSingleChannel(getNotificationChannelParam(res));
                        } catch (IllegalArgumentException e) {
                            Log.e("PnpNotificationChannel", "Failed to get channel param", e);
                        }

                        // Clearing lets each array start at index 0; without it, the next channel
                        // would re-read the previous array's values.
                        res.clear();
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(PnpNotificationChannel.class.getName(), "Failed to fetch channel properties", e);
        }
    }

    private long[] stringToLongArray(String vibrationPattern) {
        // Null gives an empty pattern. Example: "0, 250, 250" has its whitespace removed and is
        // split into {0, 250, 250}.
        if (vibrationPattern == null) {
            return new long[]{};
        }
        String[] vibrationPatternArray = vibrationPattern.replaceAll("\\s+", "")
                .split(",");
        long[] result = new long[vibrationPatternArray.length];
        for (int i = 0; i < vibrationPatternArray.length; i++) {
            result[i] = Long.parseLong(vibrationPatternArray[i]);
        }
        return result;
    }
}
