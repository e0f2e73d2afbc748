package com.dradera.photorstore;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Fades a page out as it leaves the centre of the pager.
 */
public class ImagePageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // 0 is fully opaque, ±0.5 is half faded, and ±1 or beyond is invisible.
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
