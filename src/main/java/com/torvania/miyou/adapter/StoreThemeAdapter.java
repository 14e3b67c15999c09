/*
 * Binds each StoreTalentCategoryBean to a theme row in a caller-chosen layout and shows its
 * typeName. A selected row gets red text on a pink background, and an unselected row gets dark
 * gray text on white.
 */
package com.torvania.miyou.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.StoreTalentCategoryBean;

import java.util.List;

public class StoreThemeAdapter extends BaseQuickAdapter<StoreTalentCategoryBean, BaseViewHolder> {


    public StoreThemeAdapter(int layoutid, List<StoreTalentCategoryBean> selectlist) {
        super(layoutid,selectlist);
    }

    @Override
    protected void convert(BaseViewHolder holder, StoreTalentCategoryBean bean) {

        TextView abTextView  =holder.getView(R.id.tv_theme);
        abTextView.setText(bean.typeName);

        // Text and background colors are set in both branches on every bind. A recycled row
        // therefore never keeps the colors of the theme it showed before.
        if (bean.isSelect){
            abTextView.setTextColor(ContextCompat.getColor(mContext, R.color.red_FF7B86));
        }else{
            //未选择
            abTextView.setTextColor(ContextCompat.getColor(mContext, R.color.gray_323233));
        }

        if (bean.isSelect){
            abTextView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.pink_FFE9E9));
        }else{
            //未选择
            abTextView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }

        // setGone hides view_line when the row is selected and shows it when it is not. The line
        // and the pink highlight never appear together.
        holder.setGone(R.id.view_line,bean.isSelect);
    }

}
