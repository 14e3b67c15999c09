/*
 * Wraps a reply with a code, a message and one typed payload.
 */
package com.torvania.miyou.base;

public class BaseNewResponse<T> extends BaseBean {
    public int code;

    public String msg;

    public T data;
}
