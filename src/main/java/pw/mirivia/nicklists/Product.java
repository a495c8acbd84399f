package pw.mirivia.nicklists;

/**
 * The balance packs the stores sell, one set for Google Play and one for the App Store.
 */
public enum Product {
    BALANCE_50_GOOGLE,
    BALANCE_160_GOOGLE,
    BALANCE_500_GOOGLE,
    BALANCE_1150_GOOGLE,
    BALANCE_1800_GOOGLE,
    BALANCE_3750_GOOGLE,
    BALANCE_50_IOS,
    BALANCE_160_IOS,
    BALANCE_500_IOS,
    BALANCE_1150_IOS,
    BALANCE_1800_IOS,
    BALANCE_3750_IOS;

    /** The store's product id. */
    public String getId() {
        return name().toLowerCase();
    }
}
