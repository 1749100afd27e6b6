/*
 * Builds the edit-profile top bar: a bold title, a back arrow that calls onBack, and a save
 * action. The save action receives the view model, every editable field state and the profile
 * uiState, and passes them on unchanged to SaveButton.
 */
package app.profile.ui

import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.alderex.ui.profile.ProfileViewModel
import theme.LocalThemeColors
import theme.ThemeColors

/**
 * A top-level composable lambda, so every top bar reuses the same title. The text colour is read
 * from the current theme each time it composes.
 */
val EditProfileTitle: (@Composable () -> Unit) = { Text("编辑资料", fontWeight = androidx.compose.ui.text.font.FontWeight.Bold, color = LocalThemeColors.current.textPrimary, fontSize = androidx.compose.ui.unit.TextUnit.Unspecified) }

/**
 * TopAppBar 的标题、导航和操作区。
 *
 * 用于 EditProfileScreen 的 topBar 参数。
 */
@Composable
fun EditProfileTopBarContent(
    colors: ThemeColors,
    onBack: () -> Unit,
    isSaveEnabled: Boolean,
    viewModel: ProfileViewModel,
    nickname: MutableState<String>,
    signature: MutableState<String>,
    birthday: MutableState<String>,
    ipLocation: MutableState<String>,
    gender: MutableState<String>,
    height: MutableState<String>,
    weight: MutableState<String>,
    uiState: State<ProfileUiState>
) {
    // The container uses the colors passed in, while the title and back icon take their tint from
    // LocalThemeColors.
    TopAppBar(
        title = EditProfileTitle,
        navigationIcon = { androidx.compose.material3.IconButton(onClick = onBack) { androidx.compose.material3.Icon(androidx.compose.material.icons.Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回", tint = LocalThemeColors.current.textPrimary) } },
        actions = { SaveButton(isSaveEnabled, viewModel, nickname, signature, birthday, ipLocation, gender, height, weight, colors, uiState) },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = colors.surface)
    )
}
