package com.valvilio.tech.mobile.push;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Implement this class to send or receive Pnp Push messages and extends
 * FirebaseMessagingService
 *
 * <p>
 * How to Setup:
 * To create a service that extends PnpChannelMessagingService
 * <service
 *     android:name=".PnpChannelService"
 *     android:exported="false"
 *     android:enabled="true">
 *     <intent-filter>
 *         <action android:name="com.google.firebase.MESSAGING_EVENT"/>
 *     </intent-filter>
 * </service>
 * </pr>
 *
 * @see FirebaseMessagingService
 */
public abstract class PnpChannelMessagingService extends FirebaseMessagingService {

    /**
     * The respond Pnp Message payload concatenated with the Pnp message key.
     */
    public static final String MESSAGE_KEY = "message";
    /**
     * The respond Pnp Title payload concatenated with the Pnp Title key.
     */
    public static final String TITLE_KEY = "title";
    /**
     * The respond Pnp Notification Id payload concatenated with the Pnp notification id key.
     */
    public static final String NOTIFICATION_ID_KEY = "notification_id";
    /**
     * The respond Pnp Receipt Id payload concatenated with the Pnp receipt id key.
     */
    public static final String R_ID_KEY = "rid";

    private final app.push2.AudioPlayerLogger log = new app.push2.AudioPlayerLogger(PnpChannelMessagingService.class.getSimpleName());
    /**
     * Read in onCreate, so a subclass must set this in its constructor, before onCreate runs.
     */
    protected boolean isChannelFeaturedEnabled = true;
    private CollapseKeyProperties properties;
    private PnpNotificationChannel pnpNotificationChannel;

    public PnpChannelMessagingService() {
        log.debug("Instantiated");
    }

    /**
     * Injected instances are kept, because onCreate only builds a channel helper when none is set.
     */
    @VisibleForTesting
    public PnpChannelMessagingService(
            CollapseKeyProperties properties,
            PnpNotificationChannel pnpNotificationChannel) {
        this.properties = properties;
        this.pnpNotificationChannel = pnpNotificationChannel;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // When channels are disabled the helper stays null. onMessageReceived never touches it
        // then, because it checks the same flag.
        if (pnpNotificationChannel == null && isChannelFeaturedEnabled) {
            pnpNotificationChannel = new PnpNotificationChannel(getApplicationContext());
        }
    }

    /**
     * This method receives any FCM messages for your application if your application
     * is in the background or foreground. You may need to override it to perform work if your
     * FCM messages triggered backend processing.
     *
     * @param message a FirebaseMessagingService model object for a received FCM message.
     */
    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {

        log.debug("Received FCM message: %s", message.getData());

        // add collapse key and sent time to properties
        if (properties == null) properties = new CollapseKeyProperties(getApplicationContext());
        // Expiry runs before the lookup, so a key last seen 24 or more hours ago is accepted
        // again.
        properties.deleteExpired();
        // A repeated collapse key drops the whole message: no onMessage call and no analytics
        // event.
        if (properties.has(message.getCollapseKey())) return;
        // A null collapse key is ignored by add and reported absent by has, so such messages
        // always go through.
        properties.add(message.getCollapseKey(), String.valueOf(message.getSentTime()));

        // pass data payload to the implementation of the subclass
        String channelId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isChannelFeaturedEnabled ?
                pnpNotificationChannel.createPnpNotificationChannel(message.getData()) : null;
        // Analytics is tracked only after onMessage returns, so an exception thrown there skips
        // tracking.
        onMessage(message, channelId);

        // receive push notification analytics
        PushAnalytics.trackPushNotification(this, message.getData());
    }

    /**
     * Developers need to use this method to perform any business logic processing or
     * Notification handling.
     *
     * @param message a FirebaseMessagingService model object for a received FCM message.
     * @param channelId the channel id used on API 26 and above,
     * or null below API 26 or when notification channels are disabled
     */
    @WorkerThread
    protected abstract void onMessage(@NonNull RemoteMessage message, @Nullable String channelId);
}
