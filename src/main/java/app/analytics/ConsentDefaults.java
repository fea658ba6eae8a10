package app.analytics;

import android.os.Bundle;

import java.util.EnumMap;

/**
 * DMA consent settings: statuses and their source, whether the user is in the DMA region and the
 * consent tool's display string. serialized is the form stored under "dma_consent_settings".
 */
public final class ConsentDefaults extends ConsentSettings {
    public final Boolean dmaRegion;
    public final String cpsDisplay;
    public final String serialized;

    public ConsentDefaults(EnumMap<ConsentType, ConsentStatus> statuses, int source, Boolean dmaRegion, String cpsDisplay) {
        super(statuses, source);
        this.dmaRegion = dmaRegion;
        this.cpsDisplay = cpsDisplay;
        // Four ';'-separated fields, null as empty; e.g. source 30, only ad user data granted,
        // dmaRegion true, no display gives "30;--1-;true;".
        serialized = source + ";" + encode() + ";" + (dmaRegion == null ? "" : dmaRegion) + ";" + (cpsDisplay == null ? "" : cpsDisplay);
    }

    /** Settings with the ad user data consent granted, denied or (null) not set. */
    public ConsentDefaults(Boolean adUserData, int source, Boolean dmaRegion, String cpsDisplay) {
        // The single entry is copied into an EnumMap; EnumMap's copy constructor would reject an
        // empty map of another kind.
        this(adUserData == null ? new EnumMap<>(ConsentType.class)
                : new EnumMap<>(java.util.Map.of(ConsentType.AD_USER_DATA, adUserData ? ConsentStatus.GRANTED : ConsentStatus.DENIED)),
                source, dmaRegion, cpsDisplay);
    }

    /** Reads the serialized form; null or malformed input gives empty settings of source 100. */
    public static ConsentDefaults parse(String serialized) {
        // Limit -1 keeps trailing empty fields, so "30;--1-;true;" still has four parts.
        String[] parts = serialized == null ? new String[0] : serialized.split(";", -1);
        if (parts.length != 4) {
            return new ConsentDefaults((Boolean) null, 100, null, null);
        }
        // Only the field count is checked; the source must parse as an integer.
        return new ConsentDefaults(decode(parts[1]), Integer.parseInt(parts[0]),
                parts[2].isEmpty() ? null : Boolean.valueOf(parts[2]), parts[3].isEmpty() ? null : parts[3]);
    }

    /** Reads "granted" and "denied" values under the consent types' keys. */
    public static ConsentDefaults fromBundle(int source, Bundle bundle) {
        EnumMap<ConsentType, ConsentStatus> statuses = new EnumMap<>(ConsentType.class);
        for (ConsentType type : ConsentType.values()) {
            String value = bundle.getString(type.key);
            // Any other value, or none, leaves the type unset, which counts as granted.
            if ("granted".equals(value) || "denied".equals(value)) {
                statuses.put(type, "granted".equals(value) ? ConsentStatus.GRANTED : ConsentStatus.DENIED);
            }
        }
        return new ConsentDefaults(statuses, source, null, null);
    }

    @Override
    public String toString() {
        return serialized;
    }
}
