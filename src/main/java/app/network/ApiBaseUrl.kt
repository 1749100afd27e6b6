package app.network

/**
 * The one base-URL setting of the app: Retrofit and the WebSocket address read it here. The
 * system property api.base.url points runs and tests at another server.
 */
object ApiBaseUrl {
    const val DEFAULT = "https://api.app.example/"

    @JvmStatic
    val value: String
        get() = System.getProperty("api.base.url", DEFAULT)
}
