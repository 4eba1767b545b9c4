/*
 * Disposable that runs one teardown step on target, chosen by kind: unregistering a launcher,
 * cancelling a back-press callback's cancellables, releasing a handle, invoking a stored function,
 * dismissing a dialog, or clearing a holder's listener.
 */
package app.lambdas;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;

import androidx.activity.c_2;

import activityresult.ActivityResultLauncher;

import compose.InvokeHolder;
import compose.Subscription;

import handles.Releasable;

import runtime.Disposable;

import dialogs.Dialog;
import dialogs.DialogView;

import holders.Holder;

public final class DisposableAction implements Disposable {

    /**
     * Values 0 to 4 have their own branches in dispose, and any other value is handled as the
     * Holder case, so target must match the kind.
     */
    public final int kind;

    public final Object target;

    public DisposableAction(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0 -> {
                final ActivityResultLauncher launcher = ((ActivityLauncherHolder) this.target).launcher;
                final Unit unit;
                if (launcher != null) {
                    launcher.unregister();
                    unit = Unit.INSTANCE;
                } else {
                    unit = null;
                }
                // unit stays null only when no launcher was stored, and that case throws instead
                // of silently doing nothing.
                if (unit == null) {
                    throw new IllegalStateException("Launcher has not been initialized".toString());
                }
            }
            case 1 -> {
                // Iteration walks a snapshot of the CopyOnWriteArrayList, so cancel() changing the
                // list does not disturb the loop.
                for (final c_2 cancellable : (CopyOnWriteArrayList<c_2>) ((BackPressCallback) this.target).b) {
                    cancellable.cancel();
                }
            }
            case 2 -> ((Releasable) this.target).release();
            case 3 -> ((InvokeHolder) this.target).function.invoke();
            case 4 -> {
                final Dialog dialog = (Dialog) this.target;
                dialog.dismiss();
                final DialogView view = dialog.view;
                final Subscription subscription = view.subscription;
                if (subscription != null) {
                    subscription.dispose();
                }
                // Clearing the field after disposing means a later dispose finds null and skips
                // the subscription.
                view.subscription = null;
                view.requestLayout();
            }
            default -> ((Holder) this.target).listener = null;
        }
    }

}
