/*
 * Holds ad placement IDs as static strings that are filled in once, when the class loads. The
 * interstitial IDs come from resolveAdId, while the splash and native IDs are assigned directly.
 */
package app.config;

import org.jetbrains.annotations.NotNull;

public final class AdConfig {
    /**
     * INSTANCE is declared before the static block, so it exists when that block calls
     * resolveAdId.
     */
    public final static AdConfig INSTANCE = new AdConfig();

    // 插屏广告位
    @NotNull
    public static String HOT_INTER_AD_ID;
    @NotNull
    public static String GDT_INTER_AD_ID;
    @NotNull
    public static String KS_INTER_AD_ID;

    @NotNull
    public static String SPLASH_AD_ID;
    @NotNull
    public static String HOT_SPLASH_AD_ID;
    @NotNull
    public static String NATIVE_AD_ID;
    @NotNull
    public static String GDT_NATIVE_AD_ID;


    // 已知的广告位 key 返回 "0000"，其余返回空串
    public final String resolveAdId(String key) {
        String testId = "";
        // A null key throws NullPointerException, as any switch on a String does.
        switch (key) {
            case "native_ad":
            case "gdt_native_ad":
            case "hot_screen":
            case "cool_screen":
            case "gdt_inter_ad":
            case "ks_inter_ad":
            case "inter_ad":
                testId = "0000";
                break;
            default:
                testId = "";
                break;
        }
        return testId;
    }

    static {
        INSTANCE.resolveAdId("cool_screen");
        INSTANCE.resolveAdId("hot_screen");
        INSTANCE.resolveAdId("native_ad");
        INSTANCE.resolveAdId("gdt_native_ad");
        // resolveAdId("inter_ad") matches the shared case and returns "0000", so HOT_INTER_AD_ID
        // is "0000". The GDT and KS lines below resolve the same way.
        HOT_INTER_AD_ID = INSTANCE.resolveAdId("inter_ad");
        GDT_INTER_AD_ID = INSTANCE.resolveAdId("gdt_inter_ad");
        KS_INTER_AD_ID = INSTANCE.resolveAdId("ks_inter_ad");
        SPLASH_AD_ID = "0000";
        HOT_SPLASH_AD_ID = "0000";
        NATIVE_AD_ID = "0000";
        GDT_NATIVE_AD_ID = "0000";
    }
}
