// Stand-in for the AppLog SDK's logger interface (obfuscated; not served). It asks for nothing: the SDK's own
// log lines go to logcat (e.d.b.g2).
package app.callback;

public interface BaseCallback {
}
