/*
 * Holds one album entry in ten private fields, each with one getter and one setter. The accessor
 * names keep the field names' underscores, as in getT_id and setIs_see. The setters store any
 * value unchecked, and the class never interprets the int flags or the amount itself.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class UserinfoPhotoalbumBean extends BaseBean {

    private int t_id;
    private String t_title;
    /**
     * An int code. The class attaches no meaning to its values.
     */
    private int t_file_type;
    private String t_addres_url;
    /**
     * An int flag rather than a boolean, so any int can be stored.
     */
    private int t_is_private;
    /**
     * Stored as a double, so an amount is a binary floating-point value and not an exact decimal.
     */
    private double t_money;
    private String t_video_img;
    private String t_handImg;
    private String t_nickName;

    /**
     * An int with no range check. setIs_see accepts any value.
     */
    private int is_see;//是否已经解锁

    public int getT_id() {
        return t_id;
    }

    public void setT_id(int t_id) {
        this.t_id = t_id;
    }

    public String getT_title() {
        return t_title;
    }

    public void setT_title(String t_title) {
        this.t_title = t_title;
    }

    public int getT_file_type() {
        return t_file_type;
    }

    public void setT_file_type(int t_file_type) {
        this.t_file_type = t_file_type;
    }

    public String getT_addres_url() {
        return t_addres_url;
    }

    public void setT_addres_url(String t_addres_url) {
        this.t_addres_url = t_addres_url;
    }

    public int getT_is_private() {
        return t_is_private;
    }

    public void setT_is_private(int t_is_private) {
        this.t_is_private = t_is_private;
    }

    public double getT_money() {
        return t_money;
    }

    public void setT_money(double t_money) {
        this.t_money = t_money;
    }

    public String getT_video_img() {
        return t_video_img;
    }

    public void setT_video_img(String t_video_img) {
        this.t_video_img = t_video_img;
    }

    public String getT_handImg() {
        return t_handImg;
    }

    public void setT_handImg(String t_handImg) {
        this.t_handImg = t_handImg;
    }

    public String getT_nickName() {
        return t_nickName;
    }

    public void setT_nickName(String t_nickName) {
        this.t_nickName = t_nickName;
    }

    public int getIs_see() {
        return is_see;
    }

    public void setIs_see(int is_see) {
        this.is_see = is_see;
    }
}
