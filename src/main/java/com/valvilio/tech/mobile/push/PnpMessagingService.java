package com.valvilio.tech.mobile.push;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Implement this class to send or receive Pnp Push messages and extends
 * FirebaseMessagingService
 *
 * <p>
 * How to Setup:
 * To create a service that extends PnpMessagingService
 * <service
 *     android:name=".PnpService"
 *     android:exported="false"
 *     android:enabled="true">
 *     <intent-filter>
 *         <action android:name="com.google.firebase.MESSAGING_EVENT"/>
 *     </intent-filter>
 * </service>
 * </pr>
 *
 * @see FirebaseMessagingService
 * @deprecated The constructor disables use of notification channels, which are a required
 * feature in apps targeting API 26+. Please use
 * {@link PnpChannelMessagingService} instead.
 */
@Deprecated
public abstract class PnpMessagingService extends PnpChannelMessagingService {

    /**
     * Because the flag is set in the constructor, before onCreate, no PnpNotificationChannel is
     * created here.
     */
    public PnpMessagingService() {
        super();
        // With the flag off, the channel id passed to onMessage is always null.
        isChannelFeaturedEnabled = false;
    }

    /**
     * This method holds the implementation of the abstract method,
     * @param message is a type of RemoteMessage model.
     * @param none is a channel id, used on devices with API 26 and above.
     */
    @Override
    protected void onMessage(@NonNull RemoteMessage message, @Nullable String none) {
        // The channel id is dropped, and only the message is forwarded to the one-argument method.
        onMessage(message);
    }

    /**
     * Developers need to use this method to perform any business logic processing or
     * Notification handling.
     *
     * @param message a FirebaseMessagingService model object for a received FCM message.
     */
    @WorkerThread
    protected abstract void onMessage(@NonNull RemoteMessage message);
}
