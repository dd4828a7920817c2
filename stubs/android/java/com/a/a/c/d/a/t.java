// Stands in for Glide's RoundedCorners under its shortened name.
package com.a.a.c.d.a;

import com.a.a.c.n;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class t extends n {
    public t(int roundingRadius) {
        super(new RoundedCorners(roundingRadius));
    }
}
