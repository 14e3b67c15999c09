/*
 * Hosts the chat area: a ViewPager with two tabs, CommunityDynamicFragment and
 * StoreDynamicFragment, tied to a TabPagerLayout, plus a post button and a create-group button.
 * What the post button opens depends on dynamicid, which a child fragment updates through
 * onSelectListener; the value "4" hides the button. The create-group button checks the current
 * user's VIP status through AppManager, then either opens CreateGroupActivity or offers an
 * upgrade. showUploadFile builds a centered dialog for choosing a picture or a video through
 * AlbumChooseActivity.
 */
package com.torvania.miyou.fragment.replace;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.torvania.miyou.R;
import com.torvania.miyou.activity.MeuVipActivity;
import com.torvania.miyou.activity.PostActiveActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.fragment.ChatHallCommunityFragment;
import com.torvania.miyou.fragment.CommunityDynamicFragment;
import com.torvania.miyou.fragment.StoreDynamicFragment;
import com.torvania.miyou.fragment.replace.activity.AlbumChooseActivity;
import com.torvania.miyou.view.tab.LabelTabHolder;
import com.torvania.miyou.util.ClickUtils;
import com.torvania.miyou.util.DialogUtils;
import com.torvania.miyou.view.tab.TabItem;
import com.torvania.miyou.view.tab.TabItemBuilder;
import com.torvania.miyou.view.tab.TabPagerAdapter;
import com.torvania.miyou.view.tab.TabPagerLayout;

/**
 * 聊天区
 */
public class ChatHallFragment extends BaseFragment implements ChatHallCommunityFragment.OnParentSelectListener{

    private ImageView mIvPushActive;
    /**
     * Starts at "1". The values "1" and "3" open PostActiveActivity with 0 or 3, "2" opens
     * FunnyPostActiveActivity, and any other value makes the post button do nothing.
     */
    private String dynamicid = "1";
    private ImageView mIvCreateGroup;
    private RadioGroup mRgCategory;
    private RadioButton mRbRecommend;
    private RadioButton mRbNearby;
    private RadioButton mRbInteract;




    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        ViewPager mContentVp = (ViewPager) view.findViewById(R.id.content_vp);
        TabPagerLayout mCategoryRg = (TabPagerLayout) view.findViewById(R.id.category_rg);
        mIvPushActive = view.findViewById(R.id.iv_push_active);
        mIvCreateGroup = view.findViewById(R.id.iv_create_group);
        mRgCategory = view.findViewById(R.id.rg_category);
        mRbRecommend = view.findViewById(R.id.rb_recommend);
        mRbNearby = view.findViewById(R.id.rb_nearby);
        mRbInteract = view.findViewById(R.id.rb_interact);
        // Uses the child fragment manager so the tab fragments belong to this fragment.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(),mContentVp);
        TabItem[] tabs = new TabItem[2];
        Bundle bundle = new Bundle();
        bundle.putString("platform", "0");
        // Each tab gets its own LabelTabHolder on the same TabPagerLayout.
        tabs[0] = TabItemBuilder.newBuilder().setTitle("精选动态")
                .setFragmentClass(CommunityDynamicFragment.class)
                .setHolder(new LabelTabHolder(mCategoryRg))
                .build();
        tabs[1] = TabItemBuilder.newBuilder().setTitle("MI探店")
                .setFragmentClass(StoreDynamicFragment.class)
                .setHolder(new LabelTabHolder(mCategoryRg))
                .build();
        tabPagerAdapter.addTabs(tabs);
        // Connects the tab strip to the pager once both tabs are added.
        mCategoryRg.setViewPager(mContentVp);


        mIvPushActive.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Returns without acting whenever ClickUtils.canClick reports false.
                if(!ClickUtils.canClick()){
                    return;
                }
                if (TextUtils.equals(dynamicid,"1")){
                    PostActiveActivity.invoke(ChatHallFragment.this.getActivity(),0);
                }else if (TextUtils.equals(dynamicid,"2")){
                    Intent intent = new Intent(getContext(), FunnyPostActiveActivity.class);
                    startActivity(intent);
                }else if (TextUtils.equals(dynamicid,"3")){
                    PostActiveActivity.invoke(ChatHallFragment.this.getActivity(),3);
                }
            }
        });
        mIvCreateGroup.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Reads VIP status at click time, so a purchase made after the screen opened takes
                // effect on the next tap.
                boolean vipOrSVip = AppManager.getInstance().getUserInfo().isVipOrSVip();
                if (vipOrSVip) {
                Intent intent= new Intent(getContext(), CreateGroupActivity.class);
                startActivity(intent);
            }else {
                    // Non-VIP users get a confirm dialog; confirming opens MeuVipActivity, and
                    // cancelling does nothing.
                    DialogUtils.showConfirmDialog(mContext, "VIP/SVIP才可以创建群聊哦，是否升级？", "立即升级", new DialogUtils.ConfirmListener() {
                        @Override public void onConfirm() {
                            Intent intent= new Intent(getContext(), MeuVipActivity.class);
                            startActivity(intent);
                        }
                    });
            }
            }
        });
    }

    /**
     * 上传文件
     */
    private void showUploadFile() {
        // The dialog is built fresh on each call, and each option dismisses it after starting its
        // activity.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle_Dark_Background);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_mine_upload_file_layout, null);
        contentView.findViewById(R.id.tv_picture).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AlbumChooseActivity.class);
                // "type" 0 asks AlbumChooseActivity for pictures; the video option passes 1.
                intent.putExtra("type", 0);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_video).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AlbumChooseActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        Point point = new Point();
        WindowManager wm = getActivity().getWindowManager();
        wm.getDefaultDisplay().getSize(point);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // The dialog is the screen width minus 200 pixels, e.g. 1080 wide gives 880.
            dialogWindow.getAttributes().width = point.x - 200;
            dialogWindow.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        // Showing a dialog for a finishing activity can fail on window attach, so it is skipped
        // then.
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Called by the child fragment when its selection changes; "4" hides the post button and any
     * other value shows it.
     */
    @Override public void onSelectListener(String dynamicid) {
        this.dynamicid = dynamicid;
        mIvPushActive.setVisibility(TextUtils.equals("4",this.dynamicid)?View.GONE:View.VISIBLE);
    }

    /**
     * Inflated by BaseFragment before initView runs.
     */
    @Override protected int initLayout() {
        return R.layout.fragment_find_layout;
    }
}
