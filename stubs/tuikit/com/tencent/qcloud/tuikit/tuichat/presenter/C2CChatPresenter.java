// Stand-in for Tencent TUIKit TUIChat (not served; ships as source modules): small in-process replacement of the members the app uses.
package com.tencent.qcloud.tuikit.tuichat.presenter;

/** The presenter of a one-to-one chat. */
public class C2CChatPresenter extends ChatPresenter {
}
