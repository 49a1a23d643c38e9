/*
 * Carries the creator whose follow state changed; YLLittleVideoFragment.onEvent passes it to its
 * presenter.
 */
package com.draralio.sdk.ui.event;

import com.draralio.sdk.data.entity.Provider;

/**
 * Posted through YLEventEngine when the follow state of a creator changed.
 */
public class CpFollowEvent {

    /**
     * Final, so every receiver sees the same Provider reference.
     */
    public final Provider provider;

    public CpFollowEvent(Provider provider) {
        this.provider = provider;
    }
}
