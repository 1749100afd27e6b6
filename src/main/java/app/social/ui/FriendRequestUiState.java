/*
 * Immutable snapshot of the friend-request screen: load, refresh and load-more flags, the id of
 * the request in progress, the paged request list with its page number and hasMore, pending
 * counts, party invitations, an optional error, info notifications and the selected tab. Requests
 * whose message carries the level-downgrade marker are split off: getNotificationItems turns them
 * into notification items merged with infoNotifications, and getRequestsWithoutDowngrade returns
 * the others. copy with a field mask derives new states, and equals and hashCode compare all
 * thirteen fields.
 */
package app.social.ui;

import androidx.compose.foundation.layout.a_2;
import app.chat.ChatUtils;
import app.collections.CollectionsKt;
import app.collections.EmptyLists;
import app.collections.ListUtils;
import app.compare.FileTimeComparator;
import app.text.StringFormatter;
import app.ui.text.StringUtils;
import app.util.ComposeNodeHelper;
import com.alderex.data.remote.model.FriendRequestInfo;
import com.alderex.data.remote.model.NotificationItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class FriendRequestUiState {
    public final boolean isLoading;
    public final boolean isRefreshing;
    public final boolean isLoadingMore;
    public final Long processingId;
    public final List<FriendRequestInfo> requests;
    public final int currentPage;
    public final boolean hasMore;
    public final int pendingCount;
    public final int pendingPartyInvitationCount;
    public final List pendingInvitations;
    public final String error;
    public final List<NotificationItem> infoNotifications;
    public final int selectedTab;

    /**
     * Only the three lists are checked for null; processingId and error may be null.
     */
    public FriendRequestUiState(boolean z, boolean z2, boolean z3, Long l, List<FriendRequestInfo> list, int i, boolean z4, int i2, int i3, List list2, String str, List<NotificationItem> list3, int i4) {
        ChatUtils.checkParameterNotNull(list, "requests");
        ChatUtils.checkParameterNotNull(list2, "pendingInvitations");
        ChatUtils.checkParameterNotNull(list3, "infoNotifications");
        this.isLoading = z;
        this.isRefreshing = z2;
        this.isLoadingMore = z3;
        this.processingId = l;
        this.requests = list;
        this.currentPage = i;
        this.hasMore = z4;
        this.pendingCount = i2;
        this.pendingPartyInvitationCount = i3;
        this.pendingInvitations = list2;
        this.error = str;
        this.infoNotifications = list3;
        this.selectedTab = i4;
    }

    /**
     * Mask bits 1, 2, 4 up to 4096 match the thirteen fields in declaration order, and a set bit
     * keeps the source value. The last int is the mask, so selectedTab has no argument: it is kept
     * when bit 4096 is set and becomes 0 otherwise. Example: mask 8190 sets every bit but 1, so
     * only isLoading takes z.
     */
    public static FriendRequestUiState copy(FriendRequestUiState friendRequestUiState, boolean z, boolean z2, boolean z3, Long l, List list, int i, boolean z4, int i2, int i3, List list2, String str, List list3, int i4) {
        boolean z5 = (i4 & 1) != 0 ? friendRequestUiState.isLoading : z;
        boolean z6 = (i4 & 2) != 0 ? friendRequestUiState.isRefreshing : z2;
        boolean z7 = (i4 & 4) != 0 ? friendRequestUiState.isLoadingMore : z3;
        Long l2 = (i4 & 8) != 0 ? friendRequestUiState.processingId : l;
        List list4 = (i4 & 16) != 0 ? friendRequestUiState.requests : list;
        int i5 = (i4 & 32) != 0 ? friendRequestUiState.currentPage : i;
        boolean z8 = (i4 & 64) != 0 ? friendRequestUiState.hasMore : z4;
        int i6 = (i4 & 128) != 0 ? friendRequestUiState.pendingCount : i2;
        int i7 = (i4 & 256) != 0 ? friendRequestUiState.pendingPartyInvitationCount : i3;
        List list5 = (i4 & 512) != 0 ? friendRequestUiState.pendingInvitations : list2;
        String str2 = (i4 & 1024) != 0 ? friendRequestUiState.error : str;
        List list6 = (i4 & 2048) != 0 ? friendRequestUiState.infoNotifications : list3;
        int i8 = (i4 & 4096) != 0 ? friendRequestUiState.selectedTab : 0;
        // Calling getClass on the source throws a NullPointerException if it is null, before the
        // merged values are checked.
        friendRequestUiState.getClass();
        ChatUtils.checkParameterNotNull(list4, "requests");
        ChatUtils.checkParameterNotNull(list5, "pendingInvitations");
        ChatUtils.checkParameterNotNull(list6, "infoNotifications");
        return new FriendRequestUiState(z5, z6, z7, l2, list4, i5, z8, i6, i7, list5, str2, list6, i8);
    }

    /**
     * Example: three requests, two carrying the marker, and two info notifications of other types
     * give four items; if one info notification already has type 7, the two converted items are
     * dropped and only the two info notifications come back, sorted.
     */
    public final List<NotificationItem> getNotificationItems() {
        List<FriendRequestInfo> list = this.requests;
        List arrayList = new ArrayList();
        // A null message never matches, so such requests stay out of this list and are kept by
        // getRequestsWithoutDowngrade.
        for (Object obj : list) {
            String message = ((FriendRequestInfo) obj).getMessage();
            if (message != null && StringUtils.containsText(message, "[LEVEL_DOWNGRADE:", false)) {
                arrayList.add(obj);
            }
        }
        // Each marked request becomes one NotificationItem carrying its id, sender id, nickname,
        // avatar, message and create time, with the other arguments fixed.
        List arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList));
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            FriendRequestInfo friendRequestInfo = (FriendRequestInfo) it.next();
            arrayList2.add(new NotificationItem(friendRequestInfo.getId(), 7, Long.valueOf(friendRequestInfo.getSenderId()), friendRequestInfo.getSenderNickname(), friendRequestInfo.getSenderAvatar(), null, friendRequestInfo.getMessage(), null, 0, friendRequestInfo.getCreateTime(), 416, null));
        }
        // Downgrade requests become type 7 notices unless such a notice is already among the info notifications.
        List<NotificationItem> list2 = this.infoNotifications;
        Iterable iterable = list2;
        arrayList = arrayList2;
        // An empty collection skips the scan, so the converted items are always kept when there
        // are no info notifications.
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            Iterator it2 = iterable.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                if (((NotificationItem) it2.next()).getType() == 7) {
                    // One type 7 item is enough: the scan stops and the converted list is swapped
                    // for an empty one.
                    arrayList = EmptyLists.EMPTY_LIST;
                    break;
                }
            }
        }
        // The info notifications and any remaining converted items are joined and sorted with
        // FileTimeComparator(4), so the final order comes from that comparator and not from either
        // source list.
        return ListUtils.sortedWith(ListUtils.plus(iterable, (Collection) arrayList), new FileTimeComparator(4));
    }

    /**
     * Keeps requests whose message is null or lacks the marker, in their original order, in a new
     * ArrayList; it is the complement of the filter in getNotificationItems.
     */
    public final ArrayList getRequestsWithoutDowngrade() {
        List<FriendRequestInfo> list = this.requests;
        ArrayList arrayList = new ArrayList();
        for (Object obj : list) {
            String message = ((FriendRequestInfo) obj).getMessage();
            boolean z = false;
            if (message != null && StringUtils.containsText(message, "[LEVEL_DOWNGRADE:", false)) {
                z = true;
            }
            if (!z) {
                arrayList.add(obj);
            }
        }
        return arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FriendRequestUiState)) {
            return false;
        }
        FriendRequestUiState friendRequestUiState = (FriendRequestUiState) obj;
        return this.isLoading == friendRequestUiState.isLoading && this.isRefreshing == friendRequestUiState.isRefreshing && this.isLoadingMore == friendRequestUiState.isLoadingMore && ChatUtils.areEqual(this.processingId, friendRequestUiState.processingId) && ChatUtils.areEqual(this.requests, friendRequestUiState.requests) && this.currentPage == friendRequestUiState.currentPage && this.hasMore == friendRequestUiState.hasMore && this.pendingCount == friendRequestUiState.pendingCount && this.pendingPartyInvitationCount == friendRequestUiState.pendingPartyInvitationCount && ChatUtils.areEqual(this.pendingInvitations, friendRequestUiState.pendingInvitations) && ChatUtils.areEqual(this.error, friendRequestUiState.error) && ChatUtils.areEqual(this.infoNotifications, friendRequestUiState.infoNotifications) && this.selectedTab == friendRequestUiState.selectedTab;
    }

    @Override
    public final int hashCode() {
        // The hash folds the fields in declaration order with multiplier 31; a null processingId
        // or error adds 0, in step with equals.
        int combineBoolean = ComposeNodeHelper.combineBoolean(this.isLoadingMore, ComposeNodeHelper.combineBoolean(this.isRefreshing, Boolean.hashCode(this.isLoading) * 31, 31), 31);
        Long l = this.processingId;
        int combineList = a_2.h(this.requests, (combineBoolean + (l == null ? 0 : l.hashCode())) * 31, 31);
        int combineInt = ComposeNodeHelper.combineInt(this.currentPage, combineList, 31);
        int combineInt2 = ComposeNodeHelper.combineInt(this.pendingPartyInvitationCount, ComposeNodeHelper.combineInt(this.pendingCount, ComposeNodeHelper.combineBoolean(this.hasMore, combineInt, 31), 31), 31);
        int combineList2 = a_2.h(this.pendingInvitations, combineInt2, 31);
        String str = this.error;
        int combineList3 = a_2.h(this.infoNotifications, (combineList2 + (str != null ? str.hashCode() : 0)) * 31, 31);
        return Integer.hashCode(this.selectedTab) + combineList3;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("FriendRequestUiState(isLoading=");
        sb.append(this.isLoading);
        sb.append(", isRefreshing=");
        sb.append(this.isRefreshing);
        sb.append(", isLoadingMore=");
        sb.append(this.isLoadingMore);
        sb.append(", processingId=");
        sb.append(this.processingId);
        sb.append(", requests=");
        sb.append(this.requests);
        sb.append(", currentPage=");
        sb.append(this.currentPage);
        sb.append(", hasMore=");
        sb.append(this.hasMore);
        sb.append(", pendingCount=");
        sb.append(this.pendingCount);
        sb.append(", pendingPartyInvitationCount=");
        sb.append(this.pendingPartyInvitationCount);
        sb.append(", pendingInvitations=");
        sb.append(this.pendingInvitations);
        sb.append(", error=");
        sb.append(this.error);
        sb.append(", infoNotifications=");
        sb.append(this.infoNotifications);
        sb.append(", selectedTab=");
        return StringFormatter.finishToString(sb, this.selectedTab, ")");
    }
}
