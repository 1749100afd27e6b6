/*
 * Fetches the user's past venues and keeps only those with a non-blank name and coordinates other
 * than exactly (0.0, 0.0). Any thrown exception is returned unchanged inside a failed Result.
 */
package app.chat

import com.alderex.data.remote.model.VenueInfo

/**
 * 加载我的历史派对地点，过滤掉没有名称或没有坐标的地点。
 * 失败时返回经 `toUserMessage` 转换后的服务端 message。
 */
internal class LoadVenueHistoryJob(
    private val repository: PartyRepositoryImpl,
) {
    suspend fun execute(): Result<List<VenueInfo>> {
        return try {
            val result = repository.api.getMyVenues()
            if (!result.isSuccessful) {
                Result.failure(Exception("获取历史地点失败"))
            } else {
                val body = result.body()
                if (body != null && body.isSuccess()) {
                    val valid = (body.getData() ?: emptyList()).filter {
                        // A venue at latitude 0.0, longitude 12.5 is kept; only entries where both
                        // values are zero are dropped.
                        !it.locationName.isBlank() && (it.latitude != 0.0 || it.longitude != 0.0)
                    }
                    Result.success(valid)
                } else {
                    val serverMsg = body?.getMessage()
                    Result.failure(Exception(PartyRepositoryImpl.toUserMessage(serverMsg)))
                }
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
