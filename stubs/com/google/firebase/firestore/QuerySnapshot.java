// Stand-in for Firebase Firestore's QuerySnapshot (not served on Maven Central): the documents a query found, in order.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
    private final List<QueryDocumentSnapshot> docs;

    QuerySnapshot(List<QueryDocumentSnapshot> docs) {
        this.docs = docs;
    }

    public boolean isEmpty() {
        return docs.isEmpty();
    }

    public int size() {
        return docs.size();
    }

    public List<DocumentSnapshot> getDocuments() {
        return Collections.unmodifiableList(docs);
    }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return Collections.unmodifiableList(docs).iterator();
    }

    Object key() {
        List<Object> key = new ArrayList<>();
        for (DocumentSnapshot d : docs) key.add(d.key());
        return key;
    }
}
