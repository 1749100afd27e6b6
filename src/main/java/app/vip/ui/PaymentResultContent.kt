/*
 * Lays out the payment result screen as a centred, scrolling column and hands the body to either
 * the success or the failure composable, chosen by isSuccess. Only the failure path receives
 * message, successContent and actionContent; the success path gets just the title and icon.
 */
package app.vip.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun PaymentResultContent(
    paddingValues: PaddingValues,
    isSuccess: Boolean,
    iconRes: Int,
    titleContent: @Composable () -> Unit,
    message: String,
    successContent: @Composable () -> Unit,
    actionContent: @Composable () -> Unit
) {
    // The scaffold insets stay outside the scroll, while the 24dp side padding is inside it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 60dp top and 40dp bottom gaps are part of the scrolled content, so they scroll away
        // with the body.
        Spacer(modifier = Modifier.height(60.dp))
        if (isSuccess) {
            PaymentSuccessContent(titleContent, iconRes)
        } else {
            PaymentFailedContent(message, successContent, actionContent, titleContent)
        }
        Spacer(modifier = Modifier.height(40.dp))
    }
}
