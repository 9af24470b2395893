// The result callback that a script run through WebView.evaluateJavascript takes when its result is not wanted.
package M2

import android.webkit.ValueCallback

class NoOpValueCallback : ValueCallback<String> {
    // The script's result is not read by the caller.
    override fun onReceiveValue(value: String?) = Unit
}
