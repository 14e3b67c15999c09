/*
 * Serializable filter category with a name, an expanded flag and its StoreAreaCategoryBean list.
 */
package com.torvania.miyou.base;

import com.torvania.miyou.bean.StoreAreaCategoryBean;

import java.util.List;

/**
 * 店铺筛选分类(区域选择/排序方式)
 */
public class StoreCategoryBean extends BaseBean {
    public String categoryName;
    public boolean isExpand;
    public List<StoreAreaCategoryBean> areaList;
}
