package timeout

import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit

/**
 * Holds an optional deadline and a timeout duration. [throwIfReached] checks the deadline and the
 * thread's interrupted status.
 */
open class Timeout {

    /**
     * True if `deadlineNanoTime` is defined. There is no equivalent to null or 0 for [System.nanoTime].
     */
    @JvmField
    var hasDeadline = false

    @JvmField
    var deadlineNanoTime = 0L

    @JvmField
    var timeoutNanos = 0L

    open fun getDeadlineNanoTime(): Long {
        // While hasDeadline is false, deadlineNanoTime holds no meaningful value, so reading it is
        // an error.
        check(hasDeadline) { "No deadline" }
        return deadlineNanoTime
    }

    open fun getHasDeadline(): Boolean {
        return hasDeadline
    }

    open fun deadline(deadlineNanoTime: Long): Timeout {
        this.hasDeadline = true
        this.deadlineNanoTime = deadlineNanoTime
        return this
    }

    open fun timeout(timeout: Long, unit: TimeUnit): Timeout {
        // Zero is accepted. It is the same value clearTimeout stores.
        require(timeout >= 0) { "timeout < 0: $timeout" }
        timeoutNanos = unit.toNanos(timeout)
        return this
    }

    /**
     * Throws an [InterruptedIOException] if this thread is interrupted or if the deadline has been reached.
     */
    @Throws(InterruptedIOException::class)
    open fun throwIfReached() {
        if (Thread.interrupted()) {
            // Thread.interrupted() clears the flag, so it is set again before throwing. Callers
            // further up still see the interrupt.
            Thread.currentThread().interrupt() // Retain interrupted status.
            throw InterruptedIOException("interrupted")
        }

        // The difference is compared with zero rather than comparing the two times directly, so
        // the check stays correct if nanoTime wraps. A deadline equal to the current time counts
        // as reached.
        if (hasDeadline && deadlineNanoTime - System.nanoTime() <= 0) {
            throw InterruptedIOException("deadline reached")
        }
    }

    open fun clearDeadline(): Timeout {
        // deadlineNanoTime is left as it is. Only hasDeadline decides whether it counts.
        hasDeadline = false
        return this
    }

    open fun clearTimeout(): Timeout {
        timeoutNanos = 0
        return this
    }

    companion object {

        /**
         * A timeout that ignores new timeouts and deadlines and never throws.
         */
        @JvmField
        val NONE: Timeout = object : Timeout() {
            override fun timeout(timeout: Long, unit: TimeUnit): Timeout {
                return this
            }

            override fun deadline(deadlineNanoTime: Long): Timeout {
                return this
            }

            override fun throwIfReached() {}
        }
    }
}
