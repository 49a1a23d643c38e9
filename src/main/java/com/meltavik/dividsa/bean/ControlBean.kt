package com.meltavik.dividsa.bean

/**
 * 版本控制配置：/Video/version_{channel}_{version}.json 的 data
 */
data class ControlBean(val isInShopShenHe: Boolean = false)
