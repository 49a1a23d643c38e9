// Stand-in for the AppLog SDK's config manager (obfuscated e.d.b.o3; not served): the application and its InitConfig.
package e.d.b;

import android.app.Application;

import e.d.a.g_2;

public final class o3 {
    public final g_2 config;

    public o3(Application application, g_2 config) {
        this.config = config;
    }
}
