/*
 * Date callback that writes the picked date into the given Calendar, changing it in place, then
 * opens a 24-hour TimePickerDialog for the second step and passes the same calendar and callback
 * to TimePickerListener.
 */
package app.party.ui;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import app.chat.ChatUtils;

import kotlin.jvm.functions.Function1;

import java.util.Calendar;

public final class DateTimePickerListener implements DatePickerDialog.OnDateSetListener {
    public final int mode;
    public final Calendar calendar;
    public final Context context;
    public final Function1 onTimeSelected;

    public DateTimePickerListener(int mode, final Context context, Calendar calendar, Function1 onTimeSelected) {
        this.mode = mode;
        this.calendar = calendar;
        this.context = context;
        this.onTimeSelected = onTimeSelected;
    }

    @Override  // android.app.DatePickerDialog$OnDateSetListener
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        final Calendar calendar = this.calendar;
        final Function1 onTimeSelected = this.onTimeSelected;
        final Context context = this.context;
        // Both branches do the same work; only the mode handed to TimePickerListener differs, 0
        // for mode 0 and 1 for any other value.
        switch(this.mode){
            case 0: {
                ChatUtils.checkParameterNotNull(context, "$context");
                ChatUtils.checkParameterNotNull(onTimeSelected, "$onTimeSelected");
                // Fields 1, 2 and 5 are year, month and day of month; DatePicker's month is
                // zero-based like Calendar's, so March is stored as 2 with no adjustment.
                calendar.set(1, year);
                calendar.set(2, month);
                calendar.set(5, dayOfMonth);
                // Hour (11) and minute (12) are read after the date is set, so the dialog opens at
                // the calendar's existing time of day.
                new TimePickerDialog(context, new TimePickerListener(calendar, onTimeSelected, 0), calendar.get(11), calendar.get(12), true).show();
                return;
            }
            default: {
                ChatUtils.checkParameterNotNull(context, "$context");
                ChatUtils.checkParameterNotNull(onTimeSelected, "$onTimeSelected");
                calendar.set(1, year);
                calendar.set(2, month);
                calendar.set(5, dayOfMonth);
                new TimePickerDialog(context, new TimePickerListener(calendar, onTimeSelected, 1), calendar.get(11), calendar.get(12), true).show();
            }
        }
    }
}
