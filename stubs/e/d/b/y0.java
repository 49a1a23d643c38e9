// Stand-in for the AppLog SDK's engine (obfuscated e.d.b.y0; not served): logs each event with its
// parameters, the channel and the device id.
package e.d.b;

import android.app.Application;

import org.json.JSONObject;

public final class y0 {
    public final o3 config;
    public final t3 device;

    public y0(Application application, o3 config, t3 device) {
        this.config = config;
        this.device = device;
    }

    public void a(String event, JSONObject params) {
        String line = event + " " + params + " channel=" + config.config.channel + " device=" + device.deviceId;
        g2.b("event " + line, null);
    }
}
