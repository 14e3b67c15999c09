/*
 * Fills a profile header with head image, nickname, age and signature from an actor bean passed to
 * loadData. The fragment never fetches the bean itself, so a caller must supply it once the view
 * exists.
 */
package com.torvania.miyou.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.bean.ActorInfoBean;
import com.torvania.miyou.bean.ChargeBean;
import com.torvania.miyou.bean.CoverUrlBean;
import com.torvania.miyou.bean.InfoRoomBean;
import com.torvania.miyou.bean.LabelBean;
import com.torvania.miyou.helper.ImageLoader;

/**
 * 个人资料: 头像、昵称、年龄、签名, 子类负责请求数据
 */
public class PersonInfoOneFragment extends BaseFragment {

    @Override
    protected int initLayout() {
        return R.layout.fragment_person_info_one;
    }

    protected void loadData(ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, InfoRoomBean> bean) {
        // A null bean leaves the views as inflated, without clearing them.
        if (bean == null) {
            return;
        }
        ImageLoader.loadCircleImage(mContext, bean.t_handImg, (ImageView) findViewById(R.id.iv_user_head));
        ((TextView) findViewById(R.id.nick_tv)).setText(bean.t_nickName);
        ((TextView) findViewById(R.id.tv_age)).setText(String.valueOf(bean.t_age));
        ((TextView) findViewById(R.id.tv_sign)).setText(bean.t_autograph);
    }
}
