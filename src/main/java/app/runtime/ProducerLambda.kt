/*
 * Wraps a source object and an index as a zero-argument function whose index selects one of many
 * unrelated producers, each casting source to the type its branch expects, so a mismatched pair
 * fails with ClassCastException. invoke dispatches on index: 0x0, 0x2, 0x3, 0x5 and 0x6 go to
 * evaluateCondition and return its result, 0x7, 0x9 to 0xc, 0xf, 0x10 and 0x1a go to performAction
 * and return Unit, and the rest compute a value inline. evaluateCondition and performAction switch
 * on the same index again, so their else branches serve 0x6 and 0x1a respectively.
 */
package app.runtime

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Shader
import android.text.Layout
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.b1_2
import androidx.lifecycle.l1_2

import g1.a2_2

import java.io.File
import java.text.BreakIterator
import java.util.Locale
import java.util.concurrent.CancellationException

import kotlin.jvm.internal.Lambda

import ui.callbacks.c1_2
import ui.callbacks.n1_2

import y.c3_2
import y.d3_2
import y.f2_2
import y.g2_2
import y.n2_2
import y.t1_2
import y.u3
import y.x0_2
import y.y0_2

@Suppress("ClassName", "FunctionName", "LocalVariableName", "PropertyName")
class ProducerLambda(
    val source: Any,
    val index: Int,
) : Lambda<Any?>(0), () -> Any? {
    /**
     * Any index not listed below, including 0x4 and everything from 0x1d up, falls through to the
     * database-helper branch at the end.
     */
    override fun invoke(): Any? {
        return when (index) {
            0x0 -> evaluateCondition()
            0x1 -> c1_2.d((source as l6.d0_2).t())
            0x2 -> evaluateCondition()
            0x3 -> evaluateCondition()
            0x5 -> evaluateCondition()
            0x6 -> evaluateCondition()
            0x7 -> {
                performAction()
                Unit
            }
            0x8 -> {
                // Groups the entries of table.a into buckets keyed by entry.a alone when entry.b
                // is null, or by an x0_2 built from both otherwise. Each bucket is a
                // LinkedHashSet, so entries keep first-seen order and an equal entry is stored
                // once; for example two entries with a = "k" and b = null share the bucket under
                // key "k".
                val groups = HashMap<Any?, Any?>()
                val table = source as t1_2
                val size = table.a.size
                for (position in 0 until size) {
                    val entry = table.a.get(position) as y0_2
                    val key: Any?
                    if (entry.b != null) {
                        key = x0_2(entry.a, entry.b)
                    } else {
                        key = entry.a
                    }
                    var bucket = groups.get(key)
                    if (bucket == null) {
                        bucket = LinkedHashSet<Any?>()
                        groups.put(key, bucket)
                    }
                    (bucket as LinkedHashSet<Any?>).add(entry)
                }
                groups
            }
            0x9 -> {
                performAction()
                Unit
            }
            0xa -> {
                performAction()
                Unit
            }
            0xb -> {
                performAction()
                Unit
            }
            0xc -> {
                performAction()
                Unit
            }
            // Inside this branch index is 0xd, so the inner when reads field c of a z0.d_2 source;
            // under 0xe the same inner when takes its else path and returns t0() of a z0.g_2
            // source.
            0xd -> when (index) {
                0xd -> ((source as z0.d_2).c)
                else -> ((source as z0.g_2).t0())
            }
            0xe -> when (index) {
                0xd -> ((source as z0.d_2).c)
                else -> ((source as z0.g_2).t0())
            }
            0xf -> {
                performAction()
                Unit
            }
            0x10 -> {
                performAction()
                Unit
            }
            0x11 -> {
                androidx.fragment.app.o0_2.d
                val paragraph = source as m1.a_2
                val textLocale: Locale = paragraph.a.g.textLocale
                val text: CharSequence = paragraph.d.d.text
                // The value returned is this new o0_2, not the BreakIterator; the iterator is
                // created for the text's own locale and given n1.c_2(text, length), where length
                // is the full text length.
                val wordBoundary = androidx.fragment.app.o0_2()
                val length = text.length
                if (text.length < 0) {
                    throw IllegalArgumentException("input start index is outside the CharSequence")
                }
                if (length < 0 || length > text.length) {
                    throw IllegalArgumentException("input end index is outside the CharSequence")
                }
                val wordInstance = BreakIterator.getWordInstance(textLocale)
                Math.max(0, -50)
                Math.min(text.length, length + 50)
                wordInstance.setText(n1.c_2(text, length))
                wordBoundary
            }
            0x12 -> {
                val layout: Layout = (source as n1.r_2).d
                n1.f_2(layout)
            }
            0x13 -> (source as s1.c_2).a.context.getSystemService("input_method") as InputMethodManager
            0x14 -> {
                val view: View = (source as s1.g_2).a
                // The false argument asks BaseInputConnection for a connection that is not a full
                // editor.
                BaseInputConnection(view, false)
            }
            0x15 -> {
                val painter = source as w1.b_2
                // Returns the brush's shader g only when the size held in painter.c differs from
                // p0.f_2.c and both p0.f_2.d(size) and p0.f_2.b(size) are above zero; otherwise
                // null. For example a size whose d(...) is 0.0f yields null, while a NaN dimension
                // passes because !(x <= 0.0f) is true for NaN.
                var shader: Shader? = null
                if ((painter.c.value as p0.f_2).a != p0.f_2.c) {
                    val size = (painter.c.value as p0.f_2).a
                    if (!(p0.f_2.d(size) <= 0.0f) && !(p0.f_2.b(size) <= 0.0f)) {
                        val brush = painter.a
                        (painter.c.value as p0.f_2).a
                        shader = brush.g
                    }
                }
                shader
            }
            0x16 -> {
                val file = (source as r2.k0_2).a.invoke() as File
                val absolutePath: String = file.absolutePath
                // The contains check and the add run as one step under the lock on r2.k0_2.k. A
                // path already in r2.k0_2.j makes error() throw IllegalStateException; otherwise
                // the path is recorded and the file returned, so a second call for the same path
                // throws unless the path has been taken out of j in between.
                synchronized(r2.k0_2.k) {
                    val activeFiles = r2.k0_2.j
                    if (activeFiles.contains(absolutePath)) {
                        val message: String = "There are multiple DataStores active for the same file: " + file + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)."
                        error(message)
                    }
                    activeFiles.add(absolutePath)
                }
                file
            }
            0x17 -> {
                val owner = source as l1_2
                val factory = androidx.lifecycle.y0_2()
                // Fetches a b1_2 through u1.m_2 built from the owner and a fresh
                // androidx.lifecycle.y0_2 factory, under the fixed key string, and casts the
                // result to b1_2.
                u1.m_2(owner, factory).i(b1_2::class.java, "androidx.lifecycle.internal.SavedStateHandlesVM") as b1_2
            }
            0x18 -> {
                val controller = source as f3.q_2
                val context: Context = controller.a
                val provider: f3.l0_2 = controller.v
                f3.e0_2()
            }
            0x19 -> (com.bumptech.glide.e_2.k((source as Context)))
            0x1a -> {
                performAction()
                Unit
            }
            // Returns a new list of just the entries in the u3's current value whose e.d is
            // "composable"; later changes to the state do not alter it, and each element is cast
            // to f3.i_2, so any other element type throws.
            0x1b -> ((source as u3).value as List<*>).filter { entry ->
                (entry as f3.i_2).e.d == "composable"
            }
            0x1c -> (androidx.room.e0_2.`_access$createNewStatement`((source as androidx.room.e0_2)))
            else -> {
                // When a name e is set and flag n is true, the database file is placed under the
                // context's noBackupFilesDir and passed by absolute path; otherwise e is passed as
                // it is, including when null. Write-ahead logging is then switched on or off from
                // flag q before the helper is returned.
                val configuration = source as p3.g_2
                val helper: SQLiteOpenHelper
                if (configuration.e != null && configuration.n) {
                    val context: Context = configuration.d
                    val noBackupFilesDir: File = context.noBackupFilesDir
                    val databaseFile = File(noBackupFilesDir, configuration.e)
                    helper = p3.f_2(configuration.d, databaseFile.absolutePath, f2_2(null, 0xd), configuration.i, configuration.o)
                } else {
                    helper = p3.f_2(configuration.d, configuration.e, f2_2(null, 0xd), configuration.i, configuration.o)
                }
                helper.setWriteAheadLoggingEnabled(configuration.q)
                helper
            }
        }
    }

    /**
     * Runs the side effect for the indexes invoke routes here; the else branch serves 0x1a by
     * calling k() on an f3.d0_2 source.
     */
    fun performAction() {
        when (index) {
            0x7 -> {
                val holder = source as v.a_2
                // Flips the Boolean held in holder.i, so two calls restore the original value.
                val toggled = !(holder.i.value as Boolean)
                holder.i.value = toggled
            }
            0x9 -> {
                val recomposer = source as n2_2
                // Under the lock on recomposer.b, u() is called first and its result kept, then
                // the state in recomposer.r is checked; at or below ShuttingDown the call throws
                // CancellationException with recomposer.d as cause and the kept awaiter is
                // dropped. Otherwise the awaiter, if any, is resumed with Unit after the lock is
                // released.
                val awaiter = synchronized(recomposer.b) {
                    val pending = recomposer.u()
                    if ((recomposer.r.value as g2_2).compareTo(g2_2.ShuttingDown) <= 0) {
                        val cause = recomposer.d
                        val exception = CancellationException("Recomposer shutdown; frame clock awaiter will never resume")
                        exception.initCause(cause)
                        throw exception
                    }
                    pending
                }
                awaiter?.resumeWith(Result.success(Unit))
            }
            0xa -> {
                // Repeats while i0.b0_2.a(source) reports true. Each pass holds the lock on
                // observer.f and sets flag c for the duration, so a re-entrant call on the same
                // thread that sees c set skips the work, and the finally clears c even when a
                // callback throws.
                do {
                    val observer = source as i0.b0_2
                    synchronized(observer.f) {
                        if (!observer.c) {
                            observer.c = true
                            try {
                                val scopeMaps = observer.f
                                val count = scopeMaps.i
                                if (count > 0) {
                                    val items = scopeMaps.d
                                    var position = 0
                                    do {
                                        // For each scope map, every element in a used slot of its
                                        // set g is passed to callback a, and only then is
                                        // elementSet.d() called on that set.
                                        val scopeMap = items[position] as i0.a0_2
                                        val elementSet = scopeMap.g
                                        val elements = elementSet.b
                                        val metadata = elementSet.a
                                        val lastGroup = metadata.size - 2
                                        if (lastGroup >= 0) {
                                            var group = 0
                                            while (true) {
                                                var word = metadata[group]
                                                // Each metadata word holds eight control bytes; a byte below 0x80 marks a used slot
                                                if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                                    // Gives 8 slots for every group before the last and
                                                    // 7 for the last: with lastGroup = 2, group 0 gives
                                                    // (0 - 2).inv() = 1 and ushr 31 = 0, so 8 slots,
                                                    // while group 2 gives (0).inv() = -1 and ushr 31 =
                                                    // 1, so 7.
                                                    val slots = 8 - ((group - lastGroup).inv() ushr 31)
                                                    for (slot in 0 until slots) {
                                                        if ((word and 0xffL) < 128L) {
                                                            val element = elements[(group shl 3) + slot]
                                                            scopeMap.a.invoke(element)
                                                        }
                                                        // Shifting by 8 moves the next slot's control byte
                                                        // into the low byte tested above.
                                                        word = word shr 8
                                                    }
                                                    if (slots != 8) {
                                                        break
                                                    }
                                                }
                                                if (group == lastGroup) {
                                                    break
                                                }
                                                group++
                                            }
                                        }
                                        elementSet.d()
                                    } while (++position < count)
                                }
                            } finally {
                                observer.c = false
                            }
                        }
                    }
                } while (i0.b0_2.a(source as i0.b0_2))
            }
            0xb -> (source as o0.p_2).t0()
            0xc -> {
                val state = source as u0.m0_2
                // Advances the counter in state.h to c + 1 only when state.k still equals the
                // current c read through i0.p_2.s; for example k = 3 and c = 3 set it to 4, while
                // k = 2 leaves it at 3.
                val current = state.k
                val holder: d3_2 = state.h
                if (current == (i0.p_2.s(holder.e, holder) as c3_2).c) {
                    val sameHolder: d3_2 = state.h
                    val next = (i0.p_2.s(sameHolder.e, sameHolder) as c3_2).c + 1
                    state.h.g(next)
                }
            }
            0xf -> {
                val manager = source as e1.e_2
                // Clears flag f, then walks two pairs of parallel vectors, manager.d with keys
                // manager.e and manager.b with keys manager.c, matching items by position, so each
                // key vector must hold at least as many items as its node vector. For layout nodes
                // the head G.e is used, and only nodes with w_3 set go to e1.e_2.b with their key
                // and the invalidated set. All four vectors are emptied with f() before v0() runs,
                // and the HashSet makes an element reached from several entries get v0() once.
                manager.f = false
                val invalidated = HashSet<f1.e_2>()
                val layoutNodes = manager.d
                val layoutNodeCount = layoutNodes.i
                val layoutNodeKeys = manager.e
                if (layoutNodeCount > 0) {
                    val items = layoutNodes.d
                    var position = 0
                    do {
                        val layoutNode = items[position] as androidx.compose.ui.node.a_2
                        val key = layoutNodeKeys.d[position] as e1.c_2
                        val head: k0.n_2 = layoutNode.G.e
                        if (head.w_3) {
                            e1.e_2.b(head, key, invalidated)
                        }
                    } while (++position < layoutNodeCount)
                }
                layoutNodes.f()
                layoutNodeKeys.f()
                val nodes = manager.b
                val nodeCount = nodes.i
                val nodeKeys = manager.c
                var counter = 0
                if (nodeCount > 0) {
                    val items = nodes.d
                    do {
                        val node: k0.n_2 = items[counter] as f1.e_2
                        val key = nodeKeys.d[counter] as e1.c_2
                        if (node.w_3) {
                            e1.e_2.b(node, key, invalidated)
                        }
                    } while (++counter < nodeCount)
                }
                nodes.f()
                nodeKeys.f()
                for (element in invalidated) {
                    element.v0()
                }
            }
            0x10 -> {
                // Only checks the type of the source
                source as a2_2
            }
            else -> (source as f3.d0_2).k()
        }
    }

    /**
     * Returns the Boolean for the indexes invoke routes here; the else branch serves 0x6.
     */
    fun evaluateCondition(): Boolean {
        return when (index) {
            0x0 -> {
                val transition = source as n1_2
                val currentState = transition.b()
                val postExit = d0_2.PostExit
                // True only when both transition.b() and transition.c.value are PostExit.
                currentState == postExit && transition.c.value == postExit
            }
            0x2 -> {
                val node = source as m.e_2
                // When node.c(n.i_2.a) is true the result is true at once; otherwise it climbs the
                // view's parents, returning true at the first ViewGroup whose
                // shouldDelayChildPressedState() is true, and false on reaching a null parent or
                // one that is not a ViewGroup.
                if (!(node.c(n.i_2.a) as Boolean)) {
                    m.s_2.b
                    var parent: ViewParent? = (f1.o0_2.e(node, g1.c1_2.f) as View).parent
                    while (true) {
                        if (parent == null || parent !is ViewGroup) {
                            return false
                        }
                        if (parent.shouldDelayChildPressedState()) {
                            break
                        }
                        parent = parent.parent
                    }
                }
                true
            }
            0x3 -> {
                val focusNode: k0.n_2 = source as m.e0_2
                // current walks the delegation chain from focusNode.d, and branches holds
                // delegates saved when one node delegates to more than one match.
                var current: k0.n_2? = focusNode.d
                var branches: a0.h_2<k0.n_2>? = null
                lateinit var target: o0.p_2
                // First the node's own delegation chain, then its children, until a focus target is found
                search@ while (true) {
                    // Once the chain is used up with no target, the node must have w_3 set or
                    // IllegalStateException is thrown; a queue with an initial array of 16 is
                    // seeded with self.p_3 when present, otherwise through f1.p_2.a(queue, self).
                    // Items are taken from the end, so the search goes depth first, and false is
                    // returned if the queue empties with no target.
                    if (current == null) {
                        val self = focusNode.d
                        if (!self.w_3) {
                            throw IllegalStateException("visitChildren called on an unattached node")
                        }
                        val queue = a0.h_2(arrayOfNulls<k0.n_2>(0x10))
                        val firstChild = self.p_3
                        if (firstChild == null) {
                            f1.p_2.a(queue, self)
                        } else {
                            queue.b(firstChild)
                        }
                        while (queue.j()) {
                            val next = queue.l(queue.i - 1) as k0.n_2
                            // A node without bit 0x400 in n is not inspected but expanded into the
                            // queue through f1.p_2.a.
                            if ((next.n and 0x400) == 0) {
                                f1.p_2.a(queue, next)
                                continue
                            }
                            var candidate: k0.n_2? = next
                            // Walks candidate along p_3 to the first node with bit 0x400 in i,
                            // then resolves it like the chain above: an o0.p_2 ends the search, an
                            // f1.q_2 with one matching delegate is followed, and several matches
                            // are saved in pending and taken back through f1.p_2.b.
                            while (candidate != null) {
                                if ((candidate.i and 0x400) != 0) {
                                    var pending: a0.h_2<k0.n_2>? = null
                                    while (candidate != null) {
                                        if (candidate is o0.p_2) {
                                            target = candidate
                                            break@search
                                        }
                                        if ((candidate.i and 0x400) != 0 && candidate is f1.q_2) {
                                            var delegate: k0.n_2? = candidate.y
                                            var matches = 0
                                            while (delegate != null) {
                                                if ((delegate.i and 0x400) != 0) {
                                                    if (++matches == 1) {
                                                        candidate = delegate
                                                    } else {
                                                        if (pending == null) {
                                                            pending = a0.h_2(arrayOfNulls<k0.n_2>(0x10))
                                                        }
                                                        if (candidate != null) {
                                                            pending.b(candidate)
                                                            candidate = null
                                                        }
                                                        pending.b(delegate)
                                                    }
                                                }
                                                delegate = delegate.p_3
                                            }
                                            if (matches == 1) {
                                                continue
                                            }
                                        }
                                        candidate = f1.p_2.b(pending)
                                    }
                                    break
                                }
                                candidate = candidate.p_3
                            }
                        }
                        return false
                    }
                    if (current !is o0.p_2) {
                        // With exactly one delegate carrying bit 0x400, that delegate replaces
                        // current and is rechecked; with two or more, the first match and each
                        // later one are saved in branches and the next one to try comes from
                        // f1.p_2.b. For example delegates A (bit set), B (clear), C (set) give
                        // matches = 2, so A and C are saved.
                        if ((current.i and 0x400) != 0 && current is f1.q_2) {
                            var delegate: k0.n_2? = current.y
                            var matches = 0
                            while (delegate != null) {
                                if ((delegate.i and 0x400) != 0) {
                                    if (++matches == 1) {
                                        current = delegate
                                    } else {
                                        if (branches == null) {
                                            branches = a0.h_2(arrayOfNulls<k0.n_2>(0x10))
                                        }
                                        if (current != null) {
                                            branches.b(current)
                                            current = null
                                        }
                                        branches.b(delegate)
                                    }
                                }
                                delegate = delegate.p_3
                            }
                            if (matches == 1) {
                                continue@search
                            }
                        }
                        current = f1.p_2.b(branches)
                        continue@search
                    }
                    target = current
                    break@search
                }
                // With a target found, the branch ends in l6.f0_2.C(target) when target.t0().a is
                // set, otherwise in o0.t_2.e(target, 0x7, o0.h_2.o), and that call's result is the
                // branch value.
                if (target.t0().a) {
                    l6.f0_2.C(target)
                } else {
                    o0.t_2.e(target, 0x7, o0.h_2.o)
                }
            }
            0x5 -> {
                // Clears the held value K, runs the three f1.o0_2 calls in the order i, h, g, and
                // returns true; the else branch does the same for a t.k_2 node with field H under
                // index 0x6.
                val enterNode = source as t.h_2
                enterNode.K.value = null
                f1.o0_2.i(enterNode)
                f1.o0_2.h(enterNode)
                f1.o0_2.g(enterNode)
                true
            }
            else -> {
                val exitNode = source as t.k_2
                exitNode.H.value = null
                f1.o0_2.i(exitNode)
                f1.o0_2.h(exitNode)
                f1.o0_2.g(exitNode)
                true
            }
        }
    }
}
