/*
 * Adapter for a list of users, each row showing an avatar, name, age and a check box whose state
 * depends on a selection mode, the bean's flag and a list of already selected user ids. setData
 * replaces both lists, turns selection mode off and redraws every row. setSelectable only changes
 * the mode, so the caller must refresh the adapter for it to show. Clicks on the avatar and the
 * check box go to an optional ItemListener with the bound position and bean.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.MyPartyDetailsBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class MyPartyDetailsAdapter extends RecyclerView.Adapter<MyPartyDetailsAdapter.ViewHolder> {

  private Context context;
  /**
   * setData may replace this with null. getItemCount returns 0 in that case, so onBindViewHolder
   * is never asked for a row.
   */
  private List<MyPartyDetailsBean> beans = new ArrayList<>();
  private ItemListener listener;
  private boolean selectable;
  /**
   * Ids are stored as strings, and each t_userId is turned into a string with "" + before it is
   * looked up here.
   */
  private List<String> selectedUserIds = new ArrayList<>();

  public MyPartyDetailsAdapter(Context context) {
    this.context = context;
  }

  public void setData(List<MyPartyDetailsBean> beans, List<String> selectedUserIds) {
    this.beans = beans;
    this.selectedUserIds = selectedUserIds;
    // Each new data set starts with selection mode off, whatever mode was set before.
    selectable = false;
    notifyDataSetChanged();
  }

  public void setSelectable(boolean selectable) {
    // No notify call follows, so rows already on screen keep their old check box state until the
    // adapter is redrawn.
    this.selectable = selectable;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context)
            .inflate(R.layout.item_my_party_details_layout, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
    final MyPartyDetailsBean bean = beans.get(position);
    // Glide shows the default head drawable while the avatar loads and crops the result to a
    // circle.
    Glide.with(context).load(bean.t_handImg).placeholder(R.drawable.default_head).transform(new GlideCircleTransform(context)).into(holder.avatarView);
    holder.nameView.setText(bean.t_nickName);
    // The age view is marked selected only when t_sex equals 0.
    holder.ageView.setSelected(bean.t_sex == 0);
    holder.ageView.setText(String.format("%s岁", bean.t_age));
    // Visibility is reset on each bind because a recycled holder may still be GONE from the row it
    // showed before.
    holder.checkBox.setVisibility(View.VISIBLE);
    // Example: userId 42 with selectedUserIds ["42"] and flag 0 gives an unchecked, disabled box.
    // The same bean outside that list is unchecked but can be toggled. Out of selection mode, flag
    // 1 gives a checked, disabled box and any other flag hides the box.
    if (selectable) {
      if (selectedUserIds.contains("" + bean.t_userId)) {
        holder.checkBox.setChecked(bean.flag == 1);
        holder.checkBox.setEnabled(false);
      } else {
        if (bean.flag == 1) {
          holder.checkBox.setChecked(true);
        } else {
          holder.checkBox.setChecked(false);
        }
        holder.checkBox.setEnabled(true);
      }
    } else {
      if (bean.flag == 1) {
        holder.checkBox.setChecked(true);
        holder.checkBox.setEnabled(false);
      } else {
        holder.checkBox.setVisibility(View.GONE);
      }
    }
    // The listener is checked for null at click time, so setItemListener may be called after rows
    // are bound. isChecked reports the state after the click has toggled it.
    holder.checkBox.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onItemCheck(position, bean, holder.checkBox.isChecked());
        }
      }
    });
    holder.avatarView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onItemClick(position, bean);
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    return beans == null ? 0 : beans.size();
  }

  public void setItemListener(ItemListener itemListener) {
    this.listener = itemListener;
  }

  static class ViewHolder extends RecyclerView.ViewHolder {

    private final ImageView avatarView;
    private final TextView nameView;
    private final TextView ageView;
    private final TextView statusView;
    private final CheckBox checkBox;

    public ViewHolder(View itemView) {
      super(itemView);
      avatarView = itemView.findViewById(R.id.iv_head);
      nameView = itemView.findViewById(R.id.tv_name);
      ageView = itemView.findViewById(R.id.tv_age);
      statusView = itemView.findViewById(R.id.tv_apply_status);
      checkBox = itemView.findViewById(R.id.cb_apply);
    }
  }

  /**
   * Receives avatar taps through onItemClick and check box taps through onItemCheck.
   */
  public interface ItemListener {
    void onItemClick(int position, MyPartyDetailsBean bean);

    void onItemCheck(int position, MyPartyDetailsBean bean, boolean isChecked);
  }
}
