// Stand-in for the Pangle (TT) ad SDK's ad request slot (code id and display options).
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private final String codeId;

    AdSlot(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private String codeId;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /**
         * Unlike the SDK's AdSlot, which keeps these too, only the code id is kept.
         */
        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(codeId);
        }
    }
}
