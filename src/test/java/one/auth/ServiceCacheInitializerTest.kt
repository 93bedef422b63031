package one.auth

import android.content.Context
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The startup provider the manifest declares runs the ID login's initializer, and the service store then saves. */
@RunWith(RobolectricTestRunner::class)
class ServiceCacheInitializerTest {
    @Test
    fun serviceStoreSavesOnceTheStartupProviderHasRun() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val store = ServiceStoreHolder.instance
        // Robolectric creates manifest providers on demand; Android creates this one at process start.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "jp.co.valvilio.cytevan.android.androidx-startup")

        store.saveService("https://issuer.example", "{\"issuer\":\"x\"}")
        store.saveService("https://gone.example", null)

        assertEquals("{\"issuer\":\"x\"}", store.getService("https://issuer.example"))
        assertEquals(
            "{\"issuer\":\"x\"}",
            context.getSharedPreferences("r10.id.service", Context.MODE_PRIVATE).getString("https://issuer.example", null)
        )
        assertNull(store.getService("https://gone.example"))
    }
}
