// Stand-in for the Kuaishou (KS) ad SDK's ad request scene (position id and view size).
package com.kwad.sdk.api;

public class KsScene {
    private final long posId;
    private int width;
    private int height;
    private boolean showMiniWindow = true;

    KsScene(long posId) {
        this.posId = posId;
    }

    public long getPosId() {
        return posId;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void needShowMiniWindow(boolean show) {
        this.showMiniWindow = show;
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
