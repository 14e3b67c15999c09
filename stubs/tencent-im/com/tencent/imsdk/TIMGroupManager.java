// Stand-in for Tencent IM SDK, old TIM API (not served): hands on to the in-process com.tencent.imsdk.v2.V2TIMManager.
package com.tencent.imsdk;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

/**
 * Each old-API call fills a V2TIMGroupInfo or ID and hands its callback straight through.
 */
public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    /**
     * Carries only type, name and ID; the library's param also has setters such as members,
     * introduction and face URL, which this lacks.
     */
    public static class CreateGroupParam {
        final V2TIMGroupInfo info = new V2TIMGroupInfo();

        public CreateGroupParam(String type, String name) {
            info.setGroupType(type);
            info.setGroupName(name);
        }

        public void setGroupId(String groupId) {
            info.setGroupID(groupId);
        }
    }

    public static class ModifyGroupInfoParam {
        final V2TIMGroupInfo info = new V2TIMGroupInfo();

        public ModifyGroupInfoParam(String groupId) {
            info.setGroupID(groupId);
        }

        public void setGroupId(String groupId) {
            info.setGroupID(groupId);
        }

        public void setGroupName(String groupName) {
            info.setGroupName(groupName);
        }

        public void setFaceUrl(String faceUrl) {
            info.setFaceUrl(faceUrl);
        }
    }

    public void createGroup(CreateGroupParam param, TIMValueCallBack<String> callBack) {
        V2TIMManager.getGroupManager().createGroup(param.info, null, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String groupId) {
                callBack.onSuccess(groupId);
            }

            @Override
            public void onError(int code, String desc) {
                callBack.onError(code, desc);
            }
        });
    }

    public void modifyGroupInfo(ModifyGroupInfoParam param, TIMCallBack callBack) {
        V2TIMManager.getGroupManager().setGroupInfo(param.info, callback(callBack));
    }

    /** Groups here take anyone who asks, so applying joins at once. */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        V2TIMManager.getInstance().joinGroup(groupId, reason, callback(callBack));
    }

    private static V2TIMCallback callback(TIMCallBack callBack) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callBack.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                callBack.onError(code, desc);
            }
        };
    }
}
