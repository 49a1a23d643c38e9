package com.meltavik.dividsa.bean

/**
 * 版本配置应答的数据：value 是升级配置
 */
data class VersionBean(val value: VersionConfigBean)
