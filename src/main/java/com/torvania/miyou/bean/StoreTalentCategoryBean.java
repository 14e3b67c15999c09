/*
 * One category option with its type id, top id, name and selected flag.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class StoreTalentCategoryBean extends BaseBean {

    public String typeId;
    public String topId;
    public String typeName;
    public boolean isSelect;
}
