/*
 * Reports the result of one ad load: a loaded value or an error text.
 */
package ad.request;

import org.jetbrains.annotations.Nullable;

public interface AdCallback<T> {
    void onAdLoaded(@Nullable T v);

    void onAdError(@Nullable String error);
}
