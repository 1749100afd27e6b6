/*
 * Renders a sheet for picking a self-rated tolerance level: a centered heading, one selectable row
 * per entry of toleranceOptions, and a full-width confirm button. The selection lives in the
 * caller's tempSelected state, which every tap overwrites, so the caller sets its starting value
 * and keeps it across recompositions. Only the confirm button reports a choice back, through
 * onConfirm.
 */
package app.profile.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

@Composable
internal fun AlcoholToleranceSheetContent(
    tempSelected: MutableState<Int?>,
    theme: AppThemeColors,
    onConfirm: (Int) -> Unit
) {
    Column(Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp, bottom = 32.dp)) {
        Text(
            "酒量自评",
            color = theme.textPrimary,
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
            textAlign = TextAlign.Center
        )
        // Each entry destructures to a level and its label; a row counts as selected when its
        // level equals the held value, so a null value leaves every row unselected.
        toleranceOptions.forEach { (level, text) ->
            val sel = tempSelected.value == level
            // Tapping anywhere on the row and tapping the radio button both write the same level,
            // so either one selects it; the label also switches to the primary color while
            // selected.
            Row(
                Modifier
                    .fillMaxWidth()
                    .clickable { tempSelected.value = level }
                    .padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text,
                    color = if (sel) theme.primary else theme.textPrimary,
                    fontSize = 15.sp,
                    modifier = Modifier.weight(1f)
                )
                RadioButton(
                    selected = sel,
                    onClick = { tempSelected.value = level },
                    colors = RadioButtonDefaults.colors(
                        selectedColor = theme.primary,
                        unselectedColor = theme.textSecondary
                    )
                )
            }
            HorizontalDivider(thickness = 0.5.dp, color = theme.divider.copy(alpha = 0.08f))
        }
        Spacer(Modifier.height(16.dp))
        // With no level chosen yet, the null check skips onConfirm, so tapping the button does
        // nothing; once a level is set it is passed on as a plain Int.
        Button(
            onClick = { tempSelected.value?.let { onConfirm(it) } },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = theme.primary)
        ) {
            ConfirmButtonContent(theme)(this)
        }
    }
}
