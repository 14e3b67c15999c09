package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

public class StoreInformationBean extends BaseBean {

    public String barId;//id,
    public String barName;//名称
    public String barAddress;//地址
    public String barRoomId;//房间id
    public String barRoomName;//房间名称
    public String barLngLat;//经度和纬度
    public String barRoomType;//房间类型
    public String barRoomImg;//封面图片
    public String videoUrl;//封面视频
    public int barType;//酒吧分类
    public String barStatus;//状态
    public long barPop;//人气
    public String barPhone;//电话
    public String barComment; //评论
    public String businessHours;//营业时间
    public String consumption;//人均消费
    public String barPropaganda;//简介
    public List<StoreUserImageBean> userImgList;//关注的用户图像
    public List<String> barImgList;//图片
    public int collectionNum;//收藏数
    public int isCollection;//是否收藏
    public String imgUrl;//酒吧封面图片
    public String barLabel;//酒吧标签
    public int hotLevel;//热度等级
    public int userIdentity;//用户身份
}
