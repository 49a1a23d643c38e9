// Stand-in for the AppLog SDK's InitConfig (obfuscated e.d.a.g_2; not served): the app id, the channel and the
// options MyApp sets.
package e.d.a;

import app.callback.BaseCallback;

public final class g_2 {
    public final String channel;
    /** report address settings */
    public e.d.a.m.a j;
    /** event picker settings */
    public e.d.a.j e;
    /** auto-start */
    public boolean m;
    /** A/B tests enabled */
    public boolean b;
    /** app name */
    public String i;
    /** logger */
    public BaseCallback d;
    /** auto-track clicks */
    public boolean g;
    /** track activity pages (registers the lifecycle callbacks) */
    public boolean p;

    /**
     * This stub drops aid; AppLog's InitConfig keeps it.
     */
    public g_2(String aid, String channel) {
        this.channel = channel;
    }
}
