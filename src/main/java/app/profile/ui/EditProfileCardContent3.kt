package app.profile.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

/** 手机号行 + 只读 ID 行 */
internal fun EditProfileCardContent3(
    colors: AppThemeColors,
    profileState: State<ProfileUiState>,
): @Composable ColumnScope.() -> Unit = {
    Column {
        // The click handler and content are empty lambdas, so this row has no trailing content and
        // tapping it does nothing. The fallback text shows while profile is null (phone is the masked number).
        formItem(
            label = "\u624B\u673A\u53F7",
            value = profileState.value.profile?.phone ?: "\u672A\u8BBE\u7F6E",
            content = {},
            onClick = {},
            colors = colors,
        )
        formDivider(colors)
        // 只读 ID 行
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp, 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A fixed 68.dp label width makes the value start at the same x position whatever the
            // label text is.
            Text(
                "\u4E50\u7FA4\u53F7",
                fontSize = 13.sp,
                color = colors.textSecondary,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.width(68.dp),
            )
            // The user's id; placeholder text while profile is null. weight(1f) takes the
            // leftover width, which pushes the trailing hint to the row's right edge.
            Text(
                profileState.value.profile?.id ?: "\u751F\u6210\u4E2D...",
                fontSize = 15.sp,
                color = colors.textPrimary.copy(alpha = 0.6f),
                modifier = Modifier.weight(1f),
            )
            Text(
                "\u4E0D\u53EF\u4FEE\u6539",
                fontSize = 11.sp,
                color = colors.textSecondary.copy(alpha = 0.35f),
            )
        }
    }
}
