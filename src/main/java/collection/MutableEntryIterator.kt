/*
 * Iterates a ScatterMap while acting as the entry it returns. next() moves index forward and marks
 * it valid; key, value, setValue, equals and hashCode then read or write the container at that
 * index. Every call to next() returns this same object, so an entry kept after the next step
 * reflects the new position. remove() deletes the current entry, steps index and lastIndex back
 * together and clears valid, so accessors throw until next() runs again.
 */
package collection

class MutableEntryIterator<K, V>(
    @JvmField val container: ScatterMap<K, V>
) : MutableMap.MutableEntry<K, V>, MutableIterator<MutableMap.MutableEntry<K, V>> {
    /**
     * Starts at -1 so the first next() lands on slot 0.
     */
    @JvmField
    var index = -1

    /**
     * hasNext() is index < lastIndex, so index runs from 0 through size - 1, over stored entries only.
     */
    @JvmField
    var lastIndex = container.size - 1

    /**
     * True only between next() and remove(); every accessor throws while it is false.
     */
    @JvmField
    var valid = false

    override val key: K
        get() = if (valid) {
            container.keyAt(index)
        } else {
            throw IllegalStateException(
                "This container does not support retaining Map.Entry objects"
            )
        }

    override val value: V
        get() = if (valid) {
            container.valueAt(index)
        } else {
            throw IllegalStateException(
                "This container does not support retaining Map.Entry objects"
            )
        }

    override fun setValue(newValue: V): V = if (valid) {
        container.setValueAt(index, newValue)
    } else {
        throw IllegalStateException(
            "This container does not support retaining Map.Entry objects"
        )
    }

    override fun equals(other: Any?): Boolean {
        if (!valid) {
            throw IllegalStateException(
                "This container does not support retaining Map.Entry objects"
            )
        }

        if (other !is Map.Entry<*, *>) {
            return false
        }

        @Suppress("UNCHECKED_CAST")
        return other.key == container.keyAt(index) &&
            other.value == container.valueAt(index)
    }

    override fun hashCode(): Int {
        if (!valid) {
            throw IllegalStateException(
                "This container does not support retaining Map.Entry objects"
            )
        }

        val key = container.keyAt(index)
        val value = container.valueAt(index)
        // Combines the key and value hashes with xor, null counting as 0, as the Map.Entry
        // contract requires.
        return (key?.hashCode() ?: 0) xor (value?.hashCode() ?: 0)
    }

    override fun toString(): String = "$key=$value"

    override operator fun hasNext(): Boolean = index < lastIndex

    override fun next(): MutableMap.MutableEntry<K, V> {
        if (!hasNext()) throw NoSuchElementException()
        index++
        valid = true
        return this
    }

    override fun remove() {
        if (!valid) {
            throw IllegalStateException()
        }

        container.removeAt(index)
        // Stepping both back keeps the remaining count unchanged: with size 3 at index 1, remove
        // leaves index 0 and lastIndex 1, so exactly one more next() is allowed.
        index--
        lastIndex--
        valid = false
    }
}
