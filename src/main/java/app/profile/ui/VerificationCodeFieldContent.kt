/*
 * Shows the account-cancellation code step. A secondary-colored prompt says the code was sent to
 * the phone and must be entered to finish cancellation. Below it, after a 16dp gap, sits a
 * single-line numeric outlined text field. The field is bound to the injected string state, so
 * whoever holds that state reads the current code.
 */
package app.profile.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

internal class VerificationCodeFieldContent(
    private val appThemeColors: AppThemeColors,
    private val mutableState: MutableState<String>
) {
    @Composable
operator fun invoke() {
        Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "验证码已发送至您的手机，请输入验证码完成注销",
                    color = appThemeColors.textSecondary
                )
                Spacer(modifier = Modifier.height(16.dp))
                // Both value and onValueChange go through mutableState, so the field shows exactly
                // what was stored. The Number keyboard type only picks the on-screen keys and does
                // not reject non-digit text such as pasted input.
                OutlinedTextField(
                    value = mutableState.value,
                    onValueChange = { newCode ->
                        mutableState.value = newCode
                    },
                    label = TabLabelContent.codeFieldLabel,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number
                    ),
                    singleLine = true
                )
        }
    }
}
