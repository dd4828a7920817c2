// Stands in for Glide's RequestOptions under its shortened name.
package com.a.a.g;

import com.a.a.c.n;
import com.bumptech.glide.request.RequestOptions;

public class e extends RequestOptions {

    public static e a(n transformation) {
        e options = new e();
        options.transform(transformation);
        return options;
    }

    public e a(n[] transformations) {
        transforms(transformations);
        return this;
    }
}
