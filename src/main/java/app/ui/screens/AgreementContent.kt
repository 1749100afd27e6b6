/*
 * Renders the agreement screen body: a two-tab bar above a scrollable column that shows either the
 * service agreement or the privacy policy. The chosen tab lives in the caller-supplied selectedTab
 * state. Tab clicks write that state and the body reads it, so one write recomposes both the
 * highlighted tab and the content. Only the strings "service" and "privacy" are ever written; any
 * other value leaves both tabs unselected while the privacy policy is shown.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

/**
 * Holds no state of its own; selectedTab belongs to whoever creates this class, so the tab choice
 * lasts only as long as that state object does.
 */
class AgreementContent(
    private val selectedTab: MutableState<String>,
    private val colors: AppThemeColors
) {
    /**
     * Reading selectedTab.value during composition subscribes this body to it, so a tab click that
     * writes the value triggers a recomposition.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
            // paddingValues is applied to the outer column only, so both the tab bar and the
            // content area sit inside it.
            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Tab 切换：服务协议 / 隐私政策
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .background(colors.topBarBg)
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // weight(1f) on both tabs splits what is left of the row width equally, after
                    // the 16dp side padding and the 8dp gap between them.
                    AgreementTab(
                        text = "📄  服务协议",
                        selected = selectedTab.value == "service",
                        colors = colors,
                        modifier = Modifier.weight(1f),
                        onClick = remember { { selectedTab.value = "service" } }
                    )
                    // The remember wrapper keeps the same onClick lambda across recompositions
                    // instead of creating a new one each time.
                    AgreementTab(
                        text = "🔒  隐私政策",
                        selected = selectedTab.value == "privacy",
                        colors = colors,
                        modifier = Modifier.weight(1f),
                        onClick = remember { { selectedTab.value = "privacy" } }
                    )
                }

                // 协议内容
                Column(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .background(colors.background)
                            .verticalScroll(rememberScrollState())
                            .padding(horizontal = 20.dp, vertical = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Only an exact "service" match shows the service agreement; every other
                    // value, including one neither tab writes, falls through to the privacy
                    // policy.
                    if (selectedTab.value == "service") {
                        ServiceAgreementContent(colors)
                    } else {
                        PrivacyPolicyContent(colors)
                    }

                    // Adds 32dp after the 16dp bottom padding at the end of the scrolled content,
                    // so the last lines do not sit flush against the bottom edge.
                    Spacer(modifier = Modifier.height(32.dp))
                }
            }
        
    }
}
