/*
 * Mutable settings for one ad request. key holds the ad id in use, and RewardVideoLoadListener
 * overwrites it with primaryKey or fallbackKey when it retries. slot names the placement that is
 * reported when the ad shows.
 */
package app.ad.options;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdOptions {
    public static final Companion Companion = new Companion(null);
    @Nullable
    public String key;
    @Nullable
    public String extraKey;
    @Nullable
    public String primaryKey;
    @Nullable
    public String fallbackKey;
    @NotNull
    public String slot;

    /**
     * marker is never read, so any value, including null, is accepted.
     */
    public AdOptions(String key, String extraKey, String primaryKey, String fallbackKey, String slot, DefaultConstructorMarker marker) {
        this.key = key;
        this.extraKey = extraKey;
        this.primaryKey = primaryKey;
        this.fallbackKey = fallbackKey;
        this.slot = slot;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
