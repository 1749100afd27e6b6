/*
 * Draws a two-step quick party flow in Compose: a screen shell bound to QuickPartyViewModel, a
 * form step, a mode-and-friends step, and cards for the time and the participant limit.
 * QuickPartyScreen collects the model's uiState as a State object and passes that object, with the
 * model, to ActionLambda for the back button and to QuickPartyContentLambda for the body. The step
 * composables keep no party data of their own, only scroll position, the mode toggle and the
 * slider value. They read QuickPartyUiState and report every edit, tap and submit through
 * callbacks. One-off events from the model come on a separate stream and become navigation, a
 * snackbar or the upgrade dialog.
 */
package app.party.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.LocalBar
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alderex.R
import com.alderex.data.remote.model.GroupResponse
import androidx.compose.ui.platform.LocalContext
import app.dialog.ConfirmDialog
import app.theme.WhereDrunkColors.LocalThemeColors
import app.ui.screens.ActionLambda
import party.VipPromptEvent
import java.util.Calendar
import com.alderex.ui.party.QuickPartyViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QuickPartyScreen(
    onNavigateBack: () -> Unit,
    onNavigateToGroupParty: (GroupResponse) -> Unit,
    onCreateSuccess: (Long) -> Unit,
    onBack: () -> Unit = {},
    onConfirm: () -> Unit = {},
    model: QuickPartyViewModel = viewModel(),
) {
    // The State object itself is kept because ActionLambda and QuickPartyContentLambda take it.
    // Passing the holder rather than a snapshot lets them read the current value when they run,
    // not the value at composition time.
    val uiState = model.uiState.collectAsState()
    // Reading through the delegate inside the top bar subscribes this composable to uiState, so
    // the subtitle recomposes whenever step changes.
    val state by uiState
    // Remembered so the same host survives recomposition. A new host on each pass would drop a
    // snackbar that is already showing.
    val snackbarHostState = remember { SnackbarHostState() }

    // The theme colours come from a composition local, so every composable in this file reads them
    // again instead of taking them as a parameter.
    val t = LocalThemeColors.current
    // These four values only drive the confirm dialog. They use remember, not rememberSaveable, so
    // an open dialog and its texts are lost on a configuration change.
    var showDialog by remember { mutableStateOf(false) }
    var title by remember { mutableStateOf("") }
    var description by remember { mutableStateOf("") }
    var confirmText by remember { mutableStateOf("去升级") }

    // With the Unit key the collector starts once when the screen enters composition and is
    // cancelled when it leaves. Events are handled one at a time. showSnackbar suspends until the
    // snackbar is dismissed, so an event that arrives behind an error waits until that snackbar
    // has gone. Event types with no branch here fall into else and are dropped.
    LaunchedEffect(Unit) {
        model.events.collect { event ->
            when (event) {
                is QuickPartyCreatedEvent -> onCreateSuccess(event.partyId)
                is VipPromptEvent -> {
                    // Only the VIP prompt opens the dialog, with the event's title and button text.
                    title = event.title
                    // The dialog's confirm label comes from the event, replacing the default set
                    // above. The description is not touched here.
                    confirmText = event.viewDetails
                    // Set last, after the texts, so the dialog opens with this event's title and
                    // button label already in place.
                    showDialog = true
                }
                is ShowErrorEvent -> snackbarHostState.showSnackbar(event.message)
                is FriendRequestEvent -> snackbarHostState.showSnackbar(event.message)
                else -> {}
            }
        }
    }

    // The Scaffold gives the top bar, the snackbar host and the themed background. Its inner
    // padding is applied once, on the Box around the body.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Column {
                        // The title and subtitle are stacked in a Column, so the subtitle sits
                        // under the fixed heading inside the app bar's title slot.
                        Text(
                            "快速创建派对",
                            fontSize = 26.sp,
                            fontWeight = FontWeight.Bold,
                            color = t.textOnPrimary,
                        )
                        Spacer(Modifier.height(2.dp))
                        // The subtitle follows step. The when has no else, so a new
                        // QuickPartyStep value must get a branch here.
                        Text(
                            text = when (state.step) {
                                QuickPartyStep.FILL_FORM -> "填写基础信息"
                                QuickPartyStep.SELECT_FRIENDS -> "选择模式 & 邀约"
                            },
                            fontSize = 14.sp,
                            color = t.textOnPrimary.copy(alpha = 0.8f),
                        )
                    }
                },
                navigationIcon = {
                    // Back from the form returns to the friend step; close leaves the screen.
                    IconButton(onClick = ActionLambda(model, onNavigateBack, uiState, 20)) {
                        // The back icon's content description is the literal "back", not a string
                        // resource, so it is not localised.
                        Icon(Icons.Default.ArrowBack, "back", tint = t.textOnPrimary)
                    }
                },
                actions = {
                    IconButton(onClick = onNavigateBack) {
                        // Close calls onNavigateBack directly, whatever the current step.
                        Icon(Icons.Default.Close, "close", tint = t.textOnPrimary)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = t.primary),
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = t.background,
    ) { padding ->
        Box(Modifier.padding(padding)) {
            // QuickPartyContentLambda returns something that is called with PaddingValues. It is
            // called at once with zero padding because the Box above has already applied the
            // Scaffold's padding, and applying it again would inset the body twice.
            QuickPartyContentLambda(model, onNavigateToGroupParty, onBack, uiState)(PaddingValues(0.dp))
        }
    }

    // The dialog is composed after the Scaffold and only while showDialog is true. Confirm and
    // dismiss both clear the flag; confirm also calls onConfirm after hiding the dialog.
    if (showDialog) {
        ConfirmDialog(
            title = title,
            message = description,
            confirmText = confirmText,
            onConfirm = {
                showDialog = false
                onConfirm()
            },
            onDismiss = { showDialog = false },
        )
    }
}

// ── Step 1: Form content ────────────────────────────────────────
@Composable
fun QuickPartyFormContent(
    uiState: QuickPartyUiState,
    onTitleChange: (String) -> Unit,
    onDescriptionChange: (String) -> Unit,
    onLocationClick: () -> Unit,
    onTimeChange: (Long) -> Unit,
    onMaxChange: (Int) -> Unit,
    onSubmit: () -> Unit,
) {
    // Stateless apart from the scroll position. Every field shows a value from uiState and sends
    // edits back through its callback, so the text shown changes only when the model updates the
    // state.
    val t = LocalThemeColors.current
    val scrollState = rememberScrollState()

    // verticalScroll comes before padding, so the padding sits inside the scrolled area and moves
    // with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Invitation header with the number of selected friends
        Box(
            modifier = Modifier.fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .background(Brush.linearGradient(listOf(t.primary, t.primaryVariant)))
                .padding(horizontal = 16.dp, vertical = 14.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("🍷", fontSize = 20.sp)
                Spacer(Modifier.width(10.dp))
                Column {
                    Text("酒局邀请函", color = t.textOnPrimary.copy(alpha = 0.75f), fontSize = 13.sp, fontWeight = FontWeight.Medium)
                    // The header line is a formatted resource filled with the number of selected
                    // friends. With three ids in selectedFriendIds it is formatted with 3.
                    Text(stringResource(R.string.quick_party_selected_count, uiState.selectedFriendIds.size), color = t.textOnPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                }
            }
        }

        // Title
        FormCard("✏️", "酒局标题", t) {
            // Single line, so the title cannot contain newlines typed from the keyboard.
            OutlinedTextField(
                value = uiState.title,
                onValueChange = onTitleChange,
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                shape = RoundedCornerShape(12.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = t.primary,
                    unfocusedBorderColor = t.divider,
                ),
            )
        }

        // Description
        FormCard("📝", "活动描述", t) {
            // Not single line: the description field grows to three lines and then scrolls inside
            // itself.
            OutlinedTextField(
                value = uiState.description,
                onValueChange = onDescriptionChange,
                modifier = Modifier.fillMaxWidth(),
                maxLines = 3,
                shape = RoundedCornerShape(12.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = t.primary,
                    unfocusedBorderColor = t.divider,
                ),
            )
        }

        // Location card
        val locationText = if (uiState.locationName.isNotBlank()) uiState.locationName else "获取中..."

        // The whole card is the tap target for onLocationClick. The field only shows locationName;
        // any change to it has to come back through uiState.
        Card(
            modifier = Modifier.fillMaxWidth()
                .border(1.dp, t.divider, RoundedCornerShape(16.dp))
                .clickable(onClick = onLocationClick),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = t.surface),
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Default.LocationOn, null, tint = t.primary, modifier = Modifier.size(18.dp))
                Spacer(Modifier.width(6.dp))
                // weight(1f) gives the name all width left over, which pushes the map label to the
                // right end. While the name is blank the placeholder is drawn in a faded secondary
                // colour.
                Text(
                    locationText,
                    modifier = Modifier.weight(1f),
                    color = if (uiState.locationName.isNotBlank()) t.textPrimary else t.textSecondary.copy(alpha = 0.6f),
                )
                Text(stringResource(R.string.party_location_map), color = t.primary, fontWeight = FontWeight.Medium)
            }
        }

        // Time section
        val formattedTime = uiState.scheduledTime?.let {
            // scheduledTime is read as epoch milliseconds and formatted in the device's default
            // time zone and locale. A new formatter is built on each composition, so none is
            // shared. When no time is set the section gets an empty string.
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(it))
        } ?: ""
        // Only the formatted text goes to the time section; a picked time returns as a Long
        // through onTimeChange.
        QuickPartyTimeSection(
            timeText = formattedTime,
            timeError = uiState.timeError,
            onTimeChange = onTimeChange,
        )

        // Participants
        QuickPartyParticipantsSection(
            participantsText = uiState.maxParticipants,
            onParticipantsChange = onMaxChange,
        )
        // Extra space above the submit button, on top of the Column's 12 dp spacing.
        Spacer(Modifier.height(8.dp))

        // Submit button
        val canSubmit = uiState.title.isNotBlank() && uiState.scheduledTime != null && !uiState.isSubmitting
        // canSubmit needs a non-blank title, a set time and no submit in progress. Description,
        // location and friend count are not checked. A title of only spaces counts as blank, so
        // the button stays dimmed and clickable(enabled = false) ignores taps. Taps are also
        // ignored while isSubmitting.
        Box(
            modifier = Modifier.fillMaxWidth().height(52.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(
                    if (canSubmit) Brush.linearGradient(listOf(t.primary, t.primaryVariant))
                    else Brush.linearGradient(listOf(t.primary.copy(alpha = 0.35f), t.primaryVariant.copy(alpha = 0.35f)))
                )
                .clickable(enabled = canSubmit, onClick = onSubmit),
            Alignment.Center,
        ) {
            // A spinner replaces the label while submitting. canSubmit is then false, so the
            // background is the faded gradient at the same time.
            if (uiState.isSubmitting) {
                CircularProgressIndicator(Modifier.size(24.dp), color = t.textOnPrimary, strokeWidth = 2.dp)
            } else {
                Text(stringResource(R.string.party_submit_button), color = t.textOnPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            }
        }
        // Bottom space so the button does not sit against the end of the scrolled area.
        Spacer(Modifier.height(24.dp))
    }
}

// ── Step 2: Mode & Friend content ───────────────────────────────
@Composable
fun QuickPartyModeAndFriendContent(
    uiState: QuickPartyUiState,
    onSearch: (String) -> Unit,
    onFriendSelect: (Long) -> Unit,
    onGroupSelect: (GroupResponse) -> Unit,
    onSubmit: () -> Unit,
) {
    val t = LocalThemeColors.current
    // One brush is shared by the selected tab and the enabled submit button. selectedMode below
    // uses rememberSaveable, so the chosen tab survives a configuration change; it starts at 0,
    // the group tab.
    val brush = Brush.linearGradient(listOf(t.primary, t.primaryVariant))

    // Mode toggle
    var selectedMode by rememberSaveable { mutableStateOf(0) }

    // fillMaxSize gives the Column a bounded height, which the weight(1f) children below need so
    // they can take the space left over.
    Column(Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp)
                .background(t.surface, RoundedCornerShape(12.dp))
                .border(1.dp, t.divider, RoundedCornerShape(12.dp))
                .padding(4.dp),
            horizontalArrangement = Arrangement.spacedBy(0.dp),
        ) {
            // The list order sets the indices: the first pair is index 0 and the second is index
            // 1, matching the when below. Reordering this list without changing those branches
            // swaps which content each tab shows.
            listOf(
                stringResource(R.string.quick_party_group_mode) to Icons.Default.Group,
                stringResource(R.string.quick_party_friend_mode) to Icons.Default.Person,
            ).forEachIndexed { index, (label, icon) ->
                val isSelected = selectedMode == index
                // Each tab takes half the width. The unselected tab gets a fully transparent
                // gradient because background is given a Brush in both branches.
                Box(
                    modifier = Modifier.weight(1f).height(40.dp)
                        .clip(RoundedCornerShape(9.dp))
                        .background(if (isSelected) brush else Brush.linearGradient(listOf(Color.Transparent, Color.Transparent)))
                        .clickable { selectedMode = index },
                    Alignment.Center,
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Icon and text colours follow isSelected, so the selected tab reads on
                        // the gradient and the other on the surface colour.
                        Icon(icon, null, Modifier.size(15.dp), tint = if (isSelected) t.textOnPrimary else t.textSecondary)
                        Text(
                            label,
                            color = if (isSelected) t.textOnPrimary else t.textSecondary,
                            fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
                            style = MaterialTheme.typography.labelMedium,
                        )
                    }
                }
            }
        }

        // Only 0 and 1 are ever assigned to selectedMode, so only these two branches draw
        // anything.
        when (selectedMode) {
            // Group mode uses a scrolling Column, not a lazy list, so every group in
            // uiState.groups is composed at once.
            0 -> {
                // Group mode
                Column(
                    Modifier.weight(1f).fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    Text(
                        stringResource(R.string.quick_party_select_mode),
                        color = t.textPrimary,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleSmall,
                    )
                    // Each row gets only the id, name and member count, but a tap passes the whole
                    // GroupResponse to onGroupSelect.
                    uiState.groups.forEach { group -> GroupSelectItem(group.id, group.name, group.memberCount, t) { onGroupSelect(group) } }
                    // The hint is hidden only when loading has finished and there are no groups.
                    // It shows while groups are loading, even with an empty list, and whenever
                    // there are groups. Group mode draws no loading indicator.
                    if (!uiState.isLoadingGroups && uiState.groups.isEmpty()) {
                        Spacer(Modifier.height(8.dp))
                    } else {
                        Spacer(Modifier.height(8.dp))
                        Box(
                            Modifier.fillMaxWidth()
                                .background(t.primary.copy(alpha = 0.06f), RoundedCornerShape(10.dp))
                                .padding(horizontal = 14.dp, vertical = 10.dp),
                        ) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Icon(Icons.Default.LocalBar, null, Modifier.size(14.dp), tint = t.primary)
                                Spacer(Modifier.width(6.dp))
                                Text(
                                    "选择一个群组，基于现有群聊快速发起酒局",
                                    color = t.primary.copy(alpha = 0.8f),
                                    style = MaterialTheme.typography.bodySmall,
                                )
                            }
                        }
                    }
                }
            }
            // Friend mode places its children straight in the outer Column, so the list's
            // weight(1f) splits the height between the search field and the bottom button.
            1 -> {
                // Friend mode
                OutlinedTextField(
                    value = uiState.searchKeyword,
                    onValueChange = onSearch,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    placeholder = { Text(stringResource(R.string.quick_party_search_hint), color = t.textSecondary) },
                    leadingIcon = { Icon(Icons.Default.Search, null, tint = t.textSecondary) },
                    singleLine = true,
                    shape = RoundedCornerShape(24.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedContainerColor = t.surface,
                        unfocusedContainerColor = t.surface,
                        focusedBorderColor = t.primary,
                        unfocusedBorderColor = t.divider,
                    ),
                )
                Spacer(Modifier.height(8.dp))
                // Loading wins over the empty message. The empty check is made on the unfiltered
                // friend list, so a keyword that matches nobody gives an empty list, not the
                // no-friends text.
                if (uiState.isLoadingFriends) {
                    Box(Modifier.weight(1f).fillMaxWidth(), Alignment.Center) {
                        CircularProgressIndicator(color = t.primary)
                    }
                } else if (uiState.friends.isEmpty()) {
                    Box(Modifier.weight(1f).fillMaxWidth(), Alignment.Center) {
                        Text(
                            stringResource(R.string.quick_party_no_friends),
                            color = t.primary.copy(alpha = 0.6f),
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                } else {
                    // The filter runs again on every recomposition. A blank keyword keeps every
                    // friend. Matching ignores case, so "li" keeps the nickname "Lily". A null
                    // remark gives null, which == true turns into false. A row is checked when its
                    // userId is in selectedFriendIds, and a tap sends only that userId. Items have
                    // no key.
                    LazyColumn(
                        Modifier.weight(1f),
                        contentPadding = PaddingValues(bottom = 80.dp),
                    ) {
                        // The search keeps friends whose nickname or remark contains the keyword.
                        items(uiState.friends.filter { uiState.searchKeyword.isBlank() || it.nickname.contains(uiState.searchKeyword, true) || it.remark?.contains(uiState.searchKeyword, true) == true }) { friend ->
                            FriendSelectItem(friend, friend.userId in uiState.selectedFriendIds, t) { onFriendSelect(friend.userId) }
                        }
                    }
                }

                // Bottom submit
                Box(
                    Modifier.fillMaxWidth()
                        .background(t.background)
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                ) {
                    // Enabled only when at least one friend is selected; with none, the background
                    // is a flat faded colour and taps are ignored. This button calls onSubmit,
                    // while in group mode a tapped group goes to onGroupSelect.
                    Box(
                        modifier = Modifier.fillMaxWidth().height(50.dp)
                            .clip(RoundedCornerShape(14.dp))
                            .background(
                                if (uiState.selectedFriendIds.isNotEmpty()) brush
                                else Brush.linearGradient(listOf(t.primary.copy(alpha = 0.4f), t.primary.copy(alpha = 0.4f)))
                            )
                            .clickable(enabled = uiState.selectedFriendIds.isNotEmpty(), onClick = onSubmit),
                        Alignment.Center,
                    ) {
                        // With two friends selected the label is next_with_count formatted with 2;
                        // with none, the label asks for at least one.
                        Text(
                            if (uiState.selectedFriendIds.isNotEmpty()) stringResource(R.string.quick_party_next_with_count, uiState.selectedFriendIds.size)
                            else stringResource(R.string.quick_party_select_at_least_one),
                            color = t.textOnPrimary, fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.titleMedium,
                        )
                    }
                }
            }
        }
    }
}

/** The time card: a tap picks the date, then the time; a time error shows under the card. */
@Composable
fun QuickPartyTimeSection(timeText: String, timeError: String?, onTimeChange: (Long) -> Unit) {
    val t = LocalThemeColors.current
    // The Android context is passed to ShowDatePickerAction, which is built during composition and
    // used as the card's click handler.
    val context = LocalContext.current
    // Calendar.getInstance() is read on each composition, so the calendar handed to the action
    // holds the current time of the last recomposition, not the moment of the tap.
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = ShowDatePickerAction(0, context, Calendar.getInstance(), onTimeChange)),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = t.surface),
    ) {
        // The card body is built by QuickPartyTimeCardLambda and invoked with the Card's
        // ColumnScope as this. It gets the error text, the theme, the gradient brush and the
        // formatted time.
        QuickPartyTimeCardLambda(timeError, t, Brush.linearGradient(listOf(t.primary, t.primaryVariant)), timeText).invoke(this)
    }
}

/** The participant limit card: a slider from 2 to 50. */
@Composable
fun QuickPartyParticipantsSection(participantsText: Int, onParticipantsChange: (Int) -> Unit) {
    val t = LocalThemeColors.current
    // Remembered without a key, so the slider starts at participantsText on first composition
    // only. A later change to participantsText from outside does not move the slider until this
    // composable leaves and re-enters composition.
    val slider = remember { androidx.compose.runtime.mutableFloatStateOf(participantsText.toFloat()) }
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = t.surface),
    ) {
        // The slider state and the original Int both go to QuickPartyParticipantsCard. Its content
        // member is invoked with the Card's ColumnScope, and new values go out through
        // onParticipantsChange.
        QuickPartyParticipantsCard(slider, onParticipantsChange, t, Brush.linearGradient(listOf(t.primary, t.primaryVariant)), participantsText).content(this)
    }
}
