/*
 * Runs on the main dispatcher after decryption. It applies the decrypted entity to the manager and
 * then saves its JSON as the new cache, so the change check compares against the previous cache.
 */
package com.draralio.sdk.ylad.config;

import com.google.gson.Gson;
import com.draralio.sdk.ylad.util.AdConfigCache;

public class ConfigApplyTask implements Runnable {

    public final ConfigDecryptTask decryptTask;

    public ConfigApplyTask(ConfigDecryptTask decryptTask) {
        this.decryptTask = decryptTask;
    }

    @Override
    public void run() {
        AdConfigManager.applyConfig(decryptTask.callback.manager, decryptTask.entity);
        // 存入缓存
        AdConfigCache.save(new Gson().toJson(decryptTask.entity));
    }
}
