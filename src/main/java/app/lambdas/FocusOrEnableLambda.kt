/*
 * Runs one of two actions fixed by the constructor used. A BackPressCallback has its `a` set to
 * `enabled`, then `c` invoked if non-null. A ComposeHostView clears focus when `enabled` is true
 * and requests focus otherwise.
 */
package app.lambdas

import platform.ComposeHostView

/**
 * `kind` is set only by the public constructors: 0 for a BackPressCallback, 1 for a
 * ComposeHostView.
 */
class FocusOrEnableLambda private constructor(val kind: Int, val target: Any?, val enabled: Boolean) : Function0<Unit> {
    constructor(target: BackPressCallback, enabled: Boolean) : this(0, target, enabled)

    constructor(target: ComposeHostView, enabled: Boolean) : this(1, target, enabled)

    override fun invoke() {
        when (kind) {
            0 -> {
                val callback = target as BackPressCallback
                callback.a = enabled
                callback.c?.invoke()
            }
            else -> {
                val target = target as ComposeHostView
                if (enabled) {
                    target.clearFocus()
                    return
                } else {
                    target.requestFocus()
                    return
                }
            }
        }
    }
}
