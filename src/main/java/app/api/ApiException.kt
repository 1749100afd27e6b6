package app.api

/**
 * A failed call whose text can be shown to the user as is; code is the server's business code, or 0.
 */
open class ApiException(
    @JvmField val userMessage: String,
    val code: Int = 0,
) : Exception(userMessage)
