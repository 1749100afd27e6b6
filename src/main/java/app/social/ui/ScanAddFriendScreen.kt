/*
 * Builds an add-friend screen in Compose. ScanAddFriendScreen feeds a view model's UI state and
 * snackbar messages into a Scaffold with a top bar, a snackbar host and a content body, and can
 * show a proof dialog whose confirm button calls the caller's onClick. The chosen relationship
 * level lives in the screen's remembered state and is passed down with the view model.
 * LevelSelectionSection renders the three level choices through LevelOptionItem, while
 * DirectRequestHint and UserInfoSection wrap hint and profile content in themed cards. Results
 * reach the caller through onResult, which is called with 1 after a success message and is also
 * handed to the top bar.
 */
package app.social.ui

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.chat2.ScanAddFriendContent as ScanAddFriendBar

import app.theme.WhereDrunkColors
import com.alderex.R
import com.alderex.ui.social.ScanAddFriendViewModel

/**
 * Only mode is read here, once per composition, to derive the two flags; sourceId, nickname,
 * profileName, gender and source are forwarded unchanged to the content body.
 */
@Composable
fun ScanAddFriendScreen(
    sourceId: Long,
    nickname: String,
    profileName: String?,
    gender: Int?,
    mode: String = "scan",
    source: String? = null,
    onResult: (success: Int, message: String) -> Unit = { _, _ -> },
    onClick: () -> Unit = {},
    viewModel: ScanAddFriendViewModel = hiltViewModel()
) {
    // This holds the State object rather than its value, and that object is passed to the content,
    // so the value is read only where the content reads it.
    val uiState = viewModel.uiState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    val colors = WhereDrunkColors.LocalThemeColors.current

    // 默认 L1 搭子
    val selectedLevel = remember { mutableIntStateOf(1) }

    // Starts hidden; every way of closing the dialog sets it back to false, and remember keeps it
    // across recompositions but not across configuration changes.
    var showProofDialog by remember { mutableStateOf(false) }
    // Only "scan" counts as scan mode, while both "scan" and "party" count as direct. For example,
    // "party" gives isScanMode false and isDirectMode true, and any other string gives false for
    // both.
    val isScanMode = mode == "scan"
    val isDirectMode = mode == "scan" || mode == "party"

    // 显示 Snackbar 消息
    LaunchedEffect(Unit) {
        // Keyed on Unit, this collection starts once and runs for as long as the screen stays
        // composed. showSnackbar suspends until the snackbar is dismissed or times out, so
        // onResult runs only after the message has left the screen, and later messages wait their
        // turn.
        viewModel.snackbarMessage.collect { message ->
            val isSuccess = message.contains("成功")
            snackbarHostState.showSnackbar(message)
            // Success is inferred from the message text alone; a message without the success word
            // is still shown but reports nothing to the caller.
            if (isSuccess) {
                onResult(1, message)
            }
        }
    }

    // 凭证对话框
    if (showProofDialog) {
        // Tapping outside, pressing back or pressing Cancel only hides the dialog; the confirm
        // button hides it and then invokes onClick.
        AlertDialog(
            onDismissRequest = { showProofDialog = false },
            title = {
                Column {
                    Text(
                        text = "填写凭证",
                        style = MaterialTheme.typography.headlineSmall,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = "输入接头密语，双方都匹配才能解锁链接",
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            },
            text = {
                Text(text = "凭证字段加密存储\n未填写将使用接头密语方式建立连链")
            },
            confirmButton = {
                Button(
                    onClick = {
                        showProofDialog = false
                        onClick()
                    }
                ) { Text("提交凭证") }
            },
            dismissButton = {
                TextButton(
                    onClick = { showProofDialog = false }
                ) { Text("取消") }
            }
        )
    }

    // The content builder returns a function of the padding values, called here with the
    // Scaffold's paddingValues so the body clears the top bar; null profileName and source become
    // empty strings first.
    Scaffold(
        topBar = { ScanAddFriendTopBar(onResult = onResult) },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { paddingValues ->
        ScanAddFriendContent(
            nickname,
            profileName.orEmpty(),
            gender,
            isDirectMode,
            isScanMode,
            colors,
            selectedLevel,
            viewModel,
            sourceId,
            source.orEmpty(),
            uiState
        )(paddingValues)
    }
}

@Composable
fun DirectRequestHint() {
    val colors = WhereDrunkColors.LocalThemeColors.current

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = colors.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = app.theme.TinySpacing.tiny)
    ) {
        // DirectRequestHintCard returns a lambda over the card's ColumnScope; invoking it with
        // this lays its children out inside the card's column.
        DirectRequestHintCard(colors).invoke(this)
    }
}

@Composable
internal fun LevelOptionItem(
    levelTag: Int,
    label: String,
    desc: String,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    val colors = WhereDrunkColors.LocalThemeColors.current
    // The accent colour also tints the label and the selected row background. Any tag outside 1 to
    // 3 falls back to the secondary text colour.
    val color = when (levelTag) {
        1 -> colors.statusInfo
        2 -> colors.secondary
        3 -> colors.primaryVariant
        else -> colors.textSecondary
    }
    // Levels 2 and above show the needs-confirm tag; level 1 does not.
    val needsConfirm = levelTag >= 2

    // Modifier order matters here: clip comes before clickable and background, so the ripple and
    // the tint follow the 10dp rounded corners. Padding comes last, so the 12dp sits inside the
    // tinted area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .clickable(onClick = onClick)
            .background(
                if (isSelected) color.copy(alpha = 0.1f)
                else Color.Transparent
            )
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The radio button and the whole row share onClick, so tapping either one reports the
        // level; the selection itself is held by the caller.
        RadioButton(
            selected = isSelected,
            onClick = onClick
        )

        Spacer(modifier = Modifier.width(12.dp))

        // weight(1f) gives the text column all the width left after the radio button and the
        // spacer.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = label,
                color = color,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodyLarge
            )
            Row(
                modifier = Modifier.padding(top = 2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = desc,
                    color = colors.textSecondary.copy(alpha = 0.5f),
                    style = MaterialTheme.typography.bodySmall
                )

                if (needsConfirm) {
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = stringResource(R.string.social_needs_confirm),
                        color = colors.statusWarning,
                        style = MaterialTheme.typography.labelSmall,
                        fontSize = 10.sp
                    )
                }
            }
        }
    }
}

/**
 * This section holds no state of its own: the caller owns the level and must pass the new value
 * back as selectedLevel for the radio button to move.
 */
@Composable
fun LevelSelectionSection(
    selectedLevel: Int,
    onLevelSelected: (Int) -> Unit
) {

    // Each Triple is (level tag, label, description); the tag is the value that onLevelSelected
    // reports and that selectedLevel is compared against.
    val levels = listOf(
        Triple(1, "L1 浅酌搭子", "查看状态、文字聊天"),
        Triple(2, "L2 酣饮酒友", "+ 图片消息、语音消息"),
        Triple(3, "L3 同醉密友", "+ 密语（限时可见）消息")
    )

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = app.theme.TinySpacing.tiny)
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "关系深度 (选择后双方都需确认才能建立)",
                style = MaterialTheme.typography.labelLarge,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = "可在对方确认前解除",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )

            // At most one option is selected, the one whose tag equals selectedLevel; a value
            // outside 1 to 3 leaves all three unselected. For example, selectedLevel 2 marks only
            // the second row.
            levels.forEach { level ->

                val isSelected = level.first == selectedLevel
                LevelOptionItem(
                    levelTag = level.first,
                    label = level.second,
                    desc = level.third,
                    onClick = { onLevelSelected(level.first) },
                    isSelected = isSelected
                )
            }
        }
    }
}

@Composable
fun UserInfoSection(
    profileName: String,
    nickname: String,
    gender: Int?
) {

    val colors = WhereDrunkColors.LocalThemeColors.current

    // The card background is cardBg at half alpha, so whatever lies behind the card shows through.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = colors.cardBg.copy(alpha = 0.5f)
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = app.theme.TinySpacing.tiny)
    ) {
        UserInfoCardContent(
            avatarUrl = profileName,
            nickname = nickname,
            gender = gender,
            colors = colors
        )
    }
}

/** The page's bar, the first commit's ScanAddFriendContent (kind 0); going back reports no add (0) to the caller's result callback. */
@Composable
fun ScanAddFriendTopBar(onResult: (success: Int, message: String) -> Unit) =
    ScanAddFriendBar({ code, message -> onResult(code.toInt(), message) }, 0).Content()
