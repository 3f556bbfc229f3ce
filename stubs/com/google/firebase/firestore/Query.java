// Stand-in for Firebase Firestore's Query (not served on Maven Central): filters, orders, pages and limits
// the documents of one collection of the in-memory store. As in Firestore, a document lacking a filtered or
// ordered field is left out, filters match values of the same kind only (number with number, string with
// string), and ties are broken by document id.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore db;
    final String path;
    /**
     * Only ==, > and >= exist here; Firestore also has <, <=, !=, array-contains and in filters.
     */
    private final List<Object[]> filters = new ArrayList<>(); // {field, op (0 ==, 1 >, 2 >=), value}
    private final List<Object[]> orders = new ArrayList<>(); // {field, Direction}
    private long limit = -1;
    private DocumentSnapshot after;

    Query(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    private Query copy() {
        Query q = new Query(db, path);
        q.filters.addAll(filters);
        q.orders.addAll(orders);
        q.limit = limit;
        q.after = after;
        return q;
    }

    private Query filter(String field, int op, Object value) {
        Query q = copy();
        q.filters.add(new Object[]{field, op, Values.write(value, null)});
        return q;
    }

    public Query whereEqualTo(String field, Object value) {
        return filter(field, 0, value);
    }

    public Query whereGreaterThan(String field, Object value) {
        return filter(field, 1, value);
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        return filter(field, 2, value);
    }

    public Query orderBy(String field, Direction direction) {
        Query q = copy();
        q.orders.add(new Object[]{field, direction});
        return q;
    }

    /**
     * Takes any value: a negative limit returns every match and 0 returns none, while Firestore
     * throws IllegalArgumentException for a limit that is not positive.
     */
    public Query limit(long limit) {
        Query q = copy();
        q.limit = limit;
        return q;
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        Query q = copy();
        q.after = snapshot;
        return q;
    }

    /**
     * The returned Task is already complete; Firestore's completes asynchronously.
     */
    public Task<QuerySnapshot> get() {
        return Tasks.forResult(run());
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return db.watch(this::run, listener);
    }

    private QuerySnapshot run() {
        List<QueryDocumentSnapshot> found = new ArrayList<>();
        for (QueryDocumentSnapshot d : db.list(path)) if (matches(d)) found.add(d);
        found.sort(this::compare);
        int from = 0;
        if (after != null) while (from < found.size() && compare(found.get(from), after) <= 0) from++;
        int to = limit < 0 ? found.size() : (int) Math.min(found.size(), from + limit);
        return new QuerySnapshot(new ArrayList<>(found.subList(from, to)));
    }

    private boolean matches(DocumentSnapshot d) {
        for (Object[] f : filters) {
            String field = (String) f[0];
            Object v = d.get(field);
            if (!d.contains(field) || Values.rank(v) != Values.rank(f[2])) return false;
            int c = Values.compare(v, f[2]);
            int op = (Integer) f[1];
            if (op == 0 ? c != 0 : op == 1 ? c <= 0 : c < 0) return false;
        }
        for (Object[] o : orders) if (!d.contains((String) o[0])) return false;
        return true;
    }

    private int compare(DocumentSnapshot a, DocumentSnapshot b) {
        Direction last = Direction.ASCENDING;
        for (Object[] o : orders) {
            last = (Direction) o[1];
            int c = Values.compare(a.get((String) o[0]), b.get((String) o[0]));
            if (c != 0) return last == Direction.DESCENDING ? -c : c;
        }
        int c = a.getId().compareTo(b.getId());
        return last == Direction.DESCENDING ? -c : c;
    }
}
