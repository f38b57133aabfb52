/*
 * A single shared instance, e, acts as both a j8.i_2 element and its own j8.j_2 key, since getKey
 * returns this. The fold method d hands initial and this to operation.d, and b, e and f delegate
 * to j8.h_2 helpers.
 */
package y8;

public final class g1_2 implements j8.i_2, j8.j_2 {
    public static final g1_2 e = new g1_2();

    @Override
    public final j8.i_2 b(j8.j_2 key) {
        return j8.h_2.j(this, key);
    }

    @Override
    public final Object d(Object initial, q8.p_2 operation) {
        return operation.d(initial, this);
    }

    @Override
    public final j8.k_2 e(j8.j_2 key) {
        return j8.h_2.o(this, key);
    }

    @Override
    public final j8.k_2 f(j8.k_2 context) {
        return j8.h_2.t(this, context);
    }

    @Override
    public final j8.j_2 getKey() {
        return this;
    }
}
