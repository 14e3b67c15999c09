/*
 * Assigns the chat layout view into MaskClubChatActivity when constructed and nulls it on unbind.
 * The target reference is cleared on the first unbind, so a second call throws
 * IllegalStateException.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.torvania.miyou.fragment.replace.clubchat.MaskChatLayout;

public class MaskClubChatActivity_ViewBinding implements Unbinder {
    private MaskClubChatActivity target;

    public MaskClubChatActivity_ViewBinding(MaskClubChatActivity target, View source) {
        this.target = target;

        // Fails if the source has no mask_chat_layout view or that view is not a MaskChatLayout.
        target.mChatLayout = Utils.findRequiredViewAsType(source, R.id.mask_chat_layout, "field 'mChatLayout'", MaskChatLayout.class);
    }

    @Override
    public void unbind() {
        MaskClubChatActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mChatLayout = null;
    }
}
