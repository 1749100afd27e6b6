package app.error

import app.cache.ImageCompressor
import com.alderex.data.remote.model.ApiResponse
import com.google.gson.JsonParser
import retrofit2.Response
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.UnknownHostException

/**
 * The one helper that turns a failure into the text shown to the user. Callers know it under
 * several names and member names (ErrorMessages, NetworkErrors, HttpErrors ...); all of them are
 * this object. The texts themselves come from ImageCompressor's errorMessageOf, toUserMessage and
 * httpErrorMessage.
 */
object ErrorHelper {

    /** True when the call never reached the server: no route, no name resolution, no connection. */
    @JvmStatic
    fun isNetworkError(e: Throwable): Boolean =
        e is UnknownHostException || e is ConnectException || e is NoRouteToHostException

    @JvmStatic fun isNetworkDisabled(e: Throwable): Boolean = isNetworkError(e)
    @JvmStatic fun isNonRetryable(e: Throwable): Boolean = isNetworkError(e)
    @JvmStatic fun isAbort(e: Throwable): Boolean = isNetworkError(e)
    @JvmStatic fun isAbortError(e: Throwable): Boolean = isNetworkError(e)
    @JvmStatic fun skipsCache(e: Throwable): Boolean = isNetworkError(e)

    /** A message that is already written for the user wins; otherwise the failure's type decides, then fallback. */
    @JvmStatic
    fun errorMessageOf(fallback: String, e: Throwable): String = ImageCompressor.INSTANCE.errorMessageOf(fallback, e)

    @JvmStatic fun messageOf(e: Throwable, fallback: String): String = errorMessageOf(fallback, e)
    @JvmStatic fun messageOf(fallback: String, e: Throwable): String = errorMessageOf(fallback, e)
    @JvmStatic fun messageOr(e: Throwable, fallback: String): String = errorMessageOf(fallback, e)
    @JvmStatic fun messageOrDefault(e: Throwable, fallback: String): String = errorMessageOf(fallback, e)
    @JvmStatic fun errorMessage(e: Throwable, fallback: String): String = errorMessageOf(fallback, e)
    @JvmStatic fun exceptionMessage(e: Throwable, fallback: String): String = errorMessageOf(fallback, e)
    @JvmStatic fun networkErrorMessage(e: Throwable, fallback: String): String = errorMessageOf(fallback, e)
    @JvmStatic fun networkMessage(e: Throwable, fallback: String): String = errorMessageOf(fallback, e)
    @JvmStatic fun toMessage(e: Throwable, fallback: String): String = errorMessageOf(fallback, e)
    @JvmStatic fun userMessage(e: Throwable, fallback: String): String = errorMessageOf(fallback, e)
    @JvmStatic fun describe(e: Throwable, fallback: String): String = errorMessageOf(fallback, e)
    @JvmStatic fun describe(fallback: String, e: Throwable): String = errorMessageOf(fallback, e)
    @JvmStatic fun messageFor(fallback: String, e: Throwable): String = errorMessageOf(fallback, e)
    @JvmStatic fun resolve(fallback: String, e: Throwable): String = errorMessageOf(fallback, e)
    @JvmStatic fun format(fallback: String, e: Throwable): String = errorMessageOf(fallback, e)

    /** action names what failed, e.g. "获取访客列表" gives "获取访客列表失败，请稍后重试". */
    @JvmStatic fun failureMessage(action: String, e: Exception): String = ImageCompressor.toUserMessage(action, e)

    /** The text for an HTTP status; context names the action and may be empty. */
    @JvmStatic fun messageFor(code: Int, context: String): String = ImageCompressor.httpErrorMessage(code, context)
    @JvmStatic fun forCode(code: Int, context: String): String = messageFor(code, context)
    @JvmStatic fun withCode(code: Int, context: String): String = messageFor(code, context)

    /**
     * An HTTP status (100..599) gives its status text; any other code is the server's business
     * code, whose text is the given message, or the generic one when that is blank.
     */
    @JvmStatic
    fun describe(code: Int, message: String?): String = when {
        code in 100..599 -> messageFor(code, message ?: "")
        !message.isNullOrBlank() -> message
        else -> "操作失败，请稍后重试"
    }

    /**
     * The server's own message for a failed call: the envelope's message, else the message field
     * of the error body, else the HTTP status text, else fallback.
     */
    @JvmStatic
    fun errorMessageOrDefault(response: Response<*>, fallback: String): String {
        val bodyMessage = (response.body() as? ApiResponse<*>)?.message
        if (!bodyMessage.isNullOrBlank()) return bodyMessage
        val errorText = response.errorBody()?.string()
        if (!errorText.isNullOrBlank()) {
            val parsed = runCatching { JsonParser.parseString(errorText).asJsonObject.get("message")?.asString }.getOrNull()
            if (!parsed.isNullOrBlank()) return parsed
        }
        return if (response.isSuccessful) fallback else messageFor(response.code(), "")
    }

    @JvmName("isNetworkErrorExt")
    fun Throwable.isNetworkError(): Boolean = isNetworkError(this)

    @JvmName("messageOrDefaultExt")
    fun Throwable.messageOrDefault(fallback: String): String = errorMessageOf(fallback, this)

    @JvmName("networkErrorMessageExt")
    fun Throwable.networkErrorMessage(fallback: String): String = errorMessageOf(fallback, this)
}
