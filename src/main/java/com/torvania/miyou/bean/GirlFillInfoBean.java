/*
 * Pairs an image path string with the int isShowAdd flag.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class GirlFillInfoBean extends BaseBean {
    public String imgPath;
    public int isShowAdd;
}
