package app.json

/** Reads loosely typed JSON objects (Gson maps): the first of the given keys that is present wins. */
object MapReader {
    fun readBoolean(data: Map<String, Any?>, vararg keys: String): Boolean =
        when (val value = keys.firstNotNullOfOrNull { data[it] }) {
            is Boolean -> value
            is Number -> value.toInt() != 0
            is String -> value.equals("true", ignoreCase = true)
            else -> false
        }

    fun readString(data: Map<String, Any?>, vararg keys: String): String? =
        keys.firstNotNullOfOrNull { data[it] }?.toString()
}
