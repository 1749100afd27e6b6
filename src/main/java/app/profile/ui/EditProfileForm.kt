@file:OptIn(ExperimentalMaterial3Api::class)

package app.profile.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.WhereDrunkColors.LocalThemeColors
import app.ui.components.AvatarImage
import com.alderex.ui.profile.ProfileViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The edit page's parts that EditProfileScreen calls: its event collector, error banner, spinner,
 * the form rows and the editing dialogs (text, gender, birthday, drinks, tolerance).
 */
internal suspend fun collectUiEvents(viewModel: ProfileViewModel, snackbarHostState: SnackbarHostState, onNavigateBack: () -> Unit) {
    viewModel.events.collect { event ->
        when (event) {
            is SaveSuccess -> onNavigateBack()
            is ShowToast -> snackbarHostState.showSnackbar(event.message)
        }
    }
}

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
internal fun ProfileFormContent(
    avatarUrl: String?, nickname: String, gender: Int, birthday: String, signature: String, city: String,
    drinkTypes: List<String>, tolerance: Int?, onAvatarClick: () -> Unit,
    showEditNicknameDialog: (Boolean) -> Unit, showGenderDialog: (Boolean) -> Unit, showDatePicker: (Boolean) -> Unit,
    showEditSignatureDialog: (Boolean) -> Unit, showCityPicker: (Boolean) -> Unit, showDrinkTypesPicker: (Boolean) -> Unit,
    showTolerancePicker: (Boolean) -> Unit,
) {
    val colors = LocalThemeColors.current
    Column(Modifier.fillMaxWidth().padding(top = 24.dp, bottom = 8.dp).clickable(onClick = onAvatarClick), horizontalAlignment = Alignment.CenterHorizontally) {
        AvatarImage(url = avatarUrl, size = 90.dp)
        Text("点击更换头像与人脸", fontSize = 12.sp, color = colors.textSecondary, modifier = Modifier.padding(top = 8.dp))
    }
    val rows = listOf(
        Triple("昵称", nickname, showEditNicknameDialog),
        Triple("性别", when (gender) { 1 -> "男"; 2 -> "女"; else -> "" }, showGenderDialog),
        Triple("生日", birthday, showDatePicker),
        Triple("个性签名", signature, showEditSignatureDialog),
        Triple("所在地", city, showCityPicker),
        Triple("偏好酒类", drinkOptions.filter { it.second in drinkTypes }.joinToString(" · ") { it.first }, showDrinkTypesPicker),
        Triple("酒量自评", toleranceOptions.firstOrNull { it.first == tolerance }?.second ?: "", showTolerancePicker),
    )
    rows.forEachIndexed { index, (label, value, open) ->
        if (index > 0) HorizontalDivider(thickness = 0.5.dp, color = colors.divider)
        Row(Modifier.fillMaxWidth().clickable { open(true) }.padding(16.dp, 14.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(label, fontSize = 13.sp, color = colors.textSecondary, modifier = Modifier.width(72.dp))
            Text(value.ifEmpty { "未设置" }, fontSize = 15.sp, color = if (value.isEmpty()) colors.textSecondary else colors.textPrimary, modifier = Modifier.weight(1f))
            Text("›", color = colors.textSecondary)
        }
    }
}

/** The dialog [open] names (1 nickname, 2 gender, 3 birthday, 4 signature, 5 city, 6 drinks, 7 tolerance); a choice closes it. */
@Composable
internal fun EditDialogs(
    open: Int, nickname: String, signature: String, city: String, drinkTypes: List<String>, tolerance: Int?, onDismiss: () -> Unit,
    onGenderChanged: (Int) -> Unit, onBirthdayChanged: (String) -> Unit, onToleranceChanged: (Int) -> Unit,
    onNicknameChanged: (String) -> Unit, onSignatureChanged: (String) -> Unit, onLocationChanged: (String) -> Unit,
    onDrinkTypesChanged: (List<String>) -> Unit,
) {
    when (open) {
        1 -> TextEditDialog("昵称", nickname, 10, "请输入昵称（2-10字）", { onNicknameChanged(it); onDismiss() }, onDismiss)
        2 -> AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {},
            title = { Text("性别") },
            text = {
                Column {
                    listOf(1 to "男", 2 to "女").forEach { (code, label) ->
                        TextButton(onClick = { onGenderChanged(code); onDismiss() }, modifier = Modifier.fillMaxWidth()) { Text(label) }
                    }
                }
            },
        )
        3 -> {
            val state = rememberDatePickerState()
            DatePickerDialog(
                onDismissRequest = onDismiss,
                confirmButton = {
                    TextButton(onClick = {
                        state.selectedDateMillis?.let {
                            onBirthdayChanged(SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(it)))
                        }
                        onDismiss()
                    }) { Text("确定") }
                },
                dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } },
            ) { DatePicker(state = state) }
        }
        4 -> TextEditDialog("个性签名", signature, 150, "请输入个性签名（最多150字）", { onSignatureChanged(it); onDismiss() }, onDismiss)
        5 -> RegionPickerDialog(city, { onLocationChanged(it); onDismiss() }, onDismiss)
        6 -> DrinkPreferenceBottomSheet(drinkTypes, { onDrinkTypesChanged(it); onDismiss() }, onDismiss)
        7 -> AlcoholToleranceBottomSheet(tolerance, { onToleranceChanged(it); onDismiss() }, onDismiss)
    }
}
