// Stand-in for the Kuaishou (KS) ad SDK's SdkConfig (not served): the settings for KsAdSDK.init.
package com.kwad.sdk.api;

public final class SdkConfig {
    String appId;
    String appName;

    public static final class Builder {
        private final SdkConfig config = new SdkConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        /**
         * Ignored in this stub, like the next flags, while the KS SDK builder keeps them for init.
         */
        public Builder showNotification(boolean showNotification) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder canReadMacAddress(boolean canRead) {
            return this;
        }

        public Builder canReadICCID(boolean canRead) {
            return this;
        }

        public Builder canReadNearbyWifiList(boolean canRead) {
            return this;
        }

        public SdkConfig build() {
            return config;
        }
    }
}
