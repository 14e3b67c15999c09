/*
 * Groups a store's information with its meal packages, its activities and whether the viewer has
 * collected it.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

public class StoreDetailsBean extends BaseBean {

    public StoreInformationBean barInfo;
    public List<StoreMealBean> mealList;//  套餐
    public List<StoreEventBean> activityList;//活动
    public int isCollection;//是否收藏

}
