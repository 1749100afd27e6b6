/*
 * Draws a profile-editing form from state objects that the caller creates and passes in. invoke
 * lays out a scrollable column with an avatar header and three styled cards. After the column, it
 * shows at most one overlay for each boolean flag that is currently true. Every dialog or sheet
 * writes its confirmed result straight into the matching MutableState and clears its own flag,
 * while dismissing only clears the flag. The screen itself keeps no state, so edits reach the
 * caller as soon as they are confirmed.
 */
package app.profile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.ui.components.AvatarImage
import app.theme.AppThemeColors
import app.theme.TinySpacing
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The opt-in covers the experimental Material3 date picker APIs used below. Each value field is
 * paired with a show flag: the flag controls whether an editor is visible, and the editor writes
 * back to the value. userState is the only read-only input, and it supplies the avatar URL and the
 * account card.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
class EditProfileScreen(
    val colors: AppThemeColors,
    val scrollState: androidx.compose.foundation.ScrollState,
    val locationText: MutableState<String>,
    val tagList: MutableState<List<String>>,
    val genderCode: MutableState<Int?>,
    val nicknameText: MutableState<String>,
    val signatureText: MutableState<String>,
    val onAvatarClick: () -> Unit,
    val userState: State<ProfileUiState>,
    val genderState: MutableState<Int>,
    val showNicknameDialog: MutableState<Boolean>,
    val showSignatureDialog: MutableState<Boolean>,
    val birthdayText: MutableState<String>,
    val showBirthdayPicker: MutableState<Boolean>,
    val showLocationDialog: MutableState<Boolean>,
    val showTagDialog: MutableState<Boolean>,
    val showGenderDialog: MutableState<Boolean>
) {

    /**
     * The padding is applied inside the background, so the background colour still fills the area
     * under the insets while the content starts inside them.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Modifier order matters here. Padding comes before verticalScroll, so the insets stay
        // fixed and do not scroll away. imePadding comes after it, so the keyboard inset enlarges
        // the scrollable content and the lower fields can still be scrolled above the keyboard.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.background)
                .padding(padding)
                .verticalScroll(scrollState)
                .imePadding()
        ) {
            // ---- 头像区域 ----
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The outer box is the click target, so tapping either the avatar circle or the
                // overlapping camera badge calls onAvatarClick.
                Box(
                    modifier = Modifier
                        .size(90.dp)
                        .clickable(onClick = onAvatarClick),
                    contentAlignment = Alignment.TopStart
                ) {
                    // 头像圆
                    Box(
                        modifier = Modifier
                            .size(90.dp)
                            .clip(CircleShape)
                            .background(colors.primary.copy(alpha = 0.1f))
                            .border(3.dp, colors.primary.copy(alpha = 0.3f), CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        // The URL is read through userState.value, so the image recomposes when
                        // the profile arrives or changes. It is null while profile is null.
                        AvatarImage(
                            url = userState.value.profile?.avatarUrl,
                            size = 90.dp
                        )
                    }
                    // 右下角相机按钮
                    Box(
                        modifier = Modifier
                            .size(28.dp)
                            .align(Alignment.BottomEnd)
                            .clip(CircleShape)
                            .background(colors.primary)
                            .border(2.dp, colors.surface, CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        // The icon is decorative and has no content description, because the
                        // clickable parent box handles the interaction.
                        Icon(Icons.Default.CameraAlt, contentDescription = null, modifier = Modifier.size(14.dp), tint = colors.textOnPrimary)
                    }
                }
                // An 8dp gap separates the avatar from the hint text below it.
                Spacer(modifier = Modifier.height(8.dp))
                // The hint uses the secondary text colour at half alpha, so it reads as a hint
                // rather than a field.
                Text(
                    text = "点击更换头像与人脸",
                    style = MaterialTheme.typography.bodySmall,
                    color = colors.textSecondary.copy(alpha = 0.5f)
                )
            }

            // ---- 基本信息 ----
            formSectionTitle("基本信息", colors)

            // All three cards share this styling: 16dp side margins, 12dp below each card as the
            // gap to the next section title, 14dp corners, and the surface colour.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 0.dp)
                    .padding(bottom = 12.dp),
                shape = RoundedCornerShape(14.dp),
                colors = CardDefaults.cardColors(containerColor = colors.surface),
                elevation = CardDefaults.cardElevation(defaultElevation = TinySpacing.tiny)
            ) {
                // The content object is built with the text values and their dialog flags, then
                // invoked with the Card's column scope as the receiver.
                EditProfileCardContent(colors, genderState, nicknameText, showNicknameDialog, signatureText, showSignatureDialog, birthdayText, showBirthdayPicker, locationText, showLocationDialog)(this)
            }

            // ---- 饮酒偏好 ----
            formSectionTitle("饮酒偏好", colors)

            // The card styling matches the first card exactly, so any change should be made to all
            // three together.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 0.dp)
                    .padding(bottom = 12.dp),
                shape = RoundedCornerShape(14.dp),
                colors = CardDefaults.cardColors(containerColor = colors.surface),
                elevation = CardDefaults.cardElevation(defaultElevation = TinySpacing.tiny)
            ) {
                // Unlike the other two cards, this content is called directly without passing the
                // column scope. It receives the drink tags, the tolerance level and their two
                // dialog flags.
                EditProfileCardContent2(colors, tagList, showTagDialog, genderCode, showGenderDialog)
            }

            // ---- 账号信息 ----
            formSectionTitle("账号信息", colors)

            // The third card gets the same layout values as the two cards above it.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 0.dp)
                    .padding(bottom = 12.dp),
                shape = RoundedCornerShape(14.dp),
                colors = CardDefaults.cardColors(containerColor = colors.surface),
                elevation = CardDefaults.cardElevation(defaultElevation = TinySpacing.tiny)
            ) {
                // This card gets no MutableState from this screen, only colours and the read-only
                // userState.
                EditProfileCardContent3(colors, userState)(this)
            }

            // The trailing spacer keeps the last card from sitting flush against the bottom of the
            // scroll area.
            Spacer(modifier = Modifier.height(16.dp))
        }

        // 日期选择器
        if (showBirthdayPicker.value) {
            // The picker state is created only while the dialog is shown, so every opening starts
            // fresh and is not seeded from birthdayText; the picker opens with no date selected
            // even when a birthday is already set.
            val datePickerState = rememberDatePickerState()
            // Dismissing the dialog or pressing cancel only closes it. Confirming with no date
            // selected also closes it and leaves birthdayText unchanged.
            DatePickerDialog(
                onDismissRequest = { showBirthdayPicker.value = false },
                confirmButton = {
                    TextButton(onClick = {
                        datePickerState.selectedDateMillis?.let {
                            // The picker reports the chosen day as UTC-midnight milliseconds, so
                            // the value is formatted in UTC to keep the same calendar day. For
                            // example, 0 ms gives 1970-01-01, while formatting in a UTC-5 zone
                            // would give 1969-12-31. Locale.US keeps the digits ASCII.
                            birthdayText.value = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(it))
                        }
                        showBirthdayPicker.value = false
                    }) { Text("确定") }
                },
                dismissButton = {
                    TextButton(onClick = { showBirthdayPicker.value = false }) { Text("取消") }
                }
            ) {
                // The picker and the confirm button share one datePickerState, so the button reads
                // whatever date is selected in the picker.
                androidx.compose.material3.DatePicker(state = datePickerState)
            }
        }

        // 地区选择
        if (showLocationDialog.value) {
            // The current locationText is passed in as the starting region. A selection writes the
            // region and closes the dialog in one callback.
            RegionPickerDialog(
                region = locationText.value,
                onRegionSelected = { selected ->
                    locationText.value = selected
                    showLocationDialog.value = false
                },
                onDismiss = { showLocationDialog.value = false }
            )
        }

        // 饮品偏好多选
        if (showTagDialog.value) {
            // The confirmed list replaces tagList as a whole and is not merged with the previous
            // tags. Dismissing keeps the old list.
            DrinkPreferenceBottomSheet(
                selectedDrinks = tagList.value,
                onConfirm = { selected ->
                    tagList.value = selected
                    showTagDialog.value = false
                },
                onDismiss = { showTagDialog.value = false }
            )
        }

        // 酒量选择
        if (showGenderDialog.value) {
            // genderCode stores the level chosen in AlcoholToleranceBottomSheet and is null until a
            // choice is made. Confirming writes the level and closes the sheet in one step.
            AlcoholToleranceBottomSheet(
                level = genderCode.value,
                onConfirm = { idx ->
                    genderCode.value = idx
                    showGenderDialog.value = false
                },
                onDismiss = { showGenderDialog.value = false }
            )
        }

        // 昵称编辑对话框
        if (showNicknameDialog.value) {
            // The current nickname is passed in as the initial text, with a maximum length of 10.
            // Confirming stores the returned text and closes the dialog, and dismissing keeps the
            // previous nickname.
            TextEditDialog(
                title = "昵称",
                initialValue = nicknameText.value,
                maxLength = 10,
                placeholder = "请输入昵称（2-10字）",
                onConfirm = { nicknameText.value = it; showNicknameDialog.value = false },
                onDismiss = { showNicknameDialog.value = false }
            )
        }

        // 签名编辑对话框
        if (showSignatureDialog.value) {
            // This follows the same pattern as the nickname dialog, but with a 150-character
            // maximum and signatureText as both the source and the target.
            TextEditDialog(
                title = "个性签名",
                initialValue = signatureText.value,
                maxLength = 150,
                placeholder = "请输入个性签名（最多150字）",
                onConfirm = { signatureText.value = it; showSignatureDialog.value = false },
                onDismiss = { showSignatureDialog.value = false }
            )
        }
    }
}
