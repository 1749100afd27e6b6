package app.party.ui

import app.source.DataSource
import com.alderex.data.remote.model.PartyInfo

/** The party list's tabs (PartyListUiState.java's PartyListFilter). */
typealias PartyListFilter = PartyScope

/** Immutable state of the party list screen (PartyListUiState.java stays out of the build). */
data class PartyListUiState(
    @JvmField val currentTab: PartyListFilter,
    @JvmField val isLoading: Boolean,
    @JvmField val isRefreshing: Boolean,
    @JvmField val isLoadingMore: Boolean,
    @JvmField val parties: List<PartyInfo>,
    @JvmField val tabCache: Map<PartyListFilter, List<PartyInfo>>,
    @JvmField val page: Int,
    @JvmField val hasMore: Boolean,
    @JvmField val searchKeyword: String,
    @JvmField val error: String?,
    @JvmField val dataSource: DataSource,
) {
    companion object {
        /** A set bit n of mask keeps the state's field n (parameter order), a clear bit takes the argument. */
        @JvmStatic
        fun copy(state: PartyListUiState, currentTab: PartyListFilter?, isLoading: Boolean, isRefreshing: Boolean, isLoadingMore: Boolean, parties: List<PartyInfo>?, tabCache: Map<PartyListFilter, List<PartyInfo>>?, page: Int, hasMore: Boolean, searchKeyword: String?, error: String?, dataSource: DataSource?, mask: Int) =
            PartyListUiState(
                if (mask and 1 != 0) state.currentTab else currentTab!!,
                if (mask and 2 != 0) state.isLoading else isLoading,
                if (mask and 4 != 0) state.isRefreshing else isRefreshing,
                if (mask and 8 != 0) state.isLoadingMore else isLoadingMore,
                if (mask and 16 != 0) state.parties else parties!!,
                if (mask and 32 != 0) state.tabCache else tabCache!!,
                if (mask and 64 != 0) state.page else page,
                if (mask and 128 != 0) state.hasMore else hasMore,
                if (mask and 256 != 0) state.searchKeyword else searchKeyword!!,
                if (mask and 512 != 0) state.error else error,
                if (mask and 1024 != 0) state.dataSource else dataSource!!,
            )
    }
}
