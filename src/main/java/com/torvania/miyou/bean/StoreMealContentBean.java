/*
 * One line in a meal package or review list: content name, amount, unit and price as strings, or a
 * comment name with its like count and unit.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class StoreMealContentBean extends BaseBean {

    public String id;//套餐包含详情id (套餐详情)
    public String contentName;//套餐内容(套餐详情)
    public String contentNum;//内容数量(套餐详情)
    public String contentCompary;//内容单位(套餐详情)
    public String commentPrice;
    public String commentName;//评论内容(点评)
    public int commentNum;//点赞数
    public String commentCompary;//点赞数单位
    public String contentPrice;
}
