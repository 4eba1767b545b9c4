/*
 * Packs many small one-argument callbacks into one class: the constructor's id picks the
 * behaviour, and capture holds the object it acts on, cast to a different type per id.
 * invoke(value) is the single entry point. Ids 9, 17 and 25, and every id without its own branch,
 * route to invoke(Throwable?). Ids 10, 11, 12 and 20 route to handleValue, and each of these
 * methods switches on id again. Depending on id, callers get back Unit, a Boolean or a built
 * object; ScatterSet.toString creates one with id 0 to format its elements.
 */
package collection

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.Choreographer
import androidx.compose.ui.node.a_2
import animation.SizeTracker
import channels.SignalChannel
import com.bumptech.glide.e_2
import containers.CollectionsExt
import containers.ElementDeque
import containers.IterablesExt
import draw.CacheScope
import draw.DrawResult
import drawscope.DrawContext
import effects.DisposeResult
import focus.FocusNode
import focus.FocusProperties
import font.FontRequest
import font.FontResolver
import font.ResolvedFont
import foundation.ClickableBase
import foundation.ClickableNode
import foundation.DrawStyle
import geometry.Offset
import graphics.ColorValue
import graphics.GraphicsLayerElement
import graphics.GraphicsLayerScope
import graphics.ReusableLayerScope
import graphics.StrategyValue
import input.PointerChange
import input.PointerScope
import jobs.Disposable
import kotlin.jvm.internal.Lambda
import layer.GraphicsLayer
import layout.LayoutHost
import navigation.BackStackEntryState
import navigation.DeepLink
import navigation.QueryParam
import platform.AndroidLocals
import platform.FrameSignal
import platform.WindowHost
import refresh.Refresher
import runtime.AndroidFrameClock
import runtime.CompositionImpl
import runtime.MutableValue
import runtime.ReadObserver
import runtime.ValueHolder
import semantics.SemanticsActions
import semantics.SemanticsHolder
import semantics.SemanticsReceiver
import snapshots.SnapshotObserver
import snapshots.TrackedState
import store.FileStore
import store.FinalState
import unit.Density
import unit.PackedSize
import util.Helpers
import vector.DrawTarget
import vector.VectorPainter

/**
 * One-argument function whose behaviour is selected by [id]; [capture] is the value it works on.
 */
class SetLambda(@JvmField val capture: Any?, @JvmField val id: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        return when (id) {
            // Id 0 formats one ScatterSet element. An element that is the set itself prints as
            // "(this)" instead of calling its toString, which would recurse back into the same
            // set; the caller casts the result to CharSequence.
            0 -> if (value === capture as ScatterSet) "(this)" else value.toString()
            // Id 1 is an equality test against capture, so it can serve as a predicate; a null
            // capture matches only null.
            1 -> value == capture
            2 -> {
                // A key with no holder in sizes yields PackedSize(0), so the result is never null.
                val holder = (capture as SizeTracker).sizes.get(value) as ValueHolder?
                val packed = if (holder != null) (holder.value as PackedSize).packedValue else 0L
                PackedSize(packed)
            }
            // Ids 3 and 19 share this shape. Here id is 3, so the inner when takes its first
            // branch and wraps capture as a LayoutHost with code 2.
            3 -> {
                val result: DisposeResult
                when (id) {
                    3 -> {
                        val host = capture as LayoutHost
                        result = DisposeResult(host, 2)
                    }
                    else -> {
                        val host = capture as WindowHost
                        result = DisposeResult(host, 3)
                    }
                }
                result
            }
            4 -> {
                val density: Density = value as CacheScope
                if (density.scale() * 0.0f >= 0.0f) {
                    throw NullPointerException()
                }
                val style = DrawStyle.DEFAULT
                val result = DrawResult()
                result
            }
            // The click callback runs only while the node is enabled; a disabled node still
            // returns Unit.
            5 -> {
                val node: ClickableBase = capture as ClickableNode
                if (node.enabled) {
                    node.onClick.invoke()
                }
                Unit
            }
            6 -> {
                Helpers.accept(value)
                throw NullPointerException()
            }
            8 -> {
                handlePointer(value as PointerChange)
                throw NullPointerException()
            }
            // The cast selects the Throwable overload, whose id 9 branch unregisters capture as a
            // frame callback; value itself is not used there.
            9 -> {
                invoke(value as Throwable?)
                Unit
            }
            // Ids 10, 11, 12 and 20 all forward to handleValue, which switches on id again.
            10 -> {
                handleValue(value)
                Unit
            }
            11 -> {
                handleValue(value)
                Unit
            }
            12 -> {
                handleValue(value)
                Unit
            }
            // Applies capture as focus properties to the incoming node and always reports true.
            13 -> {
                (value as FocusNode).applyProperties(capture as FocusProperties)
                true
            }
            // Copies every property of capture onto the reusable layer scope. Scale, alpha and
            // transform origin go through update methods. The rest are compared first and written
            // only when different, so mutatedFields gains bits only for what changed. For example,
            // if only translationY and clip differ, mutatedFields gains 0x10 or 0x4000, that is
            // 0x4010.
            14 -> {
                val layerScope = value as GraphicsLayerScope
                val layer = capture as GraphicsLayerElement
                val scaleX = layer.scaleX
                val scope = layerScope as ReusableLayerScope
                scope.updateScaleX(scaleX)
                scope.updateScaleY(layer.scaleY)
                scope.updateAlpha(layer.alpha)
                // Each changed property sets its own bit in mutatedFields
                val translationX = layer.translationX
                if (scope.translationX != translationX) {
                    scope.mutatedFields = scope.mutatedFields or 8
                    scope.translationX = translationX
                }
                val translationY = layer.translationY
                if (scope.translationY != translationY) {
                    scope.mutatedFields = scope.mutatedFields or 0x10
                    scope.translationY = translationY
                }
                val shadowElevation = layer.shadowElevation
                if (scope.shadowElevation != shadowElevation) {
                    scope.mutatedFields = scope.mutatedFields or 0x20
                    scope.shadowElevation = shadowElevation
                }
                val rotationX = layer.rotationX
                if (scope.rotationX != rotationX) {
                    scope.mutatedFields = scope.mutatedFields or 0x100
                    scope.rotationX = rotationX
                }
                val rotationY = layer.rotationY
                if (scope.rotationY != rotationY) {
                    scope.mutatedFields = scope.mutatedFields or 0x200
                    scope.rotationY = rotationY
                }
                val rotationZ = layer.rotationZ
                if (scope.rotationZ != rotationZ) {
                    scope.mutatedFields = scope.mutatedFields or 0x400
                    scope.rotationZ = rotationZ
                }
                val cameraDistance = layer.cameraDistance
                if (scope.cameraDistance != cameraDistance) {
                    scope.mutatedFields = scope.mutatedFields or 0x800
                    scope.cameraDistance = cameraDistance
                }
                scope.updateTransformOrigin(layer.transformOrigin)
                val shape = layer.shape
                if (scope.shape != shape) {
                    scope.mutatedFields = scope.mutatedFields or 0x2000
                    scope.shape = shape
                }
                val clip = layer.clip
                if (scope.clip != clip) {
                    scope.mutatedFields = scope.mutatedFields or 0x4000
                    scope.clip = clip
                }
                if ((null as Any?) != (null as Any?)) {
                    scope.mutatedFields = scope.mutatedFields or 0x20000
                }
                val ambientShadowColor = layer.ambientShadowColor
                // Colors and the compositing strategy are compared with their own isEqual helpers
                // rather than with !=.
                if (!ColorValue.isEqual(scope.ambientShadowColor, ambientShadowColor)) {
                    scope.mutatedFields = scope.mutatedFields or 0x40
                    scope.ambientShadowColor = ambientShadowColor
                }
                val spotShadowColor = layer.spotShadowColor
                if (!ColorValue.isEqual(scope.spotShadowColor, spotShadowColor)) {
                    scope.mutatedFields = scope.mutatedFields or 0x80
                    scope.spotShadowColor = spotShadowColor
                }
                val compositingStrategy = layer.compositingStrategy
                if (!StrategyValue.isEqual(scope.compositingStrategy, compositingStrategy)) {
                    scope.mutatedFields = scope.mutatedFields or 0x8000
                    scope.compositingStrategy = compositingStrategy
                }
                Unit
            }
            // Records the drawing of the captured layer into the given draw context.
            15 -> {
                val context = value as DrawContext
                (capture as GraphicsLayer).record(context)
                Unit
            }
            // The painter renders first; the optional onRendered callback then receives the same
            // target.
            16 -> {
                val target = value as DrawTarget
                val painter = capture as VectorPainter
                painter.render(target)
                val callback = painter.onRendered
                if (callback != null) {
                    callback.invoke(target)
                }
                Unit
            }
            17 -> {
                invoke(value as Throwable?)
                Unit
            }
            // Stores a copy of the incoming Configuration, so later changes to the caller's object
            // do not alter the held state.
            18 -> {
                val configuration = value as Configuration
                val state = capture as MutableValue
                val copy = Configuration(configuration)
                val local = AndroidLocals.localConfiguration
                state.value = copy
                Unit
            }
            // With id 19 the inner when falls to its else branch, wrapping capture as a WindowHost
            // with code 3.
            19 -> {
                val result: DisposeResult
                when (id) {
                    3 -> {
                        val host = capture as LayoutHost
                        result = DisposeResult(host, 2)
                    }
                    else -> {
                        val host = capture as WindowHost
                        result = DisposeResult(host, 3)
                    }
                }
                result
            }
            20 -> {
                handleValue(value)
                Unit
            }
            // Applies the captured semantics value to the incoming receiver.
            21 -> {
                SemanticsActions.apply(value as SemanticsReceiver, (capture as SemanticsHolder).value)
                Unit
            }
            // Rebuilds the request with a null first argument and the same weight, style,
            // synthesis and resource key, then resolves that and returns the resolved value.
            // Requests that differ only in the first field therefore resolve alike.
            22 -> {
                val request = value as FontRequest
                val resolver = capture as FontResolver
                val weight = request.weight
                val style = request.style
                val synthesis = request.synthesis
                val resourceKey = request.resourceKey
                (resolver.resolve(FontRequest(null, weight, style, synthesis, resourceKey)) as ResolvedFont).value
            }
            24 -> {
                val density = value as Density
                (capture as a_2).L(density)
                Unit
            }
            // Routes to invoke(Throwable?), whose id 25 branch publishes a non-null error and
            // releases the store's file.
            25 -> {
                invoke(value as Throwable?)
                Unit
            }
            // Returns true when key is not an argument name of the deep link; query parameter
            // names, path args and fragment args are joined and searched. For example, with query
            // names [id], path args [user] and no fragment args, key "user" gives false and "tab"
            // gives true.
            26 -> {
                val key = value as String
                val deepLink = capture as DeepLink
                val pathArgs = deepLink.pathArgs
                val params = (deepLink.queryParams.value as Map<*, *>).values
                val names = ArrayList<Any?>()
                for (param in params) {
                    CollectionsExt.addAllTo((param as QueryParam).argNames, names)
                }
                val combined = IterablesExt.plus(names, pathArgs)
                !IterablesExt.plus(deepLink.fragmentArgs.value as List<*>, combined).contains(key)
            }
            // Restores navigation state saved in the bundle onto the controller and returns the
            // controller; with a null bundle nothing is restored.
            27 -> {
                val bundle = value as Bundle?
                val controller = e_2.k(capture as Context)
                if (bundle != null) {
                    // The class loader is set before any parcelable is read, so stored objects are
                    // rebuilt with the controller context's classes.
                    bundle.setClassLoader(controller.context.classLoader)
                    controller.navigatorStateToRestore = bundle.getBundle("android-support-nav:controller:navigatorState")
                    controller.backStackToRestore = bundle.getParcelableArray("android-support-nav:controller:backStack")
                    val backStackStates = controller.backStackStates
                    // Previously held back stack states are cleared, so only the states saved in
                    // the bundle remain.
                    backStackStates.clear()
                    val destIds = bundle.getIntArray("android-support-nav:controller:backStackDestIds")
                    val ids = bundle.getStringArrayList("android-support-nav:controller:backStackIds")
                    // Destination ids and string ids are paired by position. Both lists must be
                    // present, and ids must be at least as long as destIds or get throws.
                    if (destIds != null && ids != null) {
                        val length = destIds.size
                        var index = 0
                        var idIndex = 0
                        while (index < length) {
                            val destId = destIds[index]
                            controller.backStackMap.put(destId, ids.get(idIndex))
                            index++
                            idIndex++
                        }
                    }
                    val stateIds = bundle.getStringArrayList("android-support-nav:controller:backStackStates")
                    if (stateIds != null) {
                        for (stateId in stateIds) {
                            // Each saved state id has its own parcelable array under a key
                            // suffixed with that id; ids without an array are skipped.
                            val parcelables = bundle.getParcelableArray(
                                "android-support-nav:controller:backStackStates:" + stateId
                            )
                            if (parcelables != null) {
                                val length = parcelables.size
                                // Storage is sized to the array length, with the shared empty
                                // array used for zero entries, before the entries are appended in
                                // their saved order.
                                val deque = ElementDeque<BackStackEntryState>(0)
                                val elements: Array<Any?>
                                if (length == 0) {
                                    elements = ElementDeque.EMPTY_ELEMENTS
                                } else {
                                    if (length <= 0) {
                                        throw IllegalArgumentException("Illegal Capacity: $length")
                                    }
                                    elements = arrayOfNulls(length)
                                }
                                deque.elements = elements
                                val iterator = parcelables.iterator()
                                while (iterator.hasNext()) {
                                    val parcelable = iterator.next()
                                    deque.addLast(parcelable as BackStackEntryState)
                                }
                                backStackStates.put(stateId, deque)
                            }
                        }
                    }
                    // Read last, after the back stack data; the flag defaults to false when
                    // absent.
                    controller.deepLinkHandled = bundle.getBoolean("android-support-nav:controller:deepLinkHandled")
                }
                controller
            }
            // Asks capture to refresh and returns Unit.
            28 -> {
                (capture as Refresher).refresh()
                Unit
            }
            else -> {
                invoke(value as Throwable?)
                Unit
            }
        }
    }

    /**
     * Error-path handler reached from invoke(value) for ids 9, 17 and 25 and all unlisted ids;
     * only ids 17 and 25 use e.
     */
    fun invoke(e: Throwable?) {
        when (id) {
            9 -> {
                // Unregisters capture from the shared frame clock's choreographer.
                AndroidFrameClock.choreographer.removeFrameCallback(capture as Choreographer.FrameCallback)
                return
            }
            17 -> {
                val scope = capture as PointerScope
                // Any suspended pointer wait is resumed with the error and the slot is then
                // cleared, so a second call finds nothing to resume.
                val pending = scope.pendingResume
                if (pending != null) {
                    pending.resumeWithError(e)
                }
                scope.pendingResume = null
                return
            }
            25 -> {
                // A null e skips publishing, but the file path is still removed from the shared
                // activeFiles under its lock either way.
                if (e != null) {
                    (capture as FileStore).stateFlow.publish(FinalState(e))
                }
                val lock = FileStore.activeFilesLock
                val store = capture as FileStore
                synchronized(lock) {
                    FileStore.activeFiles.remove(store.file().absolutePath)
                }
                return
            }
            else -> {
                (capture as Disposable).dispose()
                return
            }
        }
    }

    fun handlePointer(change: PointerChange) {
        val previous = change.previousPosition
        Offset.minus(change.position, previous)
        if (change.isConsumed()) {
            val marker = Offset.ZERO_BITS
        }
        throw NullPointerException()
    }

    /**
     * Read-recording handler for ids 10, 11, 12 and 20; the else branch serves id 20.
     */
    fun handleValue(value: Any?) {
        when (id) {
            10 -> {
                ((capture as ReadObserver) as CompositionImpl).recordReadOf(value)
                return
            }
            11 -> {
                // A TrackedState value is marked with 4 first; every value, tracked or not, is
                // then added to the captured set.
                if (value is TrackedState) {
                    value.markRead(4)
                }
                (capture as MutableObjectSet).add(value)
                return
            }
            // Nothing is recorded while the observer is paused. Under its lock, the current scope
            // map's reads map is created on first use and registered for the current scope before
            // recording, so later reads in that scope reuse it. currentMap and currentScope must
            // be non-null here, or !! throws.
            12 -> {
                val observer = capture as SnapshotObserver
                if (!observer.isPaused) {
                    synchronized(observer.lock) {
                        val scopeMap = observer.currentMap!!
                        val scope = scopeMap.currentScope!!
                        val token = scopeMap.currentToken
                        var reads = scopeMap.currentReads
                        if (reads == null) {
                            reads = ObjectIntMap()
                            scopeMap.currentReads = reads
                            scopeMap.scopeToReads.set(scope, reads)
                        }
                        scopeMap.recordRead(value, token, scope, reads)
                    }
                }
                return
            }
            else -> {
                // Send only when no signal is pending yet
                if (FrameSignal.pending.compareAndSet(false, true)) {
                    (capture as SignalChannel).trySend(Unit)
                }
                return
            }
        }
    }
}
