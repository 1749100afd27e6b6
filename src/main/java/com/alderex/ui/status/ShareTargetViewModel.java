/*
 * Holds the share-target picker's state in a MutableStateFlow exposed as uiState, starting on the
 * conversations tab with empty lists and an empty keyword. It also provides two static filters
 * that narrow conversations or friends by a typed keyword. Both filters trim the keyword, compare
 * in lower case under Locale.ROOT and keep the input order.
 */
package com.alderex.ui.status;

import androidx.lifecycle.ViewModel;

import kotlin.text.StringsKt;

import com.alderex.data.local.entity.ConversationEntity;
import com.alderex.data.remote.api.SocialApi;
import com.alderex.data.remote.model.FriendInfo;

import dagger.hilt.android.lifecycle.HiltViewModel;

import db.ImRepository;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import app.status.ui.ChatTab;
import app.status.ui.ShareTargetUiState;

// 分享目标选择 ViewModel
@HiltViewModel
public final class ShareTargetViewModel extends ViewModel {
    public final ImRepository imRepository;
    public final SocialApi socialApi;

    public final MutableStateFlow<ShareTargetUiState> state = StateFlowKt.MutableStateFlow(new ShareTargetUiState(false,
        CollectionsKt.emptyList(), CollectionsKt.emptyList(), false, CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList(), ChatTab.CONVERSATIONS, ""));
    public final StateFlow<ShareTargetUiState> uiState = FlowKt.asStateFlow(state);

    @Inject
    public ShareTargetViewModel(ImRepository imRepository, SocialApi socialApi) {
        this.imRepository = imRepository;
        this.socialApi = socialApi;
    }

    // 按关键字过滤会话（忽略大小写匹配 targetNickname）
    public static List<com.alderex.data.local.entity.ConversationEntity> filterConversations(String keyword
            , List<com.alderex.data.local.entity.ConversationEntity> all) {
        // When StringsKt.isBlank(keyword) holds, the same list instance is returned, not a copy. Otherwise a
        // new list is built in input order.
        if (StringsKt.isBlank(keyword)) {
            return all;
        }
        // The keyword is trimmed and lower-cased once, up front, and Locale.ROOT keeps the case
        // mapping independent of the device language. For example, "  Ann " becomes "ann" and
        // matches the nickname "Marianne".
        String lowered = StringsKt.trim(keyword).toString().toLowerCase(Locale.ROOT);
        ArrayList<com.alderex.data.local.entity.ConversationEntity> arrayList = new ArrayList<>();
        for (Object element : all) {
            com.alderex.data.local.entity.ConversationEntity it = (com.alderex.data.local.entity.ConversationEntity)element;
            String targetNickname = it.getTargetNickname();
            String lowerCase = targetNickname.toLowerCase(Locale.ROOT);
            // Both sides are already lower case, so the case-sensitive contains (ignoreCase false)
            // still matches whatever the case of the input.
            if (StringsKt.contains(lowerCase, lowered, false)) {
                arrayList.add(it);
            }
        }
        return arrayList;
    }

    // 按关键字过滤好友（忽略大小写匹配昵称或备注）
    public static List<FriendInfo> filterFriends(String keyword, List<FriendInfo> all) {
        // A blank keyword returns the input list itself rather than a copy, and otherwise a new
        // list is built.
        if (StringsKt.isBlank(keyword)) {
            return all;
        }
        String lowered = StringsKt.trim(keyword).toString().toLowerCase(Locale.ROOT);
        ArrayList<FriendInfo> arrayList = new ArrayList<>();
        for (Object element : all) {
            FriendInfo friend = (FriendInfo)element;
            String lowerCase = friend.getNickname().toLowerCase(Locale.ROOT);
            // The nickname is tested first, and the remark is looked at only when the nickname
            // fails, so a friend who matches on both is still added just once.
            if (!StringsKt.contains(lowerCase, lowered, false)) {
                String remark = friend.getRemark();
                // A friend with no remark and a nickname that doesn't match is left out.
                if (remark == null) {
                    continue;
                }
                String lowerCase2 = remark.toLowerCase(Locale.ROOT);
                if (!StringsKt.contains(lowerCase2, lowered, false)) {
                    continue;
                }
                arrayList.add(friend);
            } else {
                arrayList.add(friend);
            }
        }
        return arrayList;
    }
}
