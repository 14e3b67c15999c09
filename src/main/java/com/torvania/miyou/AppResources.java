package com.torvania.miyou;

/**
 * 自定义控件读取的属性组, 声明在 res/values/attrs.xml
 * (like/ThumbsUpCountView, view/LoadingView)
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class Styleable {

        public static final int[] ThumbsUpCountView = R.styleable.ThumbsUpCountView;

        public static final int[] LoadingView = R.styleable.LoadingView;

        private Styleable() {
        }
    }
}
