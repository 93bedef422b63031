/*
 * Creates PushInitContentProvider as Android does at process start and checks it leaves one
 * PushManager, the same object in the static field and from both accessors.
 */
package com.valvilio.tech.mobile.push;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The manifest's provider sets up the push SDK at process start from the manifest meta-data. */
@RunWith(RobolectricTestRunner.class)
public class PushInitContentProviderTest {
    @Test
    public void sdkIsReadyAtStart() {
        new com.google.firebase.iid.FixedTokenInstanceId(androidx.test.core.app.ApplicationProvider.getApplicationContext());
        Robolectric.buildContentProvider(PushInitContentProvider.class).create();
        assertNotNull(PushManager.instance);
        // assertSame compares identity, so both accessors must hand back that very object.
        assertSame(PushManager.instance, PushManager.getInstance());
        assertSame(PushManager.instance, PushManager.instance());
    }
}
