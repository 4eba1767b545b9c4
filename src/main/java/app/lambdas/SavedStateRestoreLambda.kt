/*
 * Runs one of two behaviours chosen by `kind`, with untyped slots reinterpreted per branch. Kind 0
 * registers a result callback for a key in a ResultRegistry and immediately delivers any result
 * already pending or restored for that key. It then installs a RegisteredLauncher on the holder
 * and returns a DisposableAction. Any other kind builds a ContentTransition for a back stack
 * change, keeping a per-entry z-order in a shared map held in `holder`.
 */
package app.lambdas

import activityresult.PendingResult
import activityresult.RegisteredLauncher
import activityresult.ResultCallbackEntry
import activityresult.ResultRegistry
import animation.ContentTransition
import animation.EnterAnimation
import animation.ExitAnimation
import animation.TransitionScopeImpl
import navcompose.ScreenNavigator
import navigation.BackStackEntry
import resultcontract.ResultContract
import runtime.ObservableState

class SavedStateRestoreLambda(val holder: Any?, val registry: Any?, val key: Any?, val factory: Any?, val state: ObservableState<*>, val kind: Int) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        return when (this.kind) {
            // Registers the result callback and delivers any pending or restored result.
            0 -> {
                val components = holder as RetainedHolderComponents
                val state = registry as ResultRegistry
                val key = key as String
                val factory = factory as ResultContract
                val callback = TaskDispatcher(this.state, 0)
                // The key is registered and its callback entry stored before any queued result is
                // delivered.
                state.registerKey(key)
                state.callbacks[key] = ResultCallbackEntry(factory, callback)
                val pending = state.pending
                // A pending result is removed before delivery, so it reaches the callback at most
                // once.
                if (pending.containsKey(key)) {
                    val value = pending[key]
                    pending.remove(key)
                    callback.onResult(value)
                }
                val bundle = state.restored
                // A restored parcel is removed from the bundle and parsed through the contract
                // before delivery. If the key has both a pending and a restored result, the
                // callback runs twice.
                val extra = bundle.getParcelable<PendingResult>(key)
                if (extra != null) {
                    bundle.remove(key)
                    val parsed = factory.parseResult(extra.type, extra.payload)
                    callback.onResult(parsed)
                }
                components.launcher = RegisteredLauncher(state, key, factory, 1)
                DisposableAction(components, 0)
            }
            // Builds the transition between back stack entries and tracks their z-order.
            else -> {
                val item = p1 as TransitionScopeImpl<Any>
                val top = state.value as List<Any>
                // Only a transition whose initial entry is in the current list is animated. Any
                // other transition gets NONE animations at z 0.
                if (top.contains(item.initialState())) {
                    val map = holder as MutableMap<Any?, Float>
                    var float = 0f
                    val size = map[(item.initialState() as BackStackEntry).id]
                    // An unseen initial entry is recorded at z 0.
                    if (size != null) {
                        float = size
                    } else {
                        map[(item.initialState() as BackStackEntry).id] = 0f
                    }
                    // Moving to a different entry lowers z by one when popping and raises it by
                    // one otherwise. For example, an initial z of 2 gives 1 on a pop and 3 on a
                    // push. The result is stored for the target entry.
                    if ((item.targetState() as BackStackEntry).id != (item.initialState() as BackStackEntry).id) {
                        val reverse = (registry as ScreenNavigator).isPopping
                        float = if (reverse.value as Boolean) float - 1 else float + 1
                    }
                    map[(item.targetState() as BackStackEntry).id] = float
                    // The enter and exit animations come from the two captured functions, each
                    // given the transition scope.
                    val application = (key as Function1<Any?, Any?>).invoke(item) as EnterAnimation
                    val invoke = (factory as Function1<Any?, Any?>).invoke(item) as ExitAnimation
                    ContentTransition(application, invoke, float, 8)
                } else {
                    ContentTransition(EnterAnimation.NONE, ExitAnimation.NONE, 0f, 12)
                }
            }
        }
    }
}
