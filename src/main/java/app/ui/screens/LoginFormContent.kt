/*
 * Lays out the login screen as a scrolling column: a weighted top gap, the brand area, the form
 * card, a lower weighted gap and a faint footer text. Callbacks pass to StarryFormCard unchanged.
 * The agreement flag is the exception: it is read from its MutableState as a plain Boolean and
 * written back through a lambda.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun BoxWithConstraintsScope.LoginFormContent(
    uiState: LoginUiState,
    onPhoneChanged: (String) -> Unit,
    onCodeChanged: (String) -> Unit,
    onSendCode: () -> Unit,
    onLogin: () -> Unit,
    agreed: MutableState<Boolean>,
    onAgreementClick: (Int) -> Unit,
    focusManager: FocusManager,
    gp: Float,
) {
    // At least as tall as the box so the weighted spacers can center the form, scrollable when the keyboard is up.
    val modifier = Modifier
        .fillMaxWidth()
        .defaultMinSize(minHeight = this.maxHeight)
        .verticalScroll(rememberScrollState())
        .imePadding()
    // Adds 20dp of horizontal padding after the scroll and IME modifiers, so it insets the content
    // rather than the scroll container.
    val modifier1 = modifier.padding(horizontal = 20.dp)
    val centerHorizontally = Alignment.CenterHorizontally

    Column(
        modifier = modifier1,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = centerHorizontally,
    ) {
        // Takes 2.5 shares of any spare height against the lower spacer's 1. For example, 350dp
        // spare gives 250dp above the brand area and 100dp below the card.
        Spacer(Modifier.weight(2.5f))
        // Reading gp here makes the brand area recompose with each step of the glow animation.
        StarryBrandArea(gp)
        Spacer(Modifier.height(20.dp))
        // Reading the value here makes this composable recompose when the flag changes, so the
        // card always receives the current Boolean.
        val booleanValue = agreed.value
        // The card's toggle writes straight into the caller's state, which keeps the checkbox
        // controlled by the state that was passed in.
        val onAgreedChanged: (Boolean) -> Unit = { agreed.value = it }
        StarryFormCard(
            uiState = uiState,
            onPhoneChanged = onPhoneChanged,
            onCodeChanged = onCodeChanged,
            onSendCode = onSendCode,
            onLogin = onLogin,
            agreed = booleanValue,
            onAgreedChanged = onAgreedChanged,
            onAgreementClick = onAgreementClick,
            focusManager = focusManager,
        )
        Spacer(Modifier.weight(1.0f))
        // A small footer at a quarter of the accent color's alpha, pushed to the bottom by the
        // weighted spacer above.
        Text(
            text = "app.example",
            color = accentColor.copy(alpha = 0.25f),
            fontSize = 10.sp,
            letterSpacing = 3.sp,
            textAlign = TextAlign.Center,
        )
        // Fixed gap below the footer so it does not touch the bottom edge when the column is at
        // its minimum height.
        Spacer(Modifier.height(12.dp))
    }
}
