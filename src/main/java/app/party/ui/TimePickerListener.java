/*
 * Time-picker callback that writes the chosen hour and minute into a shared Calendar and reports
 * the result as epoch milliseconds through onTimeSelected. The date, seconds and milliseconds
 * already in the calendar are left as they were.
 */
package app.party.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import app.chat.ChatUtils;
import kotlin.jvm.functions.Function1;

import java.util.Calendar;

public final class TimePickerListener implements TimePickerDialog.OnTimeSetListener {
    public final int variant;
    public final Calendar calendar;
    public final Function1 onTimeSelected;

    /**
     * The calendar is stored, not copied, so every pick changes the caller's instance.
     */
    public TimePickerListener(Calendar calendar, Function1 onTimeSelected, int variant) {
        this.variant = variant;
        this.calendar = calendar;
        this.onTimeSelected = onTimeSelected;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        switch (this.variant) {
            case 0:
                Function1 callback = this.onTimeSelected;
                ChatUtils.checkParameterNotNull(callback, "$onTimeSelected");
                // Fields 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE. A calendar at
                // 08:15:30 on some day, picked to 19:05, reports that same day at 19:05:30.
                this.calendar.set(11, hourOfDay);
                this.calendar.set(12, minute);
                callback.invoke(Long.valueOf(this.calendar.getTimeInMillis()));
                return;
            default:
                Function1 defaultCallback = this.onTimeSelected;
                ChatUtils.checkParameterNotNull(defaultCallback, "$onTimeSelected");
                this.calendar.set(11, hourOfDay);
                this.calendar.set(12, minute);
                defaultCallback.invoke(Long.valueOf(this.calendar.getTimeInMillis()));
                return;
        }
    }
}
