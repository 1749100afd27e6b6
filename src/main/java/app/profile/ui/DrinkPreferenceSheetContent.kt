/*
 * Renders a drink preference picker as a titled checklist with a confirm button underneath. Each
 * option row reads the shared MutableState list to decide its tick. Both the row click and the
 * checkbox write a new list back to that state, which recomposes the rows. Confirm hands the
 * current list to the caller's callback.
 */
package app.profile.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.HorizontalDivider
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
internal fun ColumnScope.DrinkPreferenceSheetContent(
    colors: AppThemeColors,
    onConfirm: (List<String>) -> Unit,
    selectedPreferences: MutableState<List<String>>
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .padding(bottom = 32.dp)
    ) {
        Text(
            "偏好酒类",
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 12.dp),
            color = colors.textPrimary,
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
        // Each drinkOptions entry is destructured into a displayed name and a key, and only keys
        // are stored in the selection.
        for ((name, key) in drinkOptions) {
            // This is computed on every recomposition. The row click below relies on this
            // snapshot, which stays current because every write recomposes the row.
            val isChecked = selectedPreferences.value.contains(key)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Tapping anywhere on the row toggles the option. A checked key is removed
                        // and an unchecked one appended, so ["a"] becomes ["a","b"] when b is
                        // tapped, and the list keeps tap order.
                        selectedPreferences.value = if (isChecked) {
                            selectedPreferences.value - key
                        } else {
                            selectedPreferences.value + key
                        }
                    }
                    .padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    name,
                    modifier = Modifier.weight(1f),
                    color = colors.textPrimary,
                    fontSize = 15.sp
                )
                // The checkbox receives the new state directly. Assigning a fresh list instead of
                // mutating the old one makes the change visible to Compose.
                Checkbox(
                    checked = isChecked,
                    onCheckedChange = { checked ->
                        selectedPreferences.value = if (checked) {
                            selectedPreferences.value + key
                        } else {
                            selectedPreferences.value - key
                        }
                    },
                    colors = CheckboxDefaults.colors(
                        checkedColor = colors.primary,
                        uncheckedColor = colors.textSecondary,
                        checkmarkColor = colors.textOnPrimary
                    )
                )
            }
            // A near-transparent divider is drawn after every option, including the last.
            HorizontalDivider(
                thickness = 0.5.dp,
                color = colors.divider.copy(alpha = 0.08f)
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // This passes the list as it stands at click time. The selection remains in the shared
        // state whether or not the caller saves it.
        Button(
            onClick = { onConfirm(selectedPreferences.value) },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = colors.primary)
        ) {
            // ConfirmButtonContent(colors) yields content that is applied to the button's
            // RowScope.
            ConfirmButtonContent(colors)(this)
        }
    }
}
