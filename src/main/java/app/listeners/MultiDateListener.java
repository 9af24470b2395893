package app.listeners;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import app.core.RechargeActivity;

import com.seltafen.ComplaintStatusInpReport;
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
                inputReport.day = day;
                inputReport.month = month + 1;
                inputReport.year = year;
                StringBuilder sb = new StringBuilder();
                sb.append(inputReport.day);
                sb.append("/");
                sb.append(inputReport.month);
                sb.append("/");
                sb.append(inputReport.year);
                sb.append(" ");
                dateView.setText(sb);
                return;
            }
            case 1: {
                RegistrationActivity reg = (RegistrationActivity) target;
                EditText ageField = (EditText) dateView;
                int selectedDay = day;
                reg.birthDay = selectedDay;
                int selectedMonth = month + 1;
                reg.birthMonth = selectedMonth;
                reg.birthYear = year;
                String formattedDate = selectedDay + "/" + selectedMonth + "/" + year;
                reg.selectedDate = formattedDate;
                Period age = Period.between(
                        LocalDate.parse(formattedDate, DateTimeFormatter.ofPattern("d/M/yyyy")),
                        LocalDate.now()
                );
                String ageText = age.getYears() < 18 ? null: String.valueOf(age.getYears());
                if (ageText == null) {
                    int resId = 2131230966;
                    RechargeActivity.showErrorDialog(reg, resId, "Please select valid age");
                    return;
                }
                ((TextView) reg.getBinding().birthDateView).setText(reg.selectedDate);
                ageField.setVisibility(View.VISIBLE);
                ageField.setText(ageText);
                return;
            }
            default: {
                EcommReportInput ecommReportInput = (EcommReportInput) target;
                ecommReportInput.day = day;
                ecommReportInput.month = month + 1;
                ecommReportInput.year = year;
                StringBuilder sb = new StringBuilder();
                sb.append(ecommReportInput.day);
                sb.append("/");
                sb.append(ecommReportInput.month);
                sb.append("/");
                sb.append(ecommReportInput.year);
                sb.append(" ");
                dateView.setText(sb);
            }
        }
    }
}
