package app.websocket

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import io.sentry.Sentry
import java.util.UUID

/**
 * Envelope of every WebSocket frame, serialised with Gson: {type, msgId (also read as msg_id), data, timestamp}.
 * WsMessage.java shows the compiled shape of this data class (its mask constructor and copy are the default arguments).
 */
data class WsMessage(
    @SerializedName("type") val type: String,
    @SerializedName(value = "msgId", alternate = ["msg_id"]) val msgId: String = UUID.randomUUID().toString(),
    @SerializedName("data") val data: JsonObject? = null,
    @SerializedName("timestamp") val timestamp: Long = System.currentTimeMillis()
) {
    /** The type as a MessageType; a type this app does not know is UNKNOWN. */
    val messageType: MessageType get() = resolveType()

    fun resolveType(): MessageType = MessageType.entries.firstOrNull { it.value == type } ?: MessageType.UNKNOWN

    /** Null both when data is absent and when decoding throws (the exception goes to Sentry). */
    fun <T> decodeData(clazz: Class<T>): T? = try {
        data?.let { Gson().fromJson(it, clazz) }
    } catch (e: Exception) {
        Sentry.captureException(e)
        null
    }

    fun toJson(): String = Gson().toJson(this)

    fun toJson2(): String = toJson()

    companion object {
        @JvmField val gson = Gson()

        /** Reads one frame; null when the text is not a WsMessage. */
        @JvmStatic
        fun fromJson(text: String): WsMessage? = try {
            gson.fromJson(JsonParser.parseString(text), WsMessage::class.java)?.takeIf { it.type != null }
        } catch (e: Exception) {
            null
        }
    }
}
