package com.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.R;

import java.util.ArrayList;

/**
 * Full-screen pager over the pictures in "imageUrls", opened at "position" (default 0). Entries may
 * be absolute URLs or paths relative to the picture server (the rule of GlideLoader.getpicurl). A tap
 * on a picture closes the viewer.
 */
public class ZoomImagePageActivity extends Activity {
    private static final String IMAGE_URL = "http://203.0.113.10:8080/";

    private ArrayList<String> imageUrls;
    private TextView index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_image_page);
        imageUrls = getIntent().getStringArrayListExtra("imageUrls");
        index = (TextView) findViewById(R.id.index);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        pager.setCurrentItem(position);
        showIndex(position);
    }

    private void showIndex(int position) {
        index.setText(imageUrls.isEmpty() ? "" : (position + 1) + "/" + imageUrls.size());
    }

    private static String fullUrl(String url) {
        if (url == null) {
            return IMAGE_URL;
        }
        return url.contains(IMAGE_URL) ? url : IMAGE_URL + url;
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ZoomImagePageActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Glide.with(ZoomImagePageActivity.this).load(fullUrl(imageUrls.get(position)))
                    .placeholder(R.mipmap.load_defalut).error(R.mipmap.load_fail).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
