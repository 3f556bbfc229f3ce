// Stand-in for Firebase Firestore's DocumentSnapshot (not served on Maven Central): one document of the
// in-memory store as read, or a missing one. Field names may be dotted paths into nested maps.
package com.google.firebase.firestore;

import java.util.Arrays;
import java.util.Map;

public class DocumentSnapshot {
    final String path;
    final Map<String, Object> data; // null when the document does not exist

    DocumentSnapshot(String path, Map<String, Object> data) {
        this.path = path;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public Object get(String field) {
        return data == null ? null : Values.at(data, field);
    }

    public Long getLong(String field) {
        Number n = (Number) get(field);
        return n == null ? null : n.longValue();
    }

    public Double getDouble(String field) {
        Number n = (Number) get(field);
        return n == null ? null : n.doubleValue();
    }

    public String getString(String field) {
        return (String) get(field);
    }

    public boolean contains(String field) {
        return data != null && Values.has(data, field);
    }

    /** Builds the class (through its no-argument constructor) from the document's fields; null if missing. */
    public <T> T toObject(Class<T> type) {
        return data == null ? null : type.cast(Values.read(data, type));
    }

    Object key() {
        return Arrays.asList(path, data);
    }
}
