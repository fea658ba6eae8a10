package app.analytics;

/** The consents the app can be given, with the key each has in bundles. */
public enum ConsentType {
    /**
     * Declaration order gives each type's position in encoded strings.
     */
    AD_STORAGE("ad_storage"),
    ANALYTICS_STORAGE("analytics_storage"),
    AD_USER_DATA("ad_user_data"),
    AD_PERSONALIZATION("ad_personalization");

    public final String key;

    ConsentType(String key) {
        this.key = key;
    }
}
