// The start runner (build/start.sh): opens the launcher activity that the manifest names in Robolectric, as a
// user would, follows the screens the app opens, and writes a PNG and the text of each screen it reaches. It runs with
// what a device gives, as the tests do (src/test/java/testing): the device's spinner, place, apps and GPU answer.
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import org.robolectric.annotation.Config;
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
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {testing.DeviceAbsSpinner.class, testing.DeviceGpu.class})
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
        testing.DeviceApps.install();
        testing.DeviceLocation.place();
        // t29: the e-KYC app's stand-in (stubs/protean/assisted/ekyc) is installed, as the PAN screens check before handing out.
        android.content.pm.PackageInfo ekyc = new android.content.pm.PackageInfo();
        ekyc.packageName = protean.assisted.ekyc.MainActivity.PACKAGE;
        ekyc.applicationInfo = new android.content.pm.ApplicationInfo();
        ekyc.applicationInfo.packageName = ekyc.packageName;
        shadowOf(app.getPackageManager()).installPackage(ekyc);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, launcher);
        Activity activity = open(intent);
        // Groups of steps, separated by ';', each done on the first screen that has its views.
        Deque<String> steps = new ArrayDeque<>();
        for (String group : System.getProperty("start.steps", "").split(";")) {
            if (!group.isEmpty()) {
                steps.add(group);
            }
        }
        // The screens that started the one shown, with the request each made, to hand an answer back to.
        Deque<Object[]> callers = new ArrayDeque<>();
        Activity shown = null;
        long since = 0;
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 30);
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                allow(app, activity, next);
                next = null;
            }
            // A start by action goes where Android sends it: the app's activity whose intent filter has it, a chooser's
            // one app, the device app that takes it (its stand-in, testing.DeviceApps).
            Intent target = next == null || next.getComponent() != null ? next : testing.DeviceApps.resolve(app, next);
            if (next != null && target == null) {
                System.out.println("Leaves the app: " + next);
            } else if (next != null) {
                try {
                    Activity caller = activity;
                    activity = open(target);
                    callers.push(new Object[]{caller, next});
                } catch (RuntimeException | LinkageError e) {
                    // The run stops at a screen that can't open; what it reached so far stays written.
                    System.out.println("Can't open " + target.getComponent() + ":");
                    e.printStackTrace(System.out);
                    break;
                }
            }
            // A screen that has finished (an app that answered, the cropper after its crop) hands its answer to the
            // screen that asked, which shows again.
            while (activity != null && activity.isFinishing() && !callers.isEmpty()) {
                Object[] c = callers.pop();
                Activity caller = (Activity) c[0];
                if (caller == null || caller.isFinishing()) {
                    continue;
                }
                try {
                    shadowOf(caller).receiveResult((Intent) c[1], shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // started without asking for a result
                }
                activity = caller;
            }
            capture(activity);
            if (activity != shown) {
                shown = activity;
                since = System.currentTimeMillis();
            }
            // a user looks at a screen before tapping it: what it loads in the background (the cropper's picture) shows first
            if (!steps.isEmpty() && activity != null && !activity.isFinishing() && System.currentTimeMillis() - since > 1500
                    && perform(activity, steps.peek())) {
                steps.poll();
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

    /** A permission request, answered as the user allows it: Android grants what the manifest declares, no other. */
    private static void allow(Application app, Activity asker, Intent request) throws Exception {
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        String[] declared = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        List<String> granted = new ArrayList<>();
        int[] results = new int[names == null ? 0 : names.length];
        for (int i = 0; i < results.length; i++) {
            boolean ok = declared != null && Arrays.asList(declared).contains(names[i]);
            results[i] = ok ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            if (ok) {
                granted.add(names[i]);
            }
        }
        shadowOf(app).grantPermissions(granted.toArray(new String[0]));
        System.out.println("Allows " + granted + " of " + Arrays.toString(names));
        if (asker != null) {
            try {
                shadowOf(asker).receiveResult(request, Activity.RESULT_OK, new Intent()
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
            } catch (RuntimeException otherScreens) {
                // asked by a screen that has gone
            }
        }
    }

    /** Steps as id=text to type (a spinner: the row to pick) and id (or "@text", the view that shows it) to click, comma-separated, on the first
     *  screen that has all of them (its dialog first). */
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
            if (kv.length == 2 && view instanceof android.widget.Spinner) {
                pick((android.widget.Spinner) view, kv[1]);
            } else if (kv.length == 2) {
                ((TextView) view).setText(kv[1]);
            } else {
                click(view);
                settle(activity);
            }
            ShadowLooper.idleMainLooper();
        }
        return true;
    }

    /** Lets the screen draw a few frames, as a device does after a tap: a side menu slides open only as it is drawn. */
    private static void settle(Activity activity) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** Picks the spinner's row that shows the text, as a finger picks it from the spinner's list (each row as its adapter draws it). */
    private static void pick(android.widget.Spinner spinner, String text) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (withText(spinner.getAdapter().getView(i, null, spinner), text, false) != null) {
                spinner.setSelection(i);
                return;
            }
        }
    }

    /** Views that a finger taps through another (a field's suggestion through the field's list), with that tap. */
    private static final java.util.Map<View, Runnable> TAPS = new java.util.WeakHashMap<>();

    /** Clicks the view as a finger does: a field's suggestion through the field's list, a list's row
     *  through its list, else the view or the nearest that takes clicks. */
    private static void click(View view) {
        Runnable tap = TAPS.remove(view);
        if (tap != null) {
            tap.run();
            return;
        }
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.isClickable() || v instanceof androidx.appcompat.view.menu.MenuView.ItemView) {
                v.performClick();
                return;
            }
        }
        view.performClick();
    }

    private static View find(Activity activity, String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> roots = new ArrayList<>();
        if (dialog != null && dialog.isShowing()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(activity.getWindow().getDecorView());
        int id = name.startsWith("@") ? 0 : activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        for (View root : roots) {
            View view = name.startsWith("@") ? withText(root, name.substring(1), true) : id == 0 ? null : root.findViewById(id);
            if (view == null && id != 0) {
                view = menuItem(root, id);
            }
            if (view != null && view.isShown()) {
                return view;
            }
            if (name.startsWith("@") && (view = suggestion(root, name.substring(1))) != null) {
                return view;
            }
        }
        return null;
    }

    /** The suggestion with the text that a shown field with text typed in it offers (its row, as its adapter draws it). */
    private static View suggestion(View view, String text) {
        if (view instanceof android.widget.AutoCompleteTextView && view.isShown() && ((TextView) view).length() > 0) {
            android.widget.AutoCompleteTextView field = (android.widget.AutoCompleteTextView) view;
            android.widget.ListAdapter adapter = field.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                View row = adapter.getView(i, null, (ViewGroup) field.getParent());
                if (withText(row, text, false) != null) {
                    int position = i;
                    TAPS.put(row, () -> {
                        // the suggestions' list, which Robolectric's window (never shown) doesn't open itself
                        field.showDropDown();
                        android.widget.ListView list = org.robolectric.util.ReflectionHelpers.<android.widget.ListPopupWindow>getField(field, "mPopup").getListView();
                        list.performItemClick(row, position, list.getAdapter().getItemId(position));
                    });
                    return row;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = suggestion(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view whose text is the given one (a shown one, where asked). */
    private static View withText(View view, String text, boolean shown) {
        if (shown && !view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text, shown);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The action bar's view of the menu item with the id (such as the cropper's Crop). */
    private static View menuItem(View view, int id) {
        if (view instanceof androidx.appcompat.view.menu.MenuView.ItemView
                && ((androidx.appcompat.view.menu.MenuView.ItemView) view).getItemData() != null
                && ((androidx.appcompat.view.menu.MenuView.ItemView) view).getItemData().getItemId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = menuItem(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
