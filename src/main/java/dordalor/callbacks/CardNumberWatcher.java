/*
 * Keeps a card number field grouped in blocks of four digits separated by spaces, on every edit.
 * beforeTextChanged records the cursor position and whether the edit deletes. afterTextChanged
 * strips the spaces, regroups the text, writes it back and places the cursor. The editing flag and
 * the temporary listener removal stop the rewrite from formatting itself again.
 */
package dordalor.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.nornenix.NPIPCreditCardActivity;

import strings.StringUtils2;

public final class CardNumberWatcher implements TextWatcher {

    public final NPIPCreditCardActivity activity;

    /**
     * These are written in beforeTextChanged and read by the afterTextChanged call that follows.
     */
    public int cursorPosition;
    public boolean deleting;
    public boolean editing;

    public CardNumberWatcher(NPIPCreditCardActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        NPIPCreditCardActivity activity = this.activity;
        boolean editing = this.editing;

        // This guard, together with the listener removal below, keeps the watcher's own setText
        // from being formatted a second time.
        if (editing) {
            return;
        }

        this.editing = true;

        final int k;
        if (s != null) {
            // regroup the digits in blocks of four
            String replacedStr = StringUtils2.replace(s.toString(), " ", "");
            StringBuilder buf = new StringBuilder();
            int length = replacedStr.length();
            for (int i = 0; i < length; ++i) {
                // A space goes before indexes 4, 8, 12 and so on, so "12345678" becomes "1234
                // 5678".
                if (i > 0 && i % 4 == 0) {
                    buf.append(" ");
                }
                final char c = replacedStr.charAt(i);
                buf.append(c);
            }
            String all = buf.toString();
            // The watcher is detached while the text is replaced, so setText does not call it
            // again.
            activity.getCardNumberField().removeTextChangedListener(this);
            activity.getCardNumberField().setText(all);
            // On a deletion the cursor moves one place left of where it was before the edit, for
            // example 5 becomes 4. Otherwise it goes to the end. Math.min keeps it inside the new
            // text.
            if (this.deleting && this.cursorPosition > 0) {
                k = this.cursorPosition - 1;
            } else {
                k = buf.length();
            }
            activity.getCardNumberField().setSelection(Math.min(k, buf.length()));
            activity.getCardNumberField().addTextChangedListener(this);
        }
        // The flag is reset even when s is null.
        this.editing = false;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        this.cursorPosition = activity.getCardNumberField().getSelectionStart();
        // Replacing count characters with fewer (after) counts as a deletion.
        this.deleting = count > after;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

}
