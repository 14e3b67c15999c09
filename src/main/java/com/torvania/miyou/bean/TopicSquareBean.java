/*
 * Groups the topic square lists: banner topics, hot dynamic posts, and this week's hot and fun
 * topics.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

public class TopicSquareBean extends BaseBean {
    public List<TopicBean> bannerTopic;//banner话题
    public List<ActiveNewBean> hotTopicDynamic;//热门动态
    public List<TopicBean> hotTopic;//本周热门话题
    public List<TopicBean> funTopic;//本周趣味话题
}
