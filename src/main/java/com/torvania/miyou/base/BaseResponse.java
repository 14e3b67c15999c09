/*
 * Serializable reply wrapper with a status, a message and a payload of type T.
 */
package com.torvania.miyou.base;

public class BaseResponse<T> extends BaseBean {
    // 当前请求返回状态
    public int m_istatus;
    // 失败时，提示的错误信息
    public String m_strMessage;
    // 返回的具体对象
    public T m_object;
}
