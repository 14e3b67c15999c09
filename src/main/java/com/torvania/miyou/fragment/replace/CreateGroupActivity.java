/*
 * Collects a group chat's name, description, cover image and location, then creates the group in
 * two steps: a server chat-room record and a matching Tencent IM group. On start it fills in a
 * default name and takes a one-shot AMap location, then runs a nearby POI search that pre-fills
 * the address. The cover image goes from the Matisse picker to a uCrop square crop, and its
 * cropped path is kept. Tapping create compresses that image, uploads it, posts the room to the
 * server, and then creates the IM group under the room id the server returns. Fields written by
 * the earlier steps are read by the later ones, so the steps must run in this order.
 */
package com.torvania.miyou.fragment.replace;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.PoiBean;
import com.torvania.miyou.bean.UploadFileBean;
import com.torvania.miyou.constants.AppConstants;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.helper.MediaPicker;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.listener.CompressListener;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.FileUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Implements the POI search listener so that the nearby search started in startSearch reports back
 * to onPoiSearched on this activity.
 */
public class CreateGroupActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.et_group_name)
    EditText mEtGroupName;
    @BindView(R.id.tv_group_address)
    TextView mTvAddress;
    @BindView(R.id.et_dis)
    EditText mEtDis;
    @BindView(R.id.rg_tz)
    RadioGroup mRgYz;
    @BindView(R.id.rb_zdjr)
    RadioButton mRbZd;
    @BindView(R.id.rb_sqjr)
    RadioButton mRbSq;

    /**
     * Request code for the address picker. It must differ from the picker code 3 and the crop code
     * 15, because all three results arrive in onActivityResult.
     */
    private final int REQUEST_SELECT_POSITION = 384;
    /**
     * Path of the cropped cover image, set only by the crop result (request 15). It stays empty
     * until then, and btn_create refuses to continue while it is empty.
     */
    private String mHeadImageLocalPath = "";
    /**
     * Filled only after a successful upload. It is sent as roomHeadImg to the server and also
     * passed to the IM group creation.
     */
    private String mHeadImageHttpUrl = "";
    private String mName;
    private String mContent;
    /**
     * Supplies roomLat/roomLng. It is set either by the address picker or by the first POI found
     * near the device.
     */
    private PoiBean mAddressBean;
    /**
     * Display text for the address. While it is empty, the first POI result may still fill it.
     * Once it is non-empty, later POI results leave it alone.
     */
    private String mAddress;
    /**
     * Sent both as the server's roomType and as the IM group type. It defaults to "3" and is
     * recomputed from the user's VIP level in createGroupChat.
     */
    private String rType = "3";
    /**
     * Held so that onDestroy can stop and release the location client. It stays null when location
     * permission was missing.
     */
    private AMapLocationClient mLocationClient;

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_create_group);
    }

    @Override
    protected void onContentAdded() {
        setTitle("创建群聊");
        ImmersionBar.with(CreateGroupActivity.this).statusBarDarkFont(true).init();
        // Default group name built from the current user's nickname. The user can edit it, and
        // btn_create trims it and rejects an empty result.
        mEtGroupName.setText(String.format("%s的群聊", AppManager.getInstance().getUserInfo().nickName));
        // The join type is read later from the selected flag (isSelected), not from the checked
        // state. So the "auto join" button starts out selected, and the listener below keeps the
        // two selected flags in step with whichever button is checked.
        mRbZd.setSelected(true);
        mRbSq.setSelected(false);
        mRgYz.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_sqjr:
                        mRbSq.setSelected(true);
                        mRbZd.setSelected(false);
                        break;
                    case R.id.rb_zdjr:
                        mRbZd.setSelected(true);
                        mRbSq.setSelected(false);
                        break;
                }
            }
        });
        // Starts the location lookup now so that an address can be pre-filled before the user
        // picks one.
        startLocation();
    }

    @OnClick({R.id.fl_head, R.id.ib_head, R.id.rl_address, R.id.btn_create})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_create:
                // The create chain runs in this order: validate name, validate description,
                // require a cropped image, compress it, upload it, create the server room, then
                // create the IM group. Each step starts only when the one before it succeeds.
                mName = mEtGroupName.getText().toString().trim();
                if (TextUtils.isEmpty(mName)) {
                    ToastUtil.showToast("请确定群名称");
                    return;
                }
                mContent = mEtDis.getText().toString().trim();
                if (TextUtils.isEmpty(mContent)) {
                    ToastUtil.showToast("请输入群介绍");
                    return;
                }
                if (!TextUtils.isEmpty(mHeadImageLocalPath)) {
                    // The loading dialog stays up through compression and upload. It is dismissed
                    // on a compression error or on any upload response.
                    showLoadingDialog();
                    compressImageWithLuBan(mHeadImageLocalPath);
                } else {
                    ToastUtil.showToast("请选择图片");
                }
                break;
            case R.id.ib_head:
            case R.id.fl_head:
                // The result comes back as request code 3 in onActivityResult, which passes the
                // first picked image on to cropping.
                MediaPicker.pickSingleImage(this, 3);
                break;
            case R.id.rl_address:
                startActivityForResult(new Intent(this, GroupAddressActivity.class), REQUEST_SELECT_POSITION);
                break;
        }
    }

    /**
     * Runs after the server returns the new room id. That id becomes the IM group id, so the chat
     * opened on success refers to the same room the server created.
     */
    private void createTGroup(final String id, String groupType, final String groupName) {
        ChatUtils.createMeetingGroup(id, groupType, groupName, mHeadImageHttpUrl, 0, new V2TIMValueCallback<String>() {
            @Override
            public void onError(int i1, String s) {
                // The refresh event is posted on both error and success, so listeners reload their
                // group lists even if IM creation fails after the server room already exists.
                EventBus.getDefault().post(new EventMessage("group_chat_create_refresh"));
                ToastUtil.showToast(s);
            }

            @Override
            public void onSuccess(String s) {
                EventBus.getDefault().post(new EventMessage("group_chat_create_refresh"));
                ChatUtils.openChatWithDraft(id, groupName, groupType);
                // Closes this screen only on success. On error the user stays here with the
                // server's message shown as a toast.
                finish();
            }
        });
    }

    /**
     * 开始进行页面定位
     */
    private void startLocation() {
        // Location continues only if at least one of fine or coarse permission is granted.
        // Otherwise a toast is shown and no client is created.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showToastResWithContext(getApplicationContext(), R.string.need_position_permission);
            return;
        }
        AMapLocationClient locationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient = locationClient;
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One-shot mode, so the listener fires once per startLocation call.
        option.setOnceLocation(true);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // Error code 0 means the fix succeeded. Non-positive coordinates from a
                    // successful fix still fall back to the latitude and longitude stored in
                    // UserPrefs, and that fallback keeps the fix's city code.
                    if (aMapLocation.getErrorCode() == 0) {
                        double latitude = aMapLocation.getLatitude();
                        double longitude = aMapLocation.getLongitude();
                        String cityCode = aMapLocation.getCityCode();
                        if (latitude > 0 && longitude > 0) {
                            startSearch(latitude, longitude, cityCode);
                        } else {
                            String latitudes = UserPrefs.getCodeLat(getApplicationContext());
                            String longitudes = UserPrefs.getCodeLng(getApplicationContext());
                            if (!TextUtils.isEmpty(latitudes) && !TextUtils.isEmpty(longitudes)
                                    && Double.parseDouble(latitudes) > 0 && Double.parseDouble(longitudes) > 0) {
                                startSearch(Double.parseDouble(latitudes), Double.parseDouble(longitudes), cityCode);
                            }
                        }
                    } else {
                        // On a failed fix the stored coordinates are used with an empty city code.
                        // Only when neither source is available is the location-error toast shown.
                        LogUtil.log("定位失败 :" + aMapLocation.getErrorCode()
                                + ", errInfo:" + aMapLocation.getErrorInfo());
                        String latitudes = UserPrefs.getCodeLat(getApplicationContext());
                        String longitudes = UserPrefs.getCodeLng(getApplicationContext());
                        if (!TextUtils.isEmpty(latitudes) && !TextUtils.isEmpty(longitudes)
                                && Double.parseDouble(latitudes) > 0 && Double.parseDouble(longitudes) > 0) {
                            startSearch(Double.parseDouble(latitudes), Double.parseDouble(longitudes), "");
                        } else {
                            ToastUtil.showToastRes(R.string.system_map_location_error);
                        }
                    }
                }
            }
        });
        locationClient.setLocationOption(option);
        locationClient.startLocation();
    }

    /**
     * 开始POI搜索
     *
     * @param lat      纬度
     * @param lon      经度
     * @param cityCode 城市code
     */
    private void startSearch(double lat, double lon, String cityCode) {
        // An empty keyword plus the "|"-separated category list searches by category only. The
        // city code narrows the area, and an empty code means no city limit.
        PoiSearch.Query query = new PoiSearch.Query("",
                "餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|公司企业|道路附属设施|地名地址信息|公共设施",
                cityCode);// 第一个参数表示搜索字符串，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域（空字符串代表全国
        // Only the first page of 20 results is requested. onPoiSearched takes the address from the
        // first of them.
        query.setPageSize(20);
        // 设置查询页码
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(this,
                query);
        poiSearch.setOnPoiSearchListener(this);
        // Limits results to a 1000-metre circle around the given point, and the true flag asks for
        // them sorted by distance. The callback arrives in onPoiSearched.
        poiSearch.setBound(new PoiSearch.SearchBound(
                new LatLonPoint(lat, lon), 1000, true));
        poiSearch.searchPOIAsyn();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from the picker, the crop or the address screen are all
        // ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 3) {
                // The picker returns URIs. Only the first one is resolved to a file path and
                // passed on to cropping.
                List<Uri> uris = Matisse.obtainResult(data);
                if (uris != null && uris.size() > 0) {
                    try {
                        String filePath = FileUtils.getFilePath(this, uris.get(0));
                        if (!TextUtils.isEmpty(filePath)) {
                            File file = new File(filePath);
                            if (!file.exists()) {
                                LogUtil.log("文件不存在 ");
                            } else {
                                LogUtil.log("文件大小: " + (file.length()) / 1024);
                            }
                            // false selects the square avatar crop, which reports back as request
                            // code 15.
                            cutWithUCrop(filePath, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == 15) {
                Uri resultUri = UCrop.getOutput(data);
                // The crop output path becomes the image later compressed and uploaded on create.
                mHeadImageLocalPath = FileUtils.getFilePath(this, resultUri);
                // The preview is loaded at 70dp square as a circle. For example, at a density of 3
                // this comes to 210 × 210 pixels.
                int i = DensityUtil3.dp2px(this, 70);
                Glide.with(mContext).load(resultUri)
                        .transform(new GlideCircleTransform(this))
                        .placeholder(R.drawable.ic_user_info_perfect_defualt)
                        .override(i, i).into(mIvHead);
            } else if (requestCode == REQUEST_SELECT_POSITION) {
                if (data != null) {
                    // The address screen returns a serialized PoiBean under "choose_position".
                    mAddressBean = (PoiBean) data.getSerializableExtra(
                            "choose_position");
                    if (mAddressBean != null) {
                        // Builds "city · title" when both are present, just the title when there
                        // is no city, and an empty string when there is no title.
                        String location = "";
                        if (!TextUtils.isEmpty(mAddressBean.title)) {
                            if (!TextUtils.isEmpty(mAddressBean.addCity)) {
                                location = mAddressBean.addCity
                                        + mContext.getResources()
                                        .getString(R.string.middle_point)
                                        + mAddressBean.title;
                            } else {
                                location = mAddressBean.title;
                            }
                        }
                        // A picked address replaces any POI pre-fill. If it is empty, a later POI
                        // result could fill it again.
                        mAddress = location;
                        mTvAddress.setText(mAddress);
                    }
                }
            }
        }
    }

    /**
     * 调用 uCrop 剪裁
     *
     * @param phoneFilePath 原图
     */
    private void cutWithUCrop(String phoneFilePath, boolean isArrays) {
        // isArrays picks between two shapes. true gives a screen-width by 435dp cover crop with
        // request code 12. false gives a square, screen-width by screen-width crop with request
        // code 15. For example, on a 1080-pixel-wide screen the square crop is 1080 × 1080 and its
        // result is capped at that size.
        int aspectRatioX;
        int aspectRatioY;
        if (isArrays) {
            aspectRatioX = DensityUtil3.getScreenWidth(mContext);
            aspectRatioY = DensityUtil3.dp2px(mContext, 435);
        } else {
            aspectRatioX = DensityUtil3.getScreenWidth(this);
            aspectRatioY = DensityUtil3.getScreenWidth(this);
        }
        String dir;
        if (isArrays) {
            dir = AppConstants.coverPath;
        } else {
            dir = AppConstants.cropPath;
        }
        // The temp directory is created one level deep with mkdir, while the target directory is
        // created with mkdirs, including any missing parents. The results are only logged.
        File dirs = new File(FileUtils.tempDir);
        if (!dirs.exists()) {
            boolean res;
            res = dirs.mkdir();
            LogUtil.log("res: " + res);
        }
        File dirs1 = new File(dir);
        if (!dirs1.exists()) {
            boolean res;
            res = dirs1.mkdirs();
            LogUtil.log("res: " + res);
        }
        // For the square crop, earlier crop files are removed first, so the crop directory holds
        // only the newest output.
        if (!isArrays) {
            //清空图片缓存目录
            FileUtils.deleteDir(dir);
        }
        // The output name is a millisecond timestamp, so each crop writes a fresh file.
        String fileName = dirs1.getPath() + File.separator + System.currentTimeMillis() + ".png";

        int requestCode = 15;
        if (isArrays) {
            requestCode = 12;
        }
        File file = new File(phoneFilePath);
        // If the source file is missing, a toast is shown and uCrop is never started, so no
        // request-15 result arrives.
        if (!file.exists()) {
            ToastUtil.showToastResWithContext(this, R.string.file_not_exist);
            return;
        }
        Uri sourceUri = Uri.fromFile(file);
        UCrop uCrop = UCrop.of(sourceUri, Uri.fromFile(new File(fileName))).withAspectRatio(aspectRatioX, aspectRatioY);
        uCrop.withMaxResultSize(aspectRatioX, aspectRatioY);
        uCrop.start(this, requestCode);
    }

    /**
     * 进行图片压缩处理
     */
    private void compressImageWithLuBan(String imagePath) {
        // The compressed file is written under compressPath and handed straight to beginUpload. On
        // failure the dialog is dismissed and the create chain stops.
        MediaPicker.compressImage(AppManager.getInstance(), imagePath,
                AppConstants.compressPath, new CompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        beginUpload(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(AppManager.getInstance().getString(R.string.choose_picture_failed));
                    }
                });
    }

    /**
     * 进行图片的网络上传
     */
    private void beginUpload(File file) {
        String url = "http://app.service.example:8080/chat_app/share/uploadFileOSS.html";
        // The image is sent as multipart field "file" with the fixed name cover.jpg. On status 1,
        // the first returned URL is stored and the server room is created next.
        OkHttpUtils
                .post()
                .url(url).addFile("file", "cover.jpg", file)
                .addHeader("Content-Type", "multipart/form-data;")
                .build()
                .execute(new ResponseCallback<BaseResponse<List<UploadFileBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<List<UploadFileBean>> mBaseResponses, int id) {
                        // The dialog closes here whether or not the upload succeeded, so the two
                        // calls after it run with no loading indicator.
                        dismissLoadingDialog();
                        if (mBaseResponses.m_istatus == 1) {
                            String httpUrl = mBaseResponses.m_object.get(0).url;
                            mHeadImageHttpUrl = httpUrl;
                            createGroupChat();
                        } else {
                            ToastUtil.showToast(mBaseResponses.m_strMessage);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int errorResource) {
                        super.onError(call, e, errorResource);
                        dismissLoadingDialog();
                        ToastUtil.showToast(e.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the one-shot location client if startLocation created one.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        // Removes the working directories used for compression, caching and cropping, so temporary
        // images do not outlive the screen.
        FileUtils.deleteDir(AppConstants.compressPath);
        FileUtils.deleteDir(AppConstants.cachePath);
        FileUtils.deleteDir(AppConstants.cropPath);
    }

    private void createGroupChat() {
        // SVIP users get "2" and VIP users "3". Other users keep the current value, which is "3"
        // unless it was changed earlier.
        if (AppManager.getInstance().getUserInfo().isSVip()) {
            rType = "2";
        } else if (AppManager.getInstance().getUserInfo().isVip()) {
            rType = "3";
        }
        Map<String, String> params = new HashMap<>();
        params.put("adminId", getUserIdString());
        params.put("roomName", mName);
        params.put("roomAddress", mAddress);
        params.put("roomContent", mContent);
        // When no address was chosen or found, empty strings are sent for both coordinates.
        params.put("roomLng", mAddressBean != null ? String.valueOf(mAddressBean.longitude) : "");
        params.put("roomLat", mAddressBean != null ? String.valueOf(mAddressBean.latitude) : "");
        // "1" is sent when the auto-join button is selected and "2" otherwise, based on the
        // selected flags kept by the radio listener.
        params.put("joinType", mRbZd.isSelected() ? "1" : "2");
        params.put("roomHeadImg", mHeadImageHttpUrl);
        params.put("roomType", rType);
        // All fields are serialized to JSON and sent as the single form parameter "param".
        OkHttpUtils.post().url("http://app.service.example:9090/chat_app/user/createChatRoom")
                .addParams("param", JsonUtils.toJson(params))
                .build().execute(new ResponseCallback2<BaseNewResponse<String>>() {
            @Override
            public void onResponse(BaseNewResponse<String> baseResponse2, int id) {
                // The response is dropped if the activity is already finishing, so no IM group is
                // created for a screen that has closed.
                if (isFinishing()) {
                    return;
                }
                if (baseResponse2 != null) {
                    // Code 200 carries the new room id in data. That id, together with rType and
                    // the validated name, goes to IM group creation.
                    if (baseResponse2.code == 200) {
                        createTGroup(baseResponse2.data, rType, mName);
                    } else {
                        ToastUtil.showToast(baseResponse2.msg);
                    }
                } else {
                    ToastUtil.showToast("服务器异常");
                }
            }
        });
    }

    /**
     * Handles the nearby search. 1000 is the AMap search success code. The loop fills mAddress
     * from the first POI only while mAddress is still empty, so an address already picked by the
     * user is never overwritten.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int errorCode) {
        // 解析result获取POI信息
        if (errorCode == 1000) {
            if (poiResult != null && poiResult.getQuery() != null) {
                List<PoiItem> poiItems = poiResult
                        .getPois();
                if (poiItems != null && poiItems.size() > 0) {
                    for (PoiItem poiItem : poiItems) {
                        if (TextUtils.isEmpty(mAddress)) {
                            mAddressBean = new PoiBean();
                            mAddressBean.latitude = poiItem.getLatLonPoint().getLatitude();
                            mAddressBean.longitude = poiItem.getLatLonPoint().getLongitude();
                            mAddress = poiItem.getTitle();
                        }
                    }
                    // Shows whatever address is now set, which is either the first POI or the
                    // earlier choice.
                    mTvAddress.setText(mAddress);
                }
            }
        }
    }

    /**
     * Single-POI lookups are never started by this screen, so this callback has nothing to do.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i1) {

    }
}
