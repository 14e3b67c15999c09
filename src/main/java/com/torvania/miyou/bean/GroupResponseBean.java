/*
 * Generic wrapper holding a single data value of type T.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class GroupResponseBean<T> extends BaseBean {

    public T data;
}
