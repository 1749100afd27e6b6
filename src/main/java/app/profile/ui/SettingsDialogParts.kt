package app.profile.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The SMS code field's label (VerificationCodeFieldContent). No file held it. */
internal object TabLabelContent {
    val codeFieldLabel: @Composable () -> Unit = { Text("请输入6位验证码") }
}
