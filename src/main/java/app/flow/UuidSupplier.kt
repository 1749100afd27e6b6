/*
 * Returns a new random UUID string on each call for type 0 and null for any other type; the
 * companion holds one shared instance for each of types 0, 1 and 2.
 */
package app.flow

import java.util.UUID

/**
 * type 0 生成随机 UUID 字符串，其余返回 null
 */
class UuidSupplier(
    private val type: Int,
) : () -> String? {
    companion object {
        val UUID_SUPPLIER = UuidSupplier(0)
        val NULL_SUPPLIER_A = UuidSupplier(1)
        val NULL_SUPPLIER_B = UuidSupplier(2)
    }
    override fun invoke(): String? = when (type) {
        0 -> UUID.randomUUID().toString()
        else -> null
    }
}
