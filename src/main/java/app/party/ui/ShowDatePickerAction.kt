/*
 * Opens a date picker preset to a Calendar's date and forwards the picked date through onDateSet.
 */
package app.party.ui

import android.app.DatePickerDialog
import android.content.Context
import java.util.Calendar

class ShowDatePickerAction(
    val mode: Int,
    val context: Context,
    val calendar: Calendar,
    val onDateSet: (Long) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Any mode other than 0 collapses to 1, so mode 5 behaves like 1.
        DatePickerDialog(
            context,
            DateTimePickerListener(if (mode == 0) 0 else 1, context, calendar, onDateSet),
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
        ).show()
    }
}
