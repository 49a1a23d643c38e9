/*
 * Annotation that carries a custom log tag string and is kept at runtime, so reflection can read
 * it.
 */
package com.weldetix.ad.core.utils

/**
 * 自定义日志标签 注解类
 */
@Target(
  AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_SETTER,
  AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.ANNOTATION_CLASS
)
@Retention(AnnotationRetention.RUNTIME)
annotation class AdLogTag(val value: String)
