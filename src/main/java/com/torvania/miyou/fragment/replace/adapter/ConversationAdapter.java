/*
 * Renders one conversation-list row per RtmHistoryContentBean, reading almost everything from the
 * wrapped timConversation. Binding runs in a fixed order: avatar, name and badges first, then
 * preview text and time, then the unread marker, which may rewrite the preview, and finally the
 * red draft or mention line. Preview text comes from the chat service's display string, which goes
 * through bracket-token emoji substitution and is then parsed as HTML. When the service returns
 * null, a custom message payload is decoded instead.
 */
package com.torvania.miyou.fragment.replace.adapter;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.RtmHistoryContentBean;
import com.torvania.miyou.fragment.replace.MessageConcreteFragment;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.util.DateTimeUtil;
import com.tencent.qcloud.tuikit.tuiconversation.TUIConversationService;
import com.tencent.qcloud.tuikit.tuiconversation.component.face.FaceManager;
import com.tencent.qcloud.tuikit.tuiconversation.util.ConversationUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConversationAdapter extends BaseQuickAdapter<RtmHistoryContentBean, BaseViewHolder> {
    private MessageConcreteFragment fragment;

    public ConversationAdapter(int layoutResId, List<RtmHistoryContentBean> data, MessageConcreteFragment fragment) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, RtmHistoryContentBean item) {
        TextView time_text = helper.getView(R.id.tv_time);
        ImageView head_img = helper.getView(R.id.iv_img);
        ImageView vip_img = helper.getView(R.id.iv_vip);
        ImageView group_tag = helper.getView(R.id.iv_tag);
        ImageView system_tag = helper.getView(R.id.iv_system_tag);


        // Rows are recycled, so the time is made visible and both tags are hidden before any
        // branch runs. Each branch then shows only what it needs.
        time_text.setVisibility(View.VISIBLE);
        group_tag.setVisibility(View.GONE);
        system_tag.setVisibility(View.GONE);
        // Either id equal to administrator selects the system row: a local icon, a fixed title and
        // the system tag. The administrator_help id gets the same icon and its own title but no
        // tag. Every other conversation uses its face URL, display name and a VIP badge.
        if (TextUtils.equals(item.timConversation.getGroupID(), "administrator") || TextUtils.equals(item.timConversation.getUserID(), "administrator")) {
            vip_img.setVisibility(View.GONE);
            Glide.with(mContext).load(R.drawable.ic_new_message_xzs).placeholder(R.drawable.default_head).transform(new CenterCrop(), new GlideCircleTransform(mContext)).into(head_img);
            helper.setText(R.id.tv_name, "系统消息");
            system_tag.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(item.timConversation.getGroupID(), "administrator_help") || TextUtils.equals(item.timConversation.getUserID(), "administrator_help")) {
            vip_img.setVisibility(View.GONE);
            Glide.with(mContext).load(R.drawable.ic_new_message_xzs).placeholder(R.drawable.default_head).transform(new CenterCrop(), new GlideCircleTransform(mContext)).into(head_img);
            helper.setText(R.id.tv_name, "小助手消息");
        } else {
            Glide.with(mContext).load(item.timConversation.getFaceUrl()).placeholder(R.drawable.default_head).transform(new CenterCrop(), new GlideCircleTransform(mContext)).into(head_img);
            helper.setText(R.id.tv_name, item.timConversation.getShowName());
            // SVIP wins over VIP: with both flags set to 1 the SVIP icon is shown, and with
            // neither the badge is hidden.
            if (item.t_is_svip == 1) {
                vip_img.setImageResource(R.drawable.icon_user_svip);
                vip_img.setVisibility(View.VISIBLE);
            } else if (item.t_is_vip == 1) {
                vip_img.setImageResource(R.drawable.icon_user_vip);
                vip_img.setVisibility(View.VISIBLE);
            } else {
                vip_img.setVisibility(View.GONE);
            }
        }

        // Only groups with a non-empty type string change the tag. Type 5 shows the club tag, 6
        // keeps it hidden, and any other value shows the plain group tag. Non-group rows keep the
        // hidden state set above.
        if (item.isGroup && !TextUtils.isEmpty(item.local_group_type)) {
            if (TextUtils.equals(item.local_group_type, "5")) {
                group_tag.setImageResource(R.drawable.ic_conversation_club_tag);
                group_tag.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(item.local_group_type, "6")) {
                group_tag.setVisibility(View.GONE);
            } else {
                group_tag.setImageResource(R.drawable.ic_conversation_group_tag);
                group_tag.setVisibility(View.VISIBLE);
            }


        }

        TextView content_text = helper.getView(R.id.tv_content);
        // Both texts are cleared first because some branches below never set them. Without this, a
        // recycled row would keep another conversation's preview.
        content_text.setText("");
        time_text.setText("");
        // A draft takes precedence over the last message for both preview and time. Stored
        // timestamps are multiplied by 1000 because Date expects milliseconds.
        if (!TextUtils.isEmpty(item.timConversation.getDraftText())) {
            content_text.setText(item.timConversation.getDraftText());
            time_text.setText(DateTimeUtil.getTimeFormatText(new Date(item.timConversation.getDraftTimestamp() * 1000L)));
        } else {
            HashMap<String, Object> param = new HashMap<>();
            param.put("v2TIMMessage", item.timConversation.getLastMessage());
            // Asks the chat service to turn the last message into a display string. A null result
            // sends the row down the custom payload path below.
            String text=(String)TUICore.callService("TUIChatService", "getDisplayString", param);
            if(text!=null){
                String source=replaceEmojiWithImages(text);
                // Emoji tokens are swapped before HTML parsing, so any markup inside the
                // substituted values is interpreted by Html.fromHtml.
                content_text.setText(Html.fromHtml(source));
                content_text.setTextColor(ContextCompat.getColor(mContext, R.color.gray_999999));
            }else {
                if(item.timConversation.getLastMessage()!=null) {
                    if(item.timConversation.getLastMessage().getCustomElem()!=null) {
                        byte[] data = item.timConversation.getLastMessage().getCustomElem().getData();
                        if (data != null && data.length > 0) {
                            String str = new String(data);
                            if (!TextUtils.isEmpty(str)) {
                                // The payload is split into fields on %^&% and each field on =,
                                // keeping only fields that have both a key and a value. For
                                // example, type=1%^&%welfareSendUserName=Ann maps
                                // welfareSendUserName to Ann, and the preview becomes Ann followed
                                // by the card suffix. A field such as k=a=b keeps only a.
                                String[] arr = str.split("%\\^&%");
                                if (arr != null && arr.length > 0) {
                                    Map<String, String> map = new HashMap<>();
                                    for (String a : arr) {
                                        String[] b = a.split("=");
                                        if (b != null && b.length > 1) {
                                            map.put(b[0], b[1]);
                                        }
                                    }
                                    content_text.setText(map.get("welfareSendUserName") + "福利卡消息");
                                    content_text.setTextColor(ContextCompat.getColor(mContext, R.color.gray_999999));
                                }
                            }
                        }
                    }
                }
            }

            // The time comes from the last message whenever one exists, even when neither preview
            // path produced text.
            if(item.timConversation.getLastMessage() != null){
                time_text.setText(DateTimeUtil.getTimeFormatText(new Date(item.timConversation.getLastMessage().getTimestamp() * 1000L)));
            }
        }

        //红点数

        TextView unread_count_text = helper.getView(R.id.tv_msg_num);

        // Whether recv opt equals 1 toggles the iv_receive_opt view. The same test below decides
        // how unread messages are shown.
        if (item.timConversation.getRecvOpt() == 1) {
            helper.setGone(R.id.iv_receive_opt, true);
        } else {
            helper.setGone(R.id.iv_receive_opt, false);
        }
        if (item.timConversation.getRecvOpt() == 1) {
            if (item.timConversation.getUnreadCount() > 0) {
                unread_count_text.setVisibility(View.VISIBLE);
                unread_count_text.setText("");
                if (content_text.getText() != null) {
                    String content = content_text.getText().toString();
                    // With recv opt 1, the count moves into the preview and the badge is left
                    // empty: 3 unread with preview hi becomes [3条] hi. Calling toString drops any
                    // spans the HTML preview carried.
                    content_text.setText("[" + item.timConversation.getUnreadCount() + "条]" + " " + content);
                }
            } else {
                unread_count_text.setVisibility(View.GONE);
            }
        } else {
            if (item.timConversation.getUnreadCount() > 0) {
                unread_count_text.setVisibility(View.VISIBLE);
                // Counts up to 99 use the normal background and the exact number. From 100 up, the
                // wider background and the text 99+ are used, so 120 shows 99+.
                unread_count_text.setBackgroundResource(item.timConversation.getUnreadCount() <= 99 ? R.drawable.shape_unread_count_text_back : R.drawable.shape_unread_count_nine_nine_text_back);
                if (item.timConversation.getUnreadCount() > 99) {
                    unread_count_text.setText("99+");
                } else {
                    unread_count_text.setText(item.timConversation.getUnreadCount() + "");
                }
            } else {
                unread_count_text.setVisibility(View.GONE);
            }
        }

        //@信息
        TextView group_at_text = helper.getView(R.id.tv_at_content);
        // A red draft label outranks mention info. Otherwise, a missing or empty at-info list
        // hides the line.
        if (!TextUtils.isEmpty(item.timConversation.getDraftText())) {
            group_at_text.setVisibility(View.VISIBLE);
            group_at_text.setText(R.string.drafts);
            group_at_text.setTextColor(Color.RED);
        } else if (item.timConversation.getGroupAtInfoList() == null || item.timConversation.getGroupAtInfoList().size() == 0) {
            group_at_text.setVisibility(View.GONE);
        } else {
            group_at_text.setVisibility(View.VISIBLE);
            // ConversationUtils returns 1, 2 or 3, which pick the ui_at_me, ui_at_all and
            // ui_at_all_me strings. Any other value leaves the visible line blank.
            switch (ConversationUtils.getAtInfoType(item.timConversation)) {
                case 1:
                    group_at_text.setText(TUIConversationService.getAppContext().getString(R.string.ui_at_me));
                    break;
                case 2:
                    group_at_text.setText(TUIConversationService.getAppContext().getString(R.string.ui_at_all));
                    break;
                case 3:
                    group_at_text.setText(TUIConversationService.getAppContext().getString(R.string.ui_at_all_me));
                    break;
                default:
                    group_at_text.setText("");
                    break;
            }
            group_at_text.setTextColor(Color.RED);
        }
    }

    /**
     * Replaces each bracketed token in the text with its mapped emoji value and keeps unknown
     * tokens as they are. Empty input returns an empty string, and when no emoji filters are
     * loaded the text comes back unchanged.
     */
    private static String replaceEmojiWithImages(String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        String[] emojiFilters = FaceManager.getEmojiFilters();
        if (emojiFilters == null || emojiFilters.length == 0) {
            return source;
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(source);
        // Matches a [ followed by the shortest run of non-whitespace and a ]. So [a] [b] gives two
        // tokens, while [a b] gives none.
        String pattern = "\\[(\\S+?)\\]";
        Matcher matcher = Pattern.compile(pattern).matcher(source);
        List<EmojiReplacement> emojis = new ArrayList<>();
        int start = -1;
        int end = -1;
        while (matcher.find()) {
            String emoji = matcher.group();
            // search on from the end of the previous match
            if (end != -1) {
                // Searching from the previous end keeps repeated tokens apart: in [x][x] the
                // second match resolves to offset 3, not 0.
                start = source.indexOf(emoji, end);
            } else {
                start = source.indexOf(emoji);
            }
            end = start + emoji.length();
            // A token's position in getEmojiFilters selects the value at the same position in
            // getEmojiFiltersValues. A token that isn't listed keeps its own text as the
            // replacement, so its replace changes nothing.
            int index = findEmojiIndex(emoji);
            String[] emojiFiltersValues = FaceManager.getEmojiFiltersValues();
            if (index != -1 && emojiFiltersValues != null && emojiFiltersValues.length >= index) {
                emoji = emojiFiltersValues[index];
            }
            EmojiReplacement emojiReplacement = new EmojiReplacement();
            emojiReplacement.setStart(start);
            emojiReplacement.setEnd(end);
            emojiReplacement.setReplacement(emoji);
            emojis.add(emojiReplacement);
        }
        if (emojis.isEmpty()) {
            return source;
        }
        // Replacements run from last to first, so a value of different length never shifts offsets
        // still waiting to be applied. Going forward, swapping an early token for a shorter value
        // would move every later start.
        for (int i = emojis.size() - 1; i >= 0; i--) {
            EmojiReplacement emoji = emojis.get(i);
            String replacement = emoji.getReplacement();
            int starti = emoji.getStart();
            int endi = emoji.getEnd();
            if (TextUtils.isEmpty(replacement) || starti == -1 || endi == -1) {
                continue;
            }
            spannableStringBuilder.replace(starti, endi, replacement);
        }
        return spannableStringBuilder.toString();
    }

    /**
     * Returns the position of the first filter exactly equal to the token. It returns -1 for an
     * empty token, when no filters are loaded, or when nothing matches.
     */
    private static int findEmojiIndex(String emojiName) {
        if (TextUtils.isEmpty(emojiName)) {
            return -1;
        }
        int emojiIndex = -1;
        String[] emojiFilters = FaceManager.getEmojiFilters();
        if (emojiFilters == null || emojiFilters.length == 0) {
            return -1;
        }
        for (int i = 0; i < emojiFilters.length; i++) {
            String emoji = emojiFilters[i];
            if (emojiName.equals(emoji)) {
                emojiIndex = i;
                break;
            }
        }
        return emojiIndex;
    }

    /**
     * Records one pending replacement: the half-open range from start to end in the source, and
     * the text to put there.
     */
    private static class EmojiReplacement {
        private int start;
        private int end;
        private String replacement;

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public String getReplacement() {
            return replacement;
        }

        public void setReplacement(String replacement) {
            this.replacement = replacement;
        }
    }
}
