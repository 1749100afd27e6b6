package app.chat

import com.alderex.data.remote.model.DrinkingStatusInfo as StatusInfo

class StatusCacheLoader(
    private val repository: StatusRepository,
    private val limit: Int,
    private val feedType: String,
) {

    /**
     * Filtering after the limit can return fewer than limit entries, or none.
     */
    suspend fun load(): List<StatusInfo> {
        // Newest cached entries first, capped at limit, then narrowed to the requested feed.
        return repository.cacheDao.getRecent(limit)
            .filter { it.feedType == feedType }
            .map { it.toStatusInfo() }
    }
}
