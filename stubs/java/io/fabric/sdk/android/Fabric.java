// Stand-in for io.fabric.sdk.android.Fabric (not on Maven Central): takes the kits it is given and starts no service.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private Fabric() {
    }

    /** Nothing is started: there is no service behind the kits. */
    public static Fabric with(Fabric fabric) {
        return fabric;
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder debuggable(boolean debuggable) {
            return this;
        }

        public Builder kits(Object... kits) {
            return this;
        }

        public Fabric build() {
            return new Fabric();
        }
    }
}
