/*
 * Generic page holder with a total, an is_apply value and two lists, data and accept, of the same
 * element type T.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

public class MusicPageBean<T> extends BaseBean {
    public int total;

    public int is_apply;

    public List<T> data;
    public List<T> accept;

    public MusicPageBean() {
    }
}
