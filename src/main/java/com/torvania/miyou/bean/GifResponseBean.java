/*
 * Generic page holder: an int total and a list of T.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

public class GifResponseBean<T> extends BaseBean {

    public int total;
    public List<T> data;
}
