/*
 * Drives the signed-in app from its start to the party create form and checks that each picker on
 * it (friends, group, venue) ends up in the party the server stores, and how the venue picker
 * handles location access. Each test signs in with its own phone numbers and opens the form
 * through openCreateForm. It then uses a picker, and submit types a title, picks a time and
 * returns the stored party's id. The assertions read that id back through the app's own
 * repositories or through the friend's. The backend starts once for the class and stops after it,
 * so phone numbers and titles differ between tests.
 */
package app.party.ui

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.pm.PackageManager
import android.provider.Settings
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
import com.alderex.TestActivities
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.alderex.WhereDrunkApp
import com.alderex.data.remote.api.UserApi
import com.alderex.data.remote.model.RealNameAuthRequest
import db.GroupRepository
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
import stubs.backend.Friends

/** The create form's pickers from the app's start: the friends and the group it picks are the new party's. */
@RunWith(RobolectricTestRunner::class)
class PartyPickersTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Built before any test body runs; a test signs in with app.start, and end() finishes it.
     */
    private val app = SignedInApp(compose)

    @After
    fun end() {
        app.finish()
        // Clears the device fix set in nearbyPlacesLoadOnceLocationIsAllowedInTheSettings, so no
        // later test starts with a location already known.
        AMapLocationClient.setDeviceFix(null)
    }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = SignedInApp.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = SignedInApp.stopBackend()
    }

    /**
     * A getter, so the component is looked up on every use, after app.start, rather than once when
     * the test instance is built.
     */
    private val component get() = ApplicationProvider.getApplicationContext<WhereDrunkApp>().generatedComponent() as ApplicationComponent

    /** 我的 -> 我的酒局 -> + : the create form, for a verified user. */
    private fun openCreateForm() {
        // The real-name check runs through the app's own UserApi before any tap; the taps then
        // walk from the 我的 tab to the form, each one made only after the screen it needs shows its
        // text.
        runBlocking { (component.provideUserApiProvider.get() as UserApi).realNameAuth(RealNameAuthRequest("张三", "11010519491231002X")) }
        compose.onNodeWithText("我的").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("我的酒局")
        compose.onNodeWithText("我的酒局").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("我发起的")
        compose.onNodeWithContentDescription("创建酒局").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("🥂 发起酒局邀请")
    }

    /** Types the title, picks a time and submits; returns the new party's id once its detail shows. */
    private fun submit(title: String): Long {
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput(title)
        compose.onNodeWithText("选择时间").performSemanticsAction(SemanticsActions.OnClick)
        // Runs the main looper's pending work so the date dialog opened by the tap exists before
        // getLatestDialog reads it; updateDate's month is zero-based, so 2030, 1, 8 is 8 February
        // 2030.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2030, 1, 8) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming the date brings up a second dialog; idling again lets it show before its
        // positive button is pressed.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits for the title counter as a sign that the typed title reached the form: "老友小聚" has
        // length 4, so the form shows "4 / 30".
        app.awaitText("${title.length} / 30")
        compose.onNodeWithText("🥂 发起酒局邀请").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("开始聚会")
        // Reads page 1, 20 per page, of the user's parties and picks the one with this title;
        // single throws when none or more than one match, so titles must be unique among those.
        return runBlocking { (component.partyRepositoryProvider.get() as PartyRepository).listMyParties(1, 20).getOrThrow().first }.single { it.title == title }.id
    }

    @Test
    fun aFriendPickedInFriendSelectIsInvited() {
        // otherUser gives the friend's id and a handle on the friend's parties; Friends.make links
        // the two on the server once the app's user exists.
        val (friendId, friendParties) = otherUser("13800000731")
        app.start("13800000730")
        Friends.make(SignedInApp.server, app.userId, friendId)
        openCreateForm()

        compose.onNodeWithText("邀请好友").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("选择好友")
        compose.onNodeWithText("选择好友").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("酒友0731")
        // Picking the friend sets the count to 已选 1 人; 确定 returns to the form, which then lists
        // the friend by name.
        compose.onNodeWithText("酒友0731").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("已选 1 人")
        compose.onNodeWithText("确定").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("🥂 发起酒局邀请")
        app.awaitText("酒友0731")
        val partyId = submit("老友小聚")

        // The friend's first 50 rankings must hold exactly the new party and nothing else.
        assertEquals(listOf(partyId), runBlocking { friendParties.getRankings(1, 50).getOrThrow().first.map { it.partyId } })
    }

    @Test
    fun aGroupPickedInGroupSelectHostsTheParty() {
        val (friendId, _) = otherUser("13800000733")
        app.start("13800000732")
        Friends.make(SignedInApp.server, app.userId, friendId)
        // The group is saved through the app's repository before the form opens, so the group
        // picker can list it.
        val groupId = runBlocking { (component.groupRepositoryProvider.get() as GroupRepository).saveMemberList("周五酒团", listOf(friendId), 0).getOrThrow().id }
        openCreateForm()

        // 未选择群聊 is the group field's text while no group is picked.
        compose.onNodeWithText("未选择群聊").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("周五酒团")
        compose.onNodeWithText("周五酒团").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("🥂 发起酒局邀请")
        app.awaitText("周五酒团")
        val partyId = submit("群里喝一杯")

        // The stored party's groupId must be the picked group's id; !! fails the test if the
        // detail comes back null.
        assertEquals(groupId, runBlocking { (component.partyRepositoryProvider.get() as PartyRepository).getPartyDetail(partyId).getOrThrow()!!.groupId })
    }

    @Test
    fun aPlaceFoundInTheVenuePickerIsTheVenue() {
        app.start("13800000734")
        openCreateForm()

        compose.onNodeWithText("选择地点（选填）").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("附近推荐")
        // The form leaves the screen once the transition ends; its title field would take the text.
        while ("🥂 发起酒局邀请" in app.texts()) compose.mainClock.advanceTimeBy(100)
        // With the form gone, the first text field on screen is the venue search.
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("小酒馆")
        compose.onNodeWithText("附近推荐").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("月光小酒馆")
        compose.onNodeWithText("月光小酒馆").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("确认选择：月光小酒馆")
        compose.onNodeWithText("确认选择：月光小酒馆").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("🥂 发起酒局邀请")
        app.awaitText("月光小酒馆")
        val partyId = submit("三里屯见")

        assertEquals("月光小酒馆", runBlocking { (component.partyRepositoryProvider.get() as PartyRepository).getPartyDetail(partyId).getOrThrow()!!.locationName })
    }

    @Test
    fun nearbyPlacesLoadOnceLocationIsAllowedInTheSettings() {
        // The device fix is set before start, so once access is granted the nearby list has a
        // position to load from.
        AMapLocationClient.setDeviceFix(AMapLocation(39.9360, 116.4540, "北京市朝阳区三里屯路", 0, null))
        val activity = app.start("13800000735")
        openCreateForm()
        compose.onNodeWithText("选择地点（选填）").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("附近推荐")

        // The picker asks for location access; the user refuses.
        val request = shadowOf(activity).lastRequestedPermission
        // Fine and coarse location are asked for together in one request, in that order.
        assertEquals(listOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"), request.requestedPermissions.toList())
        // Answers that request on the UI thread with both permissions denied, as the system dialog
        // would.
        compose.runOnUiThread { activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED)) }
        app.awaitText("需要定位权限")
        compose.onNodeWithText("前往设置").performSemanticsAction(SemanticsActions.OnClick)
        // 前往设置 must start the app-details settings screen.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity.application).nextStartedActivity.action)
        // Without access, asking for nearby places again shows the location failure rather than a
        // list.
        compose.onNodeWithText("附近推荐").performSemanticsAction(SemanticsActions.OnClick)
        app.awaitText("定位失败，无法加载附近地点")

        // Back from the settings with access allowed: the places near the fix load.
        shadowOf(activity.application).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
        // Pauses and resumes the activity, as returning from the settings would; after that the
        // places near the fix must show.
        compose.runOnUiThread { TestActivities.controllerOf(activity).pause().resume() }
        app.awaitText("月光小酒馆")
    }
}
