package app.ui.text

/**
 * kotlin.text's toLongOrNull / toIntOrNull under the names the callers use: text that is not a
 * number gives null.
 */
object IdParser {
    @JvmStatic fun parseLong(text: String): Long? = text.toLongOrNull()
    @JvmStatic fun parseLongOrNull(text: String): Long? = text.toLongOrNull()
    @JvmStatic fun parseServerId(text: String): Long? = text.toLongOrNull()
    @JvmStatic fun parseId(text: String): Int? = text.toIntOrNull()
}
