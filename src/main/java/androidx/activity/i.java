/*
 * Plain holder with two public mutable fields: an Object and a W_2.
 */
package androidx.activity;

import androidx.lifecycle.W_2;

public final class i {

    public Object a;
    public W_2 b;
}
