/*
 * Returns the app config from an in-memory cache and calls the API only on a forced refresh or
 * when nothing is cached yet. A successful body is cached and returned. Any failure returns the
 * last cached config, or a default one if nothing is cached.
 */
package app.chat

import com.alderex.data.remote.api.AppConfigApi
import com.alderex.data.remote.model.AppConfig
import db.ConfigSource

class AppConfigRepository(
    private val api: AppConfigApi
) : ConfigSource {

    /**
     * Volatile so that a config cached by one call is visible to calls on other threads.
     */
    @Volatile
    private var cachedConfig: AppConfig? = null

    @Suppress("TooGenericExceptionCaught")
    override suspend fun fetchAppConfig(forceRefresh: Boolean): AppConfig {
        // Read once so that the cache check and every fallback below use the same snapshot.
        val cached = cachedConfig
        if (!forceRefresh && cached != null) return cached
        return try {
            val response = api.getAppConfig()
            if (response.isSuccessful) {
                val body = response.body()
                val data = body?.data
                if (body?.isSuccess == true && data != null) {
                    val config = AppConfig(
                        coolingOffDays = data.coolingOffDays,
                        dataRetentionDays = data.dataRetentionDays
                    )
                    cachedConfig = config
                    config
                } else cached ?: AppConfig()
            } else cached ?: AppConfig()
        } catch (_: Exception) {
            // Any failure falls back to the cached or default config
            cached ?: AppConfig()
        }
    }

}
