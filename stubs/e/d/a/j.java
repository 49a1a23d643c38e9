// Stand-in for the AppLog SDK's event picker settings (obfuscated e.d.a.j; not served): a() gives the defaults.
package e.d.a;

public final class j {
    public static j a() {
        return new j();
    }
}
