/*
 * Holds two static constants from b9; f1_2.g is read before b is set.
 */
package y8;

public abstract class c0_2 {

    public static final b9.d_2 a = b9.d_2.h;
    public static final b9.c_2 b;

    static {
        int unused = f1_2.g;
        b = b9.c_2.g;
    }
}
