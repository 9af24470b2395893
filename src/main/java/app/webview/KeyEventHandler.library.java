// The part of app.webview.KeyEventHandler that is a library's insides: the date range picker's
// time dialog keyboard listener (its RadialTimePickerDialog: typed digits, keyboard mode, tab host),
// of a library that no registry serves and that the stand-in for its clock face does not hold; no
// app code makes a KeyEventHandler of that mode. Kept out of the build.
package app.webview;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import com.normevik.umangwebview.ui.UmangWebActivity;
import common.AppConfig;
import picker.RadialTimePickerDialog;

final class KeyEventHandlerLibrary {
    private static boolean onTimePickerKey(KeyEventHandler handler, View view, int keyCode, KeyEvent event) {
        // Keyboard input on the time picker dialog
        if (event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        RadialTimePickerDialog dialog = (RadialTimePickerDialog) handler.target;
        switch (keyCode) {
            case KeyEvent.KEYCODE_ESCAPE:
            case KeyEvent.KEYCODE_BACK:
                if (dialog.isCancelable()) {
                    dialog.dismiss();
                }
                return true;
            case KeyEvent.KEYCODE_TAB:
                if (!dialog.isKeyboardMode) {
                    return false;
                }
                if (dialog.isTypedTimeFullyLegal()) {
                    dialog.setInputMode(true);
                }
                return true;
            case KeyEvent.KEYCODE_ENTER:
                if (dialog.isKeyboardMode) {
                    if (dialog.isTypedTimeFullyLegal()) {
                        dialog.setInputMode(false);
                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                }
                return true;
            case KeyEvent.KEYCODE_DEL:
                if (dialog.isKeyboardMode && !dialog.typedDigits.isEmpty()) {
                    int currentIndex = dialog.getCurrentIndex();
                    String deletedKeyStr;
                    if (currentIndex == dialog.getKeyValue(0)) {
                        deletedKeyStr = dialog.hourText;
                    } else if (currentIndex == dialog.getKeyValue(1)) {
                        deletedKeyStr = dialog.minuteText;
                    } else {
                        deletedKeyStr = String.format("%d", Integer.valueOf(RadialTimePickerDialog.valueForIndex(currentIndex)));
                    }
                    if (dialog.tabHost.getCurrentTab() == 0) {
                        AppConfig.setDisplayText(dialog.timePicker, String.format(dialog.formatString, deletedKeyStr));
                    } else {
                        AppConfig.setDisplayText(dialog.secondaryTimePicker, String.format(dialog.formatString, deletedKeyStr));
                    }
                    dialog.updateDisplay(true);
                }
                return false;
        }
        if (keyCode == KeyEvent.KEYCODE_0 || keyCode == KeyEvent.KEYCODE_1 || keyCode == KeyEvent.KEYCODE_2 || keyCode == KeyEvent.KEYCODE_3 || keyCode == KeyEvent.KEYCODE_4 || keyCode == KeyEvent.KEYCODE_5 || keyCode == KeyEvent.KEYCODE_6 || keyCode == KeyEvent.KEYCODE_7 || keyCode == KeyEvent.KEYCODE_8 || keyCode == KeyEvent.KEYCODE_9 || (!dialog.allowAnyDigit && (keyCode == dialog.getKeyValue(0) || keyCode == dialog.getKeyValue(1)))) {
            if (!dialog.isKeyboardMode) {
                if (dialog.timePicker == null) {
                    Log.e("TimePickerDialog", "Unable to initiate keyboard mode, TimePicker was null.");
                } else {
                    dialog.typedDigits.clear();
                    dialog.tryStartingKeyboardMode(keyCode);
                }
            } else if (dialog.processKeyUp(keyCode)) {
                dialog.updateDisplay(false);
            }
            return true;
        }
        return false;
    }
}
