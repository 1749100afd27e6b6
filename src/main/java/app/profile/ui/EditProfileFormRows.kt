package app.profile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import app.theme.WhereDrunkColors.LocalThemeColors
import com.alderex.ui.profile.ProfileViewModel

/**
 * The edit page's pieces that its files call and no file holds: EditProfileScreenKt's error banner and
 * spinner; the form's section title, rows, divider and gender row, which
 * EditProfileScreen and its cards draw.
 */
@Composable
internal fun ErrorBanner(error: String?) {
    if (error != null) {
        Text(error, color = LocalThemeColors.current.statusError, fontSize = 13.sp, modifier = Modifier.fillMaxWidth().padding(16.dp, 8.dp))
    }
}

@Composable
internal fun LoadingSpinner(loading: Boolean) {
    if (loading) {
        Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = LocalThemeColors.current.primary)
        }
    }
}

@Composable
internal fun formSectionTitle(title: String, colors: AppThemeColors) {
    Text(title, fontSize = 13.sp, color = colors.textSecondary, modifier = Modifier.padding(start = 20.dp, top = 8.dp, bottom = 8.dp))
}

/** A form row: [label], [value] (greyed when [isEmpty]) and [editContent] at its end; a tap runs [onReset]. */
@Composable
internal fun formItem(
    label: String, value: String, isEmpty: Boolean, editContent: @Composable () -> Unit, onReset: () -> Unit, colors: AppThemeColors,
) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onReset).padding(16.dp, 14.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(label, fontSize = 13.sp, color = colors.textSecondary, fontWeight = FontWeight.Medium, modifier = Modifier.width(68.dp))
        Text(value, fontSize = 15.sp, color = if (isEmpty) colors.textSecondary else colors.textPrimary, modifier = Modifier.weight(1f))
        editContent()
    }
}

@Composable
internal fun formItem(label: String, value: String, content: @Composable () -> Unit, onClick: () -> Unit, colors: AppThemeColors) =
    formItem(label, value, false, content, onClick, colors)

@Composable
internal fun formDivider(colors: AppThemeColors) {
    HorizontalDivider(thickness = 0.5.dp, color = colors.divider, modifier = Modifier.padding(horizontal = 16.dp))
}

/** The gender row: 男 (1) and 女 (2), the chosen one on the primary colour; a tap hands its code to [onToggle]. */
@Composable
internal fun genderFormItem(gender: Int, onToggle: (Int) -> Unit, colors: AppThemeColors) {
    Row(Modifier.fillMaxWidth().padding(16.dp, 10.dp), verticalAlignment = Alignment.CenterVertically) {
        Text("性别", fontSize = 13.sp, color = colors.textSecondary, fontWeight = FontWeight.Medium, modifier = Modifier.width(68.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            listOf(1 to "男", 2 to "女").forEach { (code, label) ->
                Text(
                    label, fontSize = 14.sp, color = if (code == gender) colors.textOnPrimary else colors.textPrimary,
                    modifier = Modifier.clip(RoundedCornerShape(14.dp)).background(if (code == gender) colors.primary else colors.inputBg)
                        .clickable { onToggle(code) }.padding(horizontal = 16.dp, vertical = 4.dp),
                )
            }
        }
    }
}

/** The edit pencil at the end of the birthday (15) and location (14) rows, as EditIconLambda draws it. */
internal fun ProfileRowIconLambda(caseIndex: Int, colors: AppThemeColors): @Composable () -> Unit = { EditIconLambda(colors)() }
