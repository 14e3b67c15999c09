/*
 * Data holder for one file attached to a post, with a check that decides whether the file stays
 * locked for the viewer.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseBean;

public class ActiveFileBean extends BaseBean {

    public int t_id;
    public String t_file_url;
    public int t_is_private;
    public int t_gold;
    public int t_file_type;
    public String t_cover_img_url;
    public String t_video_time;
    public int isConsume;

    /**
     * True only when the file costs gold, isConsume is 0, the current user is neither VIP nor
     * SVIP, and the user's t_id differs from userId.
     */
    public boolean judgePrivate(int userId) {
        return (t_gold > 0) && (isConsume == 0) && !AppManager.getInstance().getUserInfo().isVipOrSVipMan() && AppManager
                .getInstance().getUserInfo().t_id != userId;
    }
}
