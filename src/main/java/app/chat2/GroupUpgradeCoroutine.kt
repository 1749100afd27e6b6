/*
 * Adds members to a group after checking the VIP member quota. It sets isUpdatingGroup around the
 * repository call and reports the outcome through eventChannel as a message, an error or an
 * upgrade prompt.
 */
package app.chat2

import androidx.lifecycle.viewModelScope
import app.cache.ImageCompressor
import vip.LimitCheckResult
import com.alderex.ui.im.GroupViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 真正执行成员变更
 */
internal suspend fun GroupViewModel.upgradeGroup(members: List<Long>, groupId: Long) {
    val currentCount = uiState.value.groupDetail?.memberCount ?: 0
    // For example, 18 current members plus 3 invited ids are checked as 21; a missing group detail
    // counts as 0.
    val targetCount = currentCount + members.size
    // 检查权益
    val limitResult = vipBenefitService!!.checkMemberLimit("max_group_members", targetCount)
    if (limitResult is LimitCheckResult.LimitReached) {
        val vipLevel = limitResult.currentVipLevel
        // Below VIP level 1 the prompt offers opening VIP (开通), otherwise upgrading (升级).
        eventChannel.emit(ShowVipUpgrade("群成员上限", if (vipLevel < 1) "开通VIP邀请更多成员" else "升级VIP邀请更多成员", if (vipLevel < 1) "去开通" else "去升级"))
        return
    }
    uiState.update { it.copy(isUpdatingGroup = true) }
    
    groupRepository.saveMembers(groupId, members)
    .onSuccess {
        uiState.update { it.copy(isUpdatingGroup = false, selectedMemberIds = setOf()) }
        eventChannel.emit(ShowMessage("邀请成功"))
        // The reload runs in its own coroutine, so this function returns without waiting for it.
        viewModelScope.launch {
            loadGroup(groupId)
        }
    }.onFailure { e ->
        uiState.update { it.copy(isUpdatingGroup = false) }
        val msg = e.message ?: ""
        // A server failure whose message mentions 配额 or quota (any case) is treated as a limit and
        // shows the upgrade prompt instead of a generic error.
        if (!msg.contains("配额") && !msg.contains("quota", ignoreCase = true)) {
            eventChannel.emit(ShowError2(ImageCompressor.INSTANCE.errorMessageOf("操作失败，请重试", e)))
            return
        }
        eventChannel.emit(ShowVipUpgrade("群成员上限", "升级VIP邀请更多成员", "去升级"))
    }
}
