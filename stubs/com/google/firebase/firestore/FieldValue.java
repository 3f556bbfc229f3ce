// Stand-in for Firebase Firestore's FieldValue (not served on Maven Central): increment, applied to the
// stored value when written; a missing or non-numeric field becomes the operand.
package com.google.firebase.firestore;

public class FieldValue {
    private final long by;

    private FieldValue(long by) {
        this.by = by;
    }

    public static FieldValue increment(long by) {
        return new FieldValue(by);
    }

    Object apply(Object old) {
        if (old instanceof Long) return (Long) old + by;
        if (old instanceof Double) return (Double) old + by;
        return by;
    }
}
