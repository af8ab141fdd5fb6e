// Stand-in for Fabric (a crash-reporting service, not served): it keeps the kits it is given.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Fabric {
    public static List<Object> kits;

    /**
     * Unlike Fabric, which returns its instance and starts each kit, this stub only keeps the
     * latest kits.
     */
    public static void with(Context context, Object... kits) {
        Fabric.kits = Arrays.asList(kits);
    }
}
