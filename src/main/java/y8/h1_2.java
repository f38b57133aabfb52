/*
 * An abstract j8.a_2 subclass constructed with a null argument, exposing a shared r_2 instance as
 * f.
 */
package y8;

public abstract class h1_2 extends j8.a_2 {
    public static final r_2 f = new r_2();

    protected h1_2() {
        super(null);
    }
}
