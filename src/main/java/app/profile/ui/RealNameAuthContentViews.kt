/*
 * Draws the real-name verification screens. unverifiedContent stacks a notice, the name and ID
 * fields, the agreement row and the submit button in one scrolling column.
 * RealNameAuthContentViews shows the pending or verified result as a titled card of label-value
 * rows, taken from the same RealNameAuthUiState.
 */
package app.profile.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.WhereDrunkColors.LocalThemeColors

/**
 * The real-name form: name and ID number, the agreement (its links go to [onAction]), and the submit
 * button. [onPositiveImageClick] submits and [onBackImageClick] toggles the agreement.
 */
@Composable
fun unverifiedContent(
    state: RealNameAuthUiState,
    onRealNameChange: (String) -> Unit,
    onIdCardNumberChange: (String) -> Unit,
    onPositiveImageClick: () -> Unit,
    onBackImageClick: () -> Unit,
    onAction: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = LocalThemeColors.current
    // fillMaxSize comes before verticalScroll, so the column fills the screen and scrolls when the
    // form is taller than it.
    Column(modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        Spacer(Modifier.height(12.dp))
        NoticeCard("为什么需要实名认证", listOf("发起酒局、添加好友和发布动态前需完成实名认证", "认证信息仅用于身份核验，不会公开展示"), colors)
        FormCard(colors) {
            // The fields also receive the current focus manager and onPositiveImageClick, the same
            // submit callback the button uses.
            IdentityVerificationContent(colors, state, onRealNameChange, onIdCardNumberChange, LocalFocusManager.current, onPositiveImageClick)
        }
        // Ticking the box calls onBackImageClick, which toggles agreementChecked in the state; its
        // links go to onAction.
        AgreementRow(state.agreementChecked, onBackImageClick, colors, onAction)
        Spacer(Modifier.height(20.dp))
        // Enabled only when canSubmit() holds. For example, a two-character name with an
        // 18-character ID and the agreement checked passes, but a 17-character ID keeps the button
        // disabled.
        PrimaryButton("提交认证", state.canSubmit(), state.isSubmitting, onPositiveImageClick, colors)
    }
}

/** The results of a submitted form: under review, or verified. */
object RealNameAuthContentViews {
    /**
     * The pending card lists only the submit time, so an empty submitTime leaves just the title.
     */
    @Composable
    fun pendingContent(state: RealNameAuthUiState, modifier: Modifier = Modifier) =
        ResultCard("实名认证审核中", listOf("提交时间" to state.submitTime), modifier)

    /**
     * The verified card lists name, masked ID number and certification time, in that order.
     */
    @Composable
    fun verifiedContent(state: RealNameAuthUiState, modifier: Modifier = Modifier) =
        ResultCard("已完成实名认证", listOf("姓名" to state.verifiedName, "身份证号" to state.verifiedIdCardMasked, "认证时间" to state.certTime), modifier)

    @Composable
    private fun ResultCard(title: String, rows: List<Pair<String, String>>, modifier: Modifier) {
        val colors = LocalThemeColors.current
        Column(modifier.fillMaxWidth().padding(top = 12.dp)) {
            FormCard(colors) {
                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    Text(title, color = colors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                    // Pairs with an empty value are dropped, so a missing field leaves no bare
                    // label; each remaining pair becomes one SubmittedRow.
                    rows.filter { it.second.isNotEmpty() }.forEach { SubmittedRow(it.first, it.second, colors) }
                }
            }
        }
    }
}
