// Stand-in for Tencent TUIKit TUIChat (not served; ships as source modules): small in-process replacement of the members the app uses.
package com.tencent.qcloud.tuikit.tuichat.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.interfaces.ISend;
import com.tencent.qcloud.tuikit.tuichat.presenter.ChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.input.InputView;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MessageAdapter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MessageRecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * The chat screen's body: title bar, the bar of an anonymous chat (hidden until the app shows it),
 * the message list and the input. Messages go through the presenter; the app's ISend, when set,
 * decides first whether a text message may go (its text charge and free quota; gifts, images and the like go as they are).
 */
public class ChatView extends LinearLayout {

    public interface ForwardSelectActivityListener {
        void onStartForwardSelectActivity(int mode, List<TUIMessageBean> forwardSelectMsgInfos);
    }

    private final TitleBarLayout titleBar;
    private final LinearLayout anonymousRootLayout;
    private final TextView anonymousBtnLayout;
    private final ImageView anonymousIvLayout;
    private final MessageRecyclerView messageLayout;
    private final InputView inputView;
    private final MessageAdapter adapter = new MessageAdapter();
    private ChatPresenter presenter;
    private ChatInfo chatInfo;
    private ISend canSend;
    private ForwardSelectActivityListener forwardSelectActivityListener;

    public ChatView(Context context) {
        this(context, null);
    }

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        anonymousRootLayout = new LinearLayout(context);
        anonymousRootLayout.setVisibility(GONE);
        anonymousBtnLayout = new TextView(context);
        anonymousBtnLayout.setText("公开身份");
        anonymousRootLayout.addView(anonymousBtnLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        anonymousIvLayout = new ImageView(context);
        anonymousRootLayout.addView(anonymousIvLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(anonymousRootLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        messageLayout = new MessageRecyclerView(context);
        addView(messageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        inputView = new InputView(context);
        addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Joins the list to its adapter and the input to this view. */
    public void initDefault() {
        messageLayout.setAdapter(adapter);
        inputView.setMessageHandler(msg -> sendMessage(msg, false));
    }

    public void setPresenter(ChatPresenter presenter) {
        this.presenter = presenter;
        if (presenter != null) {
            presenter.setMessageListAdapter(adapter);
        }
    }

    /** Shows the chat: its name in the title and its stored messages. */
    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        inputView.setChatInfo(chatInfo);
        if (chatInfo != null) {
            titleBar.getMiddleTitle().setText(chatInfo.getChatName());
        }
        if (presenter != null) {
            if (presenter.getChatInfo() == null) {
                presenter.setChatInfo(chatInfo);
            }
            presenter.loadMessage();
        }
    }

    public void sendMessage(TUIMessageBean msg, boolean retry) {
        if (msg == null || presenter == null) {
            return;
        }
        if (canSend != null && msg.getV2TIMMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            canSend.send(ok -> {
                if (ok) {
                    send(msg);
                }
            });
        } else {
            send(msg);
        }
    }

    private void send(TUIMessageBean msg) {
        presenter.sendMessage(msg, null);
        messageLayout.scrollToEnd();
    }

    public void setCanSend(ISend canSend) {
        this.canSend = canSend;
    }

    /** "转发" in a message's long-press menu forwards that message, one by one (mode 0). */
    public void setForwardSelectActivityListener(ForwardSelectActivityListener listener) {
        this.forwardSelectActivityListener = listener;
        messageLayout.setPopActionClickListener((position, msg) ->
                forwardSelectActivityListener.onStartForwardSelectActivity(0, Collections.singletonList(msg)));
    }

    public void exitChat() {
        if (presenter != null) {
            presenter.exit();
        }
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public InputView getInputLayout() {
        return inputView;
    }

    public MessageRecyclerView getMessageLayout() {
        return messageLayout;
    }

    public LinearLayout getAnonymousRootLayout() {
        return anonymousRootLayout;
    }

    public View getAnonymousBtnLayout() {
        return anonymousBtnLayout;
    }

    public View getAnonymousIvLayout() {
        return anonymousIvLayout;
    }
}
