/*
 * Deprecated value wrapper around one f_2 built from a width and height, with six preset instances
 * as constants. equals, hashCode and toString all delegate to the wrapped f_2, so two wrappers
 * holding equal f_2 values are equal.
 */
package h.e.a;

import h.e.b.c.a.f_2;

@Deprecated
public final class c_2 {

    public static final c_2 b = new c_2(-1, -2, "mb");

    public static final c_2 c = new c_2(320, 50, "mb");

    public static final c_2 d = new c_2(300, 250, "as");

    public static final c_2 e = new c_2(468, 60, "as");

    public static final c_2 f = new c_2(728, 90, "as");

    public static final c_2 g = new c_2(160, 600, "as");

    public final f_2 a;


    public c_2(f_2 a) {
        this.a = a;
    }


    public final int a() {
        return a.a();
    }


    public final int b() {
        return a.c();
    }


    @Override
    public final boolean equals(Object ad) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(ad instanceof c_2)) {
            return false;
        }

        c_2 other = (c_2) ad;
        return a.equals(other.a);
    }

    @Override
    public final int hashCode() {
        return a.hashCode();
    }

    @Override
    public final String toString() {
        return a.toString();
    }

    public c_2(int width, int height, String type) {
        this(new f_2(width, height));
    }
}
