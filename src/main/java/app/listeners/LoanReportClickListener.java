/*
 * Click handler for the loan report screen, chosen by mode. Mode 0 closes the activity. Modes 1
 * and 2 open a date picker whose result goes to a LoanReportDateSetListener built with mode 0 or
 * 1. Any other value launches the report task. Both pickers open on the activity's current year,
 * month and day.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.view.View;

import com.seltafen.LoanReportActivity;

import concurrency.CrashReporter;
import concurrency.DatePickerListener;
import tasks.ActivityTask;

public final class LoanReportClickListener implements View.OnClickListener
{
    public final int mode;
    public final LoanReportActivity activity;

    public LoanReportClickListener(LoanReportActivity activity, int id)
    {
        this.mode = id;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (mode) {
            case 0: {
                int x = LoanReportActivity.initialValue;
                activity.finish();
                return;
            }
            case 1: {
                int x = LoanReportActivity.initialValue;
                LoanReportActivity loanActivity = activity;
                LoanReportDateSetListener dateSetListener = new LoanReportDateSetListener(loanActivity, 0);
                int currentYear = loanActivity.getCurrentYear();
                // The activity keeps months counted from 1, while DatePickerDialog expects 0 to
                // 11, so 1 is subtracted. A stored month of 12 opens the picker on index 11.
                int currentMonth = loanActivity.getCurrentMonth() - 1;
                int currentDay = loanActivity.getCurrentDay();
                new DatePickerDialog(loanActivity, dateSetListener, currentYear, currentMonth, currentDay).show();
                return;
            }
            case 2: {
                int x = LoanReportActivity.initialValue;
                LoanReportActivity loanActivity = activity;
                // This matches mode 1, except that the result listener gets mode 1, so it takes
                // its other branch.
                LoanReportDateSetListener dateSetListener = new LoanReportDateSetListener(loanActivity, 1);
                int currentYear = loanActivity.getCurrentYear();
                int currentMonth = loanActivity.getCurrentMonth() - 1;
                int currentDay = loanActivity.getCurrentDay();
                new DatePickerDialog(loanActivity, dateSetListener, currentYear, currentMonth, currentDay).show();
                return;
            }
            default: {
                int x = LoanReportActivity.initialValue;
                try {
                    // runs the report task in a background coroutine scope
                    CrashReporter.INSTANCE.launch(CrashReporter.INSTANCE.scopeOf(DatePickerListener.INSTANCE.getDispatcher()), null,
                            new ActivityTask(activity, null, 2), 3);
                }
                catch (Exception e2) {
                    e2.printStackTrace();
                }
                return;
            }
        }
    }
}
