package app.profile.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * The cancellation notice's 查看注销须知 (SettingsCancellationContent, kind 3): the dialog closes and
 * [onOpen] gets the privacy policy, which tells what a deletion removes. No file held it.
 */
internal class ConfirmClickListener(
    private val onOpen: (String) -> Unit,
    private val dialogShown: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        dialogShown.value = false
        onOpen("privacy")
    }
}

/** The SMS code field's label (VerificationCodeFieldContent). No file held it. */
internal object TabLabelContent {
    val codeFieldLabel: @Composable () -> Unit = { Text("请输入6位验证码") }
}
