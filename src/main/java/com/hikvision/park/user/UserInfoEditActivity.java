/*
 * Shows the signed-in user's profile and lets them change avatar, nickname, gender, birthday,
 * phone, password and account bindings. Data arrives from UserInfoPresenter through showUserInfo,
 * and each edit is shown at once and sent to the presenter. The avatar flow is a chain of activity
 * results: the source dialog leads to gallery (request 1) or camera (2), both feed the system crop
 * action (3), and the crop result is shown and uploaded; request 100 returns a new nickname.
 * cameraUri and cropOutputUri carry state between these steps, and on Android 11 and later the
 * crop output is a MediaStore entry copied into the avatar folder before use.
 */
package com.hikvision.park.user;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cloud.api.bean.UserInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.AgeUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.analytics.UmengReporter;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.common.constant.AppConstants;
import com.hikvision.park.common.permission.PermissionHelper;
import com.hikvision.park.loginregister.retrieve.RetrievePasswordActivity;
import com.hikvision.park.setting.account.PasswordChangeActivity;
import com.hikvision.park.setting.account.PhoneNumChangeActivity;
import com.hikvision.park.setting.account.binding.AuthAccountBindActivity;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UserInfoEditActivity extends BaseMvpActivity<UserInfoPresenter>
        implements UserInfoView {

    @BindView(R.id.avatar_view)
    SimpleDraweeView mAvatarView;
    @BindView(R.id.nick_name_tv)
    TextView mNickNameTv;
    @BindView(R.id.gender_tv)
    TextView mGenderTv;
    @BindView(R.id.age_tv)
    TextView mAgeTv;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.password_tv)
    TextView mPasswordTv;
    @BindView(R.id.auth_binding_layout)
    RelativeLayout mAuthBindingLayout;

    /** 年龄选择器 */
    private TimePickerView birthdayPicker;
    private OptionsPickerView genderPicker;
    private PhotoPathSelectDialog photoPathDialog;

    Handler mainHandler;

    /** 用于跳转图库和相机的输出路径 */
    private Uri cameraUri; // 相机拍摄的原图保存路径
    private Uri cropOutputUri; // 相机和图库裁剪后的保存路径，Android 11及以上裁剪后需要从cropOutputUri复制到裁切头像文件才能使用

    @OnClick({R.id.avatar_layout, R.id.nick_name_layout, R.id.gender_layout, R.id.age_layout,
            R.id.phone_layout, R.id.password_layout, R.id.auth_binding_layout})
    public void onViewClicked(View view) {
        // Only the nickname case returns early, so every reported analytics event carries a label.
        String event = null;
        switch (view.getId()) {
            case R.id.avatar_layout:
                event = "头像";
                showAvatarSourceDialog();
                break;
            case R.id.nick_name_layout:
                // 直接跳转到昵称修改界面
                startActivityForResult(new Intent(this, UserNameEditActivity.class), 100);
                return;
            case R.id.gender_layout:
                event = "性别";
                genderPicker.show();
                break;
            case R.id.age_layout:
                event = "年龄";
                birthdayPicker.show();
                break;
            case R.id.phone_layout:
                event = "手机号";
                startActivity(new Intent(this, PhoneNumChangeActivity.class));
                break;
            case R.id.password_layout:
                event = "密码";
                Intent intent;
                if (mUserCache.getUserInfo().isSetPassword()) {
                    // 已设置密码则需更改密码
                    intent = new Intent(this, PasswordChangeActivity.class);
                } else {
                    // 未设置密码则是需要设置密码
                    intent = new Intent(this, RetrievePasswordActivity.class);
                    intent.putExtra("busi_type", 2);
                }
                startActivity(intent);
                break;
            case R.id.auth_binding_layout:
                event = "第三方账号绑定";
                startActivity(new Intent(this,AuthAccountBindActivity.class));
                break;
        }
        UmengReporter.onEvent(this, "user_info_edit", event);
    }

    /**
     * 初始化性别选择view
     */
    private void initGenderPicker() {
        // Option index 0 is male and 1 is female, so options1 + 1 gives gender code 1 or 2, the
        // codes genderToLabel maps back.
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, (options1, option2, option3, v) -> {
            mGenderTv.setText(options1 + 1 == 1 ? R.string.male : R.string.female);
            mPresenter.updateGender(options1 + 1);
        });
        // Custom layout with its own buttons: confirm must call returnData so the selection
        // callback above fires, while cancel just closes the picker.
        builder.setLayoutRes(R.layout.pickerview_gender_layout, view -> {
            TextView confirmBtn = view.findViewById(R.id.confirm_btn);
            TextView cancelBtn = view.findViewById(R.id.cancel_btn);

            confirmBtn.setOnClickListener(v -> {
                genderPicker.returnData();
                genderPicker.dismiss();
            });
            cancelBtn.setOnClickListener(v -> {
                genderPicker.dismiss();
            });
        });
        builder.setDividerColor(0);
        builder.setContentTextSize(24);
        builder.setOutSideCancelable(false);
        genderPicker = builder.build();
        List<String> genderList = new ArrayList<>();
        genderList.add(getString(R.string.male));
        genderList.add(getString(R.string.female));
        genderPicker.setPicker(genderList);
    }

    /**
     * Lets code that holds only the activity reference start the private camera flow.
     */
    public static void launchCameraCapture(UserInfoEditActivity activity) {
        activity.startCameraCapture();
    }

    /**
     * temp_avatar.jpg and crop_avatar.jpg are both written here, so the folder must exist before
     * the gallery copy or the camera capture; a failed mkdirs is only logged.
     */
    private void prepareAvatarDir() {
        File avatarDir = new File(AppConstants.AVATAR_DIR);
        if (!avatarDir.exists()) {
            if (!avatarDir.mkdirs()) {
                PLog.e("Avatar storage dir mk fail");
            }
        }
    }

    private void pickImageFromGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, null);
        photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        // The result comes back in onActivityResult as request 1, with the picked image in
        // data.getData().
        startActivityForResult(photoPickerIntent, 1);

    }

    private void startCameraCapture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 将拍照结果保存至拍摄的原图路径中
        File fromFile = new File(AppConstants.AVATAR_DIR, "temp_avatar.jpg");
        // Kept in a field because the camera result carries no URI of its own; request 2 reads it
        // back to start cropping.
        cameraUri = getAvatarUri(fromFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, 2);
    }

    private void handleCropResult() {
        // 裁切后的头像保存路径
        File cropAvatar = new File(AppConstants.AVATAR_DIR, "crop_avatar.jpg");
        /** Android SDK >= 30 ，裁剪后图片需要从cropOutputUri复制到裁切头像文件中才能使用*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The crop app wrote into the MediaStore entry made in startImageCrop. That entry is
            // deleted whether or not the copy worked, and on failure the old avatar stays.
            boolean copied = copyUriToFile(cropOutputUri, cropAvatar);
            getContentResolver().delete(cropOutputUri, null);
            if (!copied) {
                return;
            }
        }

        /** 延时刷新头像并上传 */
        mainHandler.postDelayed(() -> {
            Uri uri = Uri.fromFile(cropAvatar);
            // The file URI is the same for every crop, so evicting it makes Fresco reload the new
            // image instead of a cached one. If the activity pauses within the 100 ms delay,
            // onPause drops this runnable and neither the refresh nor the upload happens.
            Fresco.getImagePipeline().evictFromCache(uri);
            mAvatarView.setImageURI(uri);
            mPresenter.uploadAvatar(cropAvatar);
        }, 100);
    }

    /**
     * Copy the content of the source Uri to the target file.
     *
     * @param sourceUri the source file Uri
     * @param targetFile target File
     * @return whether the whole content was copied
     */
    private boolean copyUriToFile(Uri sourceUri, File targetFile) {
        // Copies in 1 KB chunks. Any exception, including a null stream from the resolver, returns
        // false and leaves whatever was already written in the target.
        try (InputStream is = getContentResolver().openInputStream(sourceUri);
             BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(targetFile))) {
            int HEAD_CACHE_SIZE = 1024;
            byte[] hc = new byte[HEAD_CACHE_SIZE];
            int readHc;
            while ((readHc = is.read(hc)) != -1) {
                bos.write(hc, 0, readHc);
            }
            bos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void showUserInfo(UserInfo currentUserInfo) {
        mAvatarView.setImageURI(Uri.parse(currentUserInfo.getAvatarUrl()));
        mNickNameTv.setText(currentUserInfo.getNickName());
        mGenderTv.setText(genderToLabel(currentUserInfo.getGender()));

        String birthday = currentUserInfo.getBirthday();
        mAgeTv.setText(TextUtils.isEmpty(birthday) ? getString(R.string.not_set) :
                getString(R.string.after_format, AgeUtils.birthdayToGeneralAge(birthday)));
        mPhoneTv.setText(currentUserInfo.getPhone());
    }

    private int genderToLabel(Integer gender) {
        // 0 shows not set, 1 male and any other value female, so the picker's code 2 shows as
        // female.
        return gender.intValue() == 0 ? R.string.not_set :
                gender.intValue() == 1 ? R.string.male : R.string.female;
    }

    private Uri getAvatarUri(File targetFile) {
        // From Android N a FileProvider content URI is used, because handing a file URI to another
        // app throws there; older versions pass the plain file URI.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                FileProvider.getUriForFile(this, "com.hikvision.park.cloud.provider",
                        targetFile) :
                Uri.fromFile(targetFile);
    }

    @Override
    public UserInfoPresenter createPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    protected void initData() {
        // 准备暂存头像的目录
        prepareAvatarDir();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_info_edit);
        setToolbarTitle(getString(R.string.personal_info));
        // Both pickers are built once per activity and reused on each tap, so the birthday
        // picker's starting date comes from the cached birthday at this point.
        initBirthdayPicker();
        initGenderPicker();

        //未配置微信appId，隐藏微信绑定相关入口
        String wxAppId = "YOUR_WECHAT_APP_ID";
        if (TextUtils.isEmpty(wxAppId)) {
            mAuthBindingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean requestData() {
        mPresenter.getUserInfo();
        return true;
    }

    private String formatBirthday(Date date) {
        // yyyyMMdd is the eight-digit form initBirthdayPicker parses back, for example 20000105.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return sdf.format(date);
    }

    private void initBirthdayPicker() {
        String birthday = mUserCache.getBirthday();
        Calendar now = Calendar.getInstance();

        /** 可选最小日期值（即七十年前的日期）*/
        Calendar startDate = (Calendar) now.clone();
        // For current year Y, the range runs from 1 January of Y-70 to today's month and day in
        // Y-18.
        startDate.set(now.get(Calendar.YEAR) - 70, Calendar.JANUARY, 1);

        /** 可选最大日期值（即十八年前的今天）*/
        Calendar endDate = (Calendar) now.clone();
        endDate.set(now.get(Calendar.YEAR) - 18, now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH));

        /** 初始选中日期，默认为可选最大日期，已设置生日时取生日 */
        Calendar currentDate = (Calendar) endDate.clone();
        if (!TextUtils.isEmpty(birthday)) {
            // Expects yyyyMMdd: characters 0 to 4 are the year, 4 to 6 the month (the -1 makes it
            // zero-based for Calendar), 6 to 8 the day; a shorter or non-numeric value throws.
            currentDate.set(Integer.parseInt(birthday.substring(0, 4)), Integer.parseInt((birthday
                    .substring(4, 6))) - 1, Integer.parseInt(birthday.substring(6, 8)));
        }

        TimePickerView.Builder builder = new TimePickerView.Builder(this, (date, v) -> {
            mAgeTv.setText(getString(R.string.after_format,
                    AgeUtils.birthdayToGeneralAge(formatBirthday(date))));
            mPresenter.updateBirthday(formatBirthday(date));
        });
        builder.setDate(currentDate);
        builder.setRangDate(startDate, endDate);
        builder.setLayoutRes(R.layout.pickerview_year_month_day_layout, view -> {
            TextView confirmBtn = view.findViewById(R.id.confirm_btn);
            TextView cancelBtn = view.findViewById(R.id.cancel_btn);

            confirmBtn.setOnClickListener(v -> {
                birthdayPicker.returnData();
                birthdayPicker.dismiss();
            });
            cancelBtn.setOnClickListener(v -> {
                birthdayPicker.dismiss();
            });
        });
        // Shows only year, month and day columns; hour, minute and second are hidden.
        builder.setType(new boolean[]{true, true, true, false, false, false});
        builder.isDialog(true);
        builder.isCenterLabel(false);
        builder.setDividerColor(0);
        builder.setContentSize(24);
        builder.setOutSideCancelable(false);

        birthdayPicker = builder.build();
        birthdayPicker.setDate(currentDate);
    }

    public void showAvatarSourceDialog() {

        // Closes an earlier instance still attached before creating a new one, so repeated taps
        // don't stack two dialogs.
        if (photoPathDialog != null && !photoPathDialog.isHidden()) {
            photoPathDialog.dismissAllowingStateLoss();
        }
        photoPathDialog = new PhotoPathSelectDialog();
        photoPathDialog.setListener(pathType -> {
            // The gallery needs no runtime permission here. For the camera, permission is
            // requested first and CameraPermissionCallback handles the outcome.
            if (pathType == 2) {
                pickImageFromGallery();
            } else if (pathType == 1) {
                PermissionHelper permissionHelper = new PermissionHelper(UserInfoEditActivity.this);
                permissionHelper.requestPermission(Manifest.permission.CAMERA, true, new CameraPermissionCallback(this));
            }
        });
        photoPathDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Bound to the main looper so the delayed avatar refresh touches views on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume so the label changes after returning from the password screens.
        if (mUserCache.getUserInfo().isSetPassword()) {
            // 已设置密码则需更改密码
            mPasswordTv.setText(R.string.change_password);
        } else {
            // 未设置则需设置密码
            mPasswordTv.setText(R.string.set_password_hint);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // 除去页面的所有handler和runnable
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel at any step ends the flow; only a cancelled crop has a leftover entry to clean
        // up.
        if (resultCode == RESULT_CANCELED) {
            // Android 11及以上取消裁切时删除为裁切输出插入的图片条目（页面重建后不再持有其Uri）
            if (requestCode == 3 && cropOutputUri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                getContentResolver().delete(cropOutputUri, null);
            }
            return;
        }
        Uri fromFile;

        switch (requestCode) {
            // 获取图库的imageUri & 相机拍摄的图片的照片路径 -> 图片裁剪 -> 图片显示
            case 1:// 来自图库
                // Android 11及以上先把图片复制到原图临时位置
                File fromGallery = new File(AppConstants.AVATAR_DIR, "temp_avatar.jpg");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // The picked image is copied into the avatar folder and exposed through the
                    // FileProvider so the crop app gets a URI it can read. If the copy fails, the
                    // flow stops without cropping.
                    if (!copyUriToFile(data.getData(), fromGallery)) {
                        break;
                    }
                    fromFile = getAvatarUri(fromGallery);
                } else {
                    fromFile = data.getData();
                }
                startImageCrop(fromFile);
                break;

            case 2: // 来自相机拍摄
                // The camera wrote the photo to the URI saved in startCameraCapture.
                startImageCrop(cameraUri);
                break;

            // 裁切成功后 获取裁切后的图片路径
            case 3:
                handleCropResult();
                break;

            case 100:
                // The nickname screen returns its text under nick_name; it updates the label, the
                // user cache and the server.
                String nickName = data.getStringExtra("nick_name");
                mNickNameTv.setText(nickName);
                mUserCache.setNickName(nickName);
                mPresenter.updateNickName(nickName);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void startImageCrop(Uri inputFile) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // source uri
        intent.setDataAndType(inputFile, "image/*");
        // Square 1:1 crop scaled to 480 by 480; return-data false makes the crop write to
        // EXTRA_OUTPUT instead of returning a bitmap in the result.
        intent.putExtra("crop", "true");
        // aspectX : aspectY 为裁切比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        intent.putExtra("outputX", 480);
        intent.putExtra("outputY", 480);

        intent.putExtra("return-data", false);

        // These grants let the crop app read the FileProvider source URI and write to the output
        // URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        // 设置输出路径
        File outputFile = new File(AppConstants.AVATAR_DIR, "crop_avatar.jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, "crop_avatar.jpg");
            contentValues.put(MediaStore.Files.FileColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            // On Android 11 and later the crop writes to a new MediaStore image under Pictures.
            // handleCropResult copies it to crop_avatar.jpg and deletes the entry, and a cancelled
            // crop deletes it in onActivityResult.
            cropOutputUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } else {
            // Earlier versions write straight to crop_avatar.jpg, which handleCropResult loads
            // without copying.
            cropOutputUri = Uri.fromFile(outputFile);
        }
        // 输出的路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
        startActivityForResult(intent, 3);
    }

}
