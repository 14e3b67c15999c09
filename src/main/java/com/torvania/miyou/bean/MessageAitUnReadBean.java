/*
 * An unseen count with the list of new CommentAitBean records.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

public class MessageAitUnReadBean extends BaseBean {
    public int noSeeCount;
    public List<CommentAitBean> newRecordList;
}
