// Stand-in for two library classes under one name: a message channel of the embedding engine, and a local database's overlay rebuilder.
package c4;

/**
 * As a message channel: messenger a, name b, codec c. As an overlay rebuilder: remote-document cache a,
 * mutation queue b, document-overlay cache c, index manager d.
 */
public class v_2 {
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;

    public v_2(Q4.f_2 messenger, String name, Q4.k_2 codec, Object taskQueue) {
        this(messenger, name, codec, taskQueue, 0);
    }

    public v_2(Object cache, Object queue, Object overlays, Object indexManager, int kind) {
        a = cache;
        b = queue;
        c = overlays;
        d = indexManager;
    }

    /**
     * Recomputes and saves the overlays of the given documents: each keeps the largest batch of the
     * queue's user that writes it.
     */
    public void b0(Object documents) {
        J3.S_2 queue = (J3.S_2) b;
        java.util.Map<?, ?> docs = (java.util.Map<?, ?>) documents;
        for (N3.i_2 batch : queue.i()) {
            for (Object key : batch.b()) {
                if (docs.containsKey(key)) {
                    queue.e.e0("INSERT OR REPLACE INTO document_overlays (uid, path, largest_batch_id) VALUES (?, ?, ?)",
                            queue.f, key, batch.a);
                }
            }
        }
    }
}
