/*
 * Adapts a Callable into a two-argument suspend lambda. Each invoke builds a fresh copy bound to
 * the given continuation and runs the callable once, and the callable's return value becomes the
 * lambda's result.
 */
package androidx.room;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import async.CoroutineScope;

import coroutinebase.SuspendLambdaBase;

import coroutines.Continuation;

import intrinsics.CoroutineSingletons;

public final class h_2 extends SuspendLambdaBase implements Function2 {
    public final Callable d;

    public h_2(Callable callable, Continuation continuation) {
        super(2, continuation);
        this.d = callable;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object o, Object o2) {
        // A new instance is made per invocation, so nothing is carried over between calls; the
        // scope argument reaches create but is not used.
        return ((h_2) create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new h_2(this.d, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            com.bumptech.glide.e_2.y0(obj);
            // The callable runs synchronously in the resuming thread with no suspension point, so
            // the lambda finishes as soon as call() returns.
            return this.d.call();
        } catch (Throwable throwable) {
            // Checked exceptions from call() reach the caller as they are instead of being
            // wrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
