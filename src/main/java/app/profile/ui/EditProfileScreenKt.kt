/*
 * Builds the edit-profile screen. It collects the view model's UI state, seeds editable draft
 * state from the loaded profile, and renders a scaffold with a top bar, a snackbar host, an error
 * banner, a loading spinner and the form body. The drafts and the dialog-visibility flags are
 * MutableState objects handed to the form composable, which reads and writes them. The save button
 * reads them back and passes them to saveProfile. A launched effect turns view model events into
 * snackbar messages. The file also defines option lists for drink types and drink levels.
 */
package app.profile.ui

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alderex.ui.profile.ProfileViewModel
import app.theme.WhereDrunkColors.LocalThemeColors

/**
 * Edit Profile Screen - Update user profile information
 *
 * Features:
 * - Avatar editing
 * - Nickname editing
 * - Gender selection
 * - Birthday selection
 * - Signature editing
 * - Drinking preferences
 * - Location selection
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditProfileScreen(
    onNavigateBack: () -> Unit,
    onAvatarClick: () -> Unit = {},
    onSave: () -> Unit = {},
    viewModel: ProfileViewModel = hiltViewModel()
) {
    // The State holder is kept alongside the delegated value because the form composable takes the
    // holder itself and reads the latest state from it.
    val uiStateHolder = viewModel.uiState.collectAsState()
    val uiState by uiStateHolder
    // Remembered so the same host survives recomposition. The launched effect posts to it, and
    // SnackbarHost displays from it.
    val snackbarHostState = remember { SnackbarHostState() }

    // Created here and passed to the form, so this screen owns the scroll position across
    // recompositions.
    val scrollState = rememberScrollState()

    // Theme colors
    val colors = LocalThemeColors.current

    // This is null until loading finishes. It is also the remember key for every draft below, so a
    // new profile object resets all drafts and discards any unsaved edits.
    val profile = uiState.profile

    // 编辑草稿状态（初始为空，profile 加载后填充）
    val draftNickname = remember(profile) { mutableStateOf(profile?.nickname ?: "") }
    // Gender falls back to 0 while no profile is loaded.
    val draftGender = remember(profile) { mutableStateOf(profile?.gender ?: 0) }
    val draftBirthday = remember(profile) { mutableStateOf(profile?.birthday ?: "") }
    val draftSignature = remember(profile) { mutableStateOf(profile?.signature ?: "") }
    // The location draft starts from the profile's city field, and saveProfile receives it back as
    // city.
    val draftLocation = remember(profile) { mutableStateOf(profile?.city ?: "") }
    // Splits the comma-separated preference into trimmed, non-empty entries. For example, "啤酒,
    // ,白酒" becomes [啤酒, 白酒]. A null profile or a null preference gives an empty list.
    val draftDrinkTypes = remember(profile) {
        mutableStateOf(
            profile?.drinkPreference?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()
        )
    }
    // Kept nullable, so an unset tolerance stays null instead of taking a default level.
    val draftAlcoholTolerance = remember(profile) { mutableStateOf(profile?.alcoholTolerance) }

    // 对话框状态
    val showEditNicknameDialog = remember { mutableStateOf(false) }
    // The dialog flags are remembered without a key, so unlike the drafts they are not reset when
    // the profile changes.
    val showEditSignatureDialog = remember { mutableStateOf(false) }
    val showDatePicker = remember { mutableStateOf(false) }
    val showCityPicker = remember { mutableStateOf(false) }
    val showDrinkTypesPicker = remember { mutableStateOf(false) }
    val showGenderDialog = remember { mutableStateOf(false) }

    // 监听 ViewModel 的操作事件
    LaunchedEffect(Unit) {
        // Keyed on Unit, so collection starts once on entering composition and is cancelled when
        // the screen leaves it; recompositions do not restart it.
        // The first commit's ProfileSnackbarCollector: 保存成功 then back, an error's message.
        ProfileSnackbarCollector(viewModel, snackbarHostState, onNavigateBack)(this)
    }

    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    Text(
                        text = "编辑资料",
                        color = colors.textPrimary
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "返回",
                            tint = colors.textPrimary
                        )
                    }
                },
                actions = {
                    TextButton(
                        onClick = {
                            viewModel.saveProfile(
                                nickname = draftNickname.value,
                                gender = draftGender.value,
                                birthday = draftBirthday.value,
                                signature = draftSignature.value,
                                city = draftLocation.value,
                                drinkPreference = draftDrinkTypes.value,
                                alcoholTolerance = draftAlcoholTolerance.value
                            )
                        },
                        enabled = profile != null && !uiState.isLoading && !uiState.isSaving
                    ) {
                        // The button is enabled only when a profile is present and neither loading
                        // nor saving is under way. The branches are checked in order, so saving
                        // outranks loading: a small spinner shows whenever isSaving is set, even
                        // if isLoading is set too.
                        when {
                            uiState.isSaving -> {
                                CircularProgressIndicator(
                                    color = colors.primary,
                                    modifier = Modifier.size(20.dp),
                                    strokeWidth = 2.dp
                                )
                            }
                            uiState.isLoading -> {
                                Text(
                                    text = "加载中",
                                    color = colors.textSecondary
                                )
                            }
                            // With a profile loaded, the label uses the primary color. The else
                            // branch shows only when no profile exists and nothing is loading, and
                            // there the muted color matches the disabled button.
                            profile != null -> {
                                Text(
                                    text = "保存",
                                    color = colors.primary
                                )
                            }
                            else -> {
                                Text(
                                    text = "保存",
                                    color = colors.textSecondary
                                )
                            }
                        }
                    }
                },
                colors = androidx.compose.material3.TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = colors.background
                )
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = colors.background
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // The form (EditProfileScreen) scrolls by itself and draws its dialogs above it.
            Column(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                // 错误横幅
                ErrorBanner(uiState.error)

                // 加载旋转动画
                LoadingSpinner(uiState.isLoading && profile == null)

                // 主内容
                EditProfileScreen(
                    colors, scrollState, draftLocation, draftDrinkTypes, draftAlcoholTolerance, draftNickname, draftSignature,
                    onAvatarClick, uiStateHolder, draftGender, showEditNicknameDialog, showEditSignatureDialog, draftBirthday,
                    showDatePicker, showCityPicker, showDrinkTypesPicker, showGenderDialog,
                )(PaddingValues())
            }
        }
    }
}

// ========== 饮酒偏好常量 ==========

val drinkTypes = listOf(
    "🍺 啤酒" to "啤酒",
    "🍷 葡萄酒" to "葡萄酒",
    "🥃 白酒" to "白酒",
    "🥂 威士忌" to "威士忌",
    "🍸 鸡尾酒" to "鸡尾酒",
    "🍶 清酒" to "清酒",
    "🍹 其他" to "其他"
)

/**
 * Maps tolerance levels 1 to 5 to display labels. Here the number comes first, while drinkTypes
 * puts the emoji label first and the stored name second.
 */
val drinkLevels = listOf(
    1 to "🚫 滴酒不沾",
    2 to "🍃 浅尝辄止 (1-2杯)",
    3 to "🍻 小酌怡情 (2-3杯)",
    4 to "🍺 适量饮酒 (3-4杯)",
    5 to "🍶 酒量较好 (请适量)"
)
