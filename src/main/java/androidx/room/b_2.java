/*
 * Abstract marker base type implementing SuspendCallback, with no members of its own.
 */
package androidx.room;

import database.SuspendCallback;

public abstract class b_2 implements SuspendCallback {
}
