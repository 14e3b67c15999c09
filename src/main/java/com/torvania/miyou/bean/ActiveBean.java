/*
 * Data holder for a dynamic post with its author, labels and comments; the type parameter T sets
 * the element type of dynamicFiles, so callers choose the file bean.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

public class ActiveBean<T> extends BaseBean {

    public int t_id;
    public String t_handImg;
    public String t_nickName;
    public int t_sex;
    /**
     * Holds this city name unless a value replaces it.
     */
    public String t_address = "重庆市";
    public int t_age;
    public int t_is_vip;
    public int t_is_svip;
    public String t_content;
    public List<LabelBean> labels;
    public List<T> dynamicFiles;

    public int dynamicId;
    public int commentCount;
    public int praiseCount;
    public int isFollow;
    public int isPraise;
    public long t_create_time;

    public List<ActiveCommentBean> commentInfo;
}
