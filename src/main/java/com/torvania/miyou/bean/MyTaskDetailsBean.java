/*
 * Public-field holder that also implements the imported MultiItemEntity, so a multi-type list
 * adapter picks the row layout from getItemType, which depends on t_file_type and the size of
 * acceptInfoList.
 */
package com.torvania.miyou.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvania.miyou.base.BaseBean;

import java.util.List;

public class MyTaskDetailsBean extends BaseBean implements MultiItemEntity {

    /**
     * View-type codes returned by getItemType: 1 to 4 follow the acceptInfoList size, and 5 marks
     * t_file_type 1.
     */
    public static final int IMG_ONE = 1;
    public static final int IMG_TWO = 2;
    public static final int IMG_THREE = 3;
    public static final int IMG_FOUR = 4;
    public static final int VIDEO = 5;
    public boolean isF = false;
    public String t_id;
    public String t_nickName;
    public String t_city;
    public String t_handImg;
    public int t_sex;
    public int t_age;
    public long t_create_time;
    public String content;
    public int t_file_type;
    public List<MyTaskDetailsPeopleBean> acceptInfoList;
    public String enrollId;
    public long finishTime;
    public int flag;
    public int acceptId;
    public int userSuperVip;
    public int userVip;
    public String giftUrl;
    public int giftNo;

    public MyTaskDetailsBean() {
    }

    @Override
    public int getItemType() {
        // t_file_type 1 gives VIDEO whatever the list holds; t_file_type 0 maps a size of 1, 2 or
        // 3 to IMG_ONE, IMG_TWO or IMG_THREE, and four or more to IMG_FOUR (six entries still
        // yield 4). Any other file type, or a size of 0, returns 0, which matches none of the
        // constants.
        if (t_file_type == 1) {
            return VIDEO;
        }
        if (t_file_type == 0) {
            if (acceptInfoList.size() == 1) {
                return IMG_ONE;
            } else if (acceptInfoList.size() == 2) {
                return IMG_TWO;
            } else if (acceptInfoList.size() == 3) {
                return IMG_THREE;
            } else if (acceptInfoList.size() >= 4) {
                return IMG_FOUR;
            }
        }
        return 0;
    }
}
