/*
 * Immutable snapshot of the feed screen: the tab, topic and user, loading flags, statuses, a
 * per-tab cache, paging, errors, favourites, stories, campaigns, mood stats and share-sheet state.
 * The constructor stores collections by reference, so a list or map shared with a caller stays
 * shared. To change a state, call the static copy, which builds a new instance and uses a bitmask
 * to pick old or new values field by field. equals, hashCode and toString each cover all 21
 * fields.
 */
package app.status.ui;

import app.chat.ChatUtils;
import app.compose.ComposeNodeHelper;
import androidx.compose.foundation.layout.a_2;
import com.alderex.data.remote.model.MoodStats;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FeedUiState {
    /**
     * Compared with == in equals, and hashCode calls it directly, so it must never be null.
     */
    public final FeedTab currentTab;

    public final String currentTopic;

    /**
     * A primitive, so it has no null state.
     */
    public final long currentUserId;

    public final boolean isLoading;

    public final boolean isRefreshing;

    public final boolean isLoadingMore;

    /**
     * Stored without copying, so the caller must not mutate the list afterwards or equals and
     * hashCode results change.
     */
    public final List statuses;

    public final Map tabCache;

    /**
     * Passed through unchanged here; no range is enforced.
     */
    public final int page;

    public final boolean hasMore;

    /**
     * Nullable: the constructor does not check it, and hashCode counts null as 0.
     */
    public final String error;

    public final boolean isFromCache;

    public final boolean loadMoreError;

    /**
     * Stored as given; it is compared by content in equals, so the same ids in a new set compare
     * equal.
     */
    public final Set favoriteStatusIds;

    public final Map favoriteRecordIds;

    public final List stories;

    public final boolean isStoriesLoading;

    public final List campaigns;

    /**
     * Nullable like error and shareTargetStatusId; none of the three goes through the null checks.
     */
    public final MoodStats moodStats;

    public final boolean showShareSheet;

    /**
     * Nullable Long; null means no status is chosen for the share sheet.
     */
    public final Long shareTargetStatusId;

    /**
     * Eight reference parameters go to ChatUtils.checkParameterNotNull before any field is set.
     */
    public FeedUiState(FeedTab currentTab, String currentTopic, long currentUserId, boolean isLoading, boolean isRefreshing, boolean isLoadingMore, List statuses, Map tabCache, int page, boolean hasMore, String error, boolean isFromCache, boolean loadMoreError, Set favoriteStatusIds, Map favoriteRecordIds, List stories, boolean isStoriesLoading, List campaigns, MoodStats moodStats, boolean showShareSheet, Long shareTargetStatusId) {
        ChatUtils.checkParameterNotNull(currentTab, "currentTab");
        ChatUtils.checkParameterNotNull(currentTopic, "currentTopic");
        ChatUtils.checkParameterNotNull(statuses, "statuses");
        ChatUtils.checkParameterNotNull(tabCache, "tabCache");
        ChatUtils.checkParameterNotNull(favoriteStatusIds, "favoriteStatusIds");
        ChatUtils.checkParameterNotNull(favoriteRecordIds, "favoriteRecordIds");
        ChatUtils.checkParameterNotNull(stories, "stories");
        ChatUtils.checkParameterNotNull(campaigns, "campaigns");
        this.currentTab = currentTab;
        this.currentTopic = currentTopic;
        this.currentUserId = currentUserId;
        this.isLoading = isLoading;
        this.isRefreshing = isRefreshing;
        this.isLoadingMore = isLoadingMore;
        this.statuses = statuses;
        this.tabCache = tabCache;
        this.page = page;
        this.hasMore = hasMore;
        this.error = error;
        this.isFromCache = isFromCache;
        this.loadMoreError = loadMoreError;
        this.favoriteStatusIds = favoriteStatusIds;
        this.favoriteRecordIds = favoriteRecordIds;
        this.stories = stories;
        this.isStoriesLoading = isStoriesLoading;
        this.campaigns = campaigns;
        this.moodStats = moodStats;
        this.showShareSheet = showShareSheet;
        this.shareTargetStatusId = shareTargetStatusId;
    }

    // Each set bit in mask keeps the corresponding value of feedUiState instead of the argument.
    public static FeedUiState copy(FeedUiState feedUiState, FeedTab tab, String topic, long userId, boolean loading, boolean refreshing, boolean loadingMore, List statusList, Map cache, int pageNumber, boolean more, String errorMessage, boolean fromCache, boolean moreError, Set statusIds, Map recordIds, List storyList, boolean storiesLoading, List campaignList, MoodStats stats, boolean shareSheet, Long targetStatusId, int mask) {
        // Bits follow field declaration order: 1 is currentTab, 2 is currentTopic, 4 is
        // currentUserId, 8 is isLoading, and so on up to 1048576 for shareTargetStatusId. For
        // example, 2097151 sets all 21 bits and keeps every old value. 2097143 clears bit 8 only,
        // so the result equals the old state except that isLoading takes the passed argument.
        FeedTab currentTab = (mask & 1) != 0 ? feedUiState.currentTab : tab;
        String currentTopic = (mask & 2) != 0 ? feedUiState.currentTopic : topic;
        long currentUserId = (mask & 4) != 0 ? feedUiState.currentUserId : userId;
        boolean isLoading = (mask & 8) != 0 ? feedUiState.isLoading : loading;
        boolean isRefreshing = (mask & 16) != 0 ? feedUiState.isRefreshing : refreshing;
        boolean isLoadingMore = (mask & 32) != 0 ? feedUiState.isLoadingMore : loadingMore;
        List statuses = (mask & 64) != 0 ? feedUiState.statuses : statusList;
        Map tabCache = (mask & 128) != 0 ? feedUiState.tabCache : cache;
        int page = (mask & 256) != 0 ? feedUiState.page : pageNumber;
        boolean hasMore = (mask & 512) != 0 ? feedUiState.hasMore : more;
        String error = (mask & 1024) != 0 ? feedUiState.error : errorMessage;
        boolean isFromCache = (mask & 2048) != 0 ? feedUiState.isFromCache : fromCache;
        boolean loadMoreError = (mask & 4096) != 0 ? feedUiState.loadMoreError : moreError;
        Set favoriteStatusIds = (mask & 8192) != 0 ? feedUiState.favoriteStatusIds : statusIds;
        Map favoriteRecordIds = (mask & 16384) != 0 ? feedUiState.favoriteRecordIds : recordIds;
        List stories = (32768 & mask) != 0 ? feedUiState.stories : storyList;
        boolean isStoriesLoading = (65536 & mask) != 0 ? feedUiState.isStoriesLoading : storiesLoading;
        List campaigns = (131072 & mask) != 0 ? feedUiState.campaigns : campaignList;
        MoodStats moodStats = (262144 & mask) != 0 ? feedUiState.moodStats : stats;
        boolean showShareSheet = (524288 & mask) != 0 ? feedUiState.showShareSheet : shareSheet;
        Long shareTargetStatusId = (mask & 1048576) != 0 ? feedUiState.shareTargetStatusId : targetStatusId;
        // The checks run on the merged values, so a null argument is caught only when its bit is
        // clear and the argument is actually used.
        ChatUtils.checkParameterNotNull(currentTab, "currentTab");
        ChatUtils.checkParameterNotNull(currentTopic, "currentTopic");
        ChatUtils.checkParameterNotNull(statuses, "statuses");
        ChatUtils.checkParameterNotNull(tabCache, "tabCache");
        ChatUtils.checkParameterNotNull(favoriteStatusIds, "favoriteStatusIds");
        ChatUtils.checkParameterNotNull(favoriteRecordIds, "favoriteRecordIds");
        ChatUtils.checkParameterNotNull(stories, "stories");
        ChatUtils.checkParameterNotNull(campaigns, "campaigns");
        // The original is left untouched; unchanged collection references are shared between the
        // old and new states.
        return new FeedUiState(currentTab, currentTopic, currentUserId, isLoading, isRefreshing, isLoadingMore, statuses, tabCache, page, hasMore, error, isFromCache, loadMoreError, favoriteStatusIds, favoriteRecordIds, stories, isStoriesLoading, campaigns, moodStats, showShareSheet, shareTargetStatusId);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeedUiState)) {
            return false;
        }
        FeedUiState feedUiState = (FeedUiState) obj;
        // Primitives and currentTab are compared with ==, every other field through
        // ChatUtils.areEqual, and the first mismatch ends the chain.
        return this.currentTab == feedUiState.currentTab && ChatUtils.areEqual(this.currentTopic, feedUiState.currentTopic) && this.currentUserId == feedUiState.currentUserId && this.isLoading == feedUiState.isLoading && this.isRefreshing == feedUiState.isRefreshing && this.isLoadingMore == feedUiState.isLoadingMore && ChatUtils.areEqual(this.statuses, feedUiState.statuses) && ChatUtils.areEqual(this.tabCache, feedUiState.tabCache) && this.page == feedUiState.page && this.hasMore == feedUiState.hasMore && ChatUtils.areEqual(this.error, feedUiState.error) && this.isFromCache == feedUiState.isFromCache && this.loadMoreError == feedUiState.loadMoreError && ChatUtils.areEqual(this.favoriteStatusIds, feedUiState.favoriteStatusIds) && ChatUtils.areEqual(this.favoriteRecordIds, feedUiState.favoriteRecordIds) && ChatUtils.areEqual(this.stories, feedUiState.stories) && this.isStoriesLoading == feedUiState.isStoriesLoading && ChatUtils.areEqual(this.campaigns, feedUiState.campaigns) && ChatUtils.areEqual(this.moodStats, feedUiState.moodStats) && this.showShareSheet == feedUiState.showShareSheet && ChatUtils.areEqual(this.shareTargetStatusId, feedUiState.shareTargetStatusId);
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order, starting from currentTab.hashCode() * 31 and
        // multiplying the running value by 31 between steps, as the inline steps below show.
        int result = ComposeNodeHelper.hashBoolean(this.isLoadingMore, ComposeNodeHelper.hashBoolean(this.isRefreshing, ComposeNodeHelper.hashBoolean(this.isLoading, a_2.b(this.currentUserId, a_2.g(this.currentTopic, this.currentTab.hashCode() * 31, 31), 31), 31), 31), 31);
        result = a_2.h(this.statuses, result, 31);
        // Map and set hashes are content-based, so equal maps give equal contributions, as equals
        // requires.
        result = (this.tabCache.hashCode() + result) * 31;
        result = ComposeNodeHelper.hashBoolean(this.hasMore, ComposeNodeHelper.hashInt(this.page, result, 31), 31);
        String error = this.error;
        // Null error adds 0 before the multiply, so null and an error string whose hash is 0 give
        // the same result.
        result = (result + (error == null ? 0 : error.hashCode())) * 31;
        result = ComposeNodeHelper.hashBoolean(this.loadMoreError, ComposeNodeHelper.hashBoolean(this.isFromCache, result, 31), 31);
        result = (this.favoriteStatusIds.hashCode() + result) * 31;
        result = (this.favoriteRecordIds.hashCode() + result) * 31;
        result = a_2.h(this.campaigns, ComposeNodeHelper.hashBoolean(this.isStoriesLoading, a_2.h(this.stories, result, 31), 31), 31);
        MoodStats moodStats = this.moodStats;
        // moodStats is folded the same null-as-0 way, and then showShareSheet.
        result = ComposeNodeHelper.hashBoolean(this.showShareSheet, (result + (moodStats == null ? 0 : moodStats.hashCode())) * 31, 31);
        Long shareTargetStatusId = this.shareTargetStatusId;
        // The last field is added without a trailing multiply by 31.
        return result + (shareTargetStatusId != null ? shareTargetStatusId.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Yields text of the form FeedUiState(currentTab=..., currentTopic=..., ...) in
        // declaration order; nested collections print through their own toString, and null fields
        // print as null.
        StringBuilder sb = new StringBuilder("FeedUiState(currentTab=");
        sb.append(this.currentTab);
        sb.append(", currentTopic=");
        sb.append(this.currentTopic);
        sb.append(", currentUserId=");
        sb.append(this.currentUserId);
        sb.append(", isLoading=");
        sb.append(this.isLoading);
        sb.append(", isRefreshing=");
        sb.append(this.isRefreshing);
        sb.append(", isLoadingMore=");
        sb.append(this.isLoadingMore);
        sb.append(", statuses=");
        sb.append(this.statuses);
        sb.append(", tabCache=");
        sb.append(this.tabCache);
        sb.append(", page=");
        sb.append(this.page);
        sb.append(", hasMore=");
        sb.append(this.hasMore);
        sb.append(", error=");
        sb.append(this.error);
        sb.append(", isFromCache=");
        sb.append(this.isFromCache);
        sb.append(", loadMoreError=");
        sb.append(this.loadMoreError);
        sb.append(", favoriteStatusIds=");
        sb.append(this.favoriteStatusIds);
        sb.append(", favoriteRecordIds=");
        sb.append(this.favoriteRecordIds);
        sb.append(", stories=");
        sb.append(this.stories);
        sb.append(", isStoriesLoading=");
        sb.append(this.isStoriesLoading);
        sb.append(", campaigns=");
        sb.append(this.campaigns);
        sb.append(", moodStats=");
        sb.append(this.moodStats);
        sb.append(", showShareSheet=");
        sb.append(this.showShareSheet);
        sb.append(", shareTargetStatusId=");
        sb.append(this.shareTargetStatusId);
        sb.append(")");
        return sb.toString();
    }
}
