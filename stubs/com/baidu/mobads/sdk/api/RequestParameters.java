// Stand-in for the Baidu mobads SDK's request parameters of a native ad (not acted on).
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    public static class Builder {
        /**
         * Unlike the SDK builder, these setters keep nothing.
         */
        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public Builder setWidth(int width) {
            return this;
        }

        public Builder setHeight(int height) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
