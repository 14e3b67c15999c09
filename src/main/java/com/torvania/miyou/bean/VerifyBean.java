/*
 * Holds a single int field, t_certification_type, as a bean.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class VerifyBean extends BaseBean {

    public int t_certification_type;
}
