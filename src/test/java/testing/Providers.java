// Test host: the content providers that the app's manifest declares, created for the application as Android creates
// them when the app's process starts (Robolectric creates none): Picasso's gives Picasso its context.
package testing;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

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
    }
}
