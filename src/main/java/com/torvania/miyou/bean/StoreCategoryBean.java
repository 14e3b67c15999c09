/*
 * One store category: string type id, name, icon and background image address, plus an int
 * background image.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class StoreCategoryBean extends BaseBean {
    //类型id
    public String typeId;
    //类型名称
    public String typeName;
    //图标
    public String typeIcon;
    //背景图
    public String typeBgImg;
    //背景图
    public int bgImg;

}
