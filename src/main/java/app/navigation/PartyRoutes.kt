/*
 * Registers the party screens, each handed callbacks that build the next route string and call
 * navController.navigate. Free-text segments such as group names and conversation ids go through
 * URLEncoder, and typed segments are declared with navArgument and read back from the entry's
 * arguments. Pickers return to the form below them in two ways: friend_select and group_select go
 * through ChatNavigationLambda, while the venue picker writes straight into the previous entry's
 * view model. CreatePartyRoute serves both create routes and watches its own entry's saved state
 * for the pickers' results.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.hilt.navigation.compose.hiltViewModel
import app.chat.MyPartyScreen
import app.party.ui.CreatePartyScreen
import kotlinx.coroutines.CoroutineScope
import app.party.ui.FriendSelectScreen
import app.party.ui.GroupPartyListScreen
import app.party.ui.GroupSelectScreen
import app.party.ui.PartyVenuePickerScreen
import app.party.ui.PartyDetailScreen
import app.party.ui.PartyListScreen
import app.party.ui.QuickPartyScreen
import app.party.ui.SetPresetGroupLambda
import com.alderex.ui.party.QuickPartyViewModel
import kotlinx.coroutines.flow.update
import com.alderex.ui.party.CreatePartyViewModel
import myparty.InvitationDetailScreen
import java.net.URLEncoder

/**
 * The party and invitation routes, by the strings the navigate() calls build. invitation_detail's
 * segments are the invitation's type ("party" or "drinking") and id, which InvitationDetailViewModel
 * reads from its SavedStateHandle as "type" and "id" (a Long).
 */
fun NavGraphBuilder.partyRoutes(navController: NavHostController) {
    composable("my_party") {
        MyPartyScreen(
            onNavigateBack = { navController.popBackStack() },
            onInvitationClick = { type, id -> navController.navigate("invitation_detail/$type/$id") },
            onTabSelected = { partyId -> navController.navigate("party_detail/$partyId") },
            onCreateClick = { navController.navigate("party_create") },
            onDiscoverClick = { navController.navigate("party_list") },
            viewModel = hiltViewModel(),
        )
    }
    // The party list (my_party's 发现酒局): browse and search parties; a party opens its detail.
    composable("party_list") {
        PartyListScreen(
            onNavigateBack = { navController.popBackStack() },
            onPartyClick = { navController.navigate("party_detail/$it") },
            onCreateClick = { navController.navigate("party_create") },
            viewModel = hiltViewModel(),
        )
    }
    // With no group, CreatePartyRoute's preset effect gets a null key, and the place and real-name
    // buttons use NavigateActions 12 and 10.
    composable("party_create") { entry -> CreatePartyRoute(navController, entry, null, null) }
    // Only groupId is typed; groupName stays a string segment that callers encode. A missing
    // arguments bundle gives null for both, the same as party_create.
    composable("party_create_from_group/{groupId}/{groupName}", listOf(navArgument("groupId") { type = NavType.LongType })) { entry ->
        CreatePartyRoute(navController, entry, entry.arguments?.getLong("groupId"), entry.arguments?.getString("groupName"))
    }
    // The pickers hand their result back through the previous entry's saved state (ChatNavigationLambda 9 and 10).
    composable("friend_select") {
        // Picked ids become Longs and friends their display names before the lambda hands them
        // back. The preselection is a comma-joined string on the previous entry: "3,7" gives ["3",
        // "7"], and a missing key gives "", whose split [""] is filtered to an empty list.
        FriendSelectScreen(
            onFriendsSelected = { ids, friends -> ChatNavigationLambda(navController, 10)(ids.map { it.toLong() }, friends.map { it.displayName }) },
            onNavigateBack = { navController.popBackStack() },
            initialSelectedIds = (navController.previousBackStackEntry?.savedStateHandle?.get<String>("preselectedIds") ?: "").split(",").filter { it.isNotBlank() },
            viewModel = hiltViewModel(),
        )
    }
    // The form's place line: the picked place is set on the form below it (modes create and create_from_group; quick_party).
    composable("party_venue_picker/{mode}") { entry ->
        val form = if (entry.arguments?.getString("mode")?.startsWith("create") == true) navController.previousBackStackEntry?.let { hiltViewModel<CreatePartyViewModel>(it) } else null
        // The mode picks whose form gets the place. "create" and "create_from_group" both start
        // with "create" and take the previous entry's CreatePartyViewModel, and "quick_party"
        // takes its QuickPartyViewModel. Any other mode leaves both null, so a pick only pops.
        // Passing the previous entry to hiltViewModel reaches the same instance the form holds,
        // because that view model is scoped to the form's entry.
        val quick = if (entry.arguments?.getString("mode") == "quick_party") navController.previousBackStackEntry?.let { hiltViewModel<QuickPartyViewModel>(it) } else null
        PartyVenuePickerScreen(
            onNavigateBack = { navController.popBackStack() },
            onVenueSelected = { lat, lng, name, address ->
                form?.setLocation(lat, lng, name, address)
                quick?.uiState?.update { it.copy(locationName = name, locationAddress = address, locationLat = lat, locationLng = lng) }
                navController.popBackStack()
            },
            viewModel = hiltViewModel(),
        )
    }
    // quick_party (the friends tab's + button): a picked group goes on to party_create_from_group; the form's place line opens the venue picker.
    composable("quick_party") {
        // A created party replaces quick_party with its detail (popUpTo inclusive), so back from
        // the detail skips the finished form. onBack opens the venue picker in quick_party mode,
        // and onConfirm opens vip.
        QuickPartyScreen(
            onNavigateBack = { navController.popBackStack() },
            onNavigateToGroupParty = { group -> navController.navigate("party_create_from_group/${group.id}/${URLEncoder.encode(group.name, "UTF-8")}") },
            onCreateSuccess = { partyId -> navController.navigate("party_detail/$partyId") { popUpTo("quick_party") { inclusive = true } } },
            onBack = { navController.navigate("party_venue_picker/quick_party") },
            onConfirm = { navController.navigate("vip") },
            model = hiltViewModel(),
        )
    }
    composable("group_select") {
        GroupSelectScreen(
            onGroupSelected = { id, name -> ChatNavigationLambda(navController, 9)(id, name) },
            onNavigateBack = { navController.popBackStack() },
            model = hiltViewModel(),
        )
    }
    // partyId is declared Long, and a missing arguments bundle falls back to 0. A member tap opens
    // friend_detail, and a message opens group_chat with the name encoded.
    composable("party_detail/{partyId}", listOf(navArgument("partyId") { type = NavType.LongType })) { entry ->
        PartyDetailScreen(
            onNavigateBack = { navController.popBackStack() },
            onMessage = { groupId, name -> navController.navigate("group_chat/$groupId/${URLEncoder.encode(name, "UTF-8")}") },
            partyId = entry.arguments?.getLong("partyId") ?: 0,
            onConfirm = null,
            onMemberClick = { userId -> navController.navigate("friend_detail/$userId") },
            viewModel = hiltViewModel(),
        )
    }
    // The group details' 群酒局 (ChatRoutes): GroupPartyListViewModel reads groupId; 发起酒局 presets the group on the form.
    composable("group_party_list/{groupId}?groupName={groupName}&memberCount={memberCount}",
        listOf(navArgument("groupId") { type = NavType.LongType }, navArgument("memberCount") { type = NavType.IntType; defaultValue = 0 })) { entry ->
        val groupId = entry.arguments?.getLong("groupId") ?: 0L
        // When the groupName query is absent, the title falls back to "群酒局", and that same text is
        // what 发起酒局 sends on as the preset group's name.
        val groupName = entry.arguments?.getString("groupName") ?: "群酒局"
        GroupPartyListScreen(
            onBackClick = { navController.popBackStack() },
            onPartyClick = { navController.navigate("party_detail/${it.id}") },
            onCreateParty = { navController.navigate("party_create_from_group/$groupId/${URLEncoder.encode(groupName, "UTF-8")}") },
            groupName = groupName,
            memberCount = entry.arguments?.getInt("memberCount") ?: 0,
            viewModel = hiltViewModel(),
        )
    }
    composable("invitation_detail/{type}/{id}", listOf(navArgument("id") { type = NavType.LongType })) {
        // A reply opens im_chat with the conversation id and name encoded; a sent invitation just
        // pops back to the page below.
        InvitationDetailScreen(
            onNavigateBack = { navController.popBackStack() },
            onReply = { conversationId, userId, name ->
                navController.navigate("im_chat/${URLEncoder.encode(conversationId, "UTF-8")}/$userId/${URLEncoder.encode(name, "UTF-8")}")
            },
            onInviteSuccess = { navController.popBackStack() },
            viewModel = hiltViewModel(),
        )
    }
}

/**
 * party_create, or party_create_from_group with its group preset: the form, with the group and friend
 * pickers' results taken from this entry's saved state (mode 0 invites a group, 1 friends).
 */
@Composable
private fun CreatePartyRoute(navController: NavHostController, entry: NavBackStackEntry, groupId: Long?, groupName: String?) {
    // The view model belongs to this entry, which is what lets the venue picker reach it through
    // previousBackStackEntry.
    val viewModel: CreatePartyViewModel = hiltViewModel()
    // The preset runs in an effect keyed on groupId, so it runs again only when that key changes;
    // party_create keys it with null.
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(groupId, block = SetPresetGroupLambda(groupId, viewModel, groupName ?: "", null) as suspend CoroutineScope.() -> Unit)
    // The pickers write into this handle while the form sits below them; getStateFlow turns each
    // key into state, with "" and null as the values before any pick.
    val handle = entry.savedStateHandle
    val friendIds = handle.getStateFlow("selectedFriendIds", "").collectAsState()
    val friendNames = handle.getStateFlow("selectedFriendNames", "").collectAsState()
    // This is keyed on the ids alone: a new friends pick reruns the submit effect, which reads the
    // names through their state, but a change to the names alone does not.
    LaunchedEffect(friendIds.value) { SelectedFriendsSubmitEffect(viewModel, entry, friendIds, friendNames, null).invoke(this, null) }
    val pickedGroup = handle.getStateFlow<Long?>("selectedGroupId", null).collectAsState()
    // A picked group is applied with its stored name, or "" when there is none, and the id is then
    // removed from the handle so that pick is not applied from it again.
    LaunchedEffect(pickedGroup.value) {
        pickedGroup.value?.let { viewModel.setGroup(it, handle.get<String>("selectedGroupName") ?: ""); handle.remove<Long>("selectedGroupId") }
    }
    // onCreated pops up to this entry's own route pattern, inclusive, so one call covers both
    // create routes and back from the new detail skips the form. The friends button follows the
    // invite mode: 0 goes to NavigateActions 13, and any other mode to PreselectFriendsAction.
    CreatePartyScreen(
        onNavigateBack = { navController.popBackStack() },
        onCreated = { partyId -> navController.navigate("party_detail/$partyId") { popUpTo(entry.destination.route!!) { inclusive = true } } },
        onPickFriends = { if (viewModel.uiState.value.inviteMode == 0) NavigateActions(navController, 13)() else PreselectFriendsAction(viewModel, navController)() },
        onLocationClick = NavigateActions(navController, if (groupId != null) 17 else 12),
        onOpenVip = { navController.navigate("vip") },
        viewModel = viewModel,
        onRealNameAuth = NavigateActions(navController, if (groupId != null) 15 else 10),
    )
}
