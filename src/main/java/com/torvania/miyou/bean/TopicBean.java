package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 功 能: 话题的bean
 */

public class TopicBean extends BaseBean {
    public String topicId;//话题Id
    public String topicName;//话题名称
    public String topicImg;//话题图片
    public int topicType;//话题类型
    public int isNew;//是否是最新
}
