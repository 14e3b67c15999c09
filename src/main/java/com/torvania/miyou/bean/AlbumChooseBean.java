/*
 * Data holder for one album: folder name, first image, parent path, image count and a list of
 * image paths; number is its own field and is not derived from imageList.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

/**
 * {
 * "name":"",//相册文件名
 * "firstImageUrl":"",//相册第一张图片
 * "parentPath":"", //相册父目录
 * "number":10,//相册图片数量
 * "imageList":{} //图片列表
 * }
 */

public class AlbumChooseBean extends BaseBean {
    public String name;
    public String firstImageUrl;
    public String parentPath;
    public int number;
    public List<String> imageList;
}
