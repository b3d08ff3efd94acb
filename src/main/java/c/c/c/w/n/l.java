package c.c.c.w.n;

import c.c.c.p;
import c.c.c.q;
import c.c.c.t;
import c.c.c.u;

import java.io.IOException;

/**
 * Type adapter that goes through a JSON tree when a serializer or deserializer is given
 * and falls back to a delegate adapter otherwise.
 */
public final class l<T> extends t<T> {
    private final q<T> a;
    private final c.c.c.i<T> b;
    final c.c.c.e c_4;
    private final c.c.c.x.a_2<T> d;
    private final u e;
    private final l<T>.b_2 f = new b_2();
    private t<T> g;

    public l(q<T> serializer, c.c.c.i<T> deserializer,
             c.c.c.e gson, c.c.c.x.a_2<T> typeToken, u factory) {
        this.a = serializer;
        this.b = deserializer;
        this.c_4 = gson;
        this.d = typeToken;
        this.e = factory;
    }

    // delegate adapter, looked up on first use
    private t<T> b() {
        t<T> delegate = g;
        return delegate != null
                ? delegate
                : (g = c_4.a(e, d));
    }

    @Override
    public T a(c.c.c.y.a_2 in) {
        if (b == null) {
            return b().a(in);
        }

        // The whole value is read into a tree first. A JSON null returns null without calling the
        // deserializer.
        c.c.c.j value = c.c.c.w.l.a(in);
        if (value.i()) return null;
        return b.a(value, d.b(), f);
    }

    @Override
    public void a(c.c.c.y.c_2 out, T value) throws IOException {
        q<T> serializer = this.a;
        if (serializer == null) {
            b().a(out, value);
        } else if (value == null) {
            out.h();
        } else {
            c.c.c.j tree = serializer.a(value, d.b(), f);
            c.c.c.w.l.a(tree, out);
        }
    }

    private final class b_2 implements p, c.c.c.h {

    }
}
