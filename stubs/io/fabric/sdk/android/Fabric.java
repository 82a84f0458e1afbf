/* Stand-in for Fabric crash reporting (not served here): it does nothing. */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private Fabric() {
    }

    /**
     * Kits are ignored here; Fabric itself starts each kit.
     */
    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }

    public static Fabric with(Fabric fabric) {
        return fabric;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder kits(Kit... kits) {
            return this;
        }

        public Builder debuggable(boolean debuggable) {
            return this;
        }

        public Fabric build() {
            return new Fabric();
        }
    }
}
