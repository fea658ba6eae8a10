// Stand-in for the document store's timer ids of its async queue.
package S3;

public enum e {
    INDEX_BACKFILL,
    GARBAGE_COLLECTION,
    HEALTH_CHECK_TIMEOUT
}
