/*
 * Back-press callback that reads its action from a state holder on every call, so replacing the
 * stored Function0 changes the behavior without re-registering.
 */
package app.lambdas;

import androidx.activity.t_2;

import kotlin.jvm.functions.Function0;

import runtime.MutableState;
import runtime.State;

public final class BackPressCallback extends t_2 {
    public final State callback;

    public BackPressCallback(boolean z, MutableState callback) {
        super(z);
        this.callback = callback;
    }

    @Override // androidx.activity.t_2
    public final void a() {
        ((Function0) this.callback.getValue()).invoke();
    }
}
