// Stand-in for the Pangle (TT) ad SDK's TTAdConfig (not served): the settings MyApp builds for TTAdSdk.init.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    String appId;
    String appName;

    public static final class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        /**
         * Unlike the SDK's TTAdConfig, this stub keeps only app id and name; these options are
         * dropped.
         */
        public Builder debug(boolean debug) {
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            return this;
        }

        public Builder titleBarTheme(int titleBarTheme) {
            return this;
        }

        public Builder allowShowNotify(boolean allowShowNotify) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            return this;
        }

        public Builder asyncInit(boolean asyncInit) {
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
