// Stands in for Glide's CircleCrop under its shortened name.
package com.a.a.c.d.a;

import com.a.a.c.n;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class i extends n {
    public i() {
        super(new CircleCrop());
    }
}
