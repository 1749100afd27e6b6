package formatting

/**
 * The compiled code's StringBuilder outlines (toString steps, message text), under one name for
 * every package that imports StringFormatter. The encoders' field-descriptor chain that the same
 * name stands for in ML Kit's copied encoders is the library's own and is not built here.
 */
object StringFormatter {
    @JvmStatic fun concat(a: Any?, b: Any?, c: Any?): String = StringBuilder().append(a).append(b).append(c).toString()

    // toString steps: the builder gets the last value and the closing text.
    @JvmStatic fun appendInt(sb: StringBuilder, value: Any?, suffix: String): String = sb.append(value).append(suffix).toString()
    @JvmStatic fun appendAndBuild(sb: StringBuilder, value: Any?, suffix: String): String = appendInt(sb, value, suffix)
    @JvmStatic fun finishWithInt(sb: StringBuilder, value: Any?, suffix: String): String = appendInt(sb, value, suffix)
    @JvmStatic fun finishToString(sb: StringBuilder, value: Any?, suffix: String): String = appendInt(sb, value, suffix)
    @JvmStatic fun finishInt(sb: StringBuilder, value: Any?, suffix: String): String = appendInt(sb, value, suffix)
    @JvmStatic fun appendWithSuffix(sb: StringBuilder, value: Any?, suffix: String): String = appendInt(sb, value, suffix)
    @JvmStatic fun appendAndClose(sb: StringBuilder, value: Any?, suffix: String): String = appendInt(sb, value, suffix)

    @JvmStatic fun concatParts(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?): StringBuilder =
        StringBuilder().append(a).append(b).append(c).append(d).append(e)
    @JvmStatic fun buildMessage(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?): StringBuilder = concatParts(a, b, c, d, e)

    // A number followed by its unit, e.g. 5 and "人在线" give "5人在线".
    @JvmStatic fun numberWithSuffix(value: Any?, suffix: String): String = "$value$suffix"
    @JvmStatic fun formatWithUnit(value: Any?, suffix: String): String = "$value$suffix"
    @JvmStatic fun formatDuration(value: Any?, suffix: String): String = "$value$suffix"
    @JvmStatic fun format(value: Any?, suffix: String): String = "$value$suffix"
}
