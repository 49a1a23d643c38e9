/*
 * Decrypts the fetched entity's data string with AES, parses the result into the entity's realData
 * and posts a ConfigApplyTask to the main dispatcher. On any failure it posts a main-thread task
 * that empties the config cache instead.
 */
package com.draralio.sdk.ylad.config;

import com.google.gson.Gson;
import com.draralio.sdk.common.executor.Dispatcher;
import com.draralio.sdk.common.executor.handler.YLCoroutineScope;
import com.draralio.sdk.common.util.AESUtil;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.ylad.entity.YLAdConfigEntity;
import com.draralio.sdk.ylad.util.AdConfigCache;

// 解密网络返回的adconf数据
public class ConfigDecryptTask implements Runnable {
    public final ConfigCallback callback;
    public final YLAdConfigEntity entity;

    public ConfigDecryptTask(ConfigCallback callback, YLAdConfigEntity entity) {
        this.callback = callback;
        this.entity = entity;
    }

    @Override
    public void run() {
        try {
            AESUtil aesUtil = new AESUtil("YOUR_AES_KEY", "YOUR_AES_IV");
            // Both encoding the data and decoding the decrypted bytes use the platform default
            // charset.
            String decryptedCfg =
                    new String(aesUtil.decrypt(entity.getData().getBytes()));
            // The parsed data is written into the same entity object that ConfigApplyTask later
            // reads through this task.
            entity.setRealData(new Gson().fromJson(decryptedCfg, YLAdConfigEntity.Data.class));
            // 切换上下文到主线程，更新cache
            YLCoroutineScope.instance.execute(Dispatcher.MAIN, new ConfigApplyTask(this));
        } catch (Exception e) {
            FSLogcat.e("YL_AD_CFS", "adconfig request decrypt error!");
            // The cache is cleared on the main dispatcher, the same place where ConfigApplyTask
            // writes it.
            YLCoroutineScope.instance.execute(Dispatcher.MAIN, new Runnable() {
                @Override
                public void run() {
                    AdConfigCache.save("");
                }
            });
            e.printStackTrace();
        }
    }
}
