/*
 * Builds the swipeable emoji picker under a given root: a ViewPager of grid pages, a page
 * indicator, a fixed first tab for the built-in emoji list and one tab per custom face group. The
 * selected tab, selectedGroupId, columns and rows are shared state. loadPages sets the grid size,
 * then countPages and createPage read it with selectedGroupId to decide how many cells a page
 * holds. Built-in pages reserve their last cell for a delete button, custom groups use every cell
 * for faces, and cell taps go to OnEmojiActionListener.
 */
package com.torvania.miyou.fragment.emoji;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.tencent.qcloud.tuicore.util.ScreenUtil;
import com.tencent.qcloud.tuicore.util.SoftKeyBoardUtil;
import com.tencent.qcloud.tuikit.tuichat.component.face.Emoji;
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceGroup;
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager;
import com.tencent.qcloud.tuikit.tuichat.ui.view.input.face.EmojiIndicatorView;
import com.tencent.qcloud.tuikit.tuichat.ui.view.input.face.FaceGroupIcon;
import com.tencent.qcloud.tuikit.tuichat.ui.view.input.face.RecentEmojiManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EmojiPanel implements View.OnClickListener {

    /**
     * Currently highlighted tab; compared by identity with the clicked view, so clicking it again
     * does nothing.
     */
    FaceGroupIcon selectedTab;
    ArrayList<View> pageViews = new ArrayList<>();
    ViewPager viewPager;
    EmojiIndicatorView indicator;
    FaceGroupIcon firstTab;
    LinearLayout tabContainer;
    ArrayList<Emoji> recentEmojis;
    ArrayList<Emoji> emojis;
    ArrayList<FaceGroup> faceGroups;
    /**
     * 0 means the built-in list; a positive value is the id of the shown custom group and removes
     * the delete cell.
     */
    private int selectedGroupId = 0;
    private int columns = 7;
    private int rows = 3;
    /**
     * Vertical gap in pixels around grid rows, recomputed in loadPages and read in getView.
     */
    private int gridMargin = 0;
    private BaseActivity activity;
    private OnEmojiActionListener emojiListener;
    private RecentEmojiManager recentManager;

    public EmojiPanel(BaseActivity context, View root) {
        activity = context;
        viewPager = root.findViewById(R.id.face_viewPager);
        indicator = root.findViewById(R.id.face_indicator);
        firstTab = root.findViewById(R.id.face_first_set);
        tabContainer = root.findViewById(R.id.face_view_group);
        // The activity is the default listener only if it implements the interface; setListener
        // replaces it.
        if (context instanceof OnEmojiActionListener) {
            emojiListener = (OnEmojiActionListener) context;
        }
        recentManager = RecentEmojiManager.make(context);
        emojis = FaceManager.getEmojiList();
        try {
            // Recent emojis come from the stored collection named recentFace; on a read or class
            // error the field stays null.
            if (recentManager.getCollection("recentFace") != null) {
                recentEmojis = (ArrayList<Emoji>) recentManager.getCollection("recentFace");
            } else {
                recentEmojis = new ArrayList<>();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        initTabs();
    }

    public void setListener(OnEmojiActionListener listener) {
        emojiListener = listener;
    }

    private void initTabs() {
        // The built-in list is always laid out 7 columns by 3 rows.
        loadPages(emojis, 7, 3);
        selectedTab = firstTab;
        selectedTab.setSelected(true);
        firstTab.setOnClickListener(this);
        faceGroups = FaceManager.getCustomFaceList();
        // Each group tab is 70dp wide and matches the container height (-1 is MATCH_PARENT).
        final int tabWidth = ScreenUtil.getPxByDp(70);
        for (int i = 0; i < faceGroups.size(); i++) {
            final FaceGroup group = faceGroups.get(i);
            FaceGroupIcon faceGroupIcon = new FaceGroupIcon(activity);
            faceGroupIcon.setFaceTabIcon(group.getGroupIcon());
            faceGroupIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedTab != v) {
                        // selectedGroupId must change before loadPages, since countPages and
                        // createPage read it to choose the cells per page.
                        selectedGroupId = group.getGroupId();
                        ArrayList<Emoji> gifList = group.getFaces();
                        selectedTab.setSelected(false);
                        loadPages(gifList, group.getPageColumnCount(), group.getPageRowCount());
                        selectedTab = (FaceGroupIcon) v;
                        selectedTab.setSelected(true);
                    }
                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tabWidth, -1);
            tabContainer.addView(faceGroupIcon, layoutParams);
        }
    }

    private void loadPages(ArrayList<Emoji> emojis, int columns, int rows) {
        // Set first because updateIndicator, countPages, createPage and the grid adapters all read
        // these fields.
        this.columns = columns;
        this.rows = rows;
        if (emojis.size() > 0) {
            // Keyboard height minus 60dp minus the rows of faces, split into 4 gaps; e.g. an 800px
            // keyboard, 60dp as 180px, 120px faces and 3 rows give (800-180-360)/4 = 65. An empty
            // list keeps the previous margin.
            gridMargin = (SoftKeyBoardUtil.getSoftKeyBoardHeight() - ScreenUtil.getPxByDp(60) - emojis.get(0).getHeight() * rows) / 4;
        }
        updateIndicator(emojis);
        pageViews.clear();
        for (int i = 0; i < countPages(emojis); i++) {
            pageViews.add(createPage(i, emojis));
        }
        // A new adapter and page listener are made on each load; previousPage starts at 0 to match
        // the re-initialised indicator.
        EmojiPagerAdapter emojiPagerAdapter = new EmojiPagerAdapter(pageViews);
        viewPager.setAdapter(emojiPagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int previousPage = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                indicator.playBy(previousPage, position);
                previousPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void updateIndicator(ArrayList<Emoji> emojis) {
        indicator.init(countPages(emojis));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.face_first_set) {
            if (selectedTab != v) {
                selectedGroupId = 0;
                selectedTab.setSelected(false);
                // Only the first tab carries this listener, so the cast to FaceGroupIcon holds.
                selectedTab = (FaceGroupIcon) v;
                loadPages(emojis, 7, 3);
                selectedTab.setSelected(true);
            }
        }
    }

    /**
     * @function: 计算表情需要的页数
     **/
    private int countPages(ArrayList<Emoji> emojis) {
        int size = emojis.size();
        // Built-in pages give one cell to the delete button. Example: 7x3 is 21 cells, so 20 faces
        // per page, and 45 faces give 2 remainder 5, so 3 pages. A 4x2 custom group with 16 faces
        // gives exactly 2.
        int delta = selectedGroupId > 0 ? 0 : 1;
        return size % (columns * rows - delta) == 0 ? size / (columns * rows - delta) : size / (columns * rows - delta) + 1;
    }

    /**
     * @function: 创建单页的显示视图
     **/
    private View createPage(int page, final ArrayList<Emoji> pageEmojis) {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View faceView = inflater.inflate(R.layout.layout_face_grid, null);
        GridView emojiView = faceView.findViewById(R.id.chart_face_gv);
        List<Emoji> pagedata = new ArrayList<>();
        int delta = selectedGroupId > 0 ? 0 : 1;
        // Takes this page's slice, clamped at the list end; e.g. page 2 of 45 faces at 20 per page
        // is items 40 to 44.
        pagedata.addAll(pageEmojis.subList(page * (columns * rows - delta), (page + 1) * (columns * rows - delta) > pageEmojis.size() ? pageEmojis.size() : (page + 1) * (columns * rows - delta)));
        if (selectedGroupId == 0) {
            // Short built-in pages are padded with nulls up to columns*rows-1 cells, so the delete
            // button always lands in the last cell.
            if (pagedata.size() < columns * rows - delta) {
                int l = pagedata.size();
                for (int i = l; i < columns * rows - delta; i++) {
                    pagedata.add(null);
                }
            }
        }

        if (selectedGroupId == 0) {
            Emoji delete = new Emoji();
            delete.setIcon(BitmapFactory.decodeResource(activity.getResources(), R.drawable.face_delete));
            // Placeholder emoji carrying only the delete icon, at index columns*rows-1.
            pagedata.add(delete);
        }
        emojiView.setAdapter(new EmojiGridAdapter(pagedata, activity));
        emojiView.setNumColumns(columns);
        // 单击表情执行的操作
        emojiView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                if (selectedGroupId > 0) {
                    // Custom groups report every tap, together with the group id.
                    emojiListener.onGroupEmojiClick(selectedGroupId, pagedata.get(position));
                } else {
                    // Only the built-in list has a delete cell, so this position check is reached
                    // only when no custom group is selected.
                    if (position == columns * rows - 1) { // 如果点击了最后一个回退按钮,则执行删除操作
                        if (emojiListener != null) {
                            emojiListener.onDeleteClick();
                        }
                    } else {
                        // Null padding cells ignore taps.
                        if (emojiListener != null && pagedata.get(position) != null) {
                            emojiListener.onEmojiClick(pagedata.get(position));
                        }
                    }
                }
            }
        });
        return emojiView;
    }

    public interface OnEmojiActionListener {
        // 添加新的表情
        void onEmojiClick(Emoji emoji);

        void onDeleteClick();

        void onGroupEmojiClick(int groupId, Emoji emoji);
    }

    /**
     * @function: viewpager适配器
     **/
    class EmojiPagerAdapter extends PagerAdapter {
        private List<View> pageViews;

        public EmojiPagerAdapter(List<View> pageViews) {
            this.pageViews = pageViews;
        }

        /**
         * Pages live in pageViews and are only detached here, so instantiateItem can re-add the
         * same view.
         */
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView((View) arg2);
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(pageViews.get(arg1));
            return pageViews.get(arg1);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so an identity check matches page to
            // key.
            return arg0 == arg1;
        }
    }

    /**
     * @function: gridview适配器
     **/
    class EmojiGridAdapter extends BaseAdapter {
        private List<Emoji> emojiList;
        private Context context;

        public EmojiGridAdapter(List<Emoji> emojiList, Context context) {
            this.emojiList = emojiList;
            this.context = context;
        }

        @Override
        public int getCount() {
            return emojiList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return emojiList.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridViewHolder holder;
            final Emoji emoji = emojiList.get(position);
            if (convertView == null) {
                holder = new GridViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_face, null);
                holder.faceImage = (ImageView) convertView.findViewById(R.id.face_image);
                // Size and margins are set only when a cell view is created; a recycled view keeps
                // those from the emoji it was first built for.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.faceImage.getLayoutParams();
                if (emoji != null) {
                    layoutParams.width = emoji.getWidth();
                    layoutParams.height = emoji.getHeight();
                }
                // Row is position / columns: the first row gets a top gap, with 2 rows every cell
                // does, middle rows get top and bottom gaps, the last row only a bottom gap. With
                // 7 columns and 3 rows, position 9 is row 1, a middle row.
                if (position / columns == 0) {
                    layoutParams.setMargins(0, gridMargin, 0, 0);
                } else if (rows == 2) {
                    layoutParams.setMargins(0, gridMargin, 0, 0);
                } else if (position / columns < rows - 1) {
                    layoutParams.setMargins(0, gridMargin, 0, gridMargin);
                } else {
                    layoutParams.setMargins(0, 0, 0, gridMargin);
                }
                holder.faceImage.setLayoutParams(layoutParams);
                convertView.setTag(holder);
            } else {
                holder = (GridViewHolder) convertView.getTag();
            }
            // Null padding cells get no image set.
            if (emoji != null) {
                holder.faceImage.setImageBitmap(emoji.getIcon());
            }
            return convertView;
        }

        /**
         * 单个表情的视图持有者
         */
        class GridViewHolder {
            ImageView faceImage;
        }
    }
}
