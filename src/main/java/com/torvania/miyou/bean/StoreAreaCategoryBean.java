/*
 * One area filter option: the area id, its name and whether it is currently selected.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class StoreAreaCategoryBean extends BaseBean {
    //区域id
    public int areaId;
    //区域名称
    public String areaName;
    //是否被选中
    public boolean isSelect;
}
