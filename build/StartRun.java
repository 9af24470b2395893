// The start runner (build/start.sh): opens the launcher activity that the manifest names in Robolectric, as a
// user would, follows the screens the app opens, and writes a PNG and the text of each screen it reaches.
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private final File out = new File(System.getProperty("start.out", "target/start/screens"));
    private String lastText = "";
    private int shots;

    @Test
    public void run() throws Exception {
        out.mkdirs();
        String launcher = launcher(new File(System.getProperty("start.manifest", "src/main/AndroidManifest.xml")));
        Application app = RuntimeEnvironment.getApplication();
        testing.Providers.install();
        // t29: the e-KYC app's stand-in (stubs/protean/assisted/ekyc) is installed, as the PAN screens check before handing out.
        android.content.pm.PackageInfo ekyc = new android.content.pm.PackageInfo();
        ekyc.packageName = protean.assisted.ekyc.MainActivity.PACKAGE;
        ekyc.applicationInfo = new android.content.pm.ApplicationInfo();
        ekyc.applicationInfo.packageName = ekyc.packageName;
        shadowOf(app.getPackageManager()).installPackage(ekyc);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, launcher);
        Activity activity = open(intent);
        String steps = System.getProperty("start.steps", "");
        boolean stepsDone = steps.isEmpty();
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 30);
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            Intent next = shadowOf(app).getNextStartedActivity();
            // A start by action goes to the app's activity whose intent filter has it, as on a device.
            android.content.pm.ResolveInfo own = next == null || next.getComponent() != null ? null : app.getPackageManager().resolveActivity(next, 0);
            if (own != null && own.activityInfo.packageName.equals(app.getPackageName())) {
                next.setClassName(app, own.activityInfo.name);
            }
            if (next != null && next.getComponent() == null) {
                System.out.println("Leaves the app: " + next);
            } else if (next != null) {
                try {
                    Activity caller = activity;
                    activity = open(next);
                    // t29: an outside app's stand-in (stubs/) that answers at once hands its answer to the screen that asked.
                    if (activity.isFinishing() && caller != null && !caller.isFinishing()) {
                        try {
                            shadowOf(caller).receiveResult(next, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                            activity = caller;
                        } catch (RuntimeException notForResult) {
                            // started without asking for a result
                        }
                    }
                } catch (RuntimeException | LinkageError e) {
                    // The run stops at a screen that can't open; what it reached so far stays written.
                    System.out.println("Can't open " + next.getComponent() + ":");
                    e.printStackTrace(System.out);
                    break;
                }
            }
            capture(activity);
            if (!stepsDone && activity != null && !activity.isFinishing()) {
                stepsDone = perform(activity, steps);
            }
        }
        System.out.println("Screens: " + out.getAbsolutePath() + " (" + shots + ")");
    }

    /** The activity whose intent filter has action MAIN and category LAUNCHER. */
    private static String launcher(File manifest) throws Exception {
        Element root = DocumentBuilderFactory.newNSInstance().newDocumentBuilder().parse(manifest).getDocumentElement();
        String pkg = root.getAttribute("package");
        NodeList activities = root.getElementsByTagName("activity");
        for (int i = 0; i < activities.getLength(); i++) {
            Element a = (Element) activities.item(i);
            String xml = a.getElementsByTagName("intent-filter").getLength() == 0 ? "" : text(a);
            if (xml.contains("android.intent.action.MAIN") && xml.contains("android.intent.category.LAUNCHER")) {
                String name = a.getAttributeNS(ANDROID, "name");
                return name.startsWith(".") ? pkg + name : name;
            }
        }
        throw new IllegalStateException("The manifest names no launcher activity");
    }

    private static String text(Element e) {
        StringBuilder sb = new StringBuilder();
        NodeList all = e.getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++) {
            sb.append(((Element) all.item(i)).getAttributeNS(ANDROID, "name")).append('\n');
        }
        return sb.toString();
    }

    private Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Opens " + type.getName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Steps as id=text to type and id to click, comma-separated, on the first screen that has all the ids. */
    private static boolean perform(Activity activity, String steps) {
        String[] parts = steps.split(",");
        for (String part : parts) {
            if (find(activity, part.split("=", 2)[0]) == null) {
                return false;
            }
        }
        for (String part : parts) {
            String[] kv = part.split("=", 2);
            View view = find(activity, kv[0]);
            if (kv.length == 2) {
                ((TextView) view).setText(kv[1]);
            } else {
                view.performClick();
            }
        }
        return true;
    }

    private static View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return id == 0 ? null : activity.findViewById(id);
    }

    /** Writes the screen, and the dialog over it, when its text has changed. */
    private void capture(Activity activity) throws Exception {
        if (activity == null) {
            return;
        }
        View root = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        StringBuilder text = new StringBuilder(activity.getClass().getName()).append('\n');
        texts(root, text);
        if (top != null) {
            text.append("-- dialog --\n");
            texts(top, text);
        }
        if (text.toString().equals(lastText)) {
            return;
        }
        lastText = text.toString();
        String name = String.format("%02d-%s", ++shots, activity.getClass().getSimpleName());
        Files.write(new File(out, name + ".txt").toPath(), lastText.getBytes(StandardCharsets.UTF_8));
        png(root, new File(out, name + ".png"));
        if (top != null) {
            png(top, new File(out, name + "-dialog.png"));
        }
        System.out.println("Screen " + name);
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (t != null && t.length() > 0) {
                out.append(t).append('\n');
            } else if (hint != null && hint.length() > 0) {
                out.append('[').append(hint).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    private static void png(View view, File file) throws Exception {
        int w = Math.max(view.getWidth(), 1);
        int h = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }
}
