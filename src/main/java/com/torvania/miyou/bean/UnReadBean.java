/*
 * Pairs a total unread count with a payload of any type T.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 功 能: 未读数据的bean
 */
public class UnReadBean<T> extends BaseBean {
    public int totalCount;
    public T data;
}
