// Stand-in for the Kuaishou (KS) ad SDK's SdkConfig (not served): the settings for KsAdSDK.init.
package com.kwad.sdk.api;

public final class SdkConfig {
    String appId;
    String appName;
    boolean showNotification;
    boolean debug;
    boolean canReadMacAddress = true;
    boolean canReadICCID = true;
    boolean canReadNearbyWifiList = true;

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

        public Builder showNotification(boolean showNotification) {
            config.showNotification = showNotification;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder canReadMacAddress(boolean canRead) {
            config.canReadMacAddress = canRead;
            return this;
        }

        public Builder canReadICCID(boolean canRead) {
            config.canReadICCID = canRead;
            return this;
        }

        public Builder canReadNearbyWifiList(boolean canRead) {
            config.canReadNearbyWifiList = canRead;
            return this;
        }

        public SdkConfig build() {
            return config;
        }
    }
}
