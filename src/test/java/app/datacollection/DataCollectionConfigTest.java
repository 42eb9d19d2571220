/*
 * Checks how DataCollectionConfig picks its starting enabled flag: a value stored in the per-app
 * preferences wins, the manifest meta-data counts when nothing is stored, and the flag is true
 * when neither exists.
 */
package app.datacollection;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataCollectionConfigTest {

    private static final String KEY = "firebase_data_collection_default_enabled";

    private final Application context = RuntimeEnvironment.getApplication();

    private boolean enabled(String appName) {
        // Builds a new config on each call, with an event listener that ignores events, so each
        // read sees storage and meta-data as they are at that moment.
        return new DataCollectionConfig(context, appName, event -> {}).dataCollectionEnabled.get();
    }

    private void store(String appName, boolean value) {
        // Writes to device-protected storage, one preference file per app name; commit() is
        // synchronous, so the value is on disk before the next config is built.
        context.createDeviceProtectedStorageContext()
                .getSharedPreferences("com.google.firebase.common.prefs:" + appName, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY, value).commit();
    }

    private void setMetaData(boolean value) {
        Bundle metaData = new Bundle();
        metaData.putBoolean(KEY, value);
        shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = metaData;
    }

    @Test
    public void enabledWhenNothingStoredAndNoMetaData() {
        assertTrue(enabled("[DEFAULT]"));
    }

    @Test
    public void storedValueWinsOverMetaData() {
        setMetaData(true);
        store("[DEFAULT]", false);
        assertFalse(enabled("[DEFAULT]"));
    }

    @Test
    public void metaDataCountsWhenNothingStored() {
        setMetaData(false);
        assertFalse(enabled("[DEFAULT]"));
    }

    @Test
    public void storedValueBelongsToItsAppName() {
        store("other", false);
        assertFalse(enabled("other"));
        // Nothing was stored under the default name, so the false stored under "other" leaves the
        // default app at true.
        assertTrue(enabled("[DEFAULT]"));
    }
}
