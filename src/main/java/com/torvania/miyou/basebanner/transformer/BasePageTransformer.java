/*
 * Common abstract base for banner page transformers; it adds nothing to
 * ViewPager2.PageTransformer.
 */
package com.torvania.miyou.basebanner.transformer;

import androidx.viewpager2.widget.ViewPager2;

public abstract class BasePageTransformer implements ViewPager2.PageTransformer {
}
