// Test host: the content providers that the app's manifest declares, created for the application as Android creates
// them when the app's process starts (Robolectric creates none): Picasso's gives Picasso its context; and the settings provider's Android ID.
package testing;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.provider.Settings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public final class Providers {
    private Providers() {
    }

    /** Creates each provider of the manifest, once for the application of the test. */
    @SuppressWarnings("unchecked")
    public static void install() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
            if (app.getContentResolver().acquireContentProviderClient(info.authority.split(";")[0]) == null) {
                Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info);
            }
        }
        // The settings provider's Android ID, which a device has from its first start (Robolectric's has none).
        if (Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b9c1d7e3a4b60");
        }
    }
}
