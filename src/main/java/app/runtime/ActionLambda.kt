/*
 * A one-argument callback over a fixed target and index; invoke hands the scope to apply, which
 * picks one of three u_2 calls by index.
 */
package app.runtime

import d1.u_2
import d1.v_2
import kotlin.jvm.internal.Lambda

@Suppress("ClassName", "FunctionName", "LocalVariableName", "PropertyName")
class ActionLambda(
    val target: v_2,
    val index: Int,
) : Lambda<Unit>(1), (u_2) -> Unit {
    override fun invoke(p1: u_2) {
        return apply(p1)
    }

    fun apply(scope: u_2) {
        // Indexes 0x0, 0x1, 0x5 and 0x6 call b with the target alone, 0x2 to 0x4 and 0x7 call f
        // with scope and target, and every other index calls g.
        when (index) {
            0x0 -> u_2.b(target, 0x0, 0x0, 0.0f)
            0x1 -> u_2.b(target, 0x0, 0x0, 0.0f)
            0x2 -> u_2.f(scope, target, 0x0, 0x0)
            0x3 -> u_2.f(scope, target, 0x0, 0x0)
            0x4 -> u_2.f(scope, target, 0x0, 0x0)
            0x5 -> u_2.b(target, 0x0, 0x0, 0.0f)
            0x6 -> u_2.b(target, 0x0, 0x0, 0.0f)
            0x7 -> u_2.f(scope, target, 0x0, 0x0)
            else -> u_2.g(scope, target)
        }
    }
}
