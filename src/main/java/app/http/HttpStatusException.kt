package app.http

import java.io.IOException

/** An HTTP error status that an interceptor turned into a failure of the call. */
class HttpStatusException(
    @JvmField val code: Int,
    message: String,
) : IOException(message)
