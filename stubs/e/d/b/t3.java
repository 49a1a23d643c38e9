// Stand-in for the AppLog SDK's device manager (obfuscated e.d.b.t3; not served): the install's device id.
package e.d.b;

import android.app.Application;

import java.util.UUID;

public final class t3 {
    public final String deviceId = UUID.randomUUID().toString();

    public t3(Application application, o3 config) {
    }
}
