/*
 * Holds an int id together with a type code and a type name.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class DynamicTypeBean extends BaseBean {

    public int id;
    public String typeCode;
    public String typeName;
}
