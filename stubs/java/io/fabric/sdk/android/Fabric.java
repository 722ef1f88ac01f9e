// Stand-in for Fabric (crash reporting host, no registry serves it): initialisation does nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}
