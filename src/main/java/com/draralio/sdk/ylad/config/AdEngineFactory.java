/*
 * Maps each ad position name to the engine that serves it, so callers work only with IYLAdEngine.
 * Every call builds a new instance, and nothing is cached. Only the feed and reward engines
 * receive codeID, while the interstitial, vertical box and splash engines receive the name itself.
 * Names without a case get an anonymous AbstractAdEngine that carries only the name.
 */
package com.draralio.sdk.ylad.config;

import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.AbstractAdEngine;
import com.draralio.sdk.ylad.engine.BannerAdEngine;
import com.draralio.sdk.ylad.engine.CoolAdEngine;
import com.draralio.sdk.ylad.engine.FeedAdEngine;
import com.draralio.sdk.ylad.engine.IYLAdEngine;
import com.draralio.sdk.ylad.engine.InterstitialEngine;
import com.draralio.sdk.ylad.engine.LittleAdEngine;
import com.draralio.sdk.ylad.engine.MagicEngine;
import com.draralio.sdk.ylad.engine.MagicVideoEngine;
import com.draralio.sdk.ylad.engine.PausePlayerEngine;
import com.draralio.sdk.ylad.engine.PostPlayerEngine;
import com.draralio.sdk.ylad.engine.PrePlayerEngine;
import com.draralio.sdk.ylad.engine.RelateAdEngine;
import com.draralio.sdk.ylad.engine.RewardEngine;
import com.draralio.sdk.ylad.engine.ScreenLockAdEngine;
import com.draralio.sdk.ylad.engine.SplashAdEngine;
import com.draralio.sdk.ylad.engine.VerticalBoxEngine;
import com.draralio.sdk.ylad.engine.VerticalCoolAdEngine;
import com.draralio.sdk.ylad.service.AdEngineService;

public class AdEngineFactory implements AdEngineService {
    @Override
    public IYLAdEngine createEngine(YLAdConstants.AdName adName) {
        // The one-argument form passes an empty codeID, which only the FEED and REWARD_VIDEO cases
        // read.
        return createEngine(adName, "");
    }

    @Override
    public IYLAdEngine createEngine(YLAdConstants.AdName adName, String codeID) {
        AbstractAdEngine engine;
        // A null adName throws NullPointerException when the switch evaluates it.
        switch (adName) {
            case BANNER:
                engine = new BannerAdEngine();
                break;
            case COLL:
                engine = new CoolAdEngine();
                break;
            case FEED:
                engine = new FeedAdEngine(codeID);
                break;
            case RELATE:
                engine = new RelateAdEngine();
                break;
            case PRE_PLAYER:
                engine = new PrePlayerEngine();
                break;
            case POST_PLAYER:
                engine = new PostPlayerEngine();
                break;
            case PAUSE_PLAYER:
                engine = new PausePlayerEngine();
                break;
            // FEED_VERTICAL gets LittleAdEngine rather than FeedAdEngine, and no codeID.
            case FEED_VERTICAL:
                engine = new LittleAdEngine();
                break;
            case VERTICAL_COOL:
                engine = new VerticalCoolAdEngine();
                break;
            case MAGIC_CARD:
                engine = new MagicEngine();
                break;
            case MAGIC_VIDEO:
                engine = new MagicVideoEngine();
                break;
            case FEED_INTERSTITIAL:
            // All four interstitial names share InterstitialEngine, which is given adName.
            case VERTICAL_INTERSTITIAL:
            case H5_INTERSTITIAL:
            case PLAYER_INTERSTITIAL:
                engine = new InterstitialEngine(adName);
                break;
            case VERTICAL_BOX:
                engine = new VerticalBoxEngine(adName);
                break;
            case SCREEN_LOCK:
                engine = new ScreenLockAdEngine();
                break;
            case SPLASH:
                engine = new SplashAdEngine(adName);
                break;
            case REWARD_VIDEO:
                // The empty braces create an anonymous subclass of RewardEngine.
                engine = new RewardEngine(codeID) {};
                break;
            default:
                // Unlisted names fall back to the base engine behaviour, keyed only by adName.
                engine = new AbstractAdEngine(adName) {};
                break;
        }
        return engine;
    }
}
