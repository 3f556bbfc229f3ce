// Stand-in for Firebase Firestore's Transaction (not served on Maven Central): reads see the store as it is; writes
// are kept and applied together when the update function returns. FirebaseFirestore.runTransaction holds the
// store's lock throughout, so no other write comes between a transaction's reads and its writes.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Transaction {
    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    private final FirebaseFirestore db;
    private final List<DocumentReference> updated = new ArrayList<>();
    private final List<Runnable> writes = new ArrayList<>();

    Transaction(FirebaseFirestore db) {
        this.db = db;
    }

    public DocumentSnapshot get(DocumentReference ref) throws FirebaseFirestoreException {
        return ref.snapshot();
    }

    public Transaction set(DocumentReference ref, Object data) {
        writes.add(() -> ref.set(data));
        return this;
    }

    public Transaction update(DocumentReference ref, Map<String, Object> fields) {
        updated.add(ref);
        writes.add(() -> ref.update(fields));
        return this;
    }

    public Transaction update(DocumentReference ref, String field, Object value, Object... moreFieldsAndValues) {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put(field, value);
        for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) {
            fields.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        }
        return update(ref, fields);
    }

    public Transaction delete(DocumentReference ref) {
        writes.add(ref::delete);
        return this;
    }

    /** Applies the writes, or none of them if one updates a missing document. */
    void commit() throws FirebaseFirestoreException {
        for (DocumentReference ref : updated) {
            if (!ref.snapshot().exists()) throw new FirebaseFirestoreException("NOT_FOUND: No document to update: " + ref.path);
        }
        for (Runnable w : writes) w.run();
    }
}
