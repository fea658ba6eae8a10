// Stand-in for a cloud database client: the context, database id and persistence key of its local store.
package com.google.firebase.firestore;

import android.content.Context;

/** Client whose local store is named by database id c and persistence key d. */
public class FirebaseFirestore {
    public Context b;
    public String c;
    public String d;

    public FirebaseFirestore(Context context, String databaseId, String persistenceKey) {
        b = context;
        c = databaseId;
        d = persistenceKey;
    }
}
