/*
 * Shows and edits the signed-in user's profile: nickname, introduction, gender, birthday, avatar
 * and cover image. On start the profile is fetched, cached in UserCfg and kept in the field user,
 * which refreshUserView renders and the pickers edit in place. Text fields go through
 * ModifyInfoDialog to updateProfileField, while gender and birthday change user first and then
 * send one field through updateUserInfo. Images take a chain of steps: showPhotoDialog records
 * photoTarget, the album or camera result reaches onActivityResult, cropImage starts a crop that
 * writes to cropFile, then uploadAvatar fetches an OssCfg, uploadToOss stores the file, and
 * saveAvatarUrl or submitCover reports the object key. photoTarget, cameraFile and cropFile carry
 * state across these asynchronous steps, so each step depends on the earlier one having set them.
 */
package com.dordefen.gentlyread.activitys;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dordefen.commonui.activity.BaseActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.commonui.view.pickview.popwindow.DatePickerPopWin;
import com.dordefen.commonui.view.pickview.popwindow.PickerPopWin;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.OssCfg;
import com.dordefen.configs.model.User;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.dialogs.ModifyInfoDialog;
import com.dordefen.gentlyread.dialogs.PhotoDialog;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.OSSManger;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.utils.FileUtils;
import com.dordefen.utils.StringUtil;
import com.dordefen.utils.TimeUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Activity whose views are bound by ButterKnife in onCreate, so no bound field may be touched
 * before that call.
 */
public class UserInfoActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult uses to tell album, camera and crop results apart, so
     * they must stay distinct.
     */
    private static final int REQUEST_ALBUM = 1001;
    private static final int REQUEST_CAMERA = 1002;
    private static final int REQUEST_CROP = 1003;

    /**
     * 相片存储位置
     */
    private static final String PICTURES_DIR = "/Pictures/";
    /**
     * cameraFile is chosen by openCamera and checked when the camera returns. cropFile is assigned
     * by createCropOutputUri, read when the crop returns, and set to null after an avatar is
     * saved.
     */
    private File cameraFile, cropFile;

    @BindView(R.id.user_avatar)
    RoundedImageView userAvatar;
    @BindView(R.id.id_nick_text)
    TextView tvNick;
    @BindView(R.id.id_user_resume)
    TextView tvResume;
    @BindView(R.id.id_user_cover)
    ImageView ivCover;
    @BindView(R.id.user_sex)
    TextView user_sex;
    @BindView(R.id.age)
    TextView age;
    private ModifyInfoDialog modifyDialog;
    private PhotoDialog photoDialog;
    private PickerPopWin sexPicker;
    /**
     * Key prefix for cover uploads (photoTarget 2). Avatars use "headimg/image/" instead.
     */
    private String uploadDir = "user_photo/";
    private UserCfg userCfg = UserCfg.getInstance();
    /**
     * 1 means avatar and 2 means cover. It is set in showPhotoDialog and later picks the crop
     * ratio, the upload prefix and which server call follows the upload.
     */
    private int photoTarget;
    /**
     * Null until loadUserInfo answers or falls back to the cache. The pickers and refreshUserView
     * return early while it is null.
     */
    private User user;

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        // An empty token is treated as not signed in, so no request is made and the views keep
        // their layout defaults.
        if (!TextUtils.isEmpty(userCfg.getToken())) {
            loadUserInfo();
        }
    }

    private void loadUserInfo() {
        String url = BaseApi.getUserInfoByIdUrl();
        GsonRequestFactory.createRequest(this, url, User.class).request(new GsonVolleyRequestObject.GsonRequestCallback<User>() {
            @Override
            public void onRequestOk(User result) {
                // Stops the callback from writing to views or the cache once the activity is
                // closing.
                if (isFinishing()) return;
                // Overwrites the stored token with the returned user id as a string. uploadAvatar
                // later sends this token as the "uid" parameter.
                userCfg.setToken(String.valueOf(result.getId()));
                userCfg.setUser(result);
                user = result;
                refreshUserView();
            }

            @Override
            public void onRequestErr(int errStatus, String errMsg) {
                // On failure the cached user from UserCfg is shown instead. If nothing is cached
                // it is null and refreshUserView does nothing.
                user = userCfg.getUser();
                refreshUserView();
            }
        }, this, null, BaseApi.buildSignedParams(this));
    }

    /**
     * Gender "1" shows 男 with the man avatar and "2" shows 女 with the woman avatar. Any other
     * value leaves the sex text as it was and uses the not-logged-in avatar as the placeholder.
     */
    private void refreshUserView() {
        if (user == null) return;
        tvNick.setText(user.getUser_name());
        age.setText(user.getBirthday());
        // The introduction is only replaced when non-empty, so the layout's placeholder text
        // survives an empty value.
        if (!TextUtils.isEmpty(user.getIntroduce())) {
            tvResume.setText(user.getIntroduce());
        }
        int defAvatar;
        if ("1".equals(user.getGender())) {
            user_sex.setText("男");
            defAvatar = R.drawable.avatar_man;
        } else if ("2".equals(user.getGender())) {
            user_sex.setText("女");
            defAvatar = R.drawable.avatar_woman;
        } else {
            defAvatar = R.drawable.avatar_not_login;
        }
        // defAvatar is passed to GlideUtil with the portrait URL, so the placeholder follows the
        // gender chosen above.
        GlideUtil.getInstance().loadAvatar(this, userAvatar, user.getPortraitUrl(), defAvatar);
        GlideUtil.getInstance().loadImage(this, ivCover, user.getCover(), R.drawable.bg_image_750x450);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the chooser is cancelled. Otherwise the picked content Uri goes
        // straight to cropImage.
        if (requestCode == REQUEST_ALBUM) {
            if (data != null) {
                cropImage(data.getData());
            }
        } else if (requestCode == REQUEST_CAMERA) {
            // No Intent data is used here, because the camera was told to write into cameraFile.
            // handleCameraResult decides by whether that file exists.
            handleCameraResult();
        } else if (requestCode == REQUEST_CROP) {
            // The crop app writes into cropFile only on success, so a missing file means the crop
            // was cancelled and nothing happens.
            if (cropFile == null || !cropFile.exists()) return;
            String cropPath = cropFile.getAbsolutePath();
            if (!TextUtils.isEmpty(cropPath)) {
                uploadAvatar(cropPath);
            } else {
                showToast("剪裁图片失败，请重试！");
            }
        }
    }

    /**
     * One handler for all nine clickable views, dispatched by view id.
     */
    @OnClick({R.id.user_avatar, R.id.id_navigation_back, R.id.nick
            , R.id.sex_pick, R.id.birthday, R.id.id_user_resume
            , R.id.id_account_manage, R.id.id_replace_cover, R.id.id_dynamic_manage})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_navigation_back:
                finish();
                break;
            case R.id.user_avatar:
                // Target 1 makes the rest of the image chain treat the result as an avatar.
                showPhotoDialog(1);
                break;
            case R.id.nick:
                // Mode 1 of the dialog is paired with type 1 in updateProfileField, which sends it
                // as user_name.
                modifyDialog = new ModifyInfoDialog(this, 1);
                modifyDialog.setConfirmListener(new ModifyInfoDialog.OnConfirmTextListener() {
                    @Override
                    public void onConfirm(String input) {
                        updateProfileField(1, input);
                    }
                });
                modifyDialog.show();
                break;
            case R.id.sex_pick:
                showSexPicker();
                break;
            case R.id.id_user_resume:
                // Mode 2 is paired with type 2, which updateProfileField sends as introduce.
                modifyDialog = new ModifyInfoDialog(this, 2);
                modifyDialog.setConfirmListener(new ModifyInfoDialog.OnConfirmTextListener() {
                    @Override
                    public void onConfirm(String input) {
                        updateProfileField(2, input);
                    }
                });
                modifyDialog.show();
                break;
            case R.id.id_account_manage:
                AccountManageActivity.start(this);
                break;
            case R.id.birthday:
                showBirthdayPicker();
                break;
            case R.id.id_replace_cover:
                // Target 2 sends the image chain down the cover path: 8:5 crop, uploadDir prefix
                // and submitCover.
                showPhotoDialog(2);
                break;
            case R.id.id_dynamic_manage:
                DynamicManageActivity.startDynamicManage(this);
                break;
        }
    }

    /**
     * Type 1 updates user_name and any other type updates introduce. The progress dialog opened
     * here is closed in both callbacks. The local model and view change only after the server
     * accepts the value.
     */
    private void updateProfileField(final int type, final String value) {
        showProgressDialog("请稍等", "玩命正在修改中...");
        String changeType = type == 1 ? "user_name" : "introduce";
        String url = BaseApi.getUpdateUserMessageUrl();
        Map<String, String> params = BaseApi.buildSignedParams(this, changeType, value);
        GsonRequestFactory.createRequest(this, url, Object.class).request(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
            @Override
            public void onRequestOk(Object result) {
                // The dialog is dismissed before the finishing check, so it is closed even if the
                // activity is on its way out.
                dismissProgressDialog();
                if (isFinishing()) return;
                if (type == 1) {
                    /** 用户昵称 */
                    if (user != null) user.setUser_name(value);
                    tvNick.setText(value);
                } else {
                    if (user != null) user.setIntroduce(value);
                    tvResume.setText(value);
                }
            }

            @Override
            public void onRequestErr(int errStatus, String errMsg) {
                showToast(errMsg);
                dismissProgressDialog();
            }
        }, this, null, params);
    }

    //选择性别
    public void showSexPicker() {
        // Guarded because the picker listeners write straight into user.
        if (user == null) return;
        PickerPopWin sexPicker = buildSexPicker();
        sexPicker.showPopWin(this);
    }

    //选择生日
    public void showBirthdayPicker() {
        // Same guard as the sex picker, and buildBirthdayPicker also reads user.getBirthday().
        if (user == null) return;
        DatePickerPopWin birthdayPicker = buildBirthdayPicker();
        birthdayPicker.showPopWin(this);
    }

    /**
     * The popup is built once and kept in sexPicker, so later calls return the cached instance
     * with its listener.
     */
    private PickerPopWin buildSexPicker() {
        List<String> provinces = new ArrayList<>();
        provinces.add("男");
        provinces.add("女");

        if (sexPicker != null) {
            return sexPicker;
        }
        PickerPopWin provPicker = new PickerPopWin.Builder(this,
                new SexPickedListner()).confirmText("确定").title("性别").dataList(provinces).build();
        sexPicker = provPicker;
        return provPicker;
    }

    /**
     * 选择时间
     */
    private DatePickerPopWin buildBirthdayPicker() {
        // The current year, read from the clock, sets the picker range. If the year is Y, years
        // run from 1901 to Y+1.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        String format = sdf.format(System.currentTimeMillis());
        int year = Integer.parseInt(format);

        // Uses the stored birthday as the starting date, or 1985-01-01 when it is empty. The
        // stored string is expected in the same form.
        DatePickerPopWin datePickerPopWin = new DatePickerPopWin.Builder(this, new BirthdayPickedListener())
                .confirmText("确定").title("生日").minYear(1901).maxYear(year + 1).defaultDate(TextUtils.isEmpty(user.getBirthday()) ? "1985-01-01" : user.getBirthday()).build();
        return datePickerPopWin;
    }


    /**
     * Any choice other than 男 is treated as 女 with code "2". The view and user change before the
     * request, and the server reply only produces a toast.
     */
    private class SexPickedListner implements PickerPopWin.OnPickedListener {
        @Override
        public void onPicked(String sex) {
            if (sex.equals("男")) {
                user_sex.setText("男");
                /** 用户性别 */
                user.setGender("1");
            } else {
                user_sex.setText("女");
                user.setGender("2");
            }
            updateUserInfo(false);
        }
    }

    /**
     * 时间选择
     */
    private class BirthdayPickedListener implements DatePickerPopWin.OnDatePickedListener {


        @Override
        public void onDatePicked(int year, int month, int day, String dateTime) {
            // An empty date string is ignored.
            if (TextUtils.isEmpty(dateTime)) return;
            // Both times are in seconds. The cutoff is now minus 86400 s. If stringToMillis gives
            // the start of the chosen day, today is rejected because its midnight is later than
            // this time yesterday, and yesterday is the latest date accepted.
            long chooseTime = TimeUtil.stringToMillis(dateTime, "yyyy-MM-dd") / 1000;
            long curTime = System.currentTimeMillis() / 1000;
            curTime -= 24 * 60 * 60;
            if (chooseTime > curTime) {
                showToast("输入时间有误");
                return;
            }

            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month - 1, day - 1);
            // The picker's dateTime string is shown and stored as it is. The year, month and day
            // arguments are not used for that.
            age.setText(dateTime);
            user.setBirthday(dateTime);
            updateUserInfo(true);
        }


    }


    /**
     * true sends "birthday" and false sends "gender". The value is read from user, so callers must
     * update user before calling. No progress dialog is shown here.
     */
    private void updateUserInfo(boolean isBirthday) {
        String url = BaseApi.getUpdateUserMessageUrl();
        Map<String, String> params = null;
        if (isBirthday) {
            params = BaseApi.buildSignedParams(this, "birthday", user.getBirthday());
        } else {
            params = BaseApi.buildSignedParams(this, "gender", user.getGender());
        }
        GsonRequestFactory.createRequest(this, url, Object.class).request(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
            @Override
            public void onRequestOk(Object result) {
                showToast("修改成功.");
            }

            @Override
            public void onRequestErr(int errStatus, String errMsg) {
                showToast("修改失败:" + errMsg);
            }
        }, this, null, params);

    }

    /**
     * First asks the server for upload settings, sending the token as uid. A null result or empty
     * bucket counts as failure. The progress dialog opened here stays up through uploadToOss until
     * a success or failure handler closes it.
     */
    private void uploadAvatar(final String filePath) {
        showProgressDialog("", "正在玩命加载中...");
        String url = BaseApi.getPullopusUrl();
        Map<String, String> params = BaseApi.buildSignedParams(this, "uid", userCfg.getToken());
        GsonRequestFactory.createRequest(this, url, OssCfg.class).request(new GsonVolleyRequestObject.GsonRequestCallback<OssCfg>() {
            @Override
            public void onRequestOk(OssCfg result) {
                if (result == null || TextUtils.isEmpty(result.getBucket())) {
                    dismissProgressDialog();
                    showToast("配置环境失败,请重试!");
                    return;
                }
                uploadToOss(result, filePath);
            }

            @Override
            public void onRequestErr(int errStatus, String errMsg) {
                showToast("配置环境失败,请重试!");
                dismissProgressDialog();
            }
        }, this, null, params);
    }

    private void uploadToOss(OssCfg cfg, String filePath) {
        // The object key is prefix + random name + extension, with "jpg" when the path has none.
        // For example, "a.png" as an avatar gives "headimg/image/<random>.png", and as a cover
        // gives "user_photo/<random>.png".
        String ext = FileUtils.getFileExtension(filePath);
        if (TextUtils.isEmpty(ext)) ext = "jpg";
        String uploadFile = (photoTarget == 1 ? "headimg/image/" : uploadDir)
                + StringUtil.createRandomName() + "." + ext;

        // A final copy is made so the anonymous completion callback can capture the key.
        final String finalUploadFile = uploadFile;
        // Credentials and bucket come from the OssCfg just fetched. The key chosen above is the
        // name the file is stored under.
        OSSManger.getInstance(this).uploadFileWithCredentials(cfg.getOssId(), cfg.getOssSecret()
                , cfg.getBucket(), uploadFile, filePath, new OSSProgressCallback() {
                    @Override
                    public void onProgress(Object request, long currentSize, long totalSize) {
                        handleProgress((PutObjectRequest) request, currentSize, totalSize);
                    }

                    public void handleProgress(final PutObjectRequest request, long currentSize, long totalSize) {

                    }
                }, new OSSCompletedCallback() {
                    @Override
                    public void onSuccess(OSSRequest request, OSSResult result) {
                        handleUploadSuccess((PutObjectRequest) request, (PutObjectResult) result);
                    }

                    public void handleUploadSuccess(PutObjectRequest request, PutObjectResult result) {
                        // photoTarget is read when the upload finishes. Both following calls close
                        // the progress dialog themselves.
                        if (photoTarget == 1) {
                            saveAvatarUrl(finalUploadFile);
                        } else {
                            submitCover(finalUploadFile);
                        }
                    }

                    @Override
                    public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
                        handleUploadFailure((PutObjectRequest) request, clientException, serviceException);
                    }

                    public void handleUploadFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        if (isFinishing()) return;
                        dismissProgressDialog();
                        showToast("修改头像失败,请重试!");
                    }
                });
    }

    /**
     * Sends the uploaded object key as user_portrait_url. The response string is taken as the
     * image address to display and to keep on user.
     */
    private void saveAvatarUrl(String uploadFile) {
        String url = BaseApi.getUpdateUserMessageUrl();
        Map<String, String> params = BaseApi.buildSignedParams(this, "user_portrait_url", uploadFile);
        GsonRequestFactory.createRequest(this, url, String.class).request(new GsonVolleyRequestObject.GsonRequestCallback<String>() {
            @Override
            public void onRequestOk(String result) {
                handleAvatarSaved(result);
            }

            public void handleAvatarSaved(String result) {
                if (isFinishing()) return;
                dismissProgressDialog();
                // Uses the not-logged-in avatar as the placeholder here, not the gender-based one
                // from refreshUserView.
                GlideUtil.getInstance().loadAvatar(UserInfoActivity.this, userAvatar, result, R.drawable.avatar_not_login);
                user.setPortraitUrl(result);
                showToast("修改成功.");
                // Cleared so a later crop result cannot reuse this file.
                cropFile = null;
            }

            @Override
            public void onRequestErr(int errStatus, String errMsg) {
                dismissProgressDialog();
                showToast(errMsg);
            }
        }, this, null, params);
    }

    /**
     * Sends the cover key to the photo-upload endpoint. Per the toast, the cover goes to review,
     * so ivCover is not reloaded here.
     */
    private void submitCover(String uploadFile) {
        String uploadUrl = BaseApi.getUploadUserPhotoUrl();
        Map<String, String> params = BaseApi.buildSignedParams(this, "user_photo", uploadFile);
        GsonRequestFactory.createRequest(this, uploadUrl, Object.class).request(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
            @Override
            public void onRequestOk(Object result) {
                showToast("您的封面已提交工作人员审核~~");
                dismissProgressDialog();
            }

            @Override
            public void onRequestErr(int errStatus, String errMsg) {
                showToast(errMsg);
                dismissProgressDialog();
            }
        }, this, null, params);
    }

    /**
     * Returns silently when the camera wrote nothing. Otherwise it starts the crop from a file
     * Uri, then registers the photo in the media store and broadcasts a scan so galleries list it.
     */
    private void handleCameraResult() {
        if (cameraFile == null || !cameraFile.exists()) return;
        cropImage(Uri.fromFile(cameraFile));
        try {
            MediaStore.Images.Media.insertImage(getContentResolver(), cameraFile.getAbsolutePath(), cameraFile.getName(), null);
        } catch (FileNotFoundException e) {
            // A failed media-store insert is only logged; the crop has already started.
            e.printStackTrace();
        }
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + cameraFile.getPath())));
    }

    private void showPhotoDialog(int target) {
        // Stops a second dialog from opening over a visible one. photoTarget changes only when a
        // new dialog is created.
        if (photoDialog != null && photoDialog.isShowing())
            return;
        photoTarget = target;
        photoDialog = new PhotoDialog(this);
        photoDialog.setClickTypeListener(new PhotoDialog.OnClickTypeListener() {
            @Override
            public void onClickType(int viewId) {
                if (viewId == R.id.id_photo_album) {
                    openAlbum();
                } else if (viewId == R.id.id_photo_camera) {
                    // The camera opens only when permission is already granted. Otherwise
                    // permission is requested with code 2001.
                    if (ActivityCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        openCamera();
                    } else {
                        ActivityCompat.requestPermissions(UserInfoActivity.this
                                , new String[]{Manifest.permission.CAMERA}, 2001);
                    }
                }
                // The dialog closes after any choice, including when a permission request was made
                // instead.
                photoDialog.dismiss();
            }
        });
        photoDialog.showAtLocation(userAvatar, Gravity.BOTTOM, 0, 0);
    }

    private void openAlbum() {
        // GET_CONTENT limited to openable images and wrapped in a chooser. The picked Uri returns
        // under REQUEST_ALBUM.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "图片选择"), REQUEST_ALBUM);
    }

    private void openCamera() {
        // createImageFile returns null when external storage is not mounted.
        cameraFile = createImageFile();
        if (cameraFile == null) {
            showToast("读取SD卡错误，请检查！");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app handles image capture, nothing is started and no message is shown.
        if (intent.resolveActivity(getPackageManager()) != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                startActivityForResult(intent, REQUEST_CAMERA);
            } else {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, cameraFile.getAbsolutePath());
                Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        }
    }

    /**
     * Name is the local time as yyyyMMddHHmmss plus ".jpg" under the storage path's Pictures
     * folder. Two captures in the same second get the same name.
     */
    private File createImageFile() {
        String state = Environment.getExternalStorageState();
        String path = FileUtils.getStoragePath() + PICTURES_DIR;
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File storageDir = new File(path);
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            String timeStamp = format.format(new Date());
            String imageFilePath = path + timeStamp + ".jpg";
            return new File(imageFilePath);
        }
        return null;
    }

    /**
     * Turns the picked or captured Uri into a file path, re-wraps it for the crop app, sets the
     * crop size by photoTarget and starts the crop under REQUEST_CROP.
     */
    private void cropImage(Uri uri) {
        if (uri == null || TextUtils.isEmpty(uri.getPath())) {
            showToast("不支持该图片设置头像");
            return;
        }
        String path = uri.getPath();
        // Document Uris from API 19 are handled only for the media documents provider. Their id,
        // such as "image:42", is split on ':' and "42" is looked up as the _ID to read the DATA
        // path. Other document providers return with no message.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(this, uri)) {
            if ("com.android.providers.media.documents".equals(uri.getHost())) {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                String selection = MediaStore.Images.Media._ID + " = ?";
                String[] selectionArgs = {split[1]};
                Cursor imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, filePathColumn, selection, selectionArgs, null);
                if (imageCursor != null) {
                    if (imageCursor.moveToFirst()) {
                        int index = imageCursor.getColumnIndex(filePathColumn[0]);
                        path = imageCursor.getString(index);
                    }
                    imageCursor.close();
                }
            } else {
                return;
            }
        }
        // For plain Uris, path is still uri.getPath(), which for the camera's file Uri is the real
        // file path.
        if (TextUtils.isEmpty(path)) {
            showToast("不支持该图片设置头像");
            return;
        }

        Uri imageUri;
        // From N on, the file is shared through FileProvider under the package name plus
        // ".provider". That provider must be declared and must expose the file's location, or
        // getUriForFile throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(
                    this, getApplicationContext().getPackageName() + ".provider", new File(path));
        } else {
            // Before N, the DATA column of the original Uri is tried first, and the earlier path
            // is used when that gives nothing.
            String imagePath = path;
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = managedQuery(uri, filePathColumn, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                imagePath = cursor.getString(columnIndex);
            }
            if (TextUtils.isEmpty(imagePath)) {
                imageUri = Uri.fromFile(new File(path));
            } else {
                imageUri = Uri.fromFile(new File(imagePath));
            }
        }

        // Output size is ratio × size: the avatar gets 1:1 at 320, so 320×320, and the cover gets
        // 8:5 at 100, so 800×500.
        int ratioX, ratioY, size;
        if (photoTarget == 1) {
            ratioX = 1;
            ratioY = 1;
            size = 320;
        } else {
            ratioX = 8;
            ratioY = 5;
            size = 100;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Lets the crop app read the input Uri and write through the granted Uris.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", ratioX);
        intent.putExtra("aspectY", ratioY);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", ratioX * size);
        intent.putExtra("outputY", ratioY * size);
        // createCropOutputUri also assigns cropFile, which the REQUEST_CROP branch of
        // onActivityResult checks.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, createCropOutputUri(imageUri));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // Thrown when no installed app answers the crop action. The user then gets a toast.
        try {
            startActivityForResult(intent, REQUEST_CROP);
        } catch (ActivityNotFoundException e) {
            showToast("未找到相关应用剪裁图片");
        }
    }

    /**
     * Creates the folder <storage>/gentlyreader/portrait when missing. The name is the current
     * local time as yyyyMMddHHmmss with the source's extension, or "jpg" when it has none. Assigns
     * cropFile as a side effect. With an empty storage path it shows a toast, returns null and
     * leaves cropFile as it was.
     */
    @Nullable
    private Uri createCropOutputUri(Uri imageUri) {
        String storagePath = FileUtils.getStoragePath();
        if (TextUtils.isEmpty(storagePath)) {
            showToast("读取SD失败，请检查SD卡是否挂载");
            return null;
        }
        String path = storagePath + "/gentlyreader/portrait";
        File folderFile = new File(path);
        if (!folderFile.exists()) {
            folderFile.mkdirs();
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String timeStamp = format.format(new Date());
        String ext = FileUtils.getFileExtension(imageUri.getPath());
        if (TextUtils.isEmpty(ext)) ext = "jpg";
        String imageFilePath = "/" + timeStamp + "." + ext;
        cropFile = new File(folderFile + imageFilePath);
        return Uri.fromFile(cropFile);
    }
}
