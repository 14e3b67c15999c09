/*
 * Collects the first part of a new club's data into one CreateClubBean: a name, a cropped square
 * head image and an optional map position. Picking an image goes through the media picker (request
 * 3) and then UCrop (request 15), and only the cropped file's path is kept. The position comes
 * back from GroupAddressActivity under request 384. The confirm button checks the name and image
 * on the device, asks the server whether the name is free, and on success hands the bean as JSON
 * to CreateClubStepTwoActivity.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.CreateClubBean;
import com.torvania.miyou.bean.PoiBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.constants.AppConstants;
import com.torvania.miyou.fragment.replace.GroupAddressActivity;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.helper.MediaPicker;
import com.torvania.miyou.util.ClickUtils;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.FileUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.ToastUtil;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateClubStepOneActivity extends BaseActivity {
	/**
	 * Request code for GroupAddressActivity; onActivityResult matches it to read the chosen
	 * PoiBean.
	 */
	private final int REQUEST_SELECT_POSITION = 384;
	@BindView(R.id.et_club_name)
	EditText mEtClubName;
	@BindView(R.id.tv_address)
	TextView mTvAddress;
	@BindView(R.id.iv_head)
	ImageView mIvHead;
	@BindView(R.id.rb_auto)
	RadioButton mRbAuto;
	@BindView(R.id.rb_apply)
	RadioButton mRbApply;
	/**
	 * Stays empty until a crop result arrives, so the confirm check blocks until an image has been
	 * picked and cropped.
	 */
	private String mHeadImageLocalPath = "";
	private String mAddress;
	/**
	 * Created lazily by whichever of confirm, crop result or address result runs first, so each of
	 * those paths checks for null before writing its field.
	 */
	private CreateClubBean mClubBean;

	@Override
	protected View getContentView() {
		return inflate(R.layout.activity_create_club_step_one);
	}

	@Override
	protected void onContentAdded() {
		needHeader(false);
		ImmersionBar.with(this).statusBarDarkFont(true).init();
	}

	@Override
	protected boolean isImmersionBarEnabled() {
		return true;
	}

	@OnClick({R.id.iv_back, R.id.rl_head, R.id.rl_address, R.id.btn_sure})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.rl_head://选择俱乐部图片
				MediaPicker.pickSingleImage(CreateClubStepOneActivity.this, 3);
				break;
			case R.id.rl_address:
				startActivityForResult(new Intent(CreateClubStepOneActivity.this, GroupAddressActivity.class), REQUEST_SELECT_POSITION);
				break;
			case R.id.btn_sure:
				// Taps that ClickUtils rejects return early, before any validation or network
				// request.
				if (!ClickUtils.canClick()) {
					return;
				}
				String clubName = mEtClubName.getText().toString().trim();
				// The name is checked before the image, so with both missing only the name prompt
				// shows.
				if (TextUtils.isEmpty(clubName)) {
					ToastUtil.showToast("请输入俱乐部名称");
					return;
				} else if (TextUtils.isEmpty(mHeadImageLocalPath)) {
					ToastUtil.showToast("请设置俱乐部图片");
					return;
				}
				if (mClubBean == null) {
					mClubBean = new CreateClubBean();
				}
				// Only the name is set here; the image and address fields were filled earlier by
				// onActivityResult.
				mClubBean.roomName = clubName;
				// 去检测name是否可用
				checkClubName(clubName);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A canceled picker, crop or address screen leaves all state unchanged.
		if (resultCode == RESULT_OK) {// 如果返回码是可以用的
			if (requestCode == 3) {//从相册选择的图片
				List<Uri> list = Matisse.obtainResult(data);
				// Only the first selected Uri is used.
				if (null != list && list.size() > 0) {
					try {
						String path = FileUtils.getFilePath(CreateClubStepOneActivity.this, list.get(0));

						// A Uri that FileUtils cannot turn into a path ends the flow silently,
						// with no crop started.
						if (TextUtils.isEmpty(path)) {
							return;
						}

						File f = new File(path);
						if (!f.exists()) {
							LogUtil.log("文件不存在 ");
						} else {
							// Size is logged in whole kilobytes, e.g. 2,050,000 bytes / 1024 =
							// 2001; a missing file is only logged here, and cutWithUCrop then
							// shows a toast and stops.
							long fileSize = f.length() / 1024;
							LogUtil.log("文件大小: " + fileSize);
						}
						// false selects the square head crop, which starts UCrop with request code
						// 15, handled below.
						cutWithUCrop(path, false);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (requestCode == 15) {//头像裁剪的返回
				Uri resultUri = UCrop.getOutput(data);
				// The cropped file's path, not the picked original, is what confirm requires and
				// what is stored as roomHeadImg.
				mHeadImageLocalPath = FileUtils.getFilePath(this, resultUri);
				Glide.with(mContext).load(resultUri)
						.transform(new GlideCircleTransform(CreateClubStepOneActivity.this))
						.placeholder(R.drawable.ic_user_info_perfect_defualt)
						.into(mIvHead);
				if (mClubBean == null) {
					mClubBean = new CreateClubBean();
				}
				mClubBean.roomHeadImg = mHeadImageLocalPath;
			} else if (requestCode == REQUEST_SELECT_POSITION) {
				if (data != null) {
					PoiBean bean = (PoiBean) data.getSerializableExtra("choose_position");
					if (null != bean) {
						// Text is built only when a title exists: city A and title B give A, the
						// middle_point string, then B; a title alone is used as is; no title
						// leaves an empty string even if a city is set.
						String position = "";
						if (!TextUtils.isEmpty(bean.title)) {
							if (!TextUtils.isEmpty(bean.addCity)) {
								position = bean.addCity + mContext.getResources().getString(R.string.middle_point) + bean.title;
							} else {
								position = bean.title;
							}
						}
						if (mClubBean == null) {
							mClubBean = new CreateClubBean();
						}
						mAddress = position;
						mClubBean.roomAddress = position;
						// Coordinates are stored as strings by concatenating them with an empty
						// string.
						mClubBean.roomLat = bean.latitude + "";
						mClubBean.roomLng = bean.longitude + "";
						mTvAddress.setText(position);
					}
				}
			}
		}
	}

	/**
	 * 裁剪
	 */
	private void cutWithUCrop(String path, boolean isCover) {
		// Cover crops are screen width by 435 dp; head crops are square at screen width, e.g. 1080
		// x 1080 on a 1080-pixel-wide screen, used both as aspect ratio and as maximum result
		// size.
		int width, height;
		if (isCover) {// 裁剪封面
			width = DensityUtil3.getScreenWidth(mContext);
			height = DensityUtil3.dp2px(mContext, 435.0F);
		} else {
			width = DensityUtil3.getScreenWidth(this);
			height = DensityUtil3.getScreenWidth(this);
		}
		String outPath;
		if (isCover) outPath = AppConstants.coverPath;
		else outPath = AppConstants.headPath;

		// The cache directory is made before the output directory because mkdir creates only the
		// last path element.
		File file1 = new File(AppConstants.cachePath);
		if (!file1.exists()) {
			boolean res2 = file1.mkdir();
			LogUtil.log("res: " + res2);
		}
		File pathFile = new File(outPath);
		if (!pathFile.exists()) {
			boolean res2 = pathFile.mkdir();
			LogUtil.log("res: " + res2);
		}
		// For head crops the output directory is cleared first, so earlier head crops are removed
		// before the new file is written.
		if (!isCover) FileUtils.deleteDir(outPath);
		// The output file is named by the current time in milliseconds plus .png, inside the
		// chosen directory.
		outPath = pathFile.getPath() + File.separator + System.currentTimeMillis() + ".png";
		// 12 for cover, 15 for head; onActivityResult handles only 15.
		int requestCode = isCover ? 12 : 15;

		File fl = new File(path);
		// This check runs after the directory work, so a missing source still creates and clears
		// directories before the toast.
		if (!fl.exists()) {
			ToastUtil.showToastResWithContext(this, R.string.file_not_exist);
			return;
		}
		UCrop.of(Uri.fromFile(new File(path)),
				Uri.fromFile(new File(outPath))).withAspectRatio(width, height).withMaxResultSize(width, height)
				.start(CreateClubStepOneActivity.this, requestCode);
	}

	// 去检测name是否可用
	private void checkClubName(String clubName) {
		// Sends the current user id and the name as maskName, packed by JsonUtils into a single
		// param field.
		Map<String, String> map = new HashMap<>();
		map.put("userId", getUserIdString());
		map.put("maskName", clubName);
		OkHttpUtils.post()
				.url("http://api.example:8080/chat_app/app/findMaskName.html")
				.addParams("param", JsonUtils.toJson(map))
				.build()
				.execute(new ResponseCallback() {
					@Override
					public void onResponse(Object response, int id) {
						handleMaskNameResponse((BaseResponse<String>) response, id);
					}

					public void handleMaskNameResponse(BaseResponse<String> response, int id) {
						// A null response does nothing, leaving the user on this screen with no
						// message.
						if (null != response) {
							// Status 1 means the name passed, and the bean is serialized with Gson
							// and passed to step two; any other status shows the server's message.
							if (response.m_istatus == 1) {
								CreateClubStepTwoActivity.startActivity(CreateClubStepOneActivity.this, new Gson().toJson(mClubBean));
							} else {
								ToastUtil.showToast(response.m_strMessage);
							}
						}
					}
				});
	}
}
