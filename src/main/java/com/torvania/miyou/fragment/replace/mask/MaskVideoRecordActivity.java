/*
 * Records a short video of the user reading a server-supplied text aloud, on top of the chat
 * camera screen it extends. On creation the camera view is configured and the text to read is
 * requested. The text is shown in info_tv when it arrives. The private capture button is given
 * recording length limits. If the text cannot be fetched, the screen shows a toast and closes
 * itself.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuichat.component.camera.CameraActivity;
import com.tencent.qcloud.tuikit.tuichat.component.camera.view.CaptureButton;
import com.tencent.qcloud.tuikit.tuichat.component.camera.view.CaptureLayout;
import com.tencent.qcloud.tuikit.tuichat.component.camera.view.JCameraView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class MaskVideoRecordActivity extends CameraActivity {


    /**
     * Opens the screen with startActivityForResult, so the passed Activity receives the outcome,
     * identified there by request code 1020.
     */
    public static void launch(Activity activity){
        activity.startActivityForResult(new Intent(activity,MaskVideoRecordActivity.class),1020);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mask_video_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature flags, the request and the reflection tweak all run after super.onCreate
        // because they use jCameraView, which this class never assigns itself.
        jCameraView.setFeatures(258);
        loadInvitation();
        fixCapture();
    }

    /**
     * Sets the minimum and maximum recording duration on the private capture button via reflection.
     */
    private void fixCapture(){
        // Reaches JCameraView.mCaptureLayout and then CaptureLayout.btn_capture by field name. Any
        // failure, such as a renamed field or a null layout making the second get throw, is
        // printed and swallowed, so the screen still opens with whatever limits the button already
        // had.
        try {


            Field field= JCameraView.class.getDeclaredField("mCaptureLayout");
            field.setAccessible(true);
            CaptureLayout layout= (CaptureLayout) field.get(jCameraView);

            Field field2= CaptureLayout.class.getDeclaredField("btn_capture");
            field2.setAccessible(true);
            CaptureButton button= (CaptureButton) field2.get(layout);

            button.setMinDuration(2000);
            button.setDuration(15000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void loadInvitation(){
        Map<String,String> map= new HashMap<>();
        // The user id is sent as a string inside a JSON object that travels in the single form
        // field named param.
        map.put("adminId",AppManager.getInstance().getUserInfo().t_id+"");

        OkHttpUtils.post()
                .url("http://app.service.example:9090/chat_app/user/getInvitation")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2() {
                    @Override
                    public void onResponse(Object response, int id) {
                        // The callback hands over an untyped Object, so it is cast unchecked to
                        // BaseNewResponse<String>; a null response falls to the failure branch
                        // below.
                        BaseNewResponse<String> response1= (BaseNewResponse<String>) response;

                        // Only code 200 with non-null data fills the prompt. A 200 without data
                        // and any other result both toast that the information could not be
                        // fetched and finish the activity, so the screen is not left open with
                        // nothing to read.
                        if (response1!=null&&response1.code==200){
                            if (response1.data!=null){
                                ((TextView)findViewById(R.id.info_tv)).setText(String.format("请正对摄像头，大声朗读以下内容：\n%s",response1.data));
                            }else {
                                ToastUtil.showToast("信息获取失败");
                                MaskVideoRecordActivity.this.finish();
                            }
                        }else {
                            ToastUtil.showToast("信息获取失败");
                            MaskVideoRecordActivity.this.finish();
                        }

                    }
                });

    }
}
