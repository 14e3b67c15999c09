/*
 * Lists related stores, each with a rounded cover, a name and a collect count that also acts as a
 * collect toggle. A tap on the row opens the store's details. A tap on the count updates the row
 * at once and then posts the change to one of two endpoints, chosen by the new state. On success
 * the bean's isCollection is updated and an EventBus message is posted; on a failed reply or a
 * network error the count is put back and the row is rebound from the bean. The click handler and
 * the callbacks both edit the bean objects in items directly.
 */
package com.torvania.miyou.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.StoreDetailsBean;
import com.torvania.miyou.bean.StoreInformationBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.fragment.replace.activity.BarsDetailsActivity;
import com.torvania.miyou.glide.RoundedCornersTransform;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreRelevantAdapter extends RecyclerView.Adapter<StoreRelevantAdapter.RelevantViewHolder> {

    private BaseActivity activity;
    private List<StoreInformationBean> items = new ArrayList<>();

    public StoreRelevantAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setItems(List<StoreInformationBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RelevantViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_store_comment_relevant, parent, false);
        return new RelevantViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RelevantViewHolder holder, int position) {
        // Glide loads the image URL with the default_back drawable as placeholder, cropped to the
        // centre by CenterCrop and then given a rounded-corner transform of
        // radius 10.
        StoreInformationBean bean = items.get(position);
        Glide.with(activity)
                .load(bean.imgUrl)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransform(10))
                .placeholder(R.drawable.default_back)
                .into(holder.cover);
        // Selected state mirrors isCollection == 0, so the view starts in the collected state the
        // server reported.
        holder.collectNum.setSelected(bean.isCollection == 0);
        // Counts from 10000 up are shown in units of ten thousand with one decimal, cut down
        // rather than rounded: 12345 / 10000 gives 1.2 and "(1.2w)", while 9999 stays "(9999)".
        if (bean.collectionNum >= 10000) {
            BigDecimal bigDecimal = new BigDecimal(bean.collectionNum).divide(new BigDecimal(10000),1,RoundingMode.DOWN);
            holder.collectNum.setText(String.format("(%sw)",bigDecimal));
        } else {
            holder.collectNum.setText(String.format("(%s)",bean.collectionNum));
        }
        holder.storeName.setText(bean.barName);
        //点击跳转到对应的详情
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BarsDetailsActivity.startActivity(activity,bean.barId);
            }
        });
        holder.collectNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is the opposite of what the view shows now; the count changes
                // before any reply arrives and is undone only if the request fails.
                boolean collected = !holder.collectNum.isSelected();
                holder.collectNum.setSelected(collected);
                if(collected){
                    bean.collectionNum++;
                } else {
                    bean.collectionNum--;
                }
                // Repeats the formatting from the bind so the new count shows without rebinding,
                // e.g. going from 9999 to 10000 turns "(9999)" into "(1.0w)".
                if (bean.collectionNum >= 10000) {
                    BigDecimal bigDecimal = new BigDecimal(bean.collectionNum).divide(new BigDecimal(10000),1,RoundingMode.DOWN);
                    holder.collectNum.setText(String.format("(%sw)",bigDecimal));
                } else {
                    holder.collectNum.setText(String.format("(%s)",bean.collectionNum));
                }
                // Position is captured at bind time, but the rollback looks the row up again by its
                // bean, so rows inserted or removed before the reply arrives do not matter.
                requestCollection(collected,bean,holder.collectNum,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Finds the row holding this bean with indexOf and refreshes only that row; if items is null
     * or the bean is no longer in it, nothing is refreshed.
     */
    private void notifyBeanChanged(StoreInformationBean bean) {
        int index = items == null ? -1 : items.indexOf(bean);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    static class RelevantViewHolder extends RecyclerView.ViewHolder {

        private final ImageView cover;
        private final TextView collectNum;
        private final TextView storeName;

        public RelevantViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            collectNum = itemView.findViewById(R.id.tv_collect_num);
            storeName = itemView.findViewById(R.id.tv_store_name);
        }
    }

    /**
     * Sends the collect or uncollect request for one store as a single form parameter named
     * "param", holding the JSON of collectionId, adminId and collectionType. Both callbacks return
     * early when the activity is null or finishing, so then no toast or refresh happens and the
     * count changed on tap stays on the bean.
     */
    private void requestCollection(boolean isCollection, StoreInformationBean bean,
                                   TextView collectView,int position) {
        // The endpoint follows the new state: userCollection when collecting, removeUserCollection
        // when removing.
        String url = isCollection ? "http://api.example:9090/chat_app/user/userCollection"
                : "http://api.example:9090/chat_app/user/removeUserCollection";
        Map<String, Object> params = new HashMap<>();
        params.put("collectionId", bean.barId);
        params.put("adminId", activity.getUserIdString());
        params.put("collectionType", "1");
        OkHttpUtils.post()
                .url(url)
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse>() {
                    @Override
                    public void onResponse(BaseNewResponse response, int id) {
                        // The callback is declared with a raw BaseNewResponse, so the response is
                        // passed on to handleResponse, which types it as
                        // BaseNewResponse<StoreDetailsBean>; only code and msg are read.
                        handleResponse(response, id);
                    }

                    public void handleResponse(BaseNewResponse<StoreDetailsBean> response, int id) {
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        // Only code 200 counts as success; any other code, or a null response,
                        // takes the restore path.
                        if (response != null && response.code == 200) {
                            // Tells other screens about the new collection state under the
                            // "store_comment_collection" key.
                            // isCollection 0 is collected and 1 is not, as the server sends it.
                            bean.isCollection = isCollection ? 0 : 1;
                            EventBus.getDefault().post(new EventMessage("store_comment_collection", isCollection));
                        } else {
                            collectView.setSelected(isCollection);
                            // Undoes the tap's change: a failed collect takes back the added one
                            // and a failed removal adds it back, so 10000 returns to 9999.
                            // notifyBeanChanged then rebinds the row, setting its selected state
                            // and text again from the bean.
                            if (isCollection) {
                                bean.collectionNum--;
                            } else {
                                bean.collectionNum++;
                            }
                            notifyBeanChanged(bean);
                        }
                        // The server's message is shown after both successful and failed replies;
                        // a null response shows no toast.
                        if (response != null) {
                            ToastUtil.showToast(response.msg);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // super.onError runs before the finishing check, so whatever
                        // ResponseCallback2 does on error happens even after the screen has
                        // closed.
                        super.onError(call, e, id);
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        ToastUtil.showToastResWithContext(activity, R.string.system_error);
                        collectView.setSelected(isCollection);
                        // Same restore as for a failed reply: the count moves back by one and the
                        // row is rebound from the bean.
                        if (isCollection) {
                            bean.collectionNum--;
                        } else {
                            bean.collectionNum++;
                        }
                        notifyBeanChanged(bean);
                    }
                });
    }
}
