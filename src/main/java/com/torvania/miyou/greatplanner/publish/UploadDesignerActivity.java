package com.torvania.miyou.greatplanner.publish;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.PlannerChooseTypeBean;
import com.torvania.miyou.helper.MediaPicker;
import com.torvania.miyou.util.BitmapUtil;
import com.torvania.miyou.util.DensityUtil;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.ScreenUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.zhihu.matisse.Matisse;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * @功能:设计师上传资料页面
 */
public class UploadDesignerActivity extends BaseActivity {
    @BindView(R.id.iv_upload_designer_head)
    ImageView mIvHead;
    @BindView(R.id.et_upload_designer_name)
    AppCompatEditText mEtName;
    @BindView(R.id.et_upload_designer_university)
    AppCompatEditText mEtUniversity;
    @BindView(R.id.tv_upload_designer_education)
    TextView mTvEducation;
    @BindView(R.id.et_upload_designer_company1)
    AppCompatEditText mEtCompany1;
    @BindView(R.id.et_upload_designer_post1)
    AppCompatEditText mEtPost1;
    @BindView(R.id.et_upload_designer_company2)
    AppCompatEditText mEtCompany2;
    @BindView(R.id.et_upload_designer_post2)
    AppCompatEditText mEtPost2;
    @BindView(R.id.et_upload_designer_company3)
    AppCompatEditText mEtCompany3;
    @BindView(R.id.et_upload_designer_post3)
    AppCompatEditText mEtPost3;
    @BindView(R.id.tv_upload_designer_type)
    TextView mTvType;
    @BindView(R.id.et_upload_designer_describe)
    AppCompatEditText mEtDescribe;
    @BindView(R.id.et_upload_designer_content)
    AppCompatEditText mEtContent;
    @BindView(R.id.tv_upload_designer_year)
    TextView mTvYear;
    private Bitmap bitmap;
    private final int REQUEST_ALBUM_IMAGE = 0x111;
    private OptionsPickerView optionsPickerView;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_upload_designer);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        mEtDescribe.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mEtDescribe.canScrollVertically(1) || mEtDescribe.canScrollVertically(-1)) {  //  参数 1 代表向下滚动, -1代表向上滚动
                    v.getParent().requestDisallowInterceptTouchEvent(true);  // 请求其父布局不要拦截触摸事件
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // 手指抬起时取消父布局不要拦截的请求.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false; //  返回false让当前的EditText处理滚动等事件,只处理了父布局不拦截请求的动作
            }
        });

        mEtContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mEtContent.canScrollVertically(1) || mEtContent.canScrollVertically(-1)) {  //  参数 1 代表向下滚动, -1代表向上滚动
                    v.getParent().requestDisallowInterceptTouchEvent(true);  // 请求其父布局不要拦截触摸事件
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // 手指抬起时取消父布局不要拦截的请求.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false; //  返回false让当前的EditText处理滚动等事件,只处理了父布局不拦截请求的动作
            }
        });
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_upload_designer_type:
                showChooseTypeDialog();
                break;
            case R.id.tv_upload_designer_education:
                selectOptions(0);
                break;
            case R.id.tv_upload_designer_year:
                selectOptions(1);
                break;
            case R.id.tv_upload_designer_save:
                break;
            case R.id.fl_upload_designer_text:// 文本
                mEtContent.requestFocus();
                ((InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mEtContent, 0);
                break;
            case R.id.fl_upload_designer_image:// 图片
                InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEtContent.getWindowToken(), 0); //隐藏键盘
                mEtContent.clearFocus();
                judgePermission();
                break;
            default:
                finish();
                break;

        }
    }

    /**
     * 选择类型
     */
    private void showChooseTypeDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_planner_choose_type, null);
        RecyclerView recyclerView = dialogView.findViewById(R.id.rv_planner_choose_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        String chooseType = mTvType.getText().toString();
        final List<PlannerChooseTypeBean> list = new ArrayList<>();
        list.add(new PlannerChooseTypeBean("", TextUtils.equals(chooseType, "") ? true : false));
        list.add(new PlannerChooseTypeBean("", TextUtils.equals(chooseType, "") ? true : false));
        list.add(new PlannerChooseTypeBean("", TextUtils.equals(chooseType, "") ? true : false));
        BaseQuickAdapter<PlannerChooseTypeBean, BaseViewHolder> typeAdapter = new BaseQuickAdapter<PlannerChooseTypeBean, BaseViewHolder>(R.layout.item_planner_type_choose, list) {
            @Override
            protected void convert(BaseViewHolder helper, PlannerChooseTypeBean item) {
                TextView tvTypeContent = helper.getView(R.id.tv_type_content);
                tvTypeContent.setText(item.typeContent);
                tvTypeContent.setSelected(item.isSelect);
            }
        };
        recyclerView.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PlannerChooseTypeBean data = (PlannerChooseTypeBean)adapter.getItem(position);
                mTvType.setText(data.typeContent);
                dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.tv_type_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(dialogView);
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.width = outSize.x - 200;
            dialogWindow.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        if (!mContext.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 弹出选择器
     *
     * @param type 0:学历 1:工作年限
     */
    private void selectOptions(int type) {
        final List<String> options = new ArrayList<>();
        if (type == 0) {
            options.add("");
            options.add("");
            options.add("");
            options.add("");
            options.add("");
            options.add("");
            options.add("");
            options.add("");
            options.add("");
        } else if (type == 1) {
            for (int i = 1; i < 11; i++) {
                options.add(String.format("", i));
            }
        }
        optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String optionStr = options.get(options1);
                if (type == 0) {
                    mTvEducation.setText(optionStr);
                } else if (type == 1) {
                    mTvYear.setText(optionStr);
                }
            }
        }).setLayoutRes(R.layout.layout_custom_options_planner_designer, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvDesignerTitle = v.findViewById(R.id.tv_designer_title);
                if (type == 0) {
                    tvDesignerTitle.setText("");
                } else if (type == 1) {
                    tvDesignerTitle.setText("工作年限选择");
                }
                TextView tv_cancel = v.findViewById(R.id.tv_designer_cancel);
                TextView tv_finish = v.findViewById(R.id.tv_designer_sure);
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionsPickerView.dismiss();
                    }
                });
                tv_finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionsPickerView.returnData();
                        optionsPickerView.dismiss();
                    }
                });
            }
        }).setDividerColor(ContextCompat.getColor(this, R.color.gray_EFF0F0)).setLineSpacingMultiplier(2.5f)
                .setTextColorCenter(ContextCompat.getColor(this, R.color.gray_323233))
                .setOutSideCancelable(true).setContentTextSize(14).setSelectOptions(3)
                .setBgColor(ContextCompat.getColor(this, R.color.white)).build();
        optionsPickerView.setPicker(options);
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        Window dialogWindow = optionsPickerView.getDialog().getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.width = outSize.x - DensityUtil.dp2px(this, 33.0F);
        }
        optionsPickerView.show();
    }

    private void judgePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Android 6.0 及以上需要动态申请存储权限
            List<String> permissionList = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                permissionList.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
            if (ActivityCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                permissionList.add("android.permission.READ_EXTERNAL_STORAGE");
            }
            if (permissionList.size() != 0) {
                String[] permissions = permissionList.toArray(new String[0]);
                ActivityCompat.requestPermissions(this, permissions, 100);
            } else {
                MediaPicker.pickImages(this, REQUEST_ALBUM_IMAGE, 1);
            }
        } else {
            MediaPicker.pickImages(this, REQUEST_ALBUM_IMAGE, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            if (ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                MediaPicker.pickImages(this, REQUEST_ALBUM_IMAGE, 1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ALBUM_IMAGE) {
                final List<Uri> selected = Matisse.obtainResult(data);
                Matisse.obtainPathResult(data);
                if (selected != null && selected.size() > 0) {
                    ContentResolver resolver = getContentResolver();
                    //缩放处理图片
                    bitmap = null;
                    int scaleWidth = 0;
                    try {
                        bitmap = BitmapFactory.decodeStream(resolver.openInputStream(selected.get(0)));
                        scaleWidth = ScreenUtil.getScreenWidth(this) - DensityUtil.dp2px(this, 56.0F);
                        if (bitmap != null && bitmap.getWidth() > scaleWidth) {
                            bitmap = BitmapUtil.scaleBitmap(bitmap, scaleWidth, bitmap.getHeight() * scaleWidth / bitmap.getWidth());
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ImageSpan imageSpan = new ImageSpan(UploadDesignerActivity.this, bitmap);
                                String imgText = "<img src=\"" + selected.get(0) + "";
                                SpannableString spannableString = new SpannableString(imgText);
                                spannableString.setSpan(imageSpan, 0, imgText.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                int selection = mEtContent.getSelectionStart();//获取EditText当前光标选择的位置
                                Editable editable = mEtContent.getEditableText();//获取EditText的文字
                                SpannableString spaceString = new SpannableString("\n");
                                editable.insert(selection, spaceString);
                                editable.insert(selection + 1, spannableString);
                                editable.insert(selection + 1 + spannableString.length(), spaceString);
                                mEtContent.setText(editable);
                                mEtContent.setSelection(selection + 1 + spannableString.length() + 1);
                                LogUtil.log("mEtContent--", mEtContent.getText().toString());
                            }
                        });

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
