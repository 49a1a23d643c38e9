// Stand-in for the Kuaishou (KS) ad SDK's video play options (none are set by the app).
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    public static class Builder {
        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
