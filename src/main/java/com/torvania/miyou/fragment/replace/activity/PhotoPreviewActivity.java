/*
 * Previews a list of album items as pages of zoomable images, showing a video's thumbnail instead
 * of the file itself, and lets the user edit flags on each item. In upload mode the user toggles
 * selection, and the complete button returns the edited list as the result. In the other mode the
 * user toggles auto-close and sets a charge, then submits the ids, charges and auto-close flags of
 * all items in one GET request. The pager listener and the click handlers share mCurrentPosition,
 * which picks the item each edit applies to, and mPreviewData, which they edit in place.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.AlbumChooseItemBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.dialog.SetChargeDialog;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.github.chrisbanes.photoview.PhotoView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoPreviewActivity extends BaseActivity {

    private ViewPager mVp;
    private TextView mTvNum;
    private TextView mTvAutoClose;
    private TextView mTvSetMoney;
    private TextView mTvComplete;
    private TextView mTvTopRight;
    private ImageView mIvTopRight;
    /**
     * Index of the page on screen. Every toggle and charge edit writes to mPreviewData at this
     * index, so it must follow the pager's selection.
     */
    private int mCurrentPosition;
    private boolean mIsUpload;
    /**
     * Starting page read from the intent, default 0. It must be a valid index, since initVpData
     * reads mPreviewData at it straight away.
     */
    private int mPosition;
    private List<AlbumChooseItemBean> mPreviewData;
    /**
     * Result code set by the complete button, which also puts the edited list under the "rData"
     * extra.
     */
    public static final int RESULT_CODE_PREVIEW = 10002;
    public static final String PARAM_DATA = "data";
    public static final String PARAM_IS_UPLOAD = "is_upload";
    public static final String PARAM_POSITION = "position";

    public static void startActivityForResult(BaseActivity mContext, List<AlbumChooseItemBean> list, boolean isUpload, int position, int requestCode) {
        Intent intent = new Intent(mContext, PhotoPreviewActivity.class);
        // The cast needs the caller's list to be an ArrayList of Parcelable items so it can travel
        // in the intent.
        intent.putParcelableArrayListExtra(PARAM_DATA, (ArrayList<? extends Parcelable>) list);
        intent.putExtra(PARAM_IS_UPLOAD, isUpload);
        intent.putExtra(PARAM_POSITION, position);
        mContext.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(BaseActivity mContext, List<AlbumChooseItemBean> list, boolean isUpload, int position) {
        Intent intent = new Intent(mContext, PhotoPreviewActivity.class);
        intent.putParcelableArrayListExtra(PARAM_DATA, (ArrayList<? extends Parcelable>) list);
        intent.putExtra(PARAM_IS_UPLOAD, isUpload);
        intent.putExtra(PARAM_POSITION, position);
        mContext.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        // Returns null because onContentAdded sets the layout itself with setContentView.
        return null;
    }

    @Override
    protected void onContentAdded() {
        setContentView(R.layout.activity_photo_preview);
        mVp = findViewById(R.id.vp_content);
        mTvNum = findViewById(R.id.tv_num);
        mIvTopRight = findViewById(R.id.iv_top_right);
        mTvAutoClose = findViewById(R.id.tv_auto_close);
        mTvSetMoney = findViewById(R.id.tv_set_money);
        mTvComplete = findViewById(R.id.tv_complete);
        mTvTopRight = findViewById(R.id.tv_top_right);
        mPreviewData = getIntent().getParcelableArrayListExtra(PARAM_DATA);
        mIsUpload = getIntent().getBooleanExtra(PARAM_IS_UPLOAD, false);
        mPosition = getIntent().getIntExtra(PARAM_POSITION, 0);
        // Upload mode shows the select toggle and the complete button. The other mode shows the
        // submit text, the auto-close toggle and the charge setting instead, so the two sets never
        // show together.
        if (mIsUpload) {
            mIvTopRight.setVisibility(View.VISIBLE);
            mTvComplete.setVisibility(View.VISIBLE);

            mTvTopRight.setVisibility(View.GONE);
            mTvAutoClose.setVisibility(View.GONE);
            mTvSetMoney.setVisibility(View.GONE);
        } else {
            mIvTopRight.setVisibility(View.GONE);
            mTvComplete.setVisibility(View.GONE);

            mTvTopRight.setVisibility(View.VISIBLE);
            mTvAutoClose.setVisibility(View.VISIBLE);
            mTvSetMoney.setVisibility(View.VISIBLE);
        }
        // Without data the views stay empty and no click handlers are set, not even the one for
        // back.
        if (mPreviewData == null) {
            return;
        }

        initVpData();
        initViewOnClick();
    }

    /**
     * Builds one page per item up front and hands the whole list to the adapter. It then syncs the
     * counter, the toggles and the charge text to the starting page.
     */
    private void initVpData() {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < mPreviewData.size(); i++) {
            AlbumChooseItemBean albumChooseItemBean = mPreviewData.get(i);
            View contentView = inflate(R.layout.item_photo_preview_layout, null);
            PhotoView contentPv = contentView.findViewById(R.id.content_pv);
            // Video items load thumbnailImg and images load imgPath. The placeholder shows until
            // Glide finishes loading.
            Glide.with(this).load(albumChooseItemBean.isVideo ? albumChooseItemBean.thumbnailImg : albumChooseItemBean.imgPath)
                    .placeholder(R.drawable.default_back)
                    .into(contentPv);
            views.add(contentView);
        }
        mVp.setAdapter(new PreviewPagerAdapter(views));
        mVp.setCurrentItem(mPosition);
        // the listener below is not told about the initial page
        mCurrentPosition = mPosition;
        // The counter is one-based: starting at position 2 of 5 items shows "3/5".
        mTvNum.setText(String.format("%d/%d", mPosition + 1, mPreviewData.size()));
        mIvTopRight.setSelected(mPreviewData.get(mPosition).isSelect);
        mTvAutoClose.setSelected(mPreviewData.get(mPosition).isAutoClose);
        mTvSetMoney.setText(String.format("收费设置：%s", mPreviewData.get(mPosition).t_money));
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                mIvTopRight.setSelected(mPreviewData.get(position).isSelect);
                mTvAutoClose.setSelected(mPreviewData.get(position).isAutoClose);
                mTvNum.setText(String.format("%d/%d", position + 1, mPreviewData.size()));
                mTvSetMoney.setText(String.format("收费设置：%s", mPreviewData.get(position).t_money));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /*设置控件的监听事件*/
    private void initViewOnClick() {
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mIvTopRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the inverted state to the item before flipping the view, so the bean and
                // the view end up equal. For example, an unselected view sets isSelect to true and
                // then becomes selected.
                mPreviewData.get(mCurrentPosition).isSelect = !mIvTopRight.isSelected();
                mIvTopRight.setSelected(!mIvTopRight.isSelected());
            }
        });
        mTvAutoClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the selection toggle: the item's isAutoClose becomes the view's
                // new state.
                mPreviewData.get(mCurrentPosition).isAutoClose = !mTvAutoClose.isSelected();
                mTvAutoClose.setSelected(!mTvAutoClose.isSelected());
            }
        });
        mTvSetMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This photo screen passes false where the video screen passes true. onSelect
                // stores the chosen charge on the current item and updates the label.
                SetChargeDialog setChargeDialog = new SetChargeDialog(PhotoPreviewActivity.this, false) {
                    @Override
                    public void onSelect(String money) {
                        mPreviewData.get(mCurrentPosition).t_money = money;
                        mTvSetMoney.setText(String.format("收费设置：%s", money));
                    }
                };
                setChargeDialog.show();
            }
        });
        // Joins every item, not only the current one, into three comma lists in the same order, so
        // the nth id, charge and flag belong together. For example, ids 7 and 9 with charges 2 and
        // 5, and auto-close on only the first, give "7,9", "2,5" and "1,0".
        mTvTopRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPreviewData != null) {
                    StringBuffer sb1 = new StringBuffer();
                    StringBuffer sb2 = new StringBuffer();
                    StringBuffer sb3 = new StringBuffer();
                    for (int i = 0; i < mPreviewData.size(); i++) {
                        AlbumChooseItemBean bean = mPreviewData.get(i);
                        sb1.append(bean.t_id + ",");
                        sb2.append(bean.t_money + ",");
                        sb3.append((bean.isAutoClose ? "1" : "0") + ",");
                    }
                    // Each substring drops the trailing comma that the loop leaves.
                    doSubmitData(sb1.toString().substring(0, sb1.toString().length() - 1), sb2.toString().substring(0, sb2.toString().length() - 1), sb3.toString().substring(0, sb3.toString().length() - 1));
                }
            }
        });

        mTvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPreviewData != null) {
                    Intent data = new Intent();
                    data.putParcelableArrayListExtra("rData", (ArrayList<? extends Parcelable>) mPreviewData);
                    setResult(RESULT_CODE_PREVIEW, data);
                    finish();
                }
            }
        });
    }

    /**
     * Sends the three lists with the user id as JSON in one "param" query value. The server's
     * message is shown as a toast, and the screen closes only when the status is 1.
     */
    private void doSubmitData(String ids, String s2, String s3) {
        Map<String, String> param = new HashMap<>();
        param.put("userId", getUserIdString());
        param.put("ids", ids);
        param.put("moneys", s2);
        param.put("burns", s3);

        String encryptData_ = JsonUtils.toJson(param);
        String url = "http://app.example:8080/chat_app/app/putAlbumInfo.html";
        OkHttpUtils
                .get()
                .url(url)
                .addParams("param", encryptData_)
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object o, int i) {
                        handleResponse((BaseResponse) o, i);
                    }

                    public void handleResponse(BaseResponse<Object> response, int i) {
                        if (response != null) {
                            ToastUtil.showToast(response.m_strMessage);
                        }
                        if (response != null && response.m_istatus == 1) {
                            finish();
                        }
                    }
                });
    }

    /**
     * Serves the prebuilt views as they are. Each page object is the view itself, which
     * isViewFromObject compares by identity.
     */
    private class PreviewPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

        List<View> views;

        public PreviewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views == null ? 0 : views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view only from the container. It stays in the list and is added back
            // when its page returns.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        /**
         * POSITION_NONE makes the pager treat every page as changed whenever notifyDataSetChanged
         * runs, so it rebuilds them all.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
