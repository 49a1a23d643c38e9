/*
 * Fetches a picture by URL on a two-thread pool, decodes it, and posts it back to the main thread.
 * There it is shown through a RoundedBitmapDrawable with a corner radius, or as a circle. The URL
 * stored as the view's tag is the only shared state: each load writes it, and the posted result is
 * shown only if the tag still holds that URL. Failed downloads and undecodable data leave the view
 * empty.
 */
package com.draralio.sdk.uibase.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads a picture from its URL off the main thread and shows it with rounded corners (loadRound)
 * or as a circle (loadCpRound). A view rebound to another URL meanwhile keeps the newer picture.
 */
public final class ImageLoader {

    /**
     * At most two downloads run at once; further loads wait in the pool's queue.
     */
    private static final ExecutorService POOL = Executors.newFixedThreadPool(2);
    /**
     * Views may only be changed on the main thread, so results are posted through this handler.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ImageLoader() {
    }

    public static void loadRound(ImageView view, String url, int radiusPx) {
        load(view, url, radiusPx, false);
    }

    public static void loadCpRound(ImageView view, String url) {
        load(view, url, 0, true);
    }

    private static void load(final ImageView view, final String url, final int radiusPx, final boolean circle) {
        // The tag marks the newest URL bound to the view. A recycled view bound to another URL
        // makes older results stop at the check below.
        view.setTag(url);
        // The old picture is cleared at once, so a recycled view never shows the previous item
        // while the new one loads.
        view.setImageDrawable(null);
        if (TextUtils.isEmpty(url)) return;
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    // Any failure opening or reading the stream drops this load silently; there is
                    // no retry.
                    return;
                }
                if (bitmap == null) return;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: the view is bound to URL a, then to URL b. When a finishes, the
                        // tag is b, so a's picture is thrown away.
                        if (!url.equals(view.getTag())) return;
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(view.getResources(), bitmap);
                        if (circle) drawable.setCircular(true);
                        else drawable.setCornerRadius(radiusPx);
                        view.setImageDrawable(drawable);
                    }
                });
            }
        });
    }
}
