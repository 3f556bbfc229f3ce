// Part of the stand-in for Firebase Firestore (not served on Maven Central): how values are stored and read
// back. Whole numbers are stored as Long and fractions as Double; POJOs are stored as maps of their fields
// (nested objects too) and rebuilt by toObject through their no-argument constructor.
package com.google.firebase.firestore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists nested in lists are stored as they are here, where Firestore rejects nested arrays.
 */
final class Values {
    private Values() {
    }

    /** The stored form of a written value; {@code old} is the value it replaces (for increments). */
    static Object write(Object v, Object old) {
        if (v == null || v instanceof String || v instanceof Boolean || v instanceof Long || v instanceof Double) return v;
        if (v instanceof Integer || v instanceof Short || v instanceof Byte) return ((Number) v).longValue();
        if (v instanceof Float) return ((Float) v).doubleValue();
        if (v instanceof FieldValue) return ((FieldValue) v).apply(old);
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) m.put((String) e.getKey(), write(e.getValue(), null));
            return m;
        }
        if (v instanceof Collection) {
            List<Object> l = new ArrayList<>();
            for (Object x : (Collection<?>) v) l.add(write(x, null));
            return l;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        try {
            // Every declared instance field is stored, private ones too, because fields() opens
            // them with setAccessible; Firestore's own mapper works from public getters and public
            // fields instead.
            for (Field f : fields(v.getClass())) m.put(f.getName(), write(f.get(v), null));
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return m;
    }

    /** Converts a stored value to {@code type}, building objects from maps. */
    static Object read(Object v, Type type) {
        if (type instanceof WildcardType) type = ((WildcardType) type).getUpperBounds()[0];
        Class<?> c = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        if (v == null || c == Object.class) return v;
        if (c == int.class || c == Integer.class) return v instanceof Long ? Math.toIntExact((Long) v) : ((Number) v).intValue();
        if (c == long.class || c == Long.class) return ((Number) v).longValue();
        if (c == double.class || c == Double.class) return ((Number) v).doubleValue();
        if (c == float.class || c == Float.class) return ((Number) v).floatValue();
        if (c == boolean.class || c == Boolean.class) return (Boolean) v;
        if (c == String.class) return (String) v;
        Type[] args = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : new Type[]{Object.class};
        Type arg = args[args.length - 1];
        if (Map.class.isAssignableFrom(c)) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) m.put((String) e.getKey(), read(e.getValue(), arg));
            return m;
        }
        if (Collection.class.isAssignableFrom(c)) {
            List<Object> l = new ArrayList<>();
            for (Object x : (Collection<?>) v) l.add(read(x, arg));
            return l;
        }
        Map<?, ?> m = (Map<?, ?>) v;
        try {
            Constructor<?> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            Object o = ctor.newInstance();
            for (Field f : fields(c)) {
                if (!m.containsKey(f.getName())) continue;
                Object x = read(m.get(f.getName()), f.getGenericType());
                if (x != null || !f.getType().isPrimitive()) f.set(o, x);
            }
            return o;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not build " + c.getName() + " from a document", e);
        }
    }

    private static List<Field> fields(Class<?> c) {
        List<Field> out = new ArrayList<>();
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || f.isSynthetic()) continue;
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }

    /** The value at a dotted field path, or null. */
    static Object at(Map<String, Object> data, String path) {
        Object o = data;
        for (String p : path.split("\\.")) {
            if (!(o instanceof Map)) return null;
            o = ((Map<?, ?>) o).get(p);
        }
        return o;
    }

    static boolean has(Map<String, Object> data, String path) {
        int dot = path.lastIndexOf('.');
        Object parent = dot < 0 ? data : at(data, path.substring(0, dot));
        return parent instanceof Map && ((Map<?, ?>) parent).containsKey(path.substring(dot + 1));
    }

    /** Sets the value at a dotted field path, making the maps on the way. */
    @SuppressWarnings("unchecked")
    static void put(Map<String, Object> data, String path, Object value) {
        String[] parts = path.split("\\.");
        Map<String, Object> m = data;
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = m.get(parts[i]);
            if (!(next instanceof Map)) m.put(parts[i], next = new LinkedHashMap<String, Object>());
            m = (Map<String, Object>) next;
        }
        m.put(parts[parts.length - 1], value);
    }

    /** A deep copy of stored maps and lists. */
    @SuppressWarnings("unchecked")
    static <T> T copy(T v) {
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) m.put(e.getKey(), copy(e.getValue()));
            return (T) m;
        }
        if (v instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object x : (List<?>) v) l.add(copy(x));
            return (T) l;
        }
        return v;
    }

    /** Firestore's order of kinds: null, booleans, numbers, strings, then the rest. */
    static int rank(Object v) {
        // Dates and every other kind share rank 4 after strings here, whereas Firestore ranks
        // timestamps between numbers and strings.
        return v == null ? 0 : v instanceof Boolean ? 1 : v instanceof Number ? 2 : v instanceof String ? 3 : 4;
    }

    static int compare(Object a, Object b) {
        int r = Integer.compare(rank(a), rank(b));
        if (r != 0) return r;
        if (a instanceof Long && b instanceof Long) return Long.compare((Long) a, (Long) b);
        // Double.compare puts NaN above every number, where Firestore sorts NaN before all other
        // numbers.
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Boolean || a instanceof String) return ((Comparable<Object>) a).compareTo(b);
        // Lists and maps of the same rank are ordered by their toString text, not element by
        // element as in Firestore.
        return a == null || a.equals(b) ? 0 : a.toString().compareTo(b.toString());
    }
}
