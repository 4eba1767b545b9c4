/*
 * Abstract coroutine context element base holding one shared static instance, created at class
 * load.
 */
package androidx.room;

import androidx.fragment.app.o0_2;

import kotlin.coroutines.CoroutineContext;

public abstract class f0_2 implements CoroutineContext.Element {
    public static final o0_2 d = new o0_2();
}
