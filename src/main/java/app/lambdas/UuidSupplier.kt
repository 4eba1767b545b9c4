/*
 * Returns a fresh random UUID string for kind 0 and null for any other kind. The companion holds
 * the three shared instances, with kinds 0, 1 and 2.
 */
package app.lambdas

import java.util.UUID

class UuidSupplier(private val kind: Int) : () -> String? {
    companion object {
        val UUID_SUPPLIER: UuidSupplier = UuidSupplier(0)
        val NULL_SUPPLIER_1: UuidSupplier = UuidSupplier(1)
        val NULL_SUPPLIER_2: UuidSupplier = UuidSupplier(2)
    }

    override fun invoke(): String? {
        when (kind) {
            0 -> {
                return UUID.randomUUID().toString()
            }
            else -> return null
        }
    }
}
