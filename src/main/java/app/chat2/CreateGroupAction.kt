/*
 * Creates a group after checking how many groups of the same kind the current user already owns,
 * and reports each outcome through the view model's event channel. It counts owned burn or normal
 * groups from one state snapshot and asks the VIP benefit service whether that count is at the
 * limit. If it is, it emits an upgrade prompt and stops. Otherwise it sets isCreatingGroup and
 * calls the repository, then clears the inputs and calls onGroupCreated on success. On failure it
 * sorts the error message into a real-name prompt, an upgrade prompt or a plain error.
 */
package app.chat2

import com.alderex.ui.im.GroupViewModel
import kotlinx.coroutines.flow.update
import vip.LimitCheckResult

internal suspend fun CreateGroupAction(
    vm: GroupViewModel,
    burnMode: Int,
    name: String,
    members: List<Long>,
    onGroupCreated: (Long, String) -> Unit,
) {

    // The state is read once, so the counts below come from this snapshot and groups added after
    // it are not counted.
    val state = vm.uiState.value
    val currentUserId = state.currentUserId

    val ownedGroups = state.groups.filter { it.ownerId == currentUserId }
    // Only 1 selects the burn kind for the quota, so 0 or 2 are both checked as normal groups,
    // while burnMode itself goes to the repository unchanged.
    val isBurn = burnMode == 1
    val vipConfigKey = if (isBurn) "max_burn_groups" else "max_normal_groups"

    // Example: owned groups burn, normal and normal with burnMode 0 give currentCount 2, checked
    // against max_normal_groups.
    val currentCount = if (isBurn) {
        ownedGroups.count { it.isBurnGroup }
    } else {
        ownedGroups.count { !it.isBurnGroup }
    }
    // Check the quota for this kind of group before asking the server to create it.
    when (val quotaResult = vm.vipBenefitService!!.checkLimit(vipConfigKey, currentCount)) {
        is LimitCheckResult.LimitReached -> {
            val kindLimitName = if (isBurn) "密语群上限" else "群聊上限"
            // A VIP level below 1, such as 0, counts as having no VIP, so the button offers to
            // open one rather than to upgrade.
            val upgradeCta = if (quotaResult.currentVipLevel < 1) "去开通" else "去升级"
            val upgradeHint = when {
                isBurn -> if (quotaResult.currentVipLevel < 1) "开通VIP创建更多密语群" else "升级VIP创建更多密语群"
                else -> if (quotaResult.currentVipLevel < 1) "开通VIP创建更多群聊" else "升级VIP创建更多群聊"
            }
            vm.eventChannel.emit(
                ShowVipUpgrade(
                    kindLimitName,
                    upgradeHint,
                    upgradeCta,
                ),
            )
            // Returning here skips both the isCreatingGroup flag and the server call.
            return
        }
        else -> Unit
    }
    // Set before the suspending call so the UI can show progress, and both result branches reset
    // it.
    vm.uiState.update { it.copy(isCreatingGroup = true) }
    val result = vm.groupRepository.saveMemberList(name, members, burnMode)
    result.fold(
        onSuccess = { group ->
            vm.uiState.update {
                it.copy(
                    groupNameInput = "",
                    selectedMemberIds = emptySet(),
                    isCreatingGroup = false,
                )
            }
            vm.eventChannel.emit(ShowMessage("群组创建成功"))
            onGroupCreated(group.id, group.name)
        },
        onFailure = { error ->
            vm.uiState.update { it.copy(isCreatingGroup = false) }
            val msg = error.message ?: ""
            when {
                // This is tested first, so a message that mentions both authentication and quota
                // leads to the real-name prompt.
                msg.contains("认证") || msg.contains("实名") -> {
                    vm.eventChannel.emit(NeedRealNameAuth.INSTANCE)
                }
                msg.contains("配额") || msg.contains("quota", ignoreCase = true) ||
                    msg.contains("已达当前使用上限") || msg.contains("7002") -> {
                    // If the benefit sync fails or gives null, the user is treated as free tier
                    // and shown the open-VIP text.
                    val isFreeTier = vm.vipRepository.syncBenefits().getOrNull()
                        ?.let { it.vipLevel < 1 } ?: true
                    val upgradeHint = when {
                        isBurn -> if (isFreeTier) "开通VIP创建更多密语群" else "升级VIP创建更多密语群"
                        else -> if (isFreeTier) "开通VIP创建更多群聊" else "升级VIP创建更多群聊"
                    }
                    val upgradeCta = if (isFreeTier) "去开通" else "去升级"
                    vm.eventChannel.emit(
                        ShowVipUpgrade(
                            if (isBurn) "密语群上限" else "群聊上限",
                            upgradeHint,
                            upgradeCta,
                        ),
                    )
                }
                else -> {
                    // A blank or empty error message falls back to a fixed failure text.
                    vm.eventChannel.emit(
                        ShowError2(msg.ifBlank { "创建群组失败" }),
                    )
                }
            }
        },
    )
}
