// Stands in for Tencent Bugly's upgrade check (service not rebuilt): there is never a newer version to offer.
package com.tencent.bugly.beta;

public class Beta {
    /**
     * An empty body here; Bugly's own checkUpgrade queries its upgrade service.
     */
    public static void checkUpgrade() {
    }
}
