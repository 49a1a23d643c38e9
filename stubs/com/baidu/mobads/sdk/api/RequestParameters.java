// Stand-in for the Baidu mobads SDK's request parameters of a native ad (kept, not acted on).
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    public final int downloadAppConfirmPolicy;
    public final int width;
    public final int height;

    private RequestParameters(Builder builder) {
        this.downloadAppConfirmPolicy = builder.downloadAppConfirmPolicy;
        this.width = builder.width;
        this.height = builder.height;
    }

    public static class Builder {
        private int downloadAppConfirmPolicy;
        private int width;
        private int height;

        public Builder downloadAppConfirmPolicy(int policy) {
            this.downloadAppConfirmPolicy = policy;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}
