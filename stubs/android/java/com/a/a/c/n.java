// Stands in for Glide's bitmap Transformation type under its shortened name, handing on to a Glide transformation.
package com.a.a.c;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

public abstract class n implements Transformation<Bitmap> {
    private final Transformation<Bitmap> glide;

    protected n(Transformation<Bitmap> glide) {
        this.glide = glide;
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        return glide.transform(context, resource, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        glide.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof n && glide.equals(((n) o).glide);
    }

    @Override
    public int hashCode() {
        return glide.hashCode();
    }
}
