// Stands in for Glide's CenterCrop under its shortened name.
package com.a.a.c.d.a;

import com.a.a.c.n;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class g extends n {
    public g() {
        super(new CenterCrop());
    }
}
