/*
 * Loads images with Glide, both for an image picker library's ImageLoader interface and for direct
 * calls. It also turns stored picture values into full URLs under a fixed server prefix.
 */
package com.lorvatia.dadijianzhu.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jaiky.imagespickers.ImageLoader;
import com.lorvatia.dadijianzhu.R;

public class GlideLoader implements ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        // The placeholder shows while loading and the failure image shows on error; centerCrop
        // fills the view.
        Glide.with(context).load(path).placeholder(R.mipmap.load_defalut).error(R.mipmap.load_fail)
                .centerCrop().into(imageView);
    }

    /**
     * Uses the same placeholder and error images as displayImage, but with no crop and no
     * animation.
     */
    public static void displayImageDefalut(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).placeholder(R.mipmap.load_defalut).error(R.mipmap.load_fail)
                .dontAnimate().into(imageView);
    }

    /**
     * Takes the first entry of a comma list and prepends the server prefix unless the prefix
     * already appears anywhere in it. For "a.jpg,b.jpg" the result is the prefix followed by
     * "a.jpg", and null gives the prefix alone.
     */
    public static String getpicurl(String url) {
        String newurl = "";
        if (url == null) {
            //防止出现空指针异常
            newurl = "http://203.0.113.10:8080/";
        } else {
            if (url.contains(",")) {
                String[] s = url.split(",");
                newurl = s[0];
                if (!newurl.contains("http://203.0.113.10:8080/"))
                    newurl = "http://203.0.113.10:8080/" + newurl;
            } else {
                newurl = url;
                if (!newurl.contains("http://203.0.113.10:8080/"))
                    newurl = "http://203.0.113.10:8080/" + newurl;
            }
        }
        return newurl;

    }
}
