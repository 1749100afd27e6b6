package db

import com.alderex.data.remote.model.AppConfig

/** The server's app configuration. Implemented by app.chat.AppConfigRepository. */
interface ConfigSource {
    /** The configuration, cached after the first success; [forceRefresh] asks the server again. */
    suspend fun fetchAppConfig(forceRefresh: Boolean): AppConfig
}
