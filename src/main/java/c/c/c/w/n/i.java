package c.c.c.w.n;

import c.c.c.r;
import c.c.c.t;
import c.c.c.u;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Type adapter factory that binds the declared fields of a class to JSON properties.
 */
public final class i implements u {
    private final c.c.c.w.c_2 b;
    private final c.c.c.d_2 c_4;
    private final c.c.c.w.d_2 d;
    private final d_2 e;
    private final c.c.c.w.o.b_2 f = c.c.c.w.o.b_2.a();

    public i(c.c.c.w.c_2 constructors,
             c.c.c.d_2 namingStrategy, c.c.c.w.d_2 excluder,
             d_2 annotationAdapterFactory) {
        this.b = constructors;
        this.c_4 = namingStrategy;
        this.d = excluder;
        this.e = annotationAdapterFactory;
    }

    /**
     * Direction-specific check: true when this factory's excluder rejects neither the field's type
     * nor the field itself for serializing or deserializing.
     */
    public boolean a(Field field, boolean serialize) {
        return a(field, serialize, d);
    }

    /**
     * Type-level exclusion is checked first; both checks must pass for the field to be bound in
     * that direction.
     */
    static boolean a(Field field, boolean serialize, c.c.c.w.d_2 excluder) {
        return !excluder.a(field.getType(), serialize) && !excluder.a(field, serialize);
    }

    /**
     * JSON names for a field. Without the annotation, the naming strategy gives one name. With it,
     * the annotation value comes first and the alternates follow in declared order. Callers rely
     * on the first entry being the name that is written.
     */
    private List<String> a(Field field) {
        c.c.c.v.c_2 annotation = field.getAnnotation(c.c.c.v.c_2.class);
        if (annotation == null) {
            String name = c_4.a(field);
            return Collections.singletonList(name);
        }

        String serializedName = annotation.value();
        String[] alternates = annotation.alternate();
        if (alternates.length == 0) {
            return Collections.singletonList(serializedName);
        }

        List<String> fieldNames = new ArrayList<>(alternates.length + 1);
        fieldNames.add(serializedName);
        for (String alternate : alternates) {
            fieldNames.add(alternate);
        }
        return fieldNames;
    }

    @Override
    public <T> t<T> a(c.c.c.e gson, final c.c.c.x.a_2<T> type) {
        Class<? super T> raw = type.a();

        // Returning null lets other factories handle types that are not subclasses of Object.
        if (!Object.class.isAssignableFrom(raw)) {
            return null; // primitive types are not reflected
        }

        c.c.c.w.i<T> constructor = b.a(type);
        return new b_2<>(constructor, a(gson, type, raw));
    }

    private c_2 a(
            final c.c.c.e gson, final Field field, final String name,
            final c.c.c.x.a_2<?> fieldType, boolean serialize, boolean deserialize) {
        // Recorded so that reading a JSON null never overwrites a primitive field, which keeps its
        // current value.
        final boolean isPrimitive = c.c.c.w.k.a((Type) fieldType.a());

        c.c.c.v.b_2 annotation = field.getAnnotation(c.c.c.v.b_2.class);
        t mapped = null;
        if (annotation != null) {
            mapped = e.a(b, gson, fieldType, annotation);
        }
        // When the annotation supplies an adapter, writing uses it directly and skips the
        // runtime-type wrapper.
        final boolean jsonAdapterPresent = mapped != null;
        if (mapped == null) mapped = gson.a(fieldType);

        final t typeAdapter = mapped;
        return new c_2(name, serialize, deserialize) {
            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            void a(c.c.c.y.c_2 writer, Object value)
                    throws IOException, IllegalAccessException {
                Object fieldValue = field.get(value);
                // an adapter named by annotation is used as it is
                t adapter = jsonAdapterPresent
                        ? typeAdapter
                        : new m(gson, typeAdapter, fieldType.b());
                adapter.a(writer, fieldValue);
            }

            @Override
            void a(c.c.c.y.a_2 reader, Object value)
                    throws IllegalAccessException {
                Object fieldValue = typeAdapter.a(reader);
                // A null into a reference field is stored. A null into a primitive field is
                // dropped.
                if (fieldValue != null || !isPrimitive) {
                    field.set(value, fieldValue);
                }
            }

            @Override
            public boolean a(Object value) throws IllegalAccessException {
                // This b is the serialized flag of the bound field, not the factory's constructor
                // field.
                if (!b) return false;
                return field.get(value) != value; // a field holding its own object is not written
            }
        };
    }

    /**
     * Binds every field of the class and its superclasses, keyed by JSON name. LinkedHashMap keeps
     * the order: subclass fields first, then each superclass in turn, which is also the order
     * fields are written. An interface has no fields to bind and yields an empty map.
     */
    private Map<String, c_2> a(
            c.c.c.e gson, c.c.c.x.a_2<?> type, Class<?> raw) {
        Map<String, c_2> result = new LinkedHashMap<>();
        if (raw.isInterface()) {
            return result;
        }

        Type declaredType = type.b();
        // walk up the class hierarchy, resolving field types against each superclass
        while (raw != Object.class) {
            Field[] fields = raw.getDeclaredFields();
            for (Field field : fields) {
                boolean serialize = a(field, true);
                boolean deserialize = a(field, false);
                if (!serialize && !deserialize) {
                    continue;
                }
                f.a(field);
                // Resolves type variables against the type currently being walked. For example, a
                // superclass field of type T resolves to the argument the subclass gave for T.
                Type fieldType = c.c.c.w.b_2.a(type.b(), raw, field.getGenericType());
                List<String> fieldNames = a(field);
                c_2 previous = null;
                for (int i = 0, size = fieldNames.size(); i < size; ++i) {
                    String name = fieldNames.get(i);
                    if (i != 0) serialize = false; // only the first name is written
                    c_2 boundField = a(gson, field, name,
                            c.c.c.x.a_2.a(fieldType), serialize, deserialize);
                    // Any name that is already taken, by another field or by this field's own
                    // alternates, replaces the earlier binding and is reported below.
                    c_2 replaced = result.put(name, boundField);
                    if (previous == null) previous = replaced;
                }
                if (previous != null) {
                    // The message carries the name of the first binding that was replaced.
                    throw new IllegalArgumentException(declaredType
                            + " declares multiple JSON fields named " + previous.a);
                }
            }
            // Steps to the superclass while keeping its generic arguments resolved, so the next
            // round of fields sees concrete types.
            type = c.c.c.x.a_2.a(c.c.c.w.b_2.a(type.b(), raw, raw.getGenericSuperclass()));
            raw = type.a();
        }
        return result;
    }

    public static final class b_2<T> extends t<T> {
        private final c.c.c.w.i<T> a;
        private final Map<String, c_2> b;

        b_2(c.c.c.w.i<T> objectConstructor,
            Map<String, c_2> fields) {
            this.a = objectConstructor;
            this.b = fields;
        }

        @Override
        public T a(c.c.c.y.a_2 reader) {
            // A JSON null is consumed and yields null without constructing an instance.
            if (reader.q() == c.c.c.y.b_2.NULL) {
                reader.o();
                return null;
            }

            T instance = a.a();

            try {
                reader.b();
                while (reader.g()) {
                    String name = reader.n();
                    c_2 field = b.get(name);
                    // Unknown names, and names bound only for writing, have their values skipped
                    // so the reader stays in step.
                    if (field == null || !field.c) {
                        reader.r();
                    } else {
                        field.a(reader, instance);
                    }
                }
            } catch (IllegalStateException e) {
                // Malformed structure is surfaced as r. A failed reflective access is treated as
                // impossible.
                throw new r(e);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            reader.e();
            return instance;
        }

        @Override
        public void a(c.c.c.y.c_2 writer, T value) throws IOException {
            // A null object is written as a JSON null, not as an empty object.
            if (value == null) {
                writer.h();
                return;
            }

            writer.b();
            try {
                for (c_2 boundField : b.values()) {
                    // The name is written only when the field's own check allows it, so name and
                    // value are never split.
                    if (boundField.a(value)) {
                        writer.a(boundField.a);
                        boundField.a(writer, value);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            writer.d();
        }
    }

    /**
     * One JSON name bound to one field, with separate flags for writing and reading.
     */
    abstract static class c_2 {
        final String a;
        final boolean b;
        final boolean c;

        protected c_2(String name, boolean serialized, boolean deserialized) {
            this.a = name;
            this.b = serialized;
            this.c = deserialized;
        }

        abstract boolean a(Object value) throws IllegalAccessException;

        abstract void a(c.c.c.y.c_2 writer, Object value)
                throws IOException, IllegalAccessException;

        abstract void a(c.c.c.y.a_2 reader, Object value)
                throws IllegalAccessException;
    }
}
