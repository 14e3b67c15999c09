/*
 * Builds a discovery page of entry points and two ranking previews. initView finds the preview
 * views, makes this fragment the click listener for nine tappable views, and requests the first
 * page of ranking types 1 and 2. onClick starts the screen matching the tapped id. Each ranking
 * callback uses only the first entry of the returned page. Type 1 loads that entry's cover into
 * the charm image and sets its nickname, while type 2 sets only the strength nickname.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.MaskWorldListBean;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaskFindFragment extends BaseFragment implements View.OnClickListener {

    private TextView mTvShopCenterNew;
    private TextView mTvGuessing;
    private ImageView mIvCharmList;
    private ImageView mIvCharmSecrecy;
    private TextView mTvCharmName;
    private TextView mTvCharmNum;
    private ImageView mIvStrengthList;
    private TextView mTvStrengthName;
    private TextView mTvStrengthNum;

    @Override
    protected int initLayout() {
        return R.layout.fragment_mask_find;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mTvShopCenterNew = (TextView) view.findViewById(R.id.tv_shop_center_new);
        mTvGuessing = (TextView) view.findViewById(R.id.tv_guessing);
        mIvCharmList = (ImageView) view.findViewById(R.id.iv_charm_list);
        mIvCharmSecrecy = (ImageView) view.findViewById(R.id.iv_charm_secrecy);
        mTvCharmName = (TextView) view.findViewById(R.id.tv_charm_nick_name);
        mTvCharmNum = (TextView) view.findViewById(R.id.tv_charm_gift_num);
        mIvStrengthList = (ImageView) view.findViewById(R.id.iv_strength_list);
        mTvStrengthName = (TextView) view.findViewById(R.id.tv_strength_nick_name);
        mTvStrengthNum = (TextView) view.findViewById(R.id.tv_strength_gift_num);

        view.findViewById(R.id.tv_world_wall).setOnClickListener(this);
        view.findViewById(R.id.tv_photo_album).setOnClickListener(this);
        view.findViewById(R.id.tv_party).setOnClickListener(this);
        view.findViewById(R.id.rl_shop_center).setOnClickListener(this);
        view.findViewById(R.id.tv_tasks).setOnClickListener(this);
        view.findViewById(R.id.rl_guessing).setOnClickListener(this);
        view.findViewById(R.id.tv_world_list).setOnClickListener(this);
        view.findViewById(R.id.rl_charm).setOnClickListener(this);
        view.findViewById(R.id.rl_strength).setOnClickListener(this);

        // Two independent requests that may complete in either order, since each fills its own
        // views.
        getWorldList(1);
        getWorldList(2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_world_wall:
                startActivity(new Intent(getActivity(), WorldWallActivity.class));
                break;
            case R.id.tv_party:
                Intent intent = new Intent(getActivity(), PartyListActivity.class);
                // Passes party_show_type 1 to the party list screen.
                intent.putExtra("party_show_type", 1);
                startActivity(intent);
                break;
            // The charm card and the world-list entry open the ranking screen at index 0, and the
            // strength card opens it at index 1.
            case R.id.rl_charm:
            case R.id.tv_world_list:
                MaskWorldListActivity.startActivity(getActivity(), 0);
                break;
            case R.id.rl_strength:
                MaskWorldListActivity.startActivity(getActivity(), 1);
                break;
            case R.id.tv_tasks:
                TasksListActivity.startActivity(getActivity());
                break;
        }
    }

    /**
     * 获取魅力值|强帝值
     * 获取魅力值榜  1=魅力值榜   2=强弟榜
     */
    private void getWorldList(final int type) {
        Map<String, String> params = new HashMap<>();
        // Reads t_id straight from AppManager's current user info, so that info must be loaded
        // first. The id, type and page 1 are sent as strings, wrapped as JSON in the param field.
        params.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        params.put("type", type + "");
        params.put("page", "1");
        com.zhy.http.okhttp.OkHttpUtils.post().url("http://api.server.example:8080/chat_app/app/getRanking.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<PageBean<MaskWorldListBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<MaskWorldListBean>> response, int id) {
                        // Returns early once the host activity is gone or finishing, so Glide and
                        // the text views are not touched after teardown.
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        if (response != null) {
                            // Only m_istatus 1 with a non-empty page updates the card. Otherwise
                            // the views keep whatever the layout set.
                            if (response.m_istatus == 1) {
                                List<MaskWorldListBean> data = response.m_object.data;
                                if (data != null) {
                                    if (data.size() > 0) {
                                        // Only the first entry is shown. For example, a page of 20
                                        // users shows data.get(0) alone.
                                        MaskWorldListBean bean = data.get(0);
                                        if (type == 1) {
                                            // Loads the cover center-cropped, with a placeholder
                                            // drawable until it is ready. The type 2 branch sets
                                            // no image.
                                            Glide.with(getActivity())
                                                    .load(bean.t_cover_img)
                                                    .centerCrop()
                                                    .placeholder(R.drawable.ic_mask_world_list_item_error)
                                                    .into(mIvCharmList);
                                            mTvCharmName.setText(bean.t_nickName);
                                        } else if (type == 2) {
                                            mTvStrengthName.setText(bean.t_nickName);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }
}
