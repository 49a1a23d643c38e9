/*
 * Gson fills code from the answer; an absent code stays 0, which isOk reads as success.
 */
package com.draralio.sdk.common.net;

/**
 * Common answer of the content server (Gson): code 0 is success.
 */
public class BaseEntity {
    private int code;

    public boolean isOk() {
        return code == 0;
    }
}
