/*
 * A single Function1 that runs one of many unrelated behaviours chosen by the integer `kind`. Its
 * three untyped slots, `callback`, `owner` and `state`, mean something different in each branch.
 * `invoke(Any?)` sends effect kinds 0, 1, 7 and 11 to the EffectScope overload and placement kinds
 * 4, 5 and 6 to `draw`. It handles kinds 2, 3, 8 and 10 itself, and passes every other kind to the
 * Throwable overload. Each kind must be built with matching argument and slot types, because every
 * cast is unchecked until it fails with a ClassCastException.
 */
package app.lambdas

import android.view.View
import androidx.activity.d0_2
import androidx.compose.ui.node.a_2
import androidx.fragment.app.o0_2
import androidx.lifecycle.x_2
import animation.DisposalResult
import animation.EnterAnimation
import animation.EnterExitState
import animation.ExitAnimation
import animation.TransitionScopeImpl
import channels.BoundedChannel
import channels.BufferChannel
import channels.ChannelSymbols
import channels.FailedResult
import checks.RuntimeChecks
import concurrent.ChannelHolder
import coroutinesupport.CoroutineHelpers
import drawing.DrawingScope
import errors.UnexpectedBranchException
import foundationlayout.LineMeasureResult
import foundationlayout.LineMeasurementHelper
import foundationlayout.LineParentData
import foundationlayout.OffsetNode
import foundationlayout.PaddingNode
import foundationlayout.PaddingSpecImpl
import graphics.AndroidCanvasWrapper
import graphics.LayerScopeImpl
import graphics.TransformPivot
import kotlin.coroutines.CoroutineContext
import layout.MeasureContext
import layout.MeasuredChild
import layout.PlacedItem
import layout.PlacementScope
import metrics.DensityScope
import metrics.LayoutDirection
import navcompose.EntryTransitions
import navigation.BackStackEntry
import navigation.Destination
import navigation.DestinationNavigator
import platform.ComposeHostView
import runtime.EffectResult
import runtime.EffectScope
import runtime.ObservableState
import saveable.RegistryEntry
import saveable.StateHolderImpl
import snapshot.ObservableList
import viewinterop.ViewHolderLayout

/**
 * The meaning of the three slots depends on `kind`. For kind 2 they hold the alpha, scale and
 * origin states, and for kind 9 they hold the cause handler, the channel holder and the element
 * handler.
 */
class ComposeNodeLambda(val callback: Any?, val owner: Any?, val state: Any?, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0, 1, 7, 11 -> {
                // Kind 11 reaches the EffectScope overload's else branch, and each of these kinds
                // returns that overload's disposal result.
                return invoke(p1 as EffectScope)
            }
            // Applies alpha, scale and transform origin to the graphics layer.
            2 -> {
                val layer = p1 as LayerScopeImpl
                val alpha = callback as ObservableState<*>?
                val f = if (alpha != null) (alpha.value as Number).toFloat() else 1.0f
                layer.setAlpha(f)
                val scale = owner as ObservableState<*>?
                layer.setScaleX(if (scale != null) (scale.value as Number).toFloat() else 1.0f)
                // The one scale value is written to both axes, so scaling is always uniform.
                layer.setScaleY(if (scale != null) (scale.value as Number).toFloat() else 1.0f)
                val origin = state as ObservableState<*>?
                layer.setTransformOrigin(if (origin != null) (origin.value as TransformPivot).packed else TransformPivot.CENTER)
                return Unit
            }
            // Picks the transform origin for the current enter/exit state.
            3 -> {
                // Ordinal 0 prefers the enter animation's scale origin and falls back to the exit
                // one. Ordinal 2 reverses that preference, and ordinal 1 uses the captured pivot
                // directly.
                val ordinal = (p1 as EnterExitState).ordinal
                var origin: TransformPivot? = null
                when (ordinal) {
                    0 -> {
                        val enterScale = (owner as EnterAnimation).data.scale
                        if (enterScale != null) {
                            origin = TransformPivot(enterScale.transformOrigin)
                        } else {
                            val exitScale = (state as ExitAnimation).data.scale
                            if (exitScale != null) {
                                origin = TransformPivot(exitScale.transformOrigin)
                            }
                        }
                    }
                    1 -> origin = callback as TransformPivot?
                    2 -> {
                        val exitScale = (state as ExitAnimation).data.scale
                        if (exitScale != null) {
                            origin = TransformPivot(exitScale.transformOrigin)
                        } else {
                            val enterScale = (owner as EnterAnimation).data.scale
                            if (enterScale != null) {
                                origin = TransformPivot(enterScale.transformOrigin)
                            }
                        }
                    }
                    else -> throw UnexpectedBranchException(0)
                }
                // If no scale supplied an origin, the result is the centre pivot. A fresh
                // TransformPivot is returned in every case that does not throw.
                return TransformPivot(if (origin != null) origin.packed else TransformPivot.CENTER)
            }
            4, 5, 6 -> {
                // Placement kinds always return Unit after `draw` places the children.
                draw(p1 as PlacementScope)
                return Unit
            }
            // Draws the hosted view onto the native canvas.
            8 -> {
                val scope = p1 as DrawingScope
                val parent = callback as ViewHolderLayout
                val node = owner as a_2
                val view: View = state as ViewHolderLayout
                val canvas = scope.drawContext().canvas()
                // Visibility 8 is View.GONE, so a gone view is skipped and `isDrawing` is left
                // unchanged.
                if (parent.getView().getVisibility() != 8) {
                    // `isDrawing` is raised only around the native draw and lowered again
                    // afterwards.
                    parent.isDrawing = true
                    val hostOwner = node.s
                    // The view is drawn only when the node's host is a ComposeHostView; otherwise
                    // nothing is drawn, but the flag is still toggled.
                    if (hostOwner is ComposeHostView) {
                        val nativeCanvas = (canvas as AndroidCanvasWrapper).nativeCanvas
                        hostOwner.`getAndroidViewsHandler$ui_release`()
                        view.draw(nativeCanvas)
                    }
                    parent.isDrawing = false
                }
                return Unit
            }
            // Resolves the back stack entry against the navigator's destination.
            10 -> {
                val entry = p1 as BackStackEntry
                // An entry whose destination is not a Destination yields null.
                val destination = entry.destination as? Destination
                var result: Any? = null
                if (destination != null) {
                    val navigator = callback as DestinationNavigator
                    entry.arguments()
                    RuntimeChecks.verify(state)
                    val resolved = navigator.resolve(destination)
                    // A null resolution from the navigator also yields null.
                    if (resolved != null) {
                        // When the navigator resolves to the same destination, the original entry
                        // is returned unchanged. Otherwise the result of `o0_2.o` is returned,
                        // built from the resolved destination, its defaults merged into the
                        // entry's arguments, and the controller's context, host lifecycle state
                        // and view model.
                        if (resolved == destination) {
                            result = entry
                        } else {
                            val navState = navigator.navigatorState()
                            val arguments = resolved.withDefaults(entry.arguments())
                            val controller = navState.controller
                            result = o0_2.o(controller.context, resolved, arguments, controller.hostLifecycleState(), controller.viewModel)
                        }
                    }
                }
                return result
            }
            else -> {
                // Kinds 9 and 12, and any unlisted kind, treat the argument as a completion cause
                // and return Unit.
                invoke(p1 as Throwable)
                return Unit
            }
        }
    }

    /**
     * Handles completion with a cause: kind 9 drains a channel, kind 12 hands back one undelivered
     * element, and other kinds deliver `owner` through `callback`.
     */
    fun invoke(cause: Throwable) {
        when (kind) {
            // Closes the channel and hands every remaining element to the handler.
            9 -> {
                (callback as Function1<Any?, Any?>).invoke(cause)
                val holder = owner as ChannelHolder
                (holder.channel as BufferChannel).closeWith(cause)
                var unit: Unit?
                do {
                    // A FailedResult from `tryPoll` counts the same as null, so the loop stops at
                    // the first poll that returns no element.
                    var element: Any? = (holder.channel as BufferChannel).tryPoll()
                    if (element is FailedResult) {
                        element = null
                    }
                    if (element == null) {
                        unit = null
                    } else {
                        (state as Function2<Any?, Any?, Any?>).invoke(element, cause)
                        unit = Unit
                    }
                } while (unit != null)
                return
            }
            12 -> {
                // Nothing is done when the captured element is the CLOSED marker.
                if (callback !== ChannelSymbols.CLOSED) {
                    val onUndelivered = (owner as BoundedChannel).onUndelivered
                    RuntimeChecks.verify(state)
                    // The element goes to the undelivered-element handler; its failure goes to the
                    // context's exception handler.
                    val error = CoroutineHelpers.callUndeliveredCatching(onUndelivered as Function1<Any?, Any?>, callback, null)
                    if (error != null) {
                        CoroutineHelpers.handleException(state as CoroutineContext, error)
                    }
                }
                return
            }
            else -> {
                // This works like kind 12 but without the marker check. `owner` goes through the
                // catching helper, and any error it returns is routed to the captured context's
                // exception handler.
                val function = callback as Function1<Any?, Any?>
                val context = state as CoroutineContext
                val error = CoroutineHelpers.callUndeliveredCatching(function, owner, null)
                if (error != null) {
                    CoroutineHelpers.handleException(context, error)
                }
                return
            }
        }
    }

    /**
     * Sets up the effect for kinds 0, 1, 7 and 11, and returns a DisposableAction or
     * DisposalResult built from the captured values.
     */
    fun invoke(p0: EffectScope): EffectResult {
        when (kind) {
            0 -> {
                val dispatcher = callback as d0_2
                val lifecycleOwner = owner as x_2
                val backCallback = state as BackPressCallback
                // Registration of the back-press callback happens before the DisposableAction
                // wrapping it is returned.
                dispatcher.a(lifecycleOwner, backCallback)
                return DisposableAction(backCallback, 1)
            }
            1 -> {
                val list = callback as ObservableList<Any?>
                val scope = state as TransitionScopeImpl<*>
                return DisposalResult(list, owner, scope, 0)
            }
            7 -> {
                val holder = callback as StateHolderImpl
                // A key that is already registered makes this throw, so each key can be active
                // only once per holder at a time.
                if (holder.registries.containsKey(owner)) {
                    throw IllegalArgumentException("Key $owner was used multiple times ")
                }
                // Any saved state for the key is dropped before the new entry is stored under it.
                holder.savedStates.remove(owner)
                val registries = holder.registries
                val entry = state as RegistryEntry
                registries.put(owner, entry)
                return DisposalResult(entry, holder, owner)
            }
            else -> {
                val list = callback as ObservableList<Any?>
                val entry = owner as BackStackEntry
                // The entry is appended to the list during setup. The returned result keeps the
                // transitions, the entry and the list.
                list.add(entry)
                val transitions = state as EntryTransitions
                return DisposalResult(transitions, entry, list)
            }
        }
    }

    /**
     * Places children: kind 4 applies an offset, kind 5 applies padding, and other kinds (6) lay
     * out one line of children.
     */
    fun draw(p0: PlacementScope) {
        val ltr = LayoutDirection.Ltr
        when (kind) {
            4 -> {
                val node = callback as OffsetNode
                // `rtlAware` selects `placeRelative`; otherwise `place` is used. Both offsets are
                // first rounded to pixels through the measure context.
                if (node.rtlAware) {
                    val placeable = owner as PlacedItem
                    val density: DensityScope = state as MeasureContext
                    PlacementScope.placeRelative(p0, placeable, density.roundToPx(node.x), density.roundToPx(node.y))
                } else {
                    val placeable = owner as PlacedItem
                    val density: DensityScope = state as MeasureContext
                    val x = density.roundToPx(node.x)
                    val y = density.roundToPx(node.y)
                    PlacementScope.place(placeable, x, y, 0.0f)
                }
                return
            }
            5 -> {
                val placeable = callback as PlacedItem
                val scope = owner as MeasureContext
                val node = state as PaddingNode
                val padding = node.padding
                val layoutDirection = scope.layoutDirection
                val values = padding as PaddingSpecImpl
                // Under Ltr the x offset is the start padding, otherwise the end padding. For
                // example, with start 8 and end 16, x becomes `roundToPx(8)` in Ltr and
                // `roundToPx(16)` in Rtl.
                val x = scope.roundToPx(if (layoutDirection == ltr) values.start else values.end)
                val y = scope.roundToPx((node.padding as PaddingSpecImpl).top)
                PlacementScope.place(placeable, x, y, 0.0f)
                return
            }
            else -> {
                val helper = callback as LineMeasurementHelper
                val result = owner as LineMeasureResult
                val layoutDirection = (state as MeasureContext).layoutDirection
                // Only children in the half-open range from `startIndex` to `endIndex` belong to
                // this line.
                var i = result.startIndex
                while (i < result.endIndex) {
                    // Every index in the range must already have a measured placeable, or the
                    // non-null assertion throws.
                    val placeable = helper.placeables[i]!!
                    val parentData = (helper.measurables.get(i) as MeasuredChild).parentData()
                    val lineData = parentData as? LineParentData
                    // A child's own LineParentData cross alignment overrides the helper's default.
                    val alignment = lineData?.crossAlignment ?: helper.crossAlignment
                    val orientation = helper.orientation
                    // Orientation 1 takes the cross size from the height; any other orientation
                    // uses the width.
                    val size = if (orientation == 1) placeable.height else placeable.width
                    // The alignment splits the free cross space. For example, line cross size 50
                    // and child height 20 leave 30 pixels. With orientation 1 the direction passed
                    // is always Ltr.
                    val crossPosition = alignment.i(result.crossAxisSize - size, if (orientation == 1) ltr else layoutDirection)
                    val start = result.startIndex
                    // Main-axis positions are indexed from the line's start. For example, child `i
                    // = start + 2` reads `positions[2]`.
                    val positions = result.mainAxisPositions
                    // Orientation 1 puts the main-axis position in x and the cross position in y;
                    // other orientations swap them.
                    if (orientation == 1) {
                        PlacementScope.place(placeable, positions[i - start], crossPosition, 0.0f)
                    } else {
                        PlacementScope.place(placeable, crossPosition, positions[i - start], 0.0f)
                    }
                    i++
                }
            }
        }
    }
}
