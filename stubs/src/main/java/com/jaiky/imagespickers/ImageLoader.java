// Stand-in for an image-picker library's loader interface (com.jaiky.imagespickers): the interface
// the app's GlideLoader implements.
package com.jaiky.imagespickers;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
