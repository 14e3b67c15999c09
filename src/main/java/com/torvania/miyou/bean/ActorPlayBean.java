/*
 * Data holder for a video play page: like state and count, views, title, follow state, price, the
 * author's profile and contact price, video URL and first frame, score, and online state, which
 * defaults to 3. Two type parameters let callers pick T for the elements of the labels list and M
 * for the promoted room data.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

public class ActorPlayBean<T, M> extends BaseBean {
    /**
     * 是否点赞
     */
    public int isLaud;
    /**
     * 点赞总数
     */
    public int laudtotal;
    /**
     * 视频观看次数
     */
    public int t_see_count;
    /**
     * 视频标题
     */
    public String t_title;
    /**
     * 是否关注
     */
    public int isFollow;
    /**
     * 现价
     */
    public int videoGold;
    /**
     * 用户头像
     */
    public String t_handImg;
    /**
     * 微信号
     */
    public String t_weixin;
    /**
     * 微信索要金币
     */
    public int t_weixin_gold;
    /**
     * 视频路径
     */
    public String t_addres_url;
    /**
     * 视频第一帧图片
     */
    public String t_video_img;
    /**
     * 昵称
     */
    public String t_nickName;
    /**
     * 年龄
     */
    public int t_age;
    /**
     * 城市
     */
    public String t_city;
    /**
     * 最新状态评分
     */
    public int t_score;
    /**
     * 是否是播放页面
     */
    public int isSee;

    /**
     * 在线状态
     */
    public int t_onLine = 3;

    /**
     * 推广的大房间信息
     */
    public M bigRoomData;

    /**
     * 标签列表
     */
    public List<T> labels;
}
