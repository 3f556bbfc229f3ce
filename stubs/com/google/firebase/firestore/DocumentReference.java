// Stand-in for Firebase Firestore's DocumentReference (not served on Maven Central): reads and writes one
// document of the in-memory store. Writes apply at once; their Tasks complete already done.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore db;
    final String path;

    DocumentReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public CollectionReference collection(String id) {
        return new CollectionReference(db, path + "/" + id);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    DocumentSnapshot snapshot() {
        return new DocumentSnapshot(path, db.read(path));
    }

    /** Replaces the document with a POJO's fields or a map's entries. */
    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data) {
        db.write(path, (Map<String, Object>) Values.write(data, null));
        return Tasks.forResult(null);
    }

    /** Changes the given fields (keys may be dotted paths); fails if the document does not exist. */
    public Task<Void> update(Map<String, ?> fields) {
        synchronized (db) {
            Map<String, Object> old = db.read(path);
            if (old == null) {
                return Tasks.forException(new FirebaseFirestoreException("NOT_FOUND: No document to update: " + path));
            }
            Map<String, Object> data = Values.copy(old);
            for (Map.Entry<String, ?> e : fields.entrySet()) {
                Values.put(data, e.getKey(), Values.write(e.getValue(), Values.at(data, e.getKey())));
            }
            db.write(path, data);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put(field, value);
        for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) {
            fields.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        }
        return update(fields);
    }

    public Task<Void> delete() {
        db.write(path, null);
        return Tasks.forResult(null);
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return db.watch(this::snapshot, listener);
    }
}
