// Stand-in for the Kuaishou (KS) ad SDK's load manager: each load answers exactly once, later on the
// main looper, with an ad made from the request's scene, or with a no-fill error when a test sets
// noFill; a test may also hold the answer back with answerDelayMillis.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class KsLoadManager {
    /** Set by tests: every KS load then answers with an error. */
    public static boolean noFill;
    /** Set by tests: how long a load waits before it answers. */
    public static long answerDelayMillis;

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> adList);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        answer(() -> {
            if (noFill) listener.onError(NO_FILL, NO_FILL_MSG);
            else listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd(scene.getPosId())));
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        answer(() -> {
            if (noFill) listener.onError(NO_FILL, NO_FILL_MSG);
            else listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd(scene.getPosId())));
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        answer(() -> {
            if (noFill) listener.onError(NO_FILL, NO_FILL_MSG);
            else listener.onSplashScreenAdLoad(new KsSplashScreenAd(scene.getPosId()));
        });
    }

    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage(scene.getPosId());
    }

    private static final int NO_FILL = 40003;
    private static final String NO_FILL_MSG = "no fill (stand-in)";

    private static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).postDelayed(answer, answerDelayMillis);
    }
}
