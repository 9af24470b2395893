/*
 * Base for recharge screens that can open a file picker and then receive the chosen file's Uri
 * through handleFileResult.
 */
package app.listeners;

import android.net.Uri;

import app.core.RechargeActivity;

public abstract class FileChooserActivity extends RechargeActivity {
    public FileChooserActivity() {
    }

    public abstract void showFileChooser();

    public abstract void handleFileResult(Uri uri);
}
