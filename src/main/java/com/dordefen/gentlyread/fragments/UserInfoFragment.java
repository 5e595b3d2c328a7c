/*
 * Shows the signed-in user's profile (nickname, birthday, gender and avatar) and lets the user
 * edit each field. Gender and birthday are changed in pop-up pickers, written into the shared
 * `user` object and sent to the server together by saveUserInfo. Nickname and resume are edited in
 * other activities and come back through onActivityResult. A new avatar goes from a photo dialog
 * to the album or camera, then to a crop activity that writes to `cropFile`. The cropped file is
 * then uploaded to OSS, and its object key is posted to the server. The `cameraFile` and
 * `cropFile` fields carry state across these activity round trips.
 */
package com.dordefen.gentlyread.fragments;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dordefen.commonui.activity.BaseActivity;
import com.dordefen.commonui.fragment.BaseFragment;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.commonui.view.pickview.popwindow.DatePickerPopWin;
import com.dordefen.commonui.view.pickview.popwindow.PickerPopWin;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.OssCfg;
import com.dordefen.configs.model.User;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.AccountManageActivity;
import com.dordefen.gentlyread.activitys.DynamicManageActivity;
import com.dordefen.gentlyread.activitys.NickNameActivity;
import com.dordefen.gentlyread.activitys.UserResumeActivity;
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

public class UserInfoFragment extends BaseFragment {

    private static final String TAG = "UserInfoFragment";

    /**
     * Request codes passed to startActivityForResult; onActivityResult matches them to decide how
     * to handle each returned result.
     */
    private static final int REQUEST_ALBUM = 1001;
    private static final int REQUEST_CAMERA = 1002;
    private static final int REQUEST_CROP = 1003;
    private static final int REQUEST_RESUME = 1005;
    private static final int REQUEST_NICK = 1006;

    /**
     * Appended to FileUtils.getStoragePath() in createImageFile; the slashes on both sides let the
     * timestamped file name be joined directly.
     */
    private static final String PICTURES_DIR = "/Pictures/";

    private UserCfg userCfg = UserCfg.getInstance();
    private PhotoDialog photoDialog;
    /**
     * Set by takePhoto before the camera app starts and read back after REQUEST_CAMERA returns, so
     * it has to hold its value across that round trip.
     */
    private File cameraFile;
    /**
     * Assigned inside createCropOutputUri when the crop intent is built, checked for existence
     * when REQUEST_CROP returns, and reset to null once the new avatar URL is saved.
     */
    private File cropFile;

    @BindView(R.id.nick_text)
    TextView nickText;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.user_sex)
    TextView user_sex;
    @BindView(R.id.user_avatar)
    RoundedImageView userAvatar;

    /**
     * Built lazily by createSexPicker and then reused, so repeated taps show the same popup
     * instead of building a new one.
     */
    private PickerPopWin sexPicker;
    /**
     * Stays null when no token was stored at onCreate; refreshUserInfo then leaves the views
     * empty.
     */
    private User user;

    public static UserInfoFragment newInstance(Bundle args) {
        UserInfoFragment fragment = new UserInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The profile is taken from UserCfg only when a token exists, which stands for a signed-in
        // session.
        if (!TextUtils.isEmpty(userCfg.getToken())) {
            user = userCfg.getUser();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_user_info, container, false);
        // Binding has to happen here because onViewCreated calls refreshUserInfo, which writes to
        // the bound views right away.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshUserInfo();
    }

    /**
     * Maps gender code "1" to 男 with the male placeholder and "2" to 女 with the female
     * placeholder. Any other code leaves the gender text untouched and uses the not-signed-in
     * placeholder. GlideUtil receives that placeholder together with the portrait URL.
     */
    private void refreshUserInfo() {
        if (user == null) return;
        nickText.setText(user.getUser_name());
        age.setText(user.getBirthday());
        int cacheAvatar;
        if ("1".equals(user.getGender())) {
            user_sex.setText("男");
            cacheAvatar = R.drawable.avatar_man;
        } else if ("2".equals(user.getGender())) {
            user_sex.setText("女");
            cacheAvatar = R.drawable.avatar_woman;
        } else {
            cacheAvatar = R.drawable.avatar_not_login;
        }
        GlideUtil.getInstance().loadAvatar(getActivity(), userAvatar, user.getPortraitUrl(), cacheAvatar);
    }

    /**
     * Sends both gender and birthday from `user` on every call, whichever field changed, so
     * callers must update `user` before calling. The outcome is only shown as a toast; the local
     * values are not rolled back on failure.
     */
    private void saveUserInfo() {
        String url = BaseApi.getUpdateUserMessageUrl();
        Map<String, String> params = BaseApi.buildSignedParams(getActivity(), "gender", user.getGender(), "birthday", user.getBirthday());
        GsonRequestFactory.createRequest(getActivity(), url, Object.class).request(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
            @Override
            public void onRequestOk(Object o) {
                showToast2("修改成功.");
            }

            @Override
            public void onRequestErr(int code, String errorMsg) {
                showToast2("修改失败:" + errorMsg);
            }
        }, UserInfoFragment.this, null, params);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Reuses the cached picker from createSexPicker, so the gender list is built only once per
     * fragment.
     */
    public void tryLoad() {
        PickerPopWin sexPicker = createSexPicker();
        sexPicker.showPopWin(getActivity());
    }

    public void showBirthdayPicker() {
        DatePickerPopWin dataPicker = createBirthdayPicker();
        dataPicker.showPopWin(getActivity());
    }

    private PickerPopWin createSexPicker() {
        // The order here is the order shown in the picker; SexPickedListner turns the picked text
        // back into codes "1" and "2".
        List<String> sexList = new ArrayList<>();
        sexList.add("男");
        sexList.add("女");
        PickerPopWin sexPicker = null;
        if (this.sexPicker != null) {
            sexPicker = this.sexPicker;
        } else {
            sexPicker = new PickerPopWin.Builder(getContext(), new SexPickedListner())
                    .confirmText("确定")
                    .title("性别")
                    .dataList(sexList).build();
            this.sexPicker = sexPicker;
        }
        return sexPicker;
    }


    private DatePickerPopWin createBirthdayPicker() {
        // Works out the current year as text and parses it back, so the allowed range runs from
        // 1901 to one year past the current year.
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        int year = Integer.parseInt(format.format(System.currentTimeMillis()));
        DatePickerPopWin dataPicker = new DatePickerPopWin.Builder(getActivity(), new BirthdayPickedListener())
                .confirmText("确定")
                .title("生日")
                .minYear(1901)
                .maxYear(year + 1)
                .defaultDate(TextUtils.isEmpty(user.getBirthday()) ? "1985-01-01" : user.getBirthday())
                .build();
        return dataPicker;
    }

    @OnClick(R.id.user_resume)
    public void setUserResume() {
        // The resume comes back under REQUEST_RESUME in the "resume" extra.
        startActivityForResult(new Intent(getActivity(), UserResumeActivity.class), REQUEST_RESUME);
    }

    @OnClick(R.id.user_avatar)
    public void userAvatar() {
        showPhotoDialog();
    }

    @OnClick(R.id.dynamic_manage)
    public void dynamicManage() {
        DynamicManageActivity.startDynamicManage(getContext());
    }

    @OnClick(R.id.nick_picker)
    public void setNick() {
        // The new nickname comes back under REQUEST_NICK in the "nick" extra.
        startActivityForResult(new Intent(getActivity(), NickNameActivity.class), REQUEST_NICK);
    }

    @OnClick(R.id.sex_picker)
    public void setSexPicker() {
        tryLoad();
    }

    @OnClick(R.id.data_picker)
    public void setBirthdayPicker() {
        showBirthdayPicker();
    }

    @OnClick(R.id.account_manage)
    void startAccountManage() {
        AccountManageActivity.start(getActivity());
    }


    /**
     * Routes results by request code only. The result code is not read, so each branch depends on
     * a null `data` or a missing file to detect a cancelled action.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ALBUM) {
            if (data != null) {
                Uri imageUri = data.getData();
                cropImage(imageUri);
            }
        } else if (requestCode == REQUEST_CAMERA) {
            saveImageToGallery();
        } else if (requestCode == REQUEST_CROP) {
            // Whether the crop succeeded is judged by whether the crop app wrote the file at
            // `cropFile`, the EXTRA_OUTPUT target set in cropImage.
            if (cropFile == null || !cropFile.exists()) {
                return;
            }

            String url = cropFile.getAbsolutePath();
            if (!TextUtils.isEmpty(url)) {
                uploadAvatar(url);
            } else {
                showToast2("剪裁图片失败，请重试！");
            }
        } else if (requestCode == REQUEST_NICK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                // Only the local `user` and the label are updated here; no server request is made
                // in this branch.
                String nick = bundle.getString("nick");
                user.setUser_name(nick);
                nickText.setText(nick);
            }
        } else if (requestCode == REQUEST_RESUME) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                // The resume is kept only in `user`; no view on this screen shows it.
                String resume = bundle.getString("resume");
                user.setIntroduce(resume);
            }
        }
    }

    /**
     * 保存相机的照片到媒体库
     */
    private void saveImageToGallery() {
        // Starts the crop first, then adds the photo to the gallery. A failed insertImage is only
        // logged, and the crop has already been launched by then.
        if (cameraFile != null && cameraFile.exists()) {

            Uri mUri = Uri.fromFile(cameraFile);
            cropImage(mUri);

            try {
                MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), cameraFile.getAbsolutePath(), cameraFile.getName(), null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // The scan broadcast asks the media scanner to index the new file so that gallery apps
            // list it.
            getActivity().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + cameraFile.getPath())));
        }
    }

    private void showPhotoDialog() {
        // A new dialog is created unless the current one is still showing; the listener is
        // attached again on every call.
        if (photoDialog == null || !photoDialog.isShowing()) {
            photoDialog = new PhotoDialog(getActivity());
        }

        photoDialog.setClickTypeListener(new PhotoDialog.OnClickTypeListener() {
            @Override
            public void onClickType(int type) {
                if (type == R.id.id_photo_album) {
                    pickImage();
                } else if (type == R.id.id_photo_camera) {
                    // Without camera permission the request is sent to the host activity with code
                    // 2001. takePhoto is not called from here after a grant, so the user has to
                    // pick the camera again.
                    int checkCameraPermission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                    if (checkCameraPermission == PackageManager.PERMISSION_GRANTED) {
                        takePhoto();
                    } else {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.CAMERA}, 2001);
                    }
                }

                // The dialog is dismissed for every type, including ones that match neither
                // branch.
                photoDialog.dismiss();
            }
        });
        photoDialog.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    private void takePhoto() {
        cameraFile = createImageFile();
        if (cameraFile == null) {
            showToast2("读取SD卡错误，请检查！");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app handles ACTION_IMAGE_CAPTURE, nothing is launched and no message is shown.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                startActivityForResult(intent, REQUEST_CAMERA);
            } else {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, cameraFile.getAbsolutePath());
                Uri uri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        }
    }

    /**
     * Returns null when external storage is not mounted. Otherwise it creates the directory if
     * needed and returns only a path; the file itself is not created. Names have one-second
     * precision, so two calls in the same second produce the same name.
     */
    private File createImageFile() {
        final String state = Environment.getExternalStorageState();
        final String dir = FileUtils.getStoragePath() + PICTURES_DIR;
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File d = new File(dir);
            if (!d.exists()) {
                d.mkdirs();
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String fn = sdf.format(new Date()) + ".jpg";
            String filePath = dir + fn;
            return new File(filePath);
        }
        return null;
    }

    /**
     * 从图库获取图片
     */
    private void pickImage() {
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for an image that can be opened as a
        // stream; the chosen URI comes back in data.getData().
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "图片选择"), REQUEST_ALBUM);
    }

    /**
     * Turns the source URI into a file path, then into a URI the crop app can read. A plain URI
     * uses its own path. For a media-documents URI, the part after ':' in the document ID is
     * looked up as a MediaStore _ID to read the DATA column. A document URI from any other
     * authority returns here with no message.
     */
    private void cropImage(Uri sourceUri) {
        if (sourceUri == null || TextUtils.isEmpty(sourceUri.getPath())) {
            showToast2("不支持该图片设置头像");
            return;
        }

        String filePath = sourceUri.getPath();
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(getActivity(), sourceUri)) {
            String authority = sourceUri.getHost();
            if (!"com.android.providers.media.documents".equals(authority)) {
                return;
            }
            String id = DocumentsContract.getDocumentId(sourceUri);
            String id1 = id.split(":")[1];
            String selection = MediaStore.Images.Media._ID + " = ?";
            String[] projection = new String[]{MediaStore.Images.Media.DATA};
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Cursor cursor = getActivity().getContentResolver().query(uri, projection, selection, new String[]{id1}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(projection[0]);
                filePath = cursor.getString(columnIndex);
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        if (TextUtils.isEmpty(filePath)) {
            showToast2("不支持该图片设置头像");
            return;
        }
        Uri imageUri;
        // On API 24 and later the path is wrapped in a FileProvider content URI with authority
        // packageName + ".provider". getUriForFile throws IllegalArgumentException when the file
        // lies outside the provider's configured paths. Below 24 the DATA column of the source URI
        // is preferred, and filePath is the fallback.
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(getContext(), getContext().getApplicationContext()
                    .getPackageName() + ".provider", new File(filePath));
        } else {
            final String[] CONTACT_QUERY = new String[]{MediaStore.Images.Media.DATA};
            String sourcePath = "";
            Cursor cursor = getActivity().managedQuery(sourceUri, CONTACT_QUERY, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                sourcePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            if (TextUtils.isEmpty(sourcePath)) {
                imageUri = Uri.fromFile(new File(filePath));
            } else {
                imageUri = Uri.fromFile(new File(sourcePath));
            }
        }

        // Asks for a square 1:1 crop scaled to 160×160 and saved as JPEG. The read and write grant
        // flags let the crop app open the content URI.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 160);
        intent.putExtra("outputY", 160);
        // createCropOutputUri also sets `cropFile` as a side effect, which the REQUEST_CROP branch
        // later reads.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, createCropOutputUri(imageUri));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        try {
            startActivityForResult(intent, REQUEST_CROP);
        } catch (ActivityNotFoundException e) {
            showToast2("未找到相关应用剪裁图片");
        }
    }

    @Nullable
    private Uri createCropOutputUri(Uri sourceUri) {
        // Builds storagePath/gentlyreader/portrait/<timestamp>.<ext>, taking ext from the source
        // path and using jpg when there is none. For example, a source ending in photo.png gives
        // /<yyyyMMddHHmmss>.png in that directory.
        String storagePath = FileUtils.getStoragePath();
        if (TextUtils.isEmpty(storagePath)) {
            showToast2("读取SD失败，请检查SD卡是否挂载");
            return null;
        }
        String dir = storagePath + "/gentlyreader/portrait";
        File outputDirFile = new File(dir);
        if (!outputDirFile.exists()) {
            outputDirFile.mkdirs();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String fn = sdf.format(new Date());
        String ext = FileUtils.getFileExtension(sourceUri.getPath());
        if (TextUtils.isEmpty(ext)) {
            ext = "jpg";
        }
        fn = "/" + fn + "." + ext;
        cropFile = new File(outputDirFile + fn);
        return Uri.fromFile(cropFile);
    }

    /**
     * 上传裁剪以后的头像
     */
    private void uploadAvatar(final String compressPath) {
        // First asks the server for OSS settings, passing the token as "uid". The progress dialog,
        // shown only when the host is a BaseActivity, stays open until saveAvatarUrl ends or a
        // failure path closes it.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressDialog("玩命加载中", "正在刷新用户新头像...");
        }
        String url = BaseApi.getPullopusUrl();
        Map<String, String> params = BaseApi.buildSignedParams(getContext(), "uid", userCfg.getToken());
        GsonRequestFactory.createRequest(getActivity(), url, OssCfg.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback<OssCfg>() {
                    @Override
                    public void onRequestOk(OssCfg cfg) {
                        pullOpusSuccess(cfg);
                    }

                    @Override
                    public void onRequestErr(int code, String errorMsg) {
                        showToast2("配置环境失败,请重试!");
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).dismissProgressDialog();
                        }
                    }

                    private void pullOpusSuccess(OssCfg cfg) {
                        // A missing config or an empty bucket counts as failure, because the
                        // upload cannot be addressed without a bucket.
                        if (cfg == null || TextUtils.isEmpty(cfg.getBucket())) {
                            if (getActivity() instanceof BaseActivity) {
                                ((BaseActivity) getActivity()).dismissProgressDialog();
                            }
                            showToast2("配置环境失败,请重试!");
                            return;
                        }

                        uploadAvatarToOss(cfg, compressPath);
                    }

                }, UserInfoFragment.this, null, params);


    }

    private void uploadAvatarToOss(OssCfg cfg, final String compressPath) {
        String ext = FileUtils.getFileExtension(compressPath);
        if (TextUtils.isEmpty(ext)) {
            ext = "jpg";
        }
        // The object key takes the form headimg/image/<random>.<ext>, with the extension taken
        // from the cropped file and jpg as the default.
        final String imageName = "headimg/image/" + StringUtil.createRandomName() + "." + ext;
        //上传到oss
        OSSManger.getInstance(getContext()).uploadFileWithCredentials(cfg.getOssId(), cfg.getOssSecret(), cfg.getBucket(), imageName,
                compressPath, new OSSProgressCallback<PutObjectRequest>() {
                    // Upload progress is ignored; the dialog text stays the same throughout the
                    // upload.
                    @Override
                    public void onProgress(PutObjectRequest putObjectRequest, long l, long l1) {

                    }
                }, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult result) {
                        //将url更新到服务器
                        saveAvatarUrl(imageName, compressPath);
                    }

                    @Override
                    public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
                        // OSS callbacks can arrive after the host activity has finished, so the UI
                        // is touched only while it is still alive.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).dismissProgressDialog();
                        }
                        showToast2("修改头像失败,请重试!");
                    }
                });


    }

    /**
     * 将用户头像的url上传到服务器
     */
    private void saveAvatarUrl(final String url, final String compressPath) {
        String updateUserMessage = BaseApi.getUpdateUserMessageUrl();
        // Only user_portrait_url is sent here; gender and birthday are left unchanged on the
        // server.
        Map<String, String> updateMap = BaseApi.buildSignedParams(getActivity(), "user_portrait_url", url);
        GsonRequestFactory.createRequest(getActivity(), updateUserMessage, String.class).request(new GsonVolleyRequestObject.GsonRequestCallback<String>() {
            @Override
            public void onRequestOk(String avatarUrl) {
                if (getActivity() == null || getActivity().isFinishing()) return;
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).dismissProgressDialog();
                }
                // The reply string is used as the new portrait URL for both the view and `user`.
                // `cropFile` is reset so that a later result cannot reuse the old file.
                GlideUtil.getInstance().loadImage(getActivity(), userAvatar, avatarUrl, R.drawable.bg_image_default);
                user.setPortraitUrl(avatarUrl);
                showToast2("修改成功.");
                cropFile = null;
            }

            @Override
            public void onRequestErr(int code, String errorMsg) {
                if (getActivity() == null || getActivity().isFinishing()) return;
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).dismissProgressDialog();
                }
                showToast2(errorMsg);
            }

        }, UserInfoFragment.this, null, updateMap);
    }


    /**
     * Text 男 maps to code "1"; any other text maps to "2", matching refreshUserInfo. The change is
     * saved to the server at once.
     */
    private class SexPickedListner implements PickerPopWin.OnPickedListener {
        @Override
        public void onPicked(String text) {
            if (text.equals("男")) {
                user_sex.setText("男");
                user.setGender("1");
            } else {
                user_sex.setText("女");
                user.setGender("2");
            }

            saveUserInfo();
        }
    }

    private class BirthdayPickedListener implements DatePickerPopWin.OnDatePickedListener {
        @Override
        public void onDatePicked(int year, int month, int day, String dateDesc) {

            // Rejects any date whose midnight is later than exactly 86400 seconds before now. For
            // example, picking today fails, because today's midnight is after the same time
            // yesterday. Picking yesterday passes, because yesterday's midnight comes before that
            // point.
            if (TextUtils.isEmpty(dateDesc)) return;

            // 一些简单的时间校验
            long timeStampMillSecond = TimeUtil.parseTime(dateDesc, "yyyy-MM-dd");
            long timeStampSecond = timeStampMillSecond / 1000;
            if (timeStampSecond > System.currentTimeMillis() / 1000 - 60 * 60 * 24) {
                showToast2("输入时间有误");
                return;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month - 1, day - 1);
            // The label and `user` are updated before saveUserInfo, which reads the birthday from
            // `user`.
            age.setText(dateDesc);
            user.setBirthday(dateDesc);
            saveUserInfo();
        }
    }
}
