/*
 * Tests HelpFeedbackViewModel directly and through HelpFeedbackScreen. Whitespace-only feedback is
 * refused locally with a message, and the next edit clears that message. Text typed on the screen
 * is submitted and the field is then emptied. viewModel builds the view model on ApiService from a
 * new backend user. stop ends all test activities before it closes the backend.
 */
package com.alderex.ui.profile

import com.alderex.TestActivities
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.profile.ui.HelpFeedbackScreen
import app.theme.WhereDrunkTheme
import com.alderex.data.remote.ApiService
import com.alderex.ui.profile.HelpFeedbackViewModel.UiEvent
import com.alderex.ui.social.SocialBackend
import com.alderex.ui.social.awaitMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HelpFeedbackViewModelTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val backend = SocialBackend()

    @After
    fun stop() {
        TestActivities.endAll()
        backend.close()
    }

    private fun viewModel() = HelpFeedbackViewModel(backend.User("13800000201").retrofit.create(ApiService::class.java))

    @Test
    fun blankFeedbackIsRefusedWithoutACall() {
        val vm = viewModel()
        // Three spaces count as blank, so the check looks at the content without whitespace, not
        // only at emptiness.
        vm.onEvent(UiEvent.OnFeedbackTextChange("   "))
        vm.onEvent(UiEvent.OnSubmitFeedback)
        assertEquals("请先填写反馈内容", vm.uiState.value.submitError)
        // isSubmitting stays false, showing the refusal comes before any request is started.
        assertFalse(vm.uiState.value.isSubmitting)
        vm.onEvent(UiEvent.OnFeedbackTextChange("a"))
        // A text change clears submitError.
        assertEquals(null, vm.uiState.value.submitError)
    }

    @Test
    fun feedbackTypedOnTheScreenReachesTheServer() {
        val vm = viewModel()
        // The screen is hosted in a started ComponentActivity under a fixed light theme with no
        // dynamic colour.
        TestActivities.start(ComponentActivity::class.java).setContent {
            WhereDrunkTheme(darkTheme = false, dynamicColor = false) { HelpFeedbackScreen(viewModel = vm) }
        }
        compose.onNodeWithText("帮助与反馈").assertExists()
        compose.onNodeWithText("写下你的建议或反馈...").performTextInput("希望增加夜间模式")
        compose.onNodeWithText("提交反馈").performClick()
        // Waits for either outcome, so a failed submit ends the wait and shows in the next
        // assertion.
        awaitMain { vm.uiState.value.submitSuccess || vm.uiState.value.submitError != null }
        assertEquals(null, vm.uiState.value.submitError)
        // An empty feedbackText after success shows the field is cleared.
        assertEquals("", vm.uiState.value.feedbackText)
    }
}
