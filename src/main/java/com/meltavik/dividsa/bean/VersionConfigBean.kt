package com.meltavik.dividsa.bean

/**
 * 升级配置：updateStatus 为 1 时强制升级（弹窗不能关闭）
 */
data class VersionConfigBean(
    val versionCode: Int = 0,
    val versionName: String? = null,
    val uploadTime: String? = null,
    val downloadUrl: String? = null,
    val modifyContent: String? = null,
    val apkSize: String? = null,
    val apk_md5: String? = null,
    val updateStatus: Int = 0
)
