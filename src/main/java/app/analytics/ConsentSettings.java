package app.analytics;

import java.util.EnumMap;

/**
 * The status of each consent and the source that set them. Lower sources take precedence: the
 * manifest is -10, the launch bundle 30, and 100 means nothing was stored. A missing status counts
 * as granted.
 */
public class ConsentSettings {
    public final EnumMap<ConsentType, ConsentStatus> statuses;
    public final int source;

    public ConsentSettings(EnumMap<ConsentType, ConsentStatus> statuses, int source) {
        this.statuses = statuses;
        this.source = source;
    }

    public ConsentSettings(int source) {
        this(new EnumMap<>(ConsentType.class), source);
    }

    /** Whether a setting from the proposed source may replace one from the stored source. */
    public static boolean canOverride(int proposed, int stored) {
        // Equal sources may override; e.g. 30 may replace 100 or 30, but not -10.
        return proposed <= stored;
    }

    public boolean isGranted(ConsentType type) {
        // Unset and UNINITIALIZED both count as granted; only DENIED refuses.
        return statuses.get(type) != ConsentStatus.DENIED;
    }

    /** One status character per consent type, in declaration order. */
    public String encode() {
        StringBuilder codes = new StringBuilder();
        for (ConsentType type : ConsentType.values()) {
            ConsentStatus status = statuses.get(type);
            // Unset types are written as '-' so each position still belongs to one type.
            codes.append(status == null ? ConsentStatus.UNINITIALIZED.code : status.code);
        }
        return codes.toString();
    }

    static EnumMap<ConsentType, ConsentStatus> decode(String codes) {
        EnumMap<ConsentType, ConsentStatus> statuses = new EnumMap<>(ConsentType.class);
        for (ConsentType type : ConsentType.values()) {
            // A shorter string leaves the later types unset; extra characters are ignored.
            if (codes != null && type.ordinal() < codes.length()) {
                ConsentStatus status = ConsentStatus.of(codes.charAt(type.ordinal()));
                // '-' and unknown characters leave the type unset instead of storing
                // UNINITIALIZED.
                if (status != ConsentStatus.UNINITIALIZED) {
                    statuses.put(type, status);
                }
            }
        }
        return statuses;
    }

    public static ConsentSettings parse(String codes, int source) {
        return new ConsentSettings(decode(codes), source);
    }

    @Override
    public String toString() {
        return source + ";" + encode();
    }
}
