package jp.co.valvilio.cytevan.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.TypedValue;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The build's resource pipeline: aapt's R and packed resources are what Robolectric loads. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesPipelineTest {

    @Test
    public void appAndLibraryResourcesResolveThroughOneTable() {
        Context context = ApplicationProvider.getApplicationContext();
        assertEquals("jp.co.valvilio.cytevan.android", context.getPackageName());
        assertEquals("CyteVan", context.getString(R.string.app_name));

        // a library's R shares the app's ids, and its theme attributes resolve
        assertEquals(R.attr.colorPrimary, androidx.appcompat.R.attr.colorPrimary);
        context.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        TypedValue value = new TypedValue();
        assertTrue(context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true));
    }
}
