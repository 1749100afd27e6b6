/*
 * Drives the party create form from the app's first screen for two users, one verified through the
 * app's own UserApi before creating and one not. Both fill the title, pick a time through two
 * platform dialogs shown one after the other, and submit. The verified case then reads the user's
 * parties back through the app's PartyRepository, while the unverified case expects a prompt whose
 * button opens the verification page. The two tests sign in with different phone numbers.
 */
package app.party.ui

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.component.ApplicationComponent
import com.alderex.SignedInApp
import com.alderex.WhereDrunkApp
import com.alderex.data.remote.api.UserApi
import com.alderex.data.remote.model.RealNameAuthRequest
import db.PartyRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Creating a party from the app's start: 我的 -> 我的酒局 -> + opens the form; a titled party lands on the server. */
@RunWith(RobolectricTestRunner::class)
class CreatePartyScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = SignedInApp(compose)

    @After
    fun end() = app.finish()

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = SignedInApp.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = SignedInApp.stopBackend()
    }

    @Test
    fun aTitledPartyIsCreatedFromMyParties() {
        app.start("13800000711")
        val component = ApplicationProvider.getApplicationContext<WhereDrunkApp>().generatedComponent() as ApplicationComponent
        // Verification runs through the app's own UserApi with the signed-in session; the second
        // test skips it and gets the verification prompt instead of a created party.
        runBlocking { (component.provideUserApiProvider.get() as UserApi).realNameAuth(RealNameAuthRequest("张三", "11010519491231002X")) }

        compose.onNodeWithText("我的").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("我的酒局")
        compose.onNodeWithText("我的酒局").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("我发起的")
        compose.onNodeWithContentDescription("创建酒局").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("🥂 发起酒局邀请")

        // The title goes into the first node on the form that accepts text input.
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("江边夜饮")
        compose.onNodeWithText("选择时间").performSemanticsAction(SemanticsActions.OnClick)
        // Idling the main looper lets the dialog opened by the tap be shown, so getLatestDialog
        // returns the date picker; the month argument of updateDate counts from zero.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2030, 0, 4) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A second idle shows the dialog opened once the date is confirmed, and its positive
        // button confirms that step as well.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Serves as a sync point once both dialogs have closed; the typed title has four
        // characters.
        app.awaitText("4 / 30")
        compose.onNodeWithText("🥂 发起酒局邀请").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("开始聚会")

        // listMyParties returns a pair whose first item is the list; exactly this one title is
        // expected, so any other party for this user fails the test.
        val mine = runBlocking { (component.partyRepositoryProvider.get() as PartyRepository).listMyParties(1, 20).getOrThrow().first }
        assertEquals(listOf("江边夜饮"), mine.map { it.title })
    }

    @Test
    fun anUnverifiedUserIsSentToTheVerification() {
        app.start("13800000712")

        compose.onNodeWithText("我的").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("我的酒局")
        compose.onNodeWithText("我的酒局").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("我发起的")
        compose.onNodeWithContentDescription("创建酒局").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("🥂 发起酒局邀请")
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("江边夜饮")
        compose.onNodeWithText("选择时间").performSemanticsAction(SemanticsActions.OnClick)
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2030, 0, 4) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.awaitText("4 / 30")
        compose.onNodeWithText("🥂 发起酒局邀请").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("创建酒局需要实名认证，是否前往验证？")
        compose.onNodeWithText("去验证").performSemanticsAction(SemanticsActions.OnClick)
        // Passes only once the verification page's title shows and the prompt's text is gone, so a
        // prompt left open over the page does not count.
        app.await("the verification did not open") { "实名认证" in app.texts() && "创建酒局需要实名认证，是否前往验证？" !in app.texts() }
    }
}
