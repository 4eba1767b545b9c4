/*
 * Wraps stored arguments as a composer-and-int callback, forwarding them to `e_2.a` with bit 1
 * forced on in `changed`.
 */
package app.lambdas

import runtime.UiComposer

class ComposableInvokeLambda(val enabled: Boolean, val content: Function0<Unit>, val changed: Int, val flags: Int) : Function2<UiComposer, Int, Unit> {
    override fun invoke(o: UiComposer, i: Int) {
        com.bumptech.glide.e_2.a(enabled, content, o, changed or 1, flags)
    }
}
