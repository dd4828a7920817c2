// Stands in for Glide's entry class under its shortened name, handing on to Glide 4.8.0.
package com.a.a;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.a.a.g.e;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public final class c_2 {

    public static l a(Context context) {
        return new l(Glide.with(context));
    }

    /** The request manager. */
    public static final class l {
        private final RequestManager manager;

        l(RequestManager manager) {
            this.manager = manager;
        }

        public void f() {
            manager.pauseRequests();
        }

        public k a(String url) {
            return new k(manager.load(url));
        }
    }

    /** One image request. */
    public static final class k {
        private RequestBuilder<Drawable> request;

        k(RequestBuilder<Drawable> request) {
            this.request = request;
        }

        public k a(e options) {
            request = request.apply(options);
            return this;
        }

        public void a(ImageView view) {
            request.into(view);
        }
    }
}
