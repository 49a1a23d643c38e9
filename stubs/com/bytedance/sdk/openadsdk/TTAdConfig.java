// Stand-in for the Pangle (TT) ad SDK's TTAdConfig (not served): the settings MyApp builds for TTAdSdk.init.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    String appId;
    String appName;
    boolean debug;

    public String getAppId() {
        return appId;
    }

    public static final class Builder {
        private final TTAdConfig config = new TTAdConfig();
        private boolean useTextureView;
        private int titleBarTheme;
        private boolean allowShowNotify;
        private int[] directDownloadNetworkType;
        private boolean supportMultiProcess;
        private boolean asyncInit;

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            this.useTextureView = useTextureView;
            return this;
        }

        public Builder titleBarTheme(int titleBarTheme) {
            this.titleBarTheme = titleBarTheme;
            return this;
        }

        public Builder allowShowNotify(boolean allowShowNotify) {
            this.allowShowNotify = allowShowNotify;
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            this.directDownloadNetworkType = types;
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            this.supportMultiProcess = supportMultiProcess;
            return this;
        }

        public Builder asyncInit(boolean asyncInit) {
            this.asyncInit = asyncInit;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
