/*
 * Background task with three behaviours, picked by a mode given at construction, each casting the
 * owner to a different type. Mode 0 fetches a package's store listing with jsoup and pulls a
 * version string out of an embedded script. Its onPostExecute compares that string with the
 * activity's current version and posts a SyncRunnable that updates the UI. Mode 1 stops and
 * releases the owner's media recorder and returns any exception. Other modes Base64-encode a file
 * off the main thread; with mode 2 a progress dialog is shown first. Afterwards the dialog is
 * dismissed and the string goes to the activity, or an error runnable is posted.
 */
package deviceinfo;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import bridge.HotelClickListener;
import bridge.RecordingCallback;
import bridge.RecordingHelper;

import com.normevik.umangwebview.ui.UmangWebActivity;
import com.normevik.umangwebview.ui.jeevan_pramaan.DeviceInfoActivity;

import com.seltafen.R;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.internal.Normalizer;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Collector;
import org.jsoup.select.Elements;
import org.jsoup.select.Evaluator;

import app.tasks.DialogBinding;
import app.webview.CameraResultRunnable;

public final class DeviceInfoTask extends AsyncTask {
    /**
     * Untyped so one task class serves several owners: DeviceInfoActivity for mode 0,
     * DialogBinding for mode 1, HotelClickListener otherwise.
     */
    public final Object owner;

    public final int mode;

    public DeviceInfoTask(Object owner, int i) {
        mode = i;
        this.owner = owner;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        switch (mode) {
            case 0 -> {
                String[] packageNames = (String[]) objects;
                DeviceInfoActivity dc = (DeviceInfoActivity) owner;
                String result = null;
                try {
                    // Only the first argument is used, and hl=en asks for the English-language
                    // page.
                    String urlStr = "https://play.google.com/store/apps/details?id=" + packageNames[0] + "&hl=en";
                    Connection connection = Jsoup.connect(urlStr);
                    Connection.Request request = connection.request();
                    // The 30000 ms timeout is set on the request before get() performs the fetch.
                    request.timeout(30000);
                    Document doc = connection.get();
                    app.transfer.MoneyTransferHelpers.requireNonNull("script");
                    String script = Normalizer.normalize("script");
                    // Matches every script element in the document by tag name. The loop below
                    // keeps the last one whose data mentions the developer path, since later
                    // matches overwrite earlier ones.
                    Evaluator.Tag parser = new Evaluator.Tag(script);
                    ArrayList elements = new Elements();
                    elements.addAll(Collector.collect(parser, doc));
                    Element scriptElement = null;
                    for (Object item : elements) {
                        Element s = (Element) item;
                        if (s.data() != null && s.data().contains("/store/apps/developer")) {
                            scriptElement = s;
                        }
                    }
                    if (scriptElement != null) {
                        // the version is the first quoted value of the single "[[["<digits>..."]]," entry
                        String data = scriptElement.data();
                        ArrayList<String> matches = new ArrayList<>();
                        // The pattern sits inside a lookahead, so matches consume no text and
                        // overlapping candidates are all found, with group 1 holding the captured
                        // text. Because .* is greedy and stops at line ends, each capture runs to
                        // the last "]]," on its line.
                        Matcher matcher = Pattern.compile("(?=(\\[\\[\\[\"\\d+.*\"\\]\\],))").matcher(data);
                        while (matcher.find()) {
                            matches.add(matcher.group(1));
                        }
                        // Zero or several candidates are treated as ambiguous and leave result
                        // null.
                        if (matches.size() == 1) {
                            String match = matches.get(0);
                            // Takes the text between the first two double quotes. For a capture
                            // starting [[["1.2.3" this gives 1.2.3.
                            int start = match.indexOf('"');
                            int end;
                            if (start != -1 && start < match.length()) {
                                end = match.indexOf('"', start + 1);
                            } else {
                                end = -1;
                            }
                            if (start != -1 && end != -1 && end < match.length()) {
                                result = match.substring(start + 1, end);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any network or parse failure sets this flag and returns null. SyncRunnable
                    // reads the flag and shows the update-required state.
                    dc.versionCheckFailed = true;
                }
                return result;
            }
            case 1 -> {
                // Stop runs first, and release follows through finally even if stop throws. An
                // exception from either is returned instead of thrown, so onPostExecute sees null
                // on success.
                DialogBinding audioRecorder = (DialogBinding) owner;
                Object result = null;
                try {
                    try {
                        ((MediaRecorder) audioRecorder.getMediaRecorder()).stop();
                    } finally {
                        ((MediaRecorder) audioRecorder.getMediaRecorder()).release();
                    }
                } catch (Exception e) {
                    result = e;
                }
                return result;
            }
            default -> {
                File[] documents = (File[]) objects;
                String encodedString = null;
                try {
                    StringBuilder sb = new StringBuilder();
                    // The buffer is sized to the file's full length, cast to int, so a single read
                    // can take the whole file.
                    byte[] buffer = new byte[(int) documents[0].length()];
                    try (FileInputStream inputStream = new FileInputStream(documents[0])) {
                        while (inputStream.read(buffer) > 0) {
                            String line = Base64.encodeToString(buffer, Base64.DEFAULT);
                            sb.append(line);
                        }
                    }
                    // The file's byte count follows a '#', giving "<base64>#2048" for a 2048-byte
                    // file.
                    encodedString = sb.toString() + "#" + buffer.length;
                } catch (Exception e) {
                    // On failure encodedString stays null, which onPostExecute turns into the
                    // error runnable.
                    e.printStackTrace();
                }
                return encodedString;
            }
        }
    }

    @Override
    public void onPostExecute(Object o) {
        switch (mode) {
            case 0 -> {
                String latestVer = (String) o;
                super.onPostExecute(latestVer);
                DeviceInfoActivity dc = (DeviceInfoActivity) owner;
                String currentVer = dc.currentVersion;
                boolean isUpToDate = false;
                try {
                    // With either version missing this branch only hides the progress. isUpToDate
                    // stays false, so the posted runnable shows the update-required state.
                    if (latestVer == null || currentVer == null) {
                        dc.hideProgress();
                    } else {
                        String[] curVerArr = latestVer.split("\\.");
                        String[] preVerArr = currentVer.split("\\.");
                        // Versions with different part counts, such as 1.2 and 1.2.3, are not
                        // compared and count as not up to date.
                        if (curVerArr.length != preVerArr.length) {
                            dc.hideProgress();
                        } else {
                            boolean upToDate = true;
                            // Compares part by part and stops at the first difference. Store 1.3.0
                            // against installed 1.2.9 stops at the second part with upToDate
                            // false. Equal versions run through and stay true.
                            for (int i = 0; i < curVerArr.length; i++) {
                                if (Integer.parseInt(curVerArr[i]) > Integer.parseInt(preVerArr[i])) {
                                    upToDate = false;
                                    break;
                                } else if (Integer.parseInt(curVerArr[i]) < Integer.parseInt(preVerArr[i])) {
                                    upToDate = true;
                                    break;
                                }
                            }
                            isUpToDate = upToDate;
                        }
                    }
                } catch (Exception ignored) {
                }
                // Posted whatever the outcome. A part that parseInt cannot read ends in the catch
                // above and leaves isUpToDate false.
                dc.runOnUiThread(new SyncRunnable(this, isUpToDate));
            }
            case 1 -> {
                Exception e = (Exception) o;
                DialogBinding recorder = (DialogBinding) owner;
                super.onPostExecute(e);
                Log.d("AudioRecorder", "CompleteTask Postexecute called");
                if (e == null) {
                    RecordingHelper helper = ((RecordingCallback) recorder.getListener()).helper;
                    Log.d("AudioRecord", "Recording Complete");
                }
            }
            default -> {
                String encodedString = (String) o;
                super.onPostExecute(encodedString);
                // The activity comes from the HotelClickListener owner, and any dialog still
                // showing is cancelled before the result is delivered.
                UmangWebActivity mainActivity = ((HotelClickListener) owner).activity;
                if (!mainActivity.isFinishing()) {
                    Dialog currentDialog = mainActivity.progressDialog;
                    if (currentDialog != null && currentDialog.isShowing()) {
                        mainActivity.progressDialog.cancel();
                    }
                }
                if (encodedString != null) {
                    mainActivity.handleEncodedFile(encodedString);
                } else {
                    // A null string means encoding failed; CameraResultRunnable with mode 8 runs
                    // on the UI thread instead.
                    mainActivity.runOnUiThread(new CameraResultRunnable(mainActivity, 8));
                }
            }
        }
    }

    @Override
    public void onPreExecute() {
        switch (mode) {
            case 2 -> {
                super.onPreExecute();
                UmangWebActivity mainActivity = ((HotelClickListener) owner).activity;
                if (!mainActivity.isFinishing()) {
                    Dialog currentDialog = mainActivity.progressDialog;
                    // A dialog already showing is cancelled first, so the activity's field ends up
                    // referring to only the new one.
                    if (currentDialog != null && currentDialog.isShowing()) {
                        mainActivity.progressDialog.cancel();
                    }
                }
                if (!mainActivity.isFinishing()) {
                    ProgressDialog progress;
                    try {
                        progress = new ProgressDialog(mainActivity);
                        // show() comes before setContentView because ProgressDialog builds its own
                        // layout when first shown, which would replace a custom layout set
                        // earlier.
                        progress.show();
                        if (progress.getWindow() != null) {
                            progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        }
                        progress.setContentView(R.layout.progress_dialog);
                        progress.setIndeterminate(true);
                        progress.setCancelable(false);
                        progress.setCanceledOnTouchOutside(false);
                    } catch (Exception e) {
                        // If creating or showing the dialog throws, the field is set to null, so
                        // later isShowing checks skip it.
                        progress = null;
                    }
                    mainActivity.progressDialog = progress;
                }
            }
            default -> super.onPreExecute();
        }
    }
}
