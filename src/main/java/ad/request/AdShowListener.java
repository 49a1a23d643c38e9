/*
 * Receives either a shown ad value or one request-failure notice from AdRequest.
 */
package ad.request;

import org.jetbrains.annotations.Nullable;

public interface AdShowListener<T> {
    void onAdShown(@Nullable T v);

    void onRequestFail();
}
