// Stand-in for Firebase Firestore (not served on Maven Central): an in-memory document store behind the
// same API, acting as the game's server. Documents are kept by full path ("Users/uid", "Kingdoms/uid/Inventory/x");
// writes apply at once, and snapshot listeners are told on the main looper when what they watch changes.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Supplier;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private final Map<String, Map<String, Object>> docs = new TreeMap<>();
    private final List<Watch<?>> watches = new ArrayList<>();
    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    /** For tests: empties the store and drops every snapshot listener. */
    public static void clear() {
        synchronized (INSTANCE) {
            INSTANCE.docs.clear();
            for (Watch<?> w : INSTANCE.watches) w.removed = true;
            INSTANCE.watches.clear();
        }
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    /** Runs the function and applies its writes with no other write in between; fails if the function throws. */
    public synchronized <T> Task<T> runTransaction(Transaction.Function<T> function) {
        Transaction transaction = new Transaction(this);
        try {
            T result = function.apply(transaction);
            transaction.commit();
            return Tasks.forResult(result);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public FirebaseFirestoreSettings getFirestoreSettings() {
        return settings;
    }

    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        this.settings = settings;
    }

    synchronized Map<String, Object> read(String path) {
        return docs.get(path);
    }

    /** The documents directly inside the collection at {@code path}. */
    synchronized List<QueryDocumentSnapshot> list(String path) {
        List<QueryDocumentSnapshot> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : docs.entrySet()) {
            String p = e.getKey();
            int slash = p.lastIndexOf('/');
            if (slash == path.length() && p.startsWith(path)) out.add(new QueryDocumentSnapshot(p, e.getValue()));
        }
        return out;
    }

    /** Stores (or with null removes) a document; stored maps are never changed afterwards. */
    synchronized void write(String path, Map<String, Object> data) {
        if (data == null) docs.remove(path);
        else docs.put(path, data);
        for (Watch<?> w : new ArrayList<>(watches)) w.check();
    }

    synchronized <T> ListenerRegistration watch(Supplier<T> snapshot, EventListener<T> listener) {
        Watch<T> w = new Watch<>(snapshot, listener);
        watches.add(w);
        w.check();
        return w;
    }

    private final class Watch<T> implements ListenerRegistration {
        final Supplier<T> snapshot;
        final EventListener<T> listener;
        volatile boolean removed;
        Object last = this; // nothing delivered yet

        Watch(Supplier<T> snapshot, EventListener<T> listener) {
            this.snapshot = snapshot;
            this.listener = listener;
        }

        /** Delivers a new snapshot if it differs from the last one delivered. */
        void check() {
            T s = snapshot.get();
            Object key = s instanceof QuerySnapshot ? ((QuerySnapshot) s).key() : ((DocumentSnapshot) s).key();
            if (key.equals(last)) return;
            last = key;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!removed) listener.onEvent(s, null);
            });
        }

        @Override
        public void remove() {
            removed = true;
            synchronized (FirebaseFirestore.this) {
                watches.remove(this);
            }
        }
    }
}
