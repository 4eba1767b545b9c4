package collection

/**
 * Open-addressing hash set. Keys are stored in [keys]; [metadata] holds one byte per slot,
 * packed eight to a long.
 */
abstract class ScatterSet {
    // Number of entries in the set
    @JvmField
    var size = 0

    // The keys of this set. Some entries may be empty or deleted, see the
    // [metadata] array for details.
    lateinit var keys: Array<Any?>

    // Metadata of the slots, stored as a contiguous array of longs. Each long
    // holds 8 one-byte entries.
    lateinit var metadata: LongArray

    // Mask applied to slot indices while probing
    @JvmField
    var capacity: Int = 0

    /**
     * Returns `true` if this set is empty.
     */
    fun isEmpty(): Boolean = size == 0

    /**
     * Returns `true` if the specified [element] is in the set.
     */
    operator fun contains(element: Any?): Boolean {
        // Null hashes as 0. Multiplying and then folding the low half upward spreads the bits
        // before they are split.
        val hashed = (element?.hashCode() ?: 0) * -862048943
        val hash = hashed xor (hashed shl 16)
        // The low 7 bits are compared against metadata bytes. The remaining bits (hash ushr 7)
        // choose the first slot.
        val h2 = hash and 0x7f
        val mask = capacity
        var probeOffset = (hash ushr 7) and mask
        var probeIndex = 0

        while (true) {
            val metadata = metadata
            val slotIndex = probeOffset shr 3
            val bitOffset = (probeOffset and 7) shl 3
            // Read the 8 metadata bytes starting at probeOffset, which may span two longs
            val low = metadata[slotIndex] ushr bitOffset
            // When bitOffset is 0, the JVM masks a shift by 64 down to a shift by 0. The mask
            // (-bitOffset) shr 63 is then 0, so the next long is dropped. For a bitOffset of 8,
            // the mask is -1 and the high bytes come from the next long.
            val group = ((metadata[slotIndex + 1] shl (64 - bitOffset)) and ((-bitOffset.toLong()) shr 63)) or low
            // XOR turns each byte equal to h2 into zero. The next line sets the top bit of each
            // zero byte. These are only candidates, which the key comparison confirms.
            val matchBits = (h2.toLong() * 0x0101010101010101L) xor group
            var matches = matchBits.inv() and (matchBits - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L

            while (matches != 0L) {
                // The trailing-zero count divided by 8 gives the byte position inside the group.
                // Adding probeOffset and masking wraps the result around the table.
                val index = ((java.lang.Long.numberOfTrailingZeros(matches) shr 3) + probeOffset) and mask
                if (keys[index] != element) {
                    matches = matches and (matches - 1L)
                    continue
                }
                return index >= 0
            }

            // An empty slot in this group ends the probe
            if ((group and (group.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) != 0L) {
                return false
            }

            // Each step grows by 8, so the probe visits start, start+8, start+24, start+48 and so
            // on, all masked.
            probeIndex += 8
            probeOffset = (probeOffset + probeIndex) and mask
        }
    }

    /**
     * Compares the specified [other] with this set. Returns `true` if both sets have the same size
     * and every element of this set is present in [other].
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }

        if (other is ScatterSet) {
            if (other.size != size) {
                return false
            }

            val keys = keys
            val metadata = metadata
            // The loop visits longs 0 through size-2. contains reads metadata[slotIndex + 1],
            // which needs one long beyond the last group.
            val lastIndex = metadata.size - 2

            if (lastIndex >= 0) {
                var i = 0
                while (true) {
                    var slot = metadata[i]
                    // Skip groups in which no slot is full
                    if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                        // For i below lastIndex this is 8. At i == lastIndex, (0).inv() ushr 31 is
                        // 1, so only 7 slots are read.
                        val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                        for (j in 0 until bitCount) {
                            // A byte below 128 (top bit clear) marks a full slot. Its key sits at
                            // i * 8 + j.
                            if ((slot and 0xffL) < 128L && !other.contains(keys[(i shl 3) + j])) return false
                            // move on to the next slot.
                            slot = slot shr 8
                        }
                        // Only the final group has fewer than 8 slots, so a partial group ends the
                        // scan.
                        if (bitCount != 8) return true
                    }
                    if (i == lastIndex) return true
                    i++
                }
            }
            return true
        }

        return false
    }

    /**
     * Returns the hash value for this set.
     */
    override fun hashCode(): Int {
        val keys = keys
        val metadata = metadata
        val lastIndex = metadata.size - 2
        var hash = 0

        if (lastIndex >= 0) {
            var i = 0
            while (true) {
                var slot = metadata[i]
                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until bitCount) {
                        if ((slot and 0xffL) < 128L) {
                            val key = keys[(i shl 3) + j]
                            // Summing element hashes makes the result independent of slot order,
                            // just as equals ignores order.
                            hash += key?.hashCode() ?: 0
                        }
                        // move on to the next slot.
                        slot = slot shr 8
                    }
                    if (bitCount != 8) return hash
                }
                if (i == lastIndex) return hash
                i++
            }
        }
        return hash
    }

    /**
     * Returns a string representation of this set.
     */
    override fun toString(): String {
        // For id 0, the set is printed as "(this)" where it appears as its own element, instead of
        // recursing.
        val transform: (Any?) -> Any? = SetLambda(this, 0)
        val builder = StringBuilder()
        builder.append("[")
        val keys = keys
        val metadata = metadata
        val lastIndex = metadata.size - 2

        if (lastIndex >= 0) {
            var i = 0
            var count = 0
            while (true) {
                var slot = metadata[i]
                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until bitCount) {
                        if ((slot and 0xffL) < 128L) {
                            val element = keys[(i shl 3) + j]
                            if (count == -1) {
                                builder.append("...")
                                return builder.toString()
                            }
                            if (count != 0) {
                                builder.append(", ")
                            }
                            builder.append(transform.invoke(element) as CharSequence)
                            count++
                        }
                        slot = slot shr 8
                    }
                    if (bitCount != 8) {
                        break
                    }
                }
                if (i == lastIndex) {
                    break
                }
                i++
            }
        }
        builder.append("]")
        return builder.toString()
    }
}
