/*
 * Click handler for MyLedger. Action 0 goes back, 1 and 2 open date pickers whose results go to
 * LedgerDateListener2 in mode 0 or 1, and any other action calls loadLedger.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.view.View;

import com.seltafen.MyLedger;

public final class LedgerClickListener implements View.OnClickListener {
    public final int action;
    public final MyLedger ledger;

    public LedgerClickListener(MyLedger ledger, int action) {
        this.action = action;
        this.ledger = ledger;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        MyLedger ledger = this.ledger;
        switch (i) {
            case 0:
                int i2 = MyLedger.DEFAULT_FLAG;
                ledger.onBackPressed();
                return;
            case 1:
                int i3 = MyLedger.DEFAULT_FLAG;
                MyLedger ledger2 = this.ledger;
                // The picker opens at the stored fromYear, fromMonth and fromDay; the mode given
                // to LedgerDateListener2 decides which date the picked value fills.
                LedgerDateListener2 listener = new LedgerDateListener2(ledger2, 0);
                int fromYear = ledger2.fromYear;
                // Stored months are 1-based and DatePickerDialog expects 0-based, so one is
                // subtracted. For example, a stored 12 opens December as 11.
                int fromMonth = ledger2.fromMonth - 1;
                int fromDay = ledger2.fromDay;
                new DatePickerDialog(ledger2, listener, fromYear, fromMonth, fromDay).show();
                return;
            case 2:
                int i4 = MyLedger.DEFAULT_FLAG;
                MyLedger ledger3 = this.ledger;
                LedgerDateListener2 listener2 = new LedgerDateListener2(ledger3, 1);
                int fromYear2 = ledger3.fromYear;
                int fromMonth2 = ledger3.fromMonth - 1;
                int fromDay2 = ledger3.fromDay;
                new DatePickerDialog(ledger3, listener2, fromYear2, fromMonth2, fromDay2).show();
                return;
            default:
                int i5 = MyLedger.DEFAULT_FLAG;
                // loadLedger runs with whatever dates and filters the screen already holds; this
                // listener checks none of them.
                ledger.loadLedger();
                return;
        }
    }
}
