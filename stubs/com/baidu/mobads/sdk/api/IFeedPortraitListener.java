// Stand-in for the Baidu mobads SDK's playback listener of a portrait video ad view.
package com.baidu.mobads.sdk.api;

public interface IFeedPortraitListener {
    void playCompletion();

    void playPause();

    void playResume();

    void playError();

    void pauseBtnClick();

    void playRenderingStart();
}
