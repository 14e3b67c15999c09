/*
 * Shows live rooms as cards with a rounded cover, host name, viewer count and room name. setLives
 * replaces the list and redraws it. Counts of 10000 and above are shown in units of ten thousand,
 * truncated to one decimal place.
 */
package com.torvania.miyou.fragment.replace.adapter;

import android.content.Context;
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
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.bean.LiveBean;
import com.torvania.miyou.glide.RoundedCornersTransform;
import com.torvania.miyou.listener.BooleanCallback;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class ChatHallLiveAdapter extends RecyclerView.Adapter<ChatHallLiveAdapter.ChatHallLiveViewHolder> {

    private Context context;
    private List<LiveBean> lives = new ArrayList<>();

    /**
     * When called with true it redraws the whole list; when called with false it does nothing.
     */
    private BooleanCallback<Boolean> refreshCallback;


    public ChatHallLiveAdapter(Context context ) {
        this.context = context;
        refreshCallback = new BooleanCallback<Boolean>() {
            @Override
            public void onResult(Boolean argument) {
                if (argument) {
                    notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * getItemCount treats a null list as empty.
     */
    public void setLives(List<LiveBean> lives ) {
        this.lives = lives;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChatHallLiveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ChatHallLiveViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType ) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_header_chat_hall_subclass_zhibo, parent, false );
        return new ChatHallLiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatHallLiveViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(@NonNull ChatHallLiveViewHolder holder, int position) {
        final LiveBean live = lives.get(position);
        // Glide applies the transformations in order, so the image is first center-cropped to the
        // view and its corners are then rounded by 6.
        Glide.with(context).load(live.t_cover_img).placeholder(R.drawable.default_back)
                .transform(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransform(6)}).into(holder.coverImage);
        holder.nameView.setText(live.t_nickName);
        int count = live.viewerCount;
        // A negative count skips setText, so the text the recycled holder showed before stays.
        if (count >= 0 ) {
            String str;
            // Below 10000, the count is shown as is with the number_man suffix, for example 9999.
            if (count < 10000 ) {
                str = count + context.getString(R.string.number_man);
            } else {
                // 12345 divided by 10000 at scale 1 with DOWN gives 1.2, and 19999 gives 1.9,
                // because the value is truncated, not rounded.
                BigDecimal bigDecimal = new BigDecimal(count);
                str = bigDecimal.divide(new BigDecimal(10000), 1, RoundingMode.DOWN) + context.getString(R.string.number_ten_thousand_w);
            }
            holder.peopleNumView.setText(str);
        }
        holder.roomNameView.setText(live.t_room_name);
        // The click handler checks that both the user id and the room id are positive before
        // reading the current user's id from AppManager.
        holder.rootView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (live.t_user_id > 0 && live.t_room_id > 0) {
                    int myUserId = AppManager.getInstance().getUserInfo().t_id;

                }
            }
        } );
    }

    @Override
    public int getItemCount() {
        return lives != null ? lives.size() : 0;
    }

    /**
     * The rootView field holds the whole row, which is the view that receives clicks.
     */
    static class ChatHallLiveViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final ImageView coverImage;
        private final TextView nameView;
        private final TextView peopleNumView;
        private final TextView roomNameView;

        public ChatHallLiveViewHolder(@NonNull View view ) {
            super(view);
            rootView = view;
            coverImage = view.findViewById(R.id.iv_image);
            nameView = view.findViewById(R.id.tv_name);
            peopleNumView = view.findViewById(R.id.tv_people_num);
            roomNameView = view.findViewById(R.id.tv_room_name);
        }
    }
}
