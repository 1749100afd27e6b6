package app.social.ui

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.component.ApplicationComponent
import com.alderex.SignedInApp
import com.alderex.WhereDrunkApp
import com.alderex.data.remote.api.SocialApi
import com.alderex.data.remote.api.UserApi
import com.alderex.data.remote.model.RealNameAuthRequest
import com.alderex.ui.social.SocialBackend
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
import java.time.Duration

/** Runs the main looper, its clock included, until [done] holds, for at most ten seconds. */
fun awaitScreen(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }
}

private fun component() = ApplicationProvider.getApplicationContext<WhereDrunkApp>().generatedComponent() as ApplicationComponent

/** The signed-in user's real name verified through the app's own UserApi (sending requests needs it). */
fun verifyRealName() {
    runBlocking { (component().provider12.get() as UserApi).realNameAuth(RealNameAuthRequest("张三", "11010519491231002X")) }
}

/** The app's own SocialApi, signed in as the app's user, to set up what a test starts from. */
fun appSocialApi() = component().provider40.get() as SocialApi

/** Clicks the bottom bar's 好友 tab (the 好友 beside 我的: the feed has 好友 controls of its own). */
fun ComposeTestRule.openFriendsTab() =
    onNode(hasText("好友") and hasAnySibling(hasText("我的"))).performSemanticsAction(SemanticsActions.OnClick)

/**
 * Clicks the [fromRight]th icon (a control with no text) from the right in the friends page's top bar
 * (search, requests, blacklist, add): the icons level with its 好友 title, once the page shows.
 */
fun ComposeTestRule.clickTopBarIcon(fromRight: Int = 0) {
    val title = hasText("好友") and !hasClickAction() and !hasAnySibling(hasText("我的"))
    val matcher = hasClickAction() and !hasText("", substring = true)
    for (step in 0 until 100) {
        if (onAllNodes(title).fetchSemanticsNodes().isNotEmpty()) break
        mainClock.advanceTimeBy(100)
        shadowOf(Looper.getMainLooper()).idle()
    }
    val level = onAllNodes(title).fetchSemanticsNodes().single().boundsInRoot.center.y
    val icons = onAllNodes(matcher).fetchSemanticsNodes().filter { level in it.boundsInRoot.top..it.boundsInRoot.bottom }
    val icon = icons.sortedByDescending { it.boundsInRoot.left }[fromRight]
    onNode(SemanticsMatcher("top bar icon ${icon.id}") { it.id == icon.id }).performSemanticsAction(SemanticsActions.OnClick)
}

@RunWith(RobolectricTestRunner::class)
class AddFriendScreenTest {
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
    fun aUserFoundByPhoneGetsTheRequestSentFromTheDialog() {
        val other = SocialBackend(SignedInApp.server).User("13800000402")
        app.start("13800000401")
        verifyRealName()

        compose.openFriendsTab()
        compose.clickTopBarIcon()
        app.awaitText("扫码加好友")
        compose.onNode(hasSetTextAction() and hasText("搜索手机号或昵称")).performTextInput(other.phone)
        app.awaitText("添加")
        compose.onNodeWithText("添加").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("发送申请")
        compose.onNodeWithText("发送申请").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("申请已发送")
        val received = runBlocking { other.repository.getPosts(1, 20).getOrThrow().first }
        assertEquals(listOf(app.userId), received.map { it.senderId })
    }

    @Test
    fun aRequestBeforeRealNameVerificationAsksForIt() {
        val other = SocialBackend(SignedInApp.server).User("13800000492")
        app.start("13800000491")

        compose.openFriendsTab()
        compose.clickTopBarIcon()
        app.awaitText("扫码加好友")
        compose.onNode(hasSetTextAction() and hasText("搜索手机号或昵称")).performTextInput(other.phone)
        app.awaitText("添加")
        compose.onNodeWithText("添加").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("发送申请")
        compose.onNodeWithText("发送申请").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("请先完成实名认证")
        assertEquals(emptyList<Long>(), runBlocking { other.repository.getPosts(1, 20).getOrThrow().first }.map { it.senderId })
    }
}
