// Stand-in for com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou: hands the image load on to Glide,
// its URL under the api.host setting like the app's other requests to its servers.
package com.github.twocoffeesoneteam.glidetovectoryou;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import consumer.app.co.za.rain.connections.ConnectionsHelper;

public class GlideToVectorYou {

    private Context context;

    private GlideToVectorYou() {
    }

    public static GlideToVectorYou init() {
        return new GlideToVectorYou();
    }

    public GlideToVectorYou with(Context context) {
        this.context = context;
        return this;
    }

    public void load(Uri uri, ImageView imageView) {
        // Loads whatever ConnectionsHelper.apiUrl makes of the URI with plain Glide; the library
        // loads the URI itself and decodes it as SVG.
        Glide.with(context).load(Uri.parse(ConnectionsHelper.apiUrl(uri.toString()))).into(imageView);
    }
}
