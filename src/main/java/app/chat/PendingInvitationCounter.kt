/*
 * Fetches pending invitation counts keyed by string and always returns success. A failed response,
 * unusable body or any exception yields an empty map, so callers never see a failure.
 */
package app.chat

class PendingInvitationCounter(private val owner: PartyRepository) {
    suspend fun count(): Result<Map<String, Int>> {
        val map = try {
            val response = owner.partyApi.getPendingInvitationCount()
            val counts = if (!response.isSuccessful) {
                emptyMap<String, Int>()
            } else {
                val body = response.body()
                // A data value that is not a Map is treated the same as missing data.
                val countMap = body?.data as? Map<*, *>
                if (body != null && body.isSuccess && countMap != null) {
                    val result = LinkedHashMap<String, Int>(countMap.size)
                    countMap.forEach { (key, value) ->
                        val intValue = when (value) {
                            is Number -> value.toInt()
                            is String -> value.toIntOrNull() ?: 0
                            else -> 0
                        }
                        // Keys are stringified in source order, and if two keys have equal strings
                        // the later one wins.
                        result[key.toString()] = intValue
                    }
                    result
                } else {
                    emptyMap<String, Int>()
                }
            }
            counts
        } catch (e: Exception) {
            emptyMap<String, Int>()
        }
        return Result.success(map)
    }
}
