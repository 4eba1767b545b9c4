/*
 * Abstract base type implementing Callback that adds no members of its own.
 */
package androidx.room;

import database.Callback;

public abstract class d0_2 implements Callback {
}
