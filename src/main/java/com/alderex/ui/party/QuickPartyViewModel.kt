/*
 * Backs the quick party creation flow. Its init block loads friends (through a helper object given
 * this view model) and groups in two parallel coroutines, both writing into `_uiState`. It can
 * emit a VIP prompt whose wording depends on whether the user is a free user. It also counts the
 * parties the user created in the current calendar month.
 */
package com.alderex.ui.party

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alderex.data.remote.model.PartyInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import db.GroupRepository
import db.PartyRepository
import db.SocialRepository
import db.VipRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.party.ui.QuickPartyFriendsLoader
import app.party.ui.QuickPartyStep
import app.party.ui.QuickPartyUiState
import party.VipPromptEvent
import vip.VipBenefitService
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@HiltViewModel
class QuickPartyViewModel @Inject constructor(
    val socialRepository: SocialRepository,
    private val groupRepository: GroupRepository,
    val partyRepository: PartyRepository,
    val vipRepository: VipRepository,
    val settings: VipBenefitService
) : ViewModel() {

    internal val _uiState = MutableStateFlow(
        QuickPartyUiState(
            emptyList(), false, null, emptyList(), false, null, emptySet(), "",
            QuickPartyStep.SELECT_FRIENDS, "", "", "", "", 0.0, 0.0, null, 10, null, null, false
        )
    )
    val uiState = _uiState

    val mutableEvents = MutableSharedFlow<Any>()
    val events = mutableEvents.asSharedFlow()

    init {
        // Friends and groups load in parallel. A failed groups load is ignored and leaves that list empty.
        viewModelScope.launch {
            loadFriends()
        }

        viewModelScope.launch {
            loadGroups()
        }
    }

    private suspend fun loadFriends() {
        QuickPartyFriendsLoader(this).load()
    }

    private suspend fun loadGroups() {
        // The groups replace the list in the state as a whole.
        groupRepository.retrieveGroups().onSuccess { groups ->
            _uiState.update { it.copy(groups = groups) }
        }
    }

    /**
     * 触发VIP引导提示事件
     */
    internal suspend fun emitVipPrompt(currentVipLevel: Int) {
        // Levels below 1 count as free. Level 0 gets the "open VIP" wording, and level 2 gets the
        // "upgrade" wording.
        val isFreeUser = currentVipLevel < 1

        val title = if (isFreeUser) {
            "开通VIP发起更多酒局"
        } else {
            "升级VIP发起更多酒局"
        }

        val viewDetails = if (isFreeUser) {
            "去开通"
        } else {
            "去升级"
        }

        mutableEvents.emit(
            VipPromptEvent(
                title = title,
                viewDetails = viewDetails
            )
        )
    }

    /**
     * 统计本月已发起的酒局数量，解析失败的记录不计入
     */
    suspend fun countPartiesThisMonth(): Int {
        // Only the first page of up to 200 parties is examined, and a failed fetch counts as 0.
        val parties = partyRepository.listMyParties(1, 200).getOrNull()?.first ?: return 0

        val now = Calendar.getInstance()
        val year = now.get(Calendar.YEAR)
        val month = now.get(Calendar.MONTH)
        // The pattern has no zone, so times are read in the device's default time zone.
        // `parse(String)` ignores text after the matched part, such as fractional seconds.
        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())

        return parties.count { party: PartyInfo ->
            runCatching {
                // A value that cannot be parsed throws inside `runCatching` and is not counted.
                val date = format.parse(party.createTime)
                if (date != null) {
                    val calendar = Calendar.getInstance()
                    calendar.time = date
                    // Year and month are both compared, so the same month in another year does not
                    // count. `Calendar.MONTH` is 0-based on both sides, so the two values match.
                    calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) == month
                } else {
                    false
                }
            }.getOrDefault(false)
        }
    }

}
