/*
 * One city filter option: the city id, its name and whether it is currently selected.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class StoreCityCategoryBean extends BaseBean {
    //城市id
    public String cityId;
    //城市名称
    public String cityName;
    //是否被选中
    public boolean isSelect;
}
