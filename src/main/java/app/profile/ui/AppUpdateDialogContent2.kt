/*
 * Builds an app-update dialog card that is 90% of the parent's width, capped at 380dp. A colored
 * header shows an icon, a title, the version and, for forced updates, a badge. While the dialog is
 * idle or failed, the release notes and package size follow. A section animated by dialog state
 * comes last and is handed to DialogContentLambda2. The caller owns dialogState, progressState and
 * the callbacks, so each recomposition with a new dialogState decides again which sections appear
 * and starts the animated transition.
 */
package app.profile.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.cache.CacheManager
import app.cache.DownloadStage
import app.theme.AppThemeColors
import com.alderex.data.remote.model.AppUpdateResponse

/**
 * The expression body returns the outer Column's result. Only colors, updateInfo, forceUpdate and
 * dialogState are read here. The other parameters go unchanged to DialogContentLambda2.
 */
@Composable
fun AppUpdateDialogContent2(
    colors: AppThemeColors,
    updateInfo: AppUpdateResponse,
    forceUpdate: Boolean,
    dialogState: DialogState,
    eventHandler: DownloadStage,
    progressState: State<Any?>,
    stateId: Int,
    onUpdate: () -> Unit,
    onLater: () -> Unit,
    title: String,
    onClose: () -> Unit
) = Column(
    modifier = Modifier.fillMaxWidth(0.9f).widthIn(max = 380.dp)
        .clip(RoundedCornerShape(20.dp))
        .background(colors.surface),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    // Header
    Box(
        modifier = Modifier.fillMaxWidth()
            .background(colors.primary)
            .padding(horizontal = 20.dp, vertical = 24.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Beer icon
            Box(
                modifier = Modifier.size(52.dp).clip(CircleShape)
                    .background(colors.textOnPrimary.copy(alpha = 0.2f)),
                contentAlignment = Alignment.Center
            ) {
                Text("\uD83C\uDF7A", fontSize = 28.sp)
            }

            // Title
            Spacer(modifier = Modifier.height(10.dp))
            // A null versionName in the line below gives a version text of just "v", because the
            // elvis operator supplies an empty suffix.
            Text(
                "发现新版本",
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                color = colors.textOnPrimary
            )

            // Version tag
            Text(
                "v" + (updateInfo.versionName ?: ""),
                fontSize = 14.sp,
                color = colors.textOnPrimary.copy(alpha = 0.85f)
            )

            // Force update badge
            if (forceUpdate) {
                // The spacer and badge are composed only when forceUpdate is true, so a forced
                // update makes the header taller.
                Spacer(modifier = Modifier.height(6.dp))
                Box(
                    modifier = Modifier.clip(RoundedCornerShape(12.dp)).background(
                        colors.textOnPrimary.copy(alpha = 0.2f)
                    ).padding(horizontal = 10.dp, vertical = 3.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text("强制更新", fontSize = 11.sp, fontWeight = FontWeight.SemiBold, color = colors.textOnPrimary)
                }
            }
        }
    }

    // Content
    Column(
        modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = 160.dp).padding(horizontal = 20.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Notes and size show only in IDLE or FAILED. In any other state this column is empty but
        // still takes at least 160dp, since defaultMinSize comes before padding and so counts the
        // padding.
        if (dialogState == DialogState.IDLE || dialogState == DialogState.FAILED) {
            // Notes that are null or only whitespace drop the heading, the card and the trailing
            // spacer all together.
            if (updateInfo.updateContent != null && !updateInfo.updateContent.isBlank()) {
                Text("更新内容", fontSize = 14.sp, fontWeight = FontWeight.SemiBold, color = colors.textPrimary)
                Spacer(modifier = Modifier.height(8.dp))

                val cardModifier = Modifier.fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .background(colors.cardBg)
                    .padding(12.dp)
                // Long notes scroll inside a fixed height
                val scrollModifier = if (updateInfo.updateContent.lines().size > 6) {
                    // lines() also counts blank lines. Seven raw lines, two of them blank, switch
                    // to the scrolling card even though only five bullets render. The height comes
                    // after the 12dp padding, so the scroll area is 120dp and the card 144dp.
                    cardModifier.height(120.dp).verticalScroll(rememberScrollState())
                } else {
                    cardModifier
                }
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = scrollModifier
                ) {
                    // Each line becomes its own bullet row. Blank lines are skipped so they leave
                    // no empty bullets.
                    for (line in updateInfo.updateContent.lines()) {
                        if (line.isBlank()) continue
                        Row(
                            modifier = Modifier.padding(vertical = 2.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text("•", modifier = Modifier.padding(top = 1.dp, end = 6.dp), color = colors.primary, fontSize = 13.sp)
                            // trimStart removes any leading run of hyphens, bullet characters and
                            // spaces, so "- - fix" shows as "fix" beside the drawn bullet. A
                            // leading tab is not removed.
                            Text(line.trimStart('-', '\u2022', ' '), color = colors.textPrimary, fontSize = 13.sp, lineHeight = 18.sp)
                        }
                    }
                }

                Spacer(modifier = Modifier.height(12.dp))
            }

            // A null or non-positive fileSize hides the size row and its spacer.
            if (updateInfo.fileSize != null && updateInfo.fileSize > 0) {
                // File size
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // SpaceBetween keeps the label at the start and the formatted size at the end
                    // of the row.
                    Text("包大小", fontSize = 12.sp, color = colors.textSecondary)
                    Text(
                        CacheManager.formatSize(updateInfo.fileSize),
                        fontSize = 12.sp,
                        color = colors.textSecondary
                    )
                }
                Spacer(modifier = Modifier.height(12.dp))
            }
        }
    }

    // Content for the current dialog state
    AnimatedContent(
        targetState = dialogState,
        transitionSpec = ComposableDefaults.dialogStateTransitionSpec,
        label = "dialog_state_content"
    ) {
        // The lambda receives the animation's target state rather than dialogState, so outgoing
        // content keeps drawing its old state while the transition runs.
        DialogContentLambda2(eventHandler, progressState, colors, stateId, onUpdate, onLater, title, onClose, forceUpdate, it)
    }
}
