// Stand-in for the AppLog SDK's engine (obfuscated e.d.b.y0; not served): records each event with its
// parameters, the channel and the device id, and logs it.
package e.d.b;

import android.app.Application;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class y0 {
    public final o3 config;
    public final t3 device;
    /** every event received, oldest first */
    public final List<String> events = new ArrayList<>();

    public y0(Application application, o3 config, t3 device) {
        this.config = config;
        this.device = device;
    }

    public synchronized void a(String event, JSONObject params) {
        String line = event + " " + params + " channel=" + config.config.channel + " device=" + device.deviceId;
        events.add(line);
        g2.b("event " + line, null);
    }
}
