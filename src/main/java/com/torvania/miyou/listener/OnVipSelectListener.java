package com.torvania.miyou.listener;

import com.torvania.miyou.bean.VipBean;

/**
 * 选中VIP套餐
 * 子类重写 onVipSelect; 调用方用 onVipSelect / onVipSelected 通知
 */
public abstract class OnVipSelectListener {

    public abstract void onVipSelect(VipBean vipBean);

    public void onVipSelected(VipBean vipBean) {
        onVipSelect(vipBean);
    }
}
