// Stand-in for the AppLog SDK's UriConfig (obfuscated e.d.a.m.a; not served): where events are reported.
// The stand-in reports nowhere; the engine (e.d.b.y0) only logs events.
package e.d.a.m;

public final class a {
    /** the default settings */
    public static final a a = new a();
}
