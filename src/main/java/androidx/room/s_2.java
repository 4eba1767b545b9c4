/*
 * Abstract Binder base that also implements m_2, with the constant c fixed at zero.
 */
package androidx.room;

import android.os.Binder;

public abstract class s_2 extends Binder implements m_2 {

    public static final int c = 0x00000000;

}
