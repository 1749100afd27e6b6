/*
 * Builds the top bar of the in-chat search page. The search input is placed in the title slot and
 * the close control in the navigation slot. The view model, focus requester and query state pass
 * straight through to the input. The keyboard controller and back callback go only to the close
 * control.
 */
package app.chat2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.theme.AppThemeColors
import com.alderex.ui.im.ChatSearchViewModel

/**
 * 聊天内搜索页面的顶部栏。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatSearchScreenContent(
    theme: AppThemeColors,
    viewModel: ChatSearchViewModel,
    focusRequester: FocusRequester,
    queryState: State<ChatSearchUiState>,
    keyboardController: SoftwareKeyboardController?,
    onBack: () -> Unit,
) {
    // ChatSearchContent returns a composable lambda that is invoked at once inside the title slot.
    // The bar colours come from the theme's top bar background and primary text colour.
    TopAppBar(
        title = {
            // 标题区域嵌入搜索输入
            ChatSearchContent(
                viewModel = viewModel,
                focusRequester = focusRequester,
                theme = theme,
                state = queryState,
            )()
        },
        navigationIcon = {
            // 左侧关闭按钮：收起键盘并返回
            ComposeLambda(keyboardController, onBack, theme)
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = theme.topBarBg,
            titleContentColor = theme.textPrimary,
        ),
    )
}
