/*
 * Shows club join requests, one row per request, with the applicant's avatar, nickname and message
 * plus refuse and accept buttons. Both buttons call submitApply, which differs only by status: "2"
 * for refuse, "1" for accept. The request carries the current user's id, the applicant's id and
 * the mask id. When the server answers with status 1, the registered listener receives the row's
 * position so the host can update the list. Without a listener, the reply only produces a toast.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.MaskClubMessageBean;
import com.torvania.miyou.bean.MaskFriendApplyBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.helper.ImageLoader;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaskClubMessageAdapter extends RecyclerView.Adapter<MaskClubMessageAdapter.MaskClubMessageViewHolder> {
    private BaseActivity activity;
    /**
     * Starts empty so getItemCount is 0 before setMessages is called; setMessages may later store
     * null, which getItemCount also counts as zero rows.
     */
    private List<MaskClubMessageBean> messages = new ArrayList<>();
    private MaskClubMessageListener listener;

    public MaskClubMessageAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Stores the caller's list reference as given, so changes the caller makes to it appear only
     * after another notify call.
     */
    public void setMessages(List<MaskClubMessageBean> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MaskClubMessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_message_other_layout, parent, false);
        return new MaskClubMessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MaskClubMessageViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final MaskClubMessageBean bean = messages.get(position);
        ImageLoader.loadCircleImage(activity, bean.t_handImg, holder.headImage);
        holder.nameText.setText(bean.t_nickName);
        holder.contentText.setText(bean.t_content);

        holder.refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status "2" marks a refusal; the numeric ids become strings by concatenation with
                // "".
                submitApply(bean.t_userId + "",
                        bean.t_maskId + "",
                        "2", position);
            }
        });

        holder.acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status "1" marks acceptance; otherwise this request is identical to the refuse
                // path.
                submitApply(bean.t_userId + "",
                        bean.t_maskId + "",
                        "1", position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    public void setListener(MaskClubMessageListener listener) {
        this.listener = listener;
    }

    /**
     * The applicant's id goes under the key "coveId" and the logged-in user's id under "userId".
     * The whole map is then serialized by JsonUtils.toJson into a single "param" form field.
     */
    private void submitApply(String userId, String maskId, String status, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        map.put("coveId", userId);
        map.put("maskId", maskId);
        map.put("tStatus", status);
        OkHttpUtils.post().url("http://app.server.example:8080/chat_app/app/addMaskUser.html")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<String>>() {

                    @Override
                    public void onResponse(BaseResponse<String> response, int id) {
                        // A null response shows nothing. Any non-null response shows its message,
                        // whether or not the request succeeded.
                        if (response != null) {
                            ToastUtil.showToast(response.m_strMessage);
                            //申请结果
                            if (response.m_istatus == 1 && listener != null) {
                                // Only the position is reported; the apply bean argument is always
                                // null from this adapter.
                                listener.onApplyResult(position, null);
                            }
                        }
                    }
                });
    }

    /**
     * Caches the row's child views once per holder, so binding does no view lookups.
     */
    static class MaskClubMessageViewHolder extends RecyclerView.ViewHolder {
        private final ImageView headImage;
        private final TextView nameText;
        private final TextView desText;
        private final TextView giftNumText;
        private final ImageView giftImage;
        private final TextView contentText;
        private final Button refuseButton;
        private final Button acceptButton;


        public MaskClubMessageViewHolder(@NonNull View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.iv_head);
            nameText = itemView.findViewById(R.id.tv_name);
            desText = itemView.findViewById(R.id.tv_des);
            giftNumText = itemView.findViewById(R.id.tv_gift_num);
            giftImage = itemView.findViewById(R.id.iv_gift);
            contentText = itemView.findViewById(R.id.tv_content);
            refuseButton = itemView.findViewById(R.id.btn_refuse);
            acceptButton = itemView.findViewById(R.id.btn_accept);
        }
    }

    /**
     * Receives the result of a successful accept or refuse reply; position is the row index
     * captured at bind time.
     */
    public interface MaskClubMessageListener {
        void onApplyResult(int position, MaskFriendApplyBean applyBean);
    }
}
