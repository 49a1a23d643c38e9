// Stand-in for the Kuaishou (KS) ad SDK's ad request scene (position id and view size).
package com.kwad.sdk.api;

public class KsScene {
    private final long posId;

    KsScene(long posId) {
        this.posId = posId;
    }

    public long getPosId() {
        return posId;
    }

    /**
     * Ignored here; the KS SDK scene keeps the size.
     */
    public void setWidth(int width) {
    }

    public void setHeight(int height) {
    }

    public void needShowMiniWindow(boolean show) {
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
