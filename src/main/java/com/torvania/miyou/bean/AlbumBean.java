/*
 * Describes one album entry, either a photo or a video, and decides whether the viewer may see it
 * from the private flag and the unlocked flag.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 相册(图片/视频)
 */
public class AlbumBean extends BaseBean {
    public int t_id;
    public int t_user_id;
    public String t_title;
    // 0 图片  1 视频
    public int t_file_type;
    public String t_addres_url;
    public String t_video_img;
    public String t_handImg;
    public String t_nickName;
    //是否私密 1是  0否
    public int t_is_private;
    //是否可见 1可见  0不可见
    public int is_see;
    public int t_money;
    public int itemType;

    /**
     * 非私密或已解锁时可见
     */
    public boolean canSee() {
        // Hidden only when the entry is private (1) and not yet seeable (0). For example,
        // t_is_private 1 with is_see 1 gives true.
        return !(t_is_private == 1 && is_see == 0);
    }
}
