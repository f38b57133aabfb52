/*
 * An abstract j8.a_2 element constructed with key j8.f_2.e that also implements j8.g_2, with
 * subclasses supplying g(context, block). A j8.b_2 key matches when it is this element's key or
 * its f field is, and the element found is whatever typedKey.e.c(this) returns.
 */
package y8;

public abstract class q_2 extends j8.a_2 implements j8.g_2 {
    public static final p_2 f = new p_2(0);

    public q_2() {
        super(j8.f_2.e);
    }

    @Override
    public final j8.i_2 b(j8.j_2 key) {
        j8.h_2.f(key, "key");
        boolean isTypedKey = key instanceof j8.b_2;
        j8.i_2 element = null;
        if (isTypedKey) {
            j8.b_2 typedKey = (j8.b_2) key;
            j8.j_2 ownKey = this.e;
            j8.h_2.f(ownKey, "key");
            // A plain key other than a j8.b_2 matches only when it is j8.f_2.e, in which case b
            // returns this element itself.
            if (ownKey == typedKey || typedKey.f == ownKey) {
                j8.i_2 candidate = (j8.i_2) typedKey.e.c(this);
                if (candidate instanceof j8.i_2) {
                    element = candidate;
                }
            }
        } else if (j8.f_2.e == key) {
            element = this;
        }
        return element;
    }

    @Override
    public final j8.k_2 e(j8.j_2 key) {
        j8.h_2.f(key, "key");
        boolean isTypedKey = key instanceof j8.b_2;
        j8.k_2 result = j8.l_2.e;
        if (isTypedKey) {
            j8.b_2 typedKey = (j8.b_2) key;
            j8.j_2 ownKey = this.e;
            j8.h_2.f(ownKey, "key");
            // A typed key needs both a key match and a non-null lookup before e returns j8.l_2.e.
            // Every non-matching key returns this unchanged.
            if ((ownKey == typedKey || typedKey.f == ownKey) && (j8.i_2) typedKey.e.c(this) != null) {
                return result;
            }
        } else if (j8.f_2.e == key) {
            return result;
        }
        result = this;
        return result;
    }

    public boolean h() {
        // h is false only for f1_2 instances; every other subclass returns true unless it
        // overrides h.
        return !(this instanceof f1_2);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + v_2.i(this);
    }

    public abstract void g(j8.k_2 context, Runnable block);
}
