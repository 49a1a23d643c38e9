// Stand-in for the AppLog SDK's AppLog state (obfuscated e.d.a.a; not served): the fields MyApp's init block
// sets, and onEventV3, which hands an event to the engine once AppLog is initialised.
package e.d.a;

import android.app.Application;

import org.json.JSONObject;

import e.d.b.g2;
import e.d.b.o3;
import e.d.b.t3;
import e.d.b.y0;
import e.d.b.z;

public final class a {
    /** the application; null until initialised */
    public static Application e_4;
    public static o3 a;
    public static t3 b;
    /** 1 once initialised */
    public static int c;
    public static z d;
    /** A/B tests enabled */
    public static boolean f;
    /** the engine that records events */
    public static y0 g;

    public static void onEventV3(String event, JSONObject params) {
        if (g == null) {
            g2.b("AppLog not initialised, event dropped: " + event, null);
            return;
        }
        g.a(event, params);
    }
}
