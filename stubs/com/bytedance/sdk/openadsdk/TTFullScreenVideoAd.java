// Stand-in for the Pangle (TT) ad SDK's full-screen video ad (the app only loads and keeps it).
package com.bytedance.sdk.openadsdk;

public class TTFullScreenVideoAd {
    TTFullScreenVideoAd() {
    }
}
