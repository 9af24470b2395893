/*
 * Writes a picked date into one of three screens chosen by mode: 0 is the complaint status report
 * input, 1 is registration, and any other value is the e-commerce report input. The target must be
 * the screen for its mode, or the cast fails. The report cases store the day, the one-based month
 * and the year, then show them as d/m/yyyy followed by a space. Registration also works out the
 * age and accepts only 18 or older.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import app.core.RechargeActivity;

import com.seltafen.ComplaintStatusInpReport;
import com.seltafen.R;
import com.seltafen.RegistrationActivity;
import com.seltafen.ecommerce.EcommReportInput;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;

public final class MultiDateListener implements DatePickerDialog.OnDateSetListener
{
    public final int mode;
    public final RechargeActivity target;
    public final TextView dateView;

    public MultiDateListener(RechargeActivity target, TextView dateView, int mode)
    {
        this.mode = mode;
        this.target = target;
        this.dateView = dateView;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day)
    {
        switch (mode) {
            case 0: {
                ComplaintStatusInpReport inputReport = (ComplaintStatusInpReport) target;
                inputReport.setDay(day);
                inputReport.setMonth(month + 1);
                inputReport.setYear(year);
                // The text is rebuilt from the screen's getters, not from the arguments, so it
                // shows whatever those setters stored.
                StringBuilder sb = new StringBuilder();
                sb.append(inputReport.getDay());
                sb.append("/");
                sb.append(inputReport.getMonth());
                sb.append("/");
                sb.append(inputReport.getYear());
                sb.append(" ");
                dateView.setText(sb);
                return;
            }
            case 1: {
                RegistrationActivity reg = (RegistrationActivity) target;
                EditText ageField = (EditText) dateView;
                int selectedDay = day;
                // The birth date parts and the selected date string are saved before the age
                // check, so they stay set even when the age is rejected.
                reg.setBirthDay(selectedDay);
                int selectedMonth = month + 1;
                reg.setBirthMonth(selectedMonth);
                reg.setBirthYear(year);
                String formattedDate = selectedDay + "/" + selectedMonth + "/" + year;
                reg.setSelectedDate(formattedDate);
                // The pattern d/M/yyyy accepts the unpadded string built above. Period.between
                // counts whole years up to today, so a birthday not yet reached this year leaves
                // the count one lower.
                Period age = Period.between(
                        LocalDate.parse(formattedDate, DateTimeFormatter.ofPattern("d/M/yyyy")),
                        LocalDate.now()
                );
                // An age under 18 years maps to null, which shows the error dialog and leaves the
                // date and age views unchanged. For example, 17 years 11 months gives 17 and is
                // refused.
                String ageText = age.getYears() < 18 ? null: String.valueOf(age.getYears());
                if (ageText == null) {
                    int resId = R.drawable.ic_alert_dialog;
                    RechargeActivity.showErrorDialog(reg, resId, "Please select valid age");
                    return;
                }
                ((TextView) reg.getBinding().dobView).setText(reg.getSelectedDate());
                ageField.setVisibility(View.VISIBLE);
                ageField.setText(ageText);
                return;
            }
            default: {
                EcommReportInput ecommReportInput = (EcommReportInput) target;
                ecommReportInput.setDay(day);
                ecommReportInput.setMonth(month + 1);
                ecommReportInput.setYear(year);
                StringBuilder sb = new StringBuilder();
                sb.append(ecommReportInput.getDay());
                sb.append("/");
                sb.append(ecommReportInput.getMonth());
                sb.append("/");
                sb.append(ecommReportInput.getYear());
                sb.append(" ");
                dateView.setText(sb);
            }
        }
    }
}
