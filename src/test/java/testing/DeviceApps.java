// Test and start helper: the device's apps that the app asks for pictures and fingerprints (the gallery, the camera,
// the RD service apps of the fingerprint devices and the face capture app), played by their stand-ins in stubs/. A
// request goes where Android sends it: a chooser's one app, the media store's type, the device app's package.
package testing;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageView;

import in.gov.uidai.rdservice.CaptureActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import static org.robolectric.Shadows.shadowOf;

public final class DeviceApps {
    /** The RD service apps that the device spinners name, and the face capture app; the stand-in plays each. */
    static final String[] RD_SERVICES = {"com.mantra.rdservice", "com.scl.rdservice", "com.acpl.registersdk", "in.gov.uidai.facerd"};

    private DeviceApps() {
    }

    /** Installs the device apps, once for the application of the test (or the start). */
    public static void install() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        for (String pkg : RD_SERVICES) {
            try {
                app.getPackageManager().getPackageInfo(pkg, 0);
                continue;
            } catch (PackageManager.NameNotFoundException notYet) {
                // installed below
            }
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            pm.installPackage(info);
            ComponentName activity = new ComponentName(pkg, CaptureActivity.class.getName());
            pm.addActivityIfNotPresent(activity);
            IntentFilter filter = new IntentFilter();
            for (String action : new String[]{CaptureActivity.ACTION_INFO, CaptureActivity.ACTION_CAPTURE, CaptureActivity.ACTION_FACE_CAPTURE}) {
                filter.addAction(action);
            }
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            pm.addIntentFilterForActivity(activity, filter);
        }
    }

    /** The request as the app that takes it receives it (its class set), or null where no app on the device takes it. */
    public static Intent resolve(Context context, Intent request) {
        if (Intent.ACTION_CHOOSER.equals(request.getAction())) {
            request = request.getParcelableExtra(Intent.EXTRA_INTENT);
            if (request == null) {
                return null;
            }
        }
        if (request.getType() == null && MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(request.getData())) {
            // The type that the media store gives its images' address.
            request = new Intent(request).setDataAndType(request.getData(), MediaStore.Images.Media.CONTENT_TYPE);
        }
        ResolveInfo app = context.getPackageManager().resolveActivity(request, PackageManager.MATCH_DEFAULT_ONLY);
        return app == null ? null : new Intent(request).setClassName(context, app.activityInfo.name);
    }

    /** Hands the request that the screen started for a result to the app that takes it; an app that answers at once
     *  has its answer handed back to the screen (null returned), else the app's screen is given. */
    public static Activity answer(Activity screen, ShadowActivity.IntentForResult started) throws Exception {
        install();
        Intent request = resolve(screen, started.intent);
        if (request == null) {
            throw new IllegalStateException("No app on the device takes " + started.intent);
        }
        Activity app = Robolectric.buildActivity(Class.forName(request.getComponent().getClassName()).asSubclass(Activity.class), request).setup().get();
        if (!app.isFinishing()) {
            return app;
        }
        shadowOf(screen).receiveResult(started.intent, shadowOf(app).getResultCode(), shadowOf(app).getResultIntent());
        return null;
    }

    /** The image cropper (the library's screen in the app) that the screen started with a picture: the user crops it
     *  whole (its Crop), and the cropper's answer goes back to the screen. */
    public static void crop(Activity screen) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, started.intent).setup().get();
        CropImageView view = cropper.findViewById(com.canhub.cropper.R.id.cropImageView);
        Standin.await(() -> view.getCropRect() != null);
        shadowOf(cropper).clickMenuItem(com.canhub.cropper.R.id.crop_image_menu_crop);
        Standin.await(cropper::isFinishing);
        Intent answer = shadowOf(cropper).getResultIntent();
        CropImage.ActivityResult cropped = answer == null ? null : answer.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT);
        if (cropped != null && cropped.getUriContent() != null) {
            // Robolectric's image decoder reads a picture from a stream, not from a file's descriptor (as ImageView's
            // setImageURI asks): the cropped file is given to it as a stream of its bytes.
            byte[] bytes;
            try (InputStream in = screen.getContentResolver().openInputStream(cropped.getUriContent())) {
                bytes = in.readAllBytes();
            }
            shadowOf(screen.getContentResolver()).registerInputStreamSupplier(cropped.getUriContent(), () -> new ByteArrayInputStream(bytes));
        }
        shadowOf(screen).receiveResult(started.intent, shadowOf(cropper).getResultCode(), answer);
    }
}
