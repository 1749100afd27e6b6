/*
 * Static helpers, reachable from Java through @JvmStatic, that each perform one step of a
 * data-class hashCode or toString. The hash names route by field type to four forms: Boolean, Int,
 * Long and nullable values. Most toString names route to appendAndFinish. Names that share a form
 * give the same result for the same arguments.
 */
package util

/**
 * The compiled code's outlines of data-class hashCode/toString steps, under one name for every
 * package that imports ComposeNodeHelper.
 * A hash step is (hash + value.hashCode()) * multiplier, in field order as a data class folds.
 */
object ComposeNodeHelper {
    /**
     * Boolean.hashCode() is 1231 for true and 1237 for false, so hashBoolean(true, 0, 31) = 1231 *
     * 31 = 38161.
     */
    @JvmStatic fun hashBoolean(value: Boolean, hash: Int, multiplier: Int): Int = (hash + value.hashCode()) * multiplier
    @JvmStatic fun combineBoolean(value: Boolean, hash: Int, multiplier: Int): Int = hashBoolean(value, hash, multiplier)
    @JvmStatic fun mixBoolean(value: Boolean, hash: Int, multiplier: Int): Int = hashBoolean(value, hash, multiplier)
    @JvmStatic fun addBooleanHash(value: Boolean, hash: Int, multiplier: Int): Int = hashBoolean(value, hash, multiplier)
    @JvmStatic fun combineBooleanHash(value: Boolean, hash: Int, multiplier: Int): Int = hashBoolean(value, hash, multiplier)
    @JvmStatic fun hashWithBoolean(value: Boolean, hash: Int, multiplier: Int): Int = hashBoolean(value, hash, multiplier)

    /**
     * Int.hashCode() is the value itself, so hashInt(5, 0, 31) = 155; large results wrap around as
     * Int arithmetic does.
     */
    @JvmStatic fun hashInt(value: Int, hash: Int, multiplier: Int): Int = (hash + value.hashCode()) * multiplier
    @JvmStatic fun combineInt(value: Int, hash: Int, multiplier: Int): Int = hashInt(value, hash, multiplier)
    @JvmStatic fun mixInt(value: Int, hash: Int, multiplier: Int): Int = hashInt(value, hash, multiplier)
    @JvmStatic fun hashWithInt(value: Int, hash: Int, multiplier: Int): Int = hashInt(value, hash, multiplier)
    @JvmStatic fun combineIntHash(value: Int, hash: Int, multiplier: Int): Int = hashInt(value, hash, multiplier)
    /**
     * Overloads combineHash(String?, …) below; Kotlin and Java pick between them by the first
     * argument's type.
     */
    @JvmStatic fun combineHash(value: Int, hash: Int, multiplier: Int): Int = hashInt(value, hash, multiplier)

    /**
     * Long.hashCode() folds the high 32 bits into the low ones with xor, so combineLongHash(1L, 2,
     * 31) = (2 + 1) * 31 = 93.
     */
    @JvmStatic fun combineLongHash(value: Long, hash: Int, multiplier: Int): Int = (hash + value.hashCode()) * multiplier
    @JvmStatic fun mixHashLong(value: Long, hash: Int, multiplier: Int): Int = combineLongHash(value, hash, multiplier)
    @JvmStatic fun combineHashLong(value: Long, hash: Int, multiplier: Int): Int = combineLongHash(value, hash, multiplier)

    /** A nullable field: null counts 0. */
    @JvmStatic fun hashString(value: String?, hash: Int, multiplier: Int): Int = (hash + (value?.hashCode() ?: 0)) * multiplier
    /**
     * Applies hashString's null rule to any type, e.g. hashObject(null, 7, 31) = 7 * 31 = 217.
     */
    @JvmStatic fun hashObject(value: Any?, hash: Int, multiplier: Int): Int = (hash + (value?.hashCode() ?: 0)) * multiplier
    @JvmStatic fun hashWithString(value: String?, hash: Int, multiplier: Int): Int = hashString(value, hash, multiplier)
    @JvmStatic fun combineHash(value: String?, hash: Int, multiplier: Int): Int = hashString(value, hash, multiplier)
    /**
     * A list hashes through its own hashCode, which depends on its elements in order.
     */
    @JvmStatic fun hashList(value: Any?, hash: Int, multiplier: Int): Int = hashObject(value, hash, multiplier)
    @JvmStatic fun combineList(value: Any?, hash: Int, multiplier: Int): Int = hashObject(value, hash, multiplier)
    @JvmStatic fun hashWithList(value: Any?, hash: Int, multiplier: Int): Int = hashObject(value, hash, multiplier)
    @JvmStatic fun hashLong(value: Long, hash: Int, multiplier: Int): Int = combineLongHash(value, hash, multiplier)

    // toString steps: the builder gets the last value and the closing text.
    @JvmStatic fun appendAndFinish(sb: StringBuilder, value: Any?, suffix: String): String = sb.append(value).append(suffix).toString()
    /**
     * The Long is boxed and appended as decimal text, e.g. 42L with suffix ")" adds "42)".
     */
    @JvmStatic fun appendLongAndBuild(sb: StringBuilder, value: Long, suffix: String): String = appendAndFinish(sb, value, suffix)
    @JvmStatic fun q(sb: StringBuilder, value: Long, suffix: String): String = appendAndFinish(sb, value, suffix)
    @JvmStatic fun finishLong(sb: StringBuilder, value: Long, suffix: String): String = appendAndFinish(sb, value, suffix)
    @JvmStatic fun finishToString(sb: StringBuilder, value: Long, suffix: String): String = appendAndFinish(sb, value, suffix)
    /**
     * A null value is appended as "null": a builder holding "A(x=" with null and ")" returns
     * "A(x=null)".
     */
    @JvmStatic fun finishToString(sb: StringBuilder, value: Any?, suffix: String): String = appendAndFinish(sb, value, suffix)
    @JvmStatic fun appendField(sb: StringBuilder, value: Any?, suffix: String): String = appendAndFinish(sb, value, suffix)
    @JvmStatic fun appendAndBuild(sb: StringBuilder, value: Any?, suffix: String): String = appendAndFinish(sb, value, suffix)
    @JvmStatic fun appendStringAndBuild(sb: StringBuilder, value: Any?, suffix: String): String = appendAndFinish(sb, value, suffix)
    /**
     * Appends the Int as decimal text and then one char, so a builder holding "n=" with 3 and ')'
     * gives "n=3)".
     */
    @JvmStatic fun appendWithChar(sb: StringBuilder, value: Int, suffix: Char): String = sb.append(value).append(suffix).toString()
    /**
     * Returns the builder rather than a String, so the caller can keep appending after the Long.
     */
    @JvmStatic fun concatWithLong(a: Any?, b: Any?, c: Any?, d: Long): StringBuilder = StringBuilder().append(a).append(b).append(c).append(d)
    /**
     * Nulls are written as "null", e.g. format("a", null, 1, "b") = "anull1b".
     */
    @JvmStatic fun format(a: Any?, b: Any?, c: Any?, d: Any?): String = StringBuilder().append(a).append(b).append(c).append(d).toString()
    @JvmStatic fun concatFields(a: Any?, b: Any?, c: Any?, d: Any?): String = format(a, b, c, d)
    @JvmStatic fun concat(a: Any?, b: Any?, c: Any?, d: Any?): String = format(a, b, c, d)
}
