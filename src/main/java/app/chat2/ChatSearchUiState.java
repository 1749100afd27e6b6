/*
 * Immutable state for a chat search: the query text, the result list, a loading flag and a flag
 * for an empty outcome. New states are made through copy, whose mask picks which fields come from
 * an existing state. equals, hashCode and toString all cover the same four fields.
 */
package app.chat2;

import androidx.compose.foundation.layout.a_2;
import kotlin.jvm.internal.Intrinsics;
import util.ComposeNodeHelper;

import java.util.List;

public final class ChatSearchUiState {
    public final List results;
    public final String query;
    public final boolean isLoading;
    public final boolean isEmpty;

    /**
     * query and results are checked and throw on null; the list is stored as passed, not copied.
     */
    public ChatSearchUiState(String query, List results, boolean isLoading, boolean isEmpty) {
        Intrinsics.checkNotNullParameter(query, "query");
        Intrinsics.checkNotNullParameter(results, "results");
        this.query = query;
        this.results = results;
        this.isLoading = isLoading;
        this.isEmpty = isEmpty;
    }

    // Every field whose bit is set in mask keeps the value from state.
    public static ChatSearchUiState copy(ChatSearchUiState state, String query, List results, boolean isLoading, boolean isEmpty, int mask) {
        // Bits run in constructor order: 1 query, 2 results, 4 isLoading, 8 isEmpty. For example,
        // mask 13 (1+4+8) keeps every field but results, so only the new result list is used.
        if ((mask & 1) != 0) {
            query = state.query;
        }
        if ((mask & 2) != 0) {
            results = state.results;
        }
        if ((mask & 4) != 0) {
            isLoading = state.isLoading;
        }
        if ((mask & 8) != 0) {
            isEmpty = state.isEmpty;
        }
        return new ChatSearchUiState(query, results, isLoading, isEmpty);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatSearchUiState)) {
            return false;
        }
        ChatSearchUiState that = (ChatSearchUiState) other;
        if (!Intrinsics.areEqual(this.query, that.query)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.results, that.results)) {
            return false;
        }
        if (this.isLoading != that.isLoading) {
            return false;
        }
        return this.isEmpty == that.isEmpty;
    }

    @Override
    public final int hashCode() {
        // Hashes in constructor order, not field declaration order, multiplying by 31 between
        // fields; isEmpty is added last without a multiply.
        int result = this.query.hashCode() * 31;
        result = a_2.h(this.results, result, 31);
        result = ComposeNodeHelper.hashBoolean(this.isLoading, result, 31);
        return Boolean.hashCode(this.isEmpty) + result;
    }

    @Override
    public final String toString() {
        return "ChatSearchUiState(query=" + query + ", results=" + results + ", isLoading=" + isLoading + ", isEmpty=" + isEmpty + ")";
    }
}
