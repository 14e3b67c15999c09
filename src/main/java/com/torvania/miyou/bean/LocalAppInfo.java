/*
 * Pairs an app icon Drawable with its name; the no-argument constructor leaves both null until
 * they are assigned.
 */
package com.torvania.miyou.bean;

import android.graphics.drawable.Drawable;

import com.torvania.miyou.base.BaseBean;

public class LocalAppInfo extends BaseBean {
    public Drawable appDrawable;

    public String appName;

    public LocalAppInfo() {
    }

    public LocalAppInfo(Drawable appDrawable, String appName) {
        super();
        this.appDrawable = appDrawable;
        this.appName = appName;
    }
}
