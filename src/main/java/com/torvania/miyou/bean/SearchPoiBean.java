/*
 * Holds a searched place's coordinates, the typed search text, and the place name, city and
 * address, and is Serializable so instances can be written with Java serialization.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.io.Serializable;

public class SearchPoiBean extends BaseBean implements Serializable {

    public double longitude;        //经度
    public double latitude;         //纬度
    public String searchText;       //搜索框输入的值
    public String name;             //地点
    public String addCity;          //城市
    public String address;          //地址
}
