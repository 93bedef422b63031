package com.google.firebase.iid;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

/** Test helper: an instance id whose FCM token is fixed, in place of the FCM server. */
public class FixedTokenInstanceId extends FirebaseInstanceId {
    public String token = "fcm-token-1";

    public FixedTokenInstanceId(Context context) {
        this(app(context));
    }

    /** On the given Firebase app (the push SDK's own, when the start made one). */
    public FixedTokenInstanceId(FirebaseApp app) {
        super(app, null, null, null);
    }

    private static FirebaseApp app(Context context) {
        if (!FirebaseApp.getApps(context).isEmpty()) return FirebaseApp.getInstance();
        return FirebaseApp.initializeApp(context, new FirebaseOptions.Builder()
                .setApplicationId("1:123456789:android:abcdef").setGcmSenderId("123456789")
                .setProjectId("test").setApiKey("AIzaSyA01234567890123456789012345678901").build());
    }

    @Override
    public String getToken(String senderId, String scope) {
        return token;
    }
}
