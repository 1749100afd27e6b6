package app.ui.text

/**
 * kotlin.text's take: the first n characters (all of a shorter text).
 */
object StringUtils2 {
    @JvmStatic fun truncate(n: Int, text: String): String = text.take(n)
}
