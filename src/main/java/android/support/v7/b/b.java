/*
 * Four int constants set in a static block rather than by literal initializers, so callers read
 * them at run time instead of inlining them.
 */
package android.support.v7.b;

public final class b {
    public static final int a;
    public static final int b;
    public static final int c;
    public static final int d;

    static {
        a = 2131492916;
        b = 2131492917;
        c = 2131492918;
        d = 2131492919;
    }
}
