/*
 * Works out whether data collection starts enabled for one named app instance and keeps that flag
 * in an atomic boolean. The constructor picks a storage context, opens a preferences file for the
 * given app name, and reads the flag from it. Only when the key is absent does it fall back to the
 * package's manifest metadata. With neither source present the flag is true. The value is fixed
 * when the object is built, and the shown code never writes the preference.
 */
package app.datacollection;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.google.firebase.events.Publisher;

import java.util.concurrent.atomic.AtomicBoolean;

public class DataCollectionConfig {

  /**
   * Both the preferences file and the package manager lookup go through this context, which is
   * device-protected on N and later.
   */
  public final Context storageContext;

  public final SharedPreferences prefs;
  /**
   * Starts at the value resolved in the constructor; the atomic wrapper lets other threads read or
   * replace it without locking.
   */
  public final AtomicBoolean dataCollectionEnabled;

  private static final String METADATA_COLLECTION_ENABLED =
      "firebase_data_collection_default_enabled";

  private static final String SHARED_PREFS_NAME = "com.google.firebase.common.prefs";

  public DataCollectionConfig(Context bestAvailableContext, String appName, Publisher publisher) {

    // On N and later, switch to device-protected storage unless the context already uses it
    storageContext =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && !ContextCompat.isDeviceProtectedStorage(bestAvailableContext)
            ? getDeviceProtectedStorageContext(bestAvailableContext)
            : bestAvailableContext;

    // The app name follows a colon, so each app instance gets its own file; appName "x" opens
    // SHARED_PREFS_NAME + ":x".
    prefs =
        storageContext.getSharedPreferences(SHARED_PREFS_NAME + ":" + appName, Context.MODE_PRIVATE);

    boolean defaultEnabled = true;
    // A stored preference wins over manifest metadata, and the metadata is not read at all when
    // the key exists.
    if (prefs.contains(METADATA_COLLECTION_ENABLED)) {
      defaultEnabled = prefs.getBoolean(METADATA_COLLECTION_ENABLED, true);
    } else {
      try {
        final PackageManager packageManager = storageContext.getPackageManager();
        if (packageManager != null) {
          ApplicationInfo appInfo =
              packageManager.getApplicationInfo(
                  storageContext.getPackageName(), PackageManager.GET_META_DATA);
          if (appInfo != null && appInfo.metaData != null) {
            if (appInfo.metaData.containsKey(METADATA_COLLECTION_ENABLED)) {
              // Only an explicitly present metadata key overrides the default of true.
              defaultEnabled = appInfo.metaData.getBoolean(METADATA_COLLECTION_ENABLED);
            }
          }
        }
      } catch (PackageManager.NameNotFoundException ignored) {
      }
    }

    this.dataCollectionEnabled = new AtomicBoolean(defaultEnabled);
  }

  /**
   * Called only when SDK_INT is at least N, because createDeviceProtectedStorageContext exists
   * only from that level.
   */
  @TargetApi(Build.VERSION_CODES.N)
  private Context getDeviceProtectedStorageContext(Context bestAvailableContext) {
    return bestAvailableContext.createDeviceProtectedStorageContext();
  }

}
