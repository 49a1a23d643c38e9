package com.draralio.sdk.ylad.entity;

/**
 * Part of the ad config (Gson); the SDK only passes it on.
 */
public class OutAdConfig {
}
