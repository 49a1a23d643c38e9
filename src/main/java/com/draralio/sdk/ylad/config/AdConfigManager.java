/*
 * Holds the ad configuration in memory, fills it from the local cache or from a network request,
 * and answers lookups by ad position. init copies one parsed entity into the fields and rebuilds
 * adPages. It also clears markPosCache so that getMarkPos parses mark positions again on demand.
 * refreshAdConfig sends at most one request per 300 seconds and passes a ConfigCallback that holds
 * this manager. The decrypted entity comes back through applyConfig to applyConfigIfChanged, which
 * skips init when the cached JSON equals the new entity. getAdConfig, which getMarkPos and
 * getStyle also use, schedules refreshIdleHandler whenever it runs on the main thread.
 */
package com.draralio.sdk.ylad.config;

import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.common.util.BaseApp;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.common.util.PreferenceUtil;
import com.draralio.sdk.common.util.YLMathUtil;
import com.draralio.sdk.data.YLInit;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.ylad.BuildConfig;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.entity.AdClickConfig;
import com.draralio.sdk.ylad.entity.AdIDConfig;
import com.draralio.sdk.ylad.entity.AdMarkNum;
import com.draralio.sdk.ylad.entity.AdPageConfig;
import com.draralio.sdk.ylad.entity.AdShowConfig;
import com.draralio.sdk.ylad.entity.AdSplashConfig;
import com.draralio.sdk.ylad.entity.AppConfigEntity;
import com.draralio.sdk.ylad.entity.OutAdConfig;
import com.draralio.sdk.ylad.entity.SkipAdConfig;
import com.draralio.sdk.ylad.entity.TradeConfig;
import com.draralio.sdk.ylad.entity.YLAdConfigEntity;
import com.draralio.sdk.ylad.service.AdConfigService;
import com.draralio.sdk.ylad.util.AdConfigCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告配置的管理：从缓存加载、远端拉取，并按位置提供广告配置与markpos。
 */
public class AdConfigManager implements AdConfigService {

    // 上次尝试更新时间
    public long lastRefreshTime;

    // 播放器样式
    public int playerStyle;
    /**
     * Each of these sections is taken from the last entity that init accepted. Each stays null
     * until then, and the next successful init replaces it whole rather than merging.
     */
    public AdClickConfig adClickConfig;
    public AdShowConfig adShowConfig;
    public AdSplashConfig adSplashConfig;
    public ArrayList<TradeConfig> tradeCodes;
    public SkipAdConfig skipAdConfig;
    public OutAdConfig outAdConfig;
    /**
     * Unlike the other sections, init always replaces this with a fresh list, which is empty when
     * the entity has no app configs.
     */
    public ArrayList<AppConfigEntity> appConfigs;

    // 位置 -> 解析后的markpos缓存
    public ConcurrentHashMap<String, SparseArray<AdMarkNum>> markPosCache = new ConcurrentHashMap<>();
    // 主线程空闲时刷新广告配置
    public final MessageQueue.IdleHandler refreshIdleHandler = new MessageQueue.IdleHandler() {

        @Override
        public boolean queueIdle() {
            service.refreshAdConfig(YLInit.getInstance().getSID());
            // Returning false makes the MessageQueue drop this handler after one run, so another
            // refresh needs getAdConfig to add it again.
            return false;
        }
    };

    /**
     * Keys are the position string joined with the channel id, so lookups must use the same
     * combined string. Insertion order follows the server list, and getAdConfig's feed fallback
     * picks its first matching entry in that order.
     */
    public LinkedHashMap<String, AdPageConfig> adPages;

    /**
     * Only applyConfigIfChanged sets this, after init succeeds; loadCachedConfig does not. While
     * it is false the cache comparison is skipped, so the first fetched entity is always applied,
     * even if it matches the cache.
     */
    public boolean configLoaded = false;

    /**
     * Setting the time to 0 lets the next refreshAdConfig pass the 300 s check at once, because
     * currentTimeMillis minus 0 is far above 300000.
     */
    public static long setLastRefreshTime(AdConfigManager manager, long time) {
        manager.lastRefreshTime = time;
        return time;
    }

    // 解析完成后，更新配置，
    public static void applyConfig(AdConfigManager manager, YLAdConfigEntity entity) {
        // ConfigApplyTask calls this on the main dispatcher before it saves the new cache, so the
        // comparison here still reads the previous cache.
        manager.applyConfigIfChanged(entity);
    }

    @Override
    public void initAdConfigFromCache() {
        loadCachedConfig();
    }

    // 从本地缓存加载广告配置
    private void loadCachedConfig() {
        // Without an application instance nothing is read, and the fields keep their current
        // values.
        if (null == BaseApp.get()) {
            return;
        }
        try {
            String jsonInfo = AdConfigCache.read();
            // An empty cache leaves the fields unchanged; otherwise the stored Gson JSON of a
            // whole entity is parsed and passed to init.
            if (!TextUtils.isEmpty(jsonInfo)) {
                Gson gson = new Gson();
                YLAdConfigEntity entity = gson.fromJson(jsonInfo, YLAdConfigEntity.class);
                // The result of init is not checked and configLoaded stays unset, so the first
                // network result still runs init.
                init(entity);
            }
        } catch (Exception exception) {
            // 解析失败，清空缓存
            AdConfigCache.save("");
            exception.printStackTrace();
        }
    }

    @Override
    public ArrayList<TradeConfig> getTradeCode() {
        return tradeCodes;
    }

    @Override
    public SkipAdConfig getSkipAdConfig() {
        return skipAdConfig;
    }

    @Override
    public OutAdConfig getOutAdConfig() {
        return outAdConfig;
    }

    @Override
    public void refreshAdConfig(String sid) {
        // In this build pattern no request is made, and the ad_conf preference is overwritten with
        // an empty string instead.
        if (BuildConfig.PATTERN == 2) {
            PreferenceUtil.putAsy("yl_ad_conf", "ad_conf", "");// 清除cache
            return;
        }

        // 控制更新间隔为300s
        if (System.currentTimeMillis() - lastRefreshTime < 300000L) {
            return;
        }
        // The timestamp is taken before the request, so a failed request also blocks retries. For
        // example, calls at t=0 and t=299999 ms: the second returns early, while one at t=300000
        // ms proceeds.
        lastRefreshTime = System.currentTimeMillis();
        HashMap<String, String> params = new HashMap<>();
        params.put("os", "android");
        // A null or empty sid omits the parameter entirely.
        if (!TextUtils.isEmpty(sid)) {
            params.put("sid", sid);
        }
        // The response arrives asynchronously through a ConfigCallback built with this manager.
        YLCommonRequest.request.requestGet(
                Urls.getCommonUrl(Path.VIDEO_AD_CONFIG), params, new ConfigCallback(this));
    }

    @Override
    public void requestAdConfig(String sid) {
        // The cache is applied first, so lookups have data while the network refresh, which may be
        // throttled, is still pending.
        loadCachedConfig();
        refreshAdConfig(sid);
    }

    public AdConfigManager() {
        adPages = new LinkedHashMap<>();
    }


    @Override
    public boolean init(YLAdConfigEntity entity) {
        try {
            // A missing decoded section or ad list returns false with every field untouched. A
            // null entity throws inside the try and also yields false.
            if (entity.getRealData() == null
                    || entity.getRealData().getAd_list() == null) {
                return false;
            }
            playerStyle = entity.getRealData().getFeed_play();
            if (adPages != null) {
                adPages.clear();
            }
            // mark_pos is parsed again from the new pages.
            markPosCache.clear();
            for (AdPageConfig page : entity.getRealData().getAd_list()) {
                // Pages with a null or empty position are skipped. A later page with the same
                // position and channel id replaces the earlier one but keeps the earlier slot in
                // the iteration order.
                if (page.getPosition() != null && page.getPosition().length() > 0) {
                    adPages.put(page.getPosition() + page.getChannel_id(), page);
                }
            }
            adClickConfig = entity.getRealData().getAdClickConfig();
            adShowConfig = entity.getRealData().getAdShowConfig();
            adSplashConfig = entity.getRealData().getAdSplashConfig();
            tradeCodes = entity.getRealData().getTradeCodes();
            skipAdConfig = entity.getRealData().getSkipAdConfig();
            appConfigs = new ArrayList<>();
            if (entity.getRealData().getAppConfigs() != null) {
                appConfigs.clear();
                appConfigs.addAll(entity.getRealData().getAppConfigs());
            }
            outAdConfig = entity.getRealData().getOutConfig();
        } catch (Exception exception) {
            FSLogcat.e("YL_AD_CFS", "ad config init error!!!");
            exception.printStackTrace();
            return false;
        }
        return true;
    }

    // 配置有变化时应用拉取结果
    private void applyConfigIfChanged(YLAdConfigEntity entity) {
        try {
            String jsonInfo = AdConfigCache.read();

            // 读取本地配置并转换成json比较，配置是否有变化[数据变化或者初次加载]，有变化则应用
            if (configLoaded && !TextUtils.isEmpty(jsonInfo)) {
                Gson gson = new Gson();
                // Equality is exact JSON text. For example, a refetch identical to the saved one
                // returns here, and markPosCache and adPages are left as they are.
                if (jsonInfo.equals(gson.toJson(entity))) {
                    FSLogcat.e("YL_AD_CFS", "配置未发生变化~");
                    return;
                }
            }
            FSLogcat.e("YL_AD_CFS", "配置初始化中!");
            // If init rejects the entity, configLoaded keeps its previous value.
            if (!init(entity)) {
                return;
            }
            configLoaded = true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while comparing or applying empties the stored cache.
            AdConfigCache.save("");
        }
    }

    /**
     * 根据位置索引获取广告配置
     *
     * @param position 位置索引
     * @return 对应广告配置
     */
    @Override
    public AdPageConfig getAdConfig(String position) {
        // The exact key is tried first; it must match the position-plus-channel key built by init.
        AdPageConfig pageConfig = adPages.get(position);
        // 信息流位置未配置时，回退到首个信息流配置（竖版单列除外）
        if (pageConfig == null && !adPages.isEmpty() && position.startsWith(YLAdConstants.AdName.FEED.value)
                && !TextUtils.equals(position, YLAdConstants.AdName.FEED_VERTICAL.value)) {
            for (Map.Entry<String, AdPageConfig> pageKV : adPages.entrySet()) {
                if (pageKV.getKey().equals(YLAdConstants.AdName.FEED_VERTICAL.value)) {
                    continue;
                }
                if (pageKV.getKey().startsWith(YLAdConstants.AdName.FEED.value) && pageKV.getValue() != null) {
                    pageConfig = pageKV.getValue();
                    break;
                }
            }
        }

        // 在主线程时，空闲时刷新广告配置
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Looper.myQueue().addIdleHandler(refreshIdleHandler);
        }
        return pageConfig;
    }

    /**
     * 解析并缓存位置的markpos
     *
     * @param position 位置索引
     * @return 索引-关联
     */
    @Override
    public SparseArray<AdMarkNum> getMarkPos(String position) {
        // A hit returns the same SparseArray instance each time until init clears the cache.
        SparseArray<AdMarkNum> cache = markPosCache.get(position);
        if (cache != null) {
            return cache;
        }
        // This goes through getAdConfig, so the feed fallback applies and a main-thread call also
        // schedules the idle refresh.
        AdPageConfig page = getAdConfig(position);
        SparseArray<AdMarkNum> marks = null;

        if (null != page) {
            String pos = page.getMark_pos();
            // A missing page or an empty mark_pos returns null and caches nothing, so later calls
            // look again.
            if (TextUtils.isEmpty(pos)) {
                return marks;
            }
            try {
                // mark_pos is a JSON object of strings. For example, {"3":"1,2"} gives key 3 with
                // min 1 and max 2, and {"5":"2"} gives min 2 with max left at the AdMarkNum
                // default.
                Map<String, String> map =
                        new Gson().fromJson(pos, new TypeToken<Map<String, String>>() {
                        }.getType());
                if (map != null && !map.isEmpty()) {
                    marks = new SparseArray<>();
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        // Entries with a non-numeric key or a null value are skipped.
                        if (YLMathUtil.isNumeric(entry.getKey())
                                && YLMathUtil.isNumeric(entry.getKey()) && entry.getValue() != null) {
                            String[] minMax = entry.getValue().split(",");
                            // A value whose first part is not numeric, such as "a,2", drops the
                            // whole entry.
                            if (minMax.length >= 1 && YLMathUtil.isNumeric(minMax[0])) {
                                AdMarkNum adMarkNum = new AdMarkNum();
                                // 到达该markPos的最大广告数量
                                if (minMax.length == 2 && YLMathUtil.isNumeric(minMax[1])) {
                                    // max is set only when there are exactly two parts and the
                                    // second is numeric, so "1,2,3" keeps only min 1.
                                    adMarkNum.setMax(Integer.parseInt(minMax[1]));
                                }

                                adMarkNum.setMin(Integer.parseInt(minMax[0]));
                                // SparseArray keeps its keys sorted even when the map yields them
                                // out of order.
                                marks.append(Integer.parseInt(entry.getKey()), adMarkNum);
                            }
                        }
                    }
                    // The array is cached even if every entry was skipped and it is empty. A null
                    // or empty JSON map returns null and is not cached.
                    markPosCache.put(position, marks);
                }
            } catch (Exception exception) {
                // After a parse failure the method returns null or a partly filled array, and
                // nothing is cached.
                FSLogcat.e("YL_AD_CFS", "mark_pos parse error!->" + position);
                exception.printStackTrace();
            }
        }
        return marks;
    }

    @Override
    public AppConfigEntity getAppConfigByID(String pkg) {
        // A null or empty list, or an empty pkg, returns null; otherwise the first entity whose id
        // equals pkg is returned.
        if (null == appConfigs || appConfigs.isEmpty() || TextUtils.isEmpty(pkg)) {
            return null;
        }
        for (AppConfigEntity entity : appConfigs) {
            if (pkg.equals(entity.getId())) {
                return entity;
            }
        }
        return null;
    }

    @Override
    public AdClickConfig getAdClickConfig() {
        return adClickConfig;
    }

    @Override
    public AdShowConfig getAdShowConfig() {
        return adShowConfig;
    }

    @Override
    public AdSplashConfig getAdSplashConfig() {
        return adSplashConfig;
    }

    @Override
    public int getStyle(String position, String mediaTypeID) {
        // FEED_VERTICAL returns before any lookup, so this path never schedules the idle refresh.
        if (position != null && position.equals(YLAdConstants.AdName.FEED_VERTICAL.value)) {
            // 竖版单列直接返回固定样式
            return 10;
        }
        AdPageConfig pageConfig = getAdConfig(position);

        // -1 means no page was found or the page has no id configs.
        if (pageConfig == null || pageConfig.getIdConfigs() == null
                || pageConfig.getIdConfigs().isEmpty()) {
            return -1;
        }

        for (AdIDConfig idConfig :
                pageConfig.getIdConfigs()) {
            // mediaTypeID must be non-null, since equals is called on it. The first entry with a
            // matching mtid and a numeric style wins, and entries with non-numeric styles are
            // passed over.
            if (idConfig != null && mediaTypeID.equals(idConfig.getMtid())
                    && YLMathUtil.isNumeric(idConfig.getStyle())) {
                return Integer.parseInt(idConfig.getStyle());
            }
        }
        return -1;
    }

    @Override
    public int getPlayerStyle() {
        return playerStyle;
    }

}
