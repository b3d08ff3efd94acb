package c.c.c.w.n;

import c.c.c.t;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Writes a value with the adapter for its runtime type where that one fits better
 * than the adapter for the declared type.
 */
final class m<T> extends t<T> {
    private final c.c.c.e a;
    private final t<T> b;
    private final Type c_4;

    m(c.c.c.e context, t<T> delegate, Type declaredType) {
        this.a = context;
        this.b = delegate;
        this.c_4 = declaredType;
    }

    @Override
    public T a(c.c.c.y.a_2 in) {
        return b.a(in);
    }

    @Override
    public void a(c.c.c.y.c_2 out, T value) throws IOException {
        // the reflective adapter for the runtime type is only taken when the
        // declared type's adapter is reflective as well
        t chosen = b;
        Type runtimeType = a(c_4, value);
        // Class objects are compared by identity. A value whose class equals the declared class, a
        // null value, or a parameterized declared type keeps the declared adapter with no lookup.
        if (runtimeType != c_4) {
            t runtimeTypeAdapter = a.a(c.c.c.x.a_2.a(runtimeType));
            if (!(runtimeTypeAdapter instanceof i.b_2)) {
                chosen = runtimeTypeAdapter;
            } else if (!(b instanceof i.b_2)) {
                chosen = b;
            } else {
                chosen = runtimeTypeAdapter;
            }
        }
        chosen.a(out, value);
    }

    /**
     * The runtime class replaces the declared type only for a non-null value declared as Object, a
     * type variable or a plain class.
     */
    private Type a(Type declaredType, Object value) {
        if (value != null
                && (declaredType == Object.class || declaredType instanceof TypeVariable
                || declaredType instanceof Class)) {
            declaredType = value.getClass();
        }
        return declaredType;
    }
}
