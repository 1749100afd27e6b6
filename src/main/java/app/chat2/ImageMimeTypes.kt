package app.chat2

/** The image types the chat uploads as they are (ImageUploadCoroutine): others are sent only once compressed to JPEG. */
internal object ImageMimeTypes {
    private val extensions = mapOf("image/jpeg" to "jpg", "image/png" to "png", "image/webp" to "webp", "image/gif" to "gif")

    /** Lower case without parameters; image/jpg is image/jpeg. */
    fun normalize(mimeType: String): String {
        val type = mimeType.substringBefore(';').trim().lowercase()
        return if (type == "image/jpg" || type == "image/pjpeg") "image/jpeg" else type
    }

    fun isSupported(mimeType: String): Boolean = normalize(mimeType) in extensions

    fun extensionOf(mimeType: String): String = extensions[normalize(mimeType)] ?: "jpg"
}

/** What goes up for one image: the bytes to show and their type, and the original with its type when it goes too. */
internal data class UploadResult(
    val uploadBytes: ByteArray,
    val uploadMime: String,
    val originalBytes: ByteArray,
    val originalMime: String,
    val needsOriginal: Boolean
)
