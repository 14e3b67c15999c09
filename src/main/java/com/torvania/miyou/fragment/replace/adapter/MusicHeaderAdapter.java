/*
 * Shows music sections, each a tappable title over a nested vertical list of its songs drawn by
 * MusicSongAdapter. A tap on any song runs through every section. It marks each item whose t_id
 * equals the tapped song's as selected and all others as not, then redraws all sections so the
 * nested lists pick up the new colours. Tapping a section's title opens DjMusicListActivity for
 * that section's type.
 */
package com.torvania.miyou.fragment.replace.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.MusicBean;
import com.torvania.miyou.bean.MusicItemBean;
import com.torvania.miyou.fragment.replace.activity.DjMusicListActivity;

import java.util.ArrayList;
import java.util.List;

public class MusicHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity activity;

    private List<MusicBean> sections = new ArrayList<>();

    public MusicHeaderAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSections(List<MusicBean> sections) {
        this.sections = sections;
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addSection(MusicBean section) {
        // Appends to whatever list setSections last gave, so that list must be mutable.
        sections.add(section);
        notifyDataSetChanged();
    }

    public List<MusicBean> getSections() {
        // Returns the live list, not a copy; changes made through it are not shown until the
        // adapter is notified.
        return sections;
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the base class, so every row uses the same header view type.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_dj_music_header_layout, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        MusicBean section = sections.get(position);
        HeaderViewHolder viewHolder = (HeaderViewHolder) holder;

        viewHolder.titleText.setText(section.name);
        // A new layout manager and song adapter are built on every bind, so the nested list always
        // reflects section.list as it stands at that moment.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        viewHolder.contentList.setLayoutManager(layoutManager);
        MusicSongAdapter songAdapter = new MusicSongAdapter(activity);
        viewHolder.contentList.setAdapter(songAdapter);
        songAdapter.setSongs(section.list);
        songAdapter.setOnSongClickListener(new MusicSongAdapter.OnSongClickListener() {
            @Override
            public void onSongClick(int songPosition, MusicItemBean songBean) {
                // Matching by t_id rather than by object means a song that appears in two sections
                // is highlighted in both; e.g. tapping t_id 7 in section 0 also sets isSelect 1 on
                // t_id 7 in section 2.
                for (int i = 0; i < sections.size(); i++) {
                    MusicBean sectionBean = sections.get(i);
                    List<MusicItemBean> list = sectionBean.list;
                    for (int j = 0; j < list.size(); j++) {
                        MusicItemBean item = list.get(j);
                        if (songBean.t_id == item.t_id) {
                            item.isSelect = 1;
                        } else {
                            item.isSelect = 0;
                        }
                    }
                }

                // Rebinding every section rebuilds each nested adapter, and that is how the old
                // selection's colour is cleared in the other sections.
                notifyDataSetChanged();
            }
        });

        viewHolder.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DjMusicListActivity.startActivity(activity, section.type);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sections == null ? 0 : sections.size();
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout headerLayout;

        private final TextView titleText;

        private final RecyclerView contentList;

        public HeaderViewHolder(View view) {
            super(view);
            headerLayout = view.findViewById(R.id.rl_title);
            titleText = view.findViewById(R.id.tv_dj_name);
            contentList = view.findViewById(R.id.rv_content);
        }
    }
}
