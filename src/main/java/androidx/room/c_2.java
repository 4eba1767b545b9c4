/*
 * Abstract base type implementing Callback that adds no members of its own.
 */
package androidx.room;

import database.Callback;

public abstract class c_2 implements Callback {
}
