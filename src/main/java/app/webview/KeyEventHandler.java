package app.webview;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.normevik.umangwebview.ui.UmangWebActivity;

import common.AppConfig;
import picker.RadialTimePickerDialog;

public final class KeyEventHandler implements View.OnKeyListener {

    public final int mode;
    public final Object target;

    public KeyEventHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (mode) {
            case 0: {
                // Back key on the web page: only drops focus, the key is not consumed
                UmangWebActivity umangWebActivity = (UmangWebActivity) target;
                if (keyCode == KeyEvent.KEYCODE_BACK && umangWebActivity.webHolder.contentHolder.webView.canGoBack()) {
                    umangWebActivity.webHolder.contentHolder.webView.clearFocus();
                }
                return false;
            }
            default: {
                // Keyboard input on the time picker dialog
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                }
                RadialTimePickerDialog dialog = (RadialTimePickerDialog) target;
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
    }
}
