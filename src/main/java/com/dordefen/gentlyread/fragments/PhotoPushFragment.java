/*
 * Shows the signed-in user's photos in a three-column grid, adds images from the album (after a
 * square crop) or the camera, uploads each one to object storage, reports it to the server, and
 * deletes photos on the server before dropping their rows. A new image becomes an adapter row
 * keyed by its local path and reaches uploadPhoto through a what-2 handler message. Its upload
 * callbacks update that row and post refreshes, and on success reportUploadedPhoto stores the
 * server id that deletePhoto sends. cameraFile and cropFile carry the target file from launching
 * the camera or crop screen to its result. tryLoad, run in onCreateView, creates the adapter that
 * the later load and every callback use.
 */
package com.dordefen.gentlyread.fragments;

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
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.Photo;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.adapters.PushPhotoAdapter;
import com.dordefen.gentlyread.adapters.PushPhotoAdapter.ItemData;
import com.dordefen.gentlyread.dialogs.PhotoDialog;
import com.dordefen.gentlyread.widget.OnLongItemClickListener;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.OSSManger;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.utils.DataTypeUtils;
import com.dordefen.utils.FileUtils;
import com.dordefen.utils.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PhotoPushFragment extends BaseFragment {
    private static final String TAG6 = "PhotoPushFragment";
    /**
     * Request codes that onActivityResult matches to choose its album, camera or crop branch.
     */
    private static final int REQUEST_ALBUM = 1001;
    private static final int REQUEST_CAMERA = 1002;
    private static final int REQUEST_CROP = 1003;

    /**
     * Appended to the storage path in createCameraImageFile, so photos land in
     * <storage>/Pictures/<timestamp>.jpg.
     */
    private static final String PICTURES_PATH = "/Pictures/";

    @BindView(R.id.id_push_opus_recycler)
    RecyclerView mListView;

    @BindView(R.id.id_push_opus_root)
    BaseAbsoluteLayout mRootLayout;
    @BindView(R.id.id_photo_album_layout)
    LinearLayout mLayout;

    private ItemTouchHelper itemTouchHelper;

    private PushPhotoAdapter adapter;

    /**
     * Set by openCamera before the camera starts and read by onCameraImageTaken when it returns.
     * It is held only in this field, so if it is null on return, no row is added.
     */
    private File cameraFile;
    /**
     * Set by createCropOutputUri while the crop intent is built, and read in the crop branch of
     * onActivityResult, which returns quietly if it is null or the file was never written.
     */
    private File cropFile;

    /**
     * Object-key prefix for uploads; uploadPhoto builds keys such as user_photo/<random name>.png
     * from it.
     */
    private String uploadDir = "user_photo/";


    PhotoDialog photoDialog;

    /**
     * Bound to the looper of the thread that creates the fragment, so refreshes and upload starts
     * posted from upload callbacks run on that thread. what 0 refreshes after progress, 1
     * refreshes after a failed upload has been marked status 2, and 2 starts uploadPhoto with the
     * local path carried in obj. Returning false lets Handler's own handleMessage run as well.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //刷新
                    adapter.notifyDataSetChanged();
                    break;
                case 1:
                    //失败
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    uploadPhoto((String) msg.obj);
                    break;
            }
            return false;
        }
    });


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_push, container, false);
        ButterKnife.bind(this, view);
        // tryLoad configures mListView, so it needs the binding done on the previous line.
        tryLoad();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Fetches the server photo list once the grid and adapter from onCreateView are in place.
        onLoadData(true);
    }

    private void tryLoad() {
        // Three columns; getMovementFlags checks for GridLayoutManager to allow drags in all four
        // directions.
        mListView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new PushPhotoAdapter(getContext());
        mListView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MixBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only rows of view type 2 open the source picker; clicks on other rows do nothing
                // here.
                if (adapter.getItemViewType(position) == 2) {//显示图片选择界面
                    showPhotoDialog();
                }
            }
        });

        //删除预览
        adapter.setOnDeleteItemListener(new PushPhotoAdapter.OnDeleteItemListener() {
            @Override
            public void onDeleteItem(ItemData data) {
                if (data == null) return;
                deletePhoto(data);
            }
        });

        // Dragging is started from this long-press listener because isLongPressDragEnabled returns
        // false. itemTouchHelper is assigned further down in tryLoad, which finishes before any
        // touch can arrive, so the field is set by the time this runs.
        mListView.addOnItemTouchListener(new OnLongItemClickListener(mListView) {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // The drag starts before the context check, so it begins even without a context.
                // Only the 70 ms vibration, given for type-1 rows, needs one.
                itemTouchHelper.startDrag(vh);
                if (getContext() == null) return;

                int type = vh.getItemViewType();
                if (type == 1) {
                    Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(70);
                }
            }
        });

        //实现长按移动的 helper
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // 拖拽的方向key
                int dragFlag;
                // Any other layout manager would be limited to vertical drags. The swipe flags are
                // 0, so onSwiped is never triggered.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                } else {
                    dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                }
                // 侧滑的方向key
                int swipeFlag = 0;

                // 根据不同的key构建生成对应的标识
                return makeMovementFlags(dragFlag, swipeFlag);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
                if (viewHolder.getItemViewType() == 2) {
                    return true;
                }
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
                //不用管
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
            }
        });
        // Attaching installs the helper's touch handling on mListView, which startDrag in the
        // long-press listener relies on.
        itemTouchHelper.attachToRecyclerView(mListView);
    }

    @OnClick({R.id.id_upload_start})
    public void onClick(View view) {
        // Hides mLayout on the first tap; once it is gone, later taps have no effect.
        if (mLayout.getVisibility() == View.VISIBLE) {
            mLayout.setVisibility(View.GONE);
        }
    }

    /**
     * getPosition holds the server photo id that showPhotos or the upload report stored. The row
     * is removed by localPath only after the server confirms. On error the list is left as it is.
     */
    private void deletePhoto(final ItemData itemData) {
        String token = UserCfg.getInstance().getToken();
        // Without a token, no request is sent and the row remains.
        if (TextUtils.isEmpty(token)) return;

        String requestUrl = BaseApi.getDelUserPhotoUrl();
        Map<String, String> params = BaseApi.buildSignedParams(getContext(),
                "photo_id", itemData.getPosition());
        final GsonVolleyRequestObject<Object> request = GsonRequestFactory.createRequest(getContext(),
                requestUrl, Object.class);
        request.request(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
            @Override
            public void onRequestOk(Object xlrModel) {
                // The row is found by its localPath; for loaded server photos, this is the img
                // value from showPhotos.
                if (adapter != null) {
                    //更新列表
                    adapter.removeItemByPath(itemData.localPath);
                }
                showToast2("删除成功");
            }

            @Override
            public void onRequestErr(int errorCode, String errMsg) {

            }
        }, this, null, params);
    }


    @Override
    protected void onLoadData(boolean isForce) {
        String token = UserCfg.getInstance().getToken();
        // With no token, nothing is requested and the grid keeps whatever it already shows.
        if (TextUtils.isEmpty(token)) return;

        String requestUrl = BaseApi.getMyPhotoUrl();
        Map<String, String> params = BaseApi.buildSignedParams(getContext());
        final GsonVolleyRequestList<Photo> request = GsonRequestFactory.createListRequest(getActivity(),
                requestUrl, Photo.class);
        request.request(new GsonVolleyRequestList.GsonRequestCallback<Photo>() {
            @Override
            public void onRequestOk(List<Photo> data) {
                showPhotos(data);
            }

            @Override
            public void onRequestErr(int errorCode, String errMsg) {
                // On failure only a toast appears; the adapter is left unchanged.
                showToast2(errMsg);
            }
        }, this, null, params);
    }

    private void showPhotos(List<Photo> photos) {
        mRootLayout.showContent();
        // The album layout is hidden only when at least one photo came back; with an empty list it
        // keeps its current visibility.
        if (!DataTypeUtils.isListEmpty(photos)) {
            mLayout.setVisibility(View.GONE);
        }
        List<ItemData> data = new ArrayList<>();
        // Each server photo becomes a finished type-1 row: its img is the path, its id goes into
        // position, and progress is 100. For ids 7 and 9 the grid shows two complete rows, and
        // deleting the first sends photo_id 7.
        for (Photo photo : photos) {
            ItemData itemData = new ItemData(photo.getImg(),
                    "", 1);
            itemData.setPosition(photo.getId());
            itemData.setUploadProgress(100);
            data.add(itemData);
        }
        adapter.replaceItems(data);
    }


    private void showPhotoDialog() {
        // A dialog that is still showing is reused; otherwise a new one is created. The click
        // listener is set again on each call.
        if (photoDialog == null || !photoDialog.isShowing()) {
            photoDialog = new PhotoDialog(getContext());
        }
        photoDialog.setClickTypeListener(new PhotoDialog.OnClickTypeListener() {
            @Override
            public void onClickType(int viewId) {
                if (viewId == R.id.id_photo_album) {
                    //相册
                    openAlbum();
                } else if (viewId == R.id.id_photo_camera) {
                    //相机
                    int code = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                    // Without camera permission, only the permission request (code 2001) is made,
                    // and the camera is not opened on this click.
                    if (code == PackageManager.PERMISSION_GRANTED) {//已经授予权限
                        openCamera();
                    } else {
                        //申请权限
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA},
                                2001);
                    }
                }
                // Runs after either choice, and for any other view id too, so every click closes
                // the dialog.
                photoDialog.dismiss();
            }
        });

        photoDialog.showAtLocation(mListView, Gravity.BOTTOM, 0, 0);
    }

    private void openAlbum() {
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for an openable image; the chosen Uri
        // comes back through REQUEST_ALBUM and goes into cropImage.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        Intent intent1 = Intent.createChooser(intent, "图片选择");
        startActivityForResult(intent1, REQUEST_ALBUM);
    }

    private void sendUploadMessage(String localPath) {
        // Posting a what-2 message makes uploadPhoto run on the handler's thread after
        // onActivityResult has returned, not inside it.
        Message message = Message.obtain();
        message.obj = localPath;
        message.what = 2;
        handler.sendMessage(message);
    }

    private void uploadPhoto(String localPath) {
        // With no extension the key falls back to jpg, so /x/photo gives a key like
        // user_photo/<random>.jpg.
        String extension = FileUtils.getFileExtension(localPath);
        if (TextUtils.isEmpty(extension)) {
            extension = "jpg";
        }
        String filename = uploadDir + StringUtil.generateRandomName() + "." + extension;
        OSSManger.getInstance(getContext()).uploadFile("example-bucket", filename, localPath, new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", ": " + currentSize / totalSize);
                // The row is looked up by the local path given to uploadFile, which is the path
                // the row was appended with.
                ItemData itemData = adapter.findItemByPath(request.getUploadFilePath());
                // Status 3 marks a finished upload; once it is set, later progress callbacks for
                // that row are ignored.
                if (itemData.getUploadStatus() != 3) {
                    // The ratio is computed in float before truncation: 512 of 2048 bytes gives
                    // (int)(0.25 * 100) = 25.
                    int progress = (int) (currentSize / (float) totalSize * 100);
                    itemData.setUploadProgress(progress);
                    if (progress == 100) {
                        itemData.setUploadStatus(3);
                    }
                    Message message = Message.obtain();
                    message.what = 0;
                    // The redraw is posted as what 0 so that notifyDataSetChanged runs on the
                    // handler's thread rather than the callback's.
                    handler.sendMessage(message);
                }
            }

        }, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (clientException != null) {
                    clientException.printStackTrace();
                    showToast2(clientException.getMessage());
                }
                if (serviceException != null) {
                    showToast2(serviceException.getMessage());
                }
                ItemData itemData = adapter.findItemByPath(request.getUploadFilePath());
                // Status 2 marks the row as failed before the what-1 refresh redraws it.
                itemData.setUploadStatus(2);
                Message message = Message.obtain();
                message.what = 1;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The server receives the object key, not the local path; the local path is passed
                // only to find the row again.
                reportUploadedPhoto(filename, request.getUploadFilePath());
            }

        });
    }

    /**
     * 每上传成功一个就给服务端报告
     */
    private void reportUploadedPhoto(String filename, final String localPath) {
        String requestUrl = BaseApi.getUploadUserPhotoUrl();
        Map<String, String> params = BaseApi.buildSignedParams(getContext(),
                "user_photo", filename);
        final GsonVolleyRequestObject<Integer> request = GsonRequestFactory.createRequest(getContext(),
                requestUrl, Integer.class);
        request.request(new GsonVolleyRequestObject.GsonRequestCallback<Integer>() {
            @Override
            public void onRequestOk(Integer photoId) {
                // The server's photo id is the one deletePhoto sends.
                adapter.findItemByPath(localPath).setPosition(photoId);
                showToast2("图片上传成功");
            }

            @Override
            public void onRequestErr(int errorCode, String errMsg) {
                // On error only a toast appears, and the row gets no server id from this call.
                showToast2(errMsg);
            }
        }, this, null, params);
    }


    /**
     * 打开相机
     */
    private void openCamera() {
        // The File only names the target; the camera app writes the image there.
        cameraFile = createCameraImageFile();
        if (cameraFile == null) {
            showToast2("读取SD卡错误，请检查！");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app handles ACTION_IMAGE_CAPTURE, nothing happens and no message is shown.
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            Uri photoUri;
            // Before API 24 a file Uri can be handed to the camera. From 24 on, file Uris passed
            // to other apps raise FileUriExposedException, so a MediaStore entry whose DATA column
            // points at cameraFile supplies a content Uri instead.
            if (Build.VERSION.SDK_INT < 24) {
                photoUri = Uri.fromFile(cameraFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, REQUEST_CAMERA);
            } else {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, cameraFile.getAbsolutePath());
                photoUri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        }
    }


    /**
     * 裁剪图片
     *
     * @param uri     图片Uri
     */
    private void cropImage(Uri uri) {
        // A null Uri or one without a path stops here with a toast.
        if (uri == null || TextUtils.isEmpty(uri.getPath())) {
            showToast2("不支持该图片设置头像");
            return;
        }
        String filePath = uri.getPath();
        // On KitKat and later, a document Uri from the media documents provider is resolved to a
        // file path through MediaStore. Document Uris from any other provider end the method
        // without a message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (DocumentsContract.isDocumentUri(getContext(), uri)) {
                String auth = uri.getHost();
                String wholeID;
                if ("com.android.providers.media.documents".equals(auth)) {
                    wholeID = DocumentsContract.getDocumentId(uri);
                    // Document ids look like type:number, for example image:42, so index 1 is the
                    // row id 42 used in the _ID selection.
                    String id = wholeID.split(":")[1];
                    String[] projection = {MediaStore.Images.Media.DATA};
                    String selection = MediaStore.Video.Media._ID
                            + " = " + id;
                    Cursor cursor = getContext().getContentResolver()
                            .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    projection, selection, null, null);
                    // If the query finds no row, filePath keeps the value of uri.getPath().
                    if (cursor != null && cursor.moveToFirst()) {
                        int column = cursor.getColumnIndex(projection[0]);
                        filePath = cursor.getString(column);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } else {
                    return;
                }
            }
        }

        if (TextUtils.isEmpty(filePath)) {
            showToast2("不支持该图片设置头像");
            return;
        }

        Uri fileUri;
        // From API 24, the crop app gets a FileProvider content Uri under the package name plus
        // .provider. Earlier versions look up the DATA path of the original Uri and fall back to
        // filePath when none is found.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = getContext().getApplicationContext().getPackageName() + ".provider";
            fileUri = FileProvider.getUriForFile(getContext(), authority, new File(filePath));
        } else {
            String[] proj = {MediaStore.Images.Media.DATA};
            //好像是android多媒体数据库的封装接口，具体的看参考手册
            Cursor actualImageCursor = getActivity().managedQuery(uri, proj, null, null, null);
            String actualImagePath = "";
            if (actualImageCursor != null && actualImageCursor.moveToFirst()) {
                actualImagePath = actualImageCursor.getString(actualImageCursor.getColumnIndexOrThrow(
                        MediaStore.Images.Media.DATA));
            }
            if (TextUtils.isEmpty(actualImagePath)) {
                fileUri = Uri.fromFile(new File(filePath));
            } else {
                fileUri = Uri.fromFile(new File(actualImagePath));
            }
        }

        final Intent intent = new Intent("com.android.camera.action.CROP");
        // These flags let the crop app read the input Uri and write to the output Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(fileUri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX , aspectY :宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX , outputY : 裁剪图片宽高
        intent.putExtra("outputX", 160);
        intent.putExtra("outputY", 160);
        // Building the output Uri also sets cropFile, which the REQUEST_CROP branch of
        // onActivityResult reads back.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, createCropOutputUri(fileUri));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        try {
            // The crop action is not part of the public SDK, so a missing handler is caught and
            // reported with a toast.
            startActivityForResult(intent, REQUEST_CROP);
        } catch (ActivityNotFoundException e) {
            showToast2("未找到相关应用剪裁图片");
        }
    }


    /**
     * 创建剪裁图片的输出文件
     *
     * @param inputUri 图片文件
     */
    @Nullable
    private Uri createCropOutputUri(Uri inputUri) {
        String sdcardPath;
        sdcardPath = FileUtils.getStoragePath();
        // Without a storage path the method returns null, and the crop intent gets a null output
        // Uri.
        if (TextUtils.isEmpty(sdcardPath)) {
            showToast2("读取SD失败，请检查SD卡是否挂载");
            return null;
        }

        String dir = sdcardPath + "/gentlyreader/portrait";
        File fileDir = new File(dir);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }

        // Names follow yyyyMMddHHmmss, so cropping a .png gives <dir>/<14-digit stamp>.png; an
        // input path without an extension gets .jpg.
        String filename = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String suffix = FileUtils.getFileExtension(inputUri.getPath());
        if (TextUtils.isEmpty(suffix)) {
            suffix = "jpg";
        }

        filename = "/" + filename + "." + suffix;
        cropFile = new File(dir + filename);
        return Uri.fromFile(cropFile);
    }


    private void onCameraImageTaken() {

        // Returns when the camera wrote no file; onActivityResult sends every camera result here,
        // whatever its resultCode.
        if (cameraFile == null || !cameraFile.exists() || !cameraFile.isFile()) {
            return;
        }

        String filePath = cameraFile.getAbsolutePath();
        String filename = cameraFile.getName();
        //先把新图片的路径添加进去
        ItemData item = adapter.findItemByPath(filePath);
        // If the path is already in the adapter, both the new row and a second upload are skipped.
        if (item == null) {//避免添加多次
            ItemData data = new ItemData(filePath, filename, 1);
            adapter.appendItem(data);
            //开始上传
            sendUploadMessage(data.localPath);
        }

        //保存照片
        try {
            // insertImage adds a copy to the system gallery; a missing file is only logged.
            MediaStore.Images.Media.insertImage(getContext().getContentResolver(),
                    filePath, filename, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        //通知媒体库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The scan broadcast names the original file at filePath.
        Uri uri = Uri.parse("file://" + filePath);
        intent.setData(uri);
        getContext().sendBroadcast(intent);
    }


    /**
     * 创建拍照的文件
     *
     * @return 图片文件
     */
    @Nullable
    private File createCameraImageFile() {
        String state = Environment.getExternalStorageState();
        String sdcardPath;
        sdcardPath = FileUtils.getStoragePath();
        sdcardPath += PICTURES_PATH;
        // A path is returned only when external storage is mounted. The directory is created if
        // needed, but the file itself is left for the camera to write.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File fileDir = new File(sdcardPath);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            String filename = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
            sdcardPath += filename;
            return new File(sdcardPath);
        }
        return null;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is never checked; each branch relies instead on data being present or the
        // expected file existing.
        if (requestCode == REQUEST_ALBUM) {
            if (data != null) {
                Uri uri = data.getData();
                //开始剪裁
                cropImage(uri);
            }
        } else if (requestCode == REQUEST_CAMERA) {//相机
            onCameraImageTaken();
        } else if (requestCode == REQUEST_CROP) {//裁剪完成
            // Continues only if the crop app actually wrote cropFile.
            if (cropFile == null || !cropFile.exists()) return;
            String filePath = cropFile.getAbsolutePath();
            if (TextUtils.isEmpty(filePath)) {
                showToast2("剪裁图片失败，请重试！");
                return;
            }
            String filename = cropFile.getName();
            //先把新图片的路径添加进去
            ItemData item = adapter.findItemByPath(filePath);
            if (item == null) {
                ItemData newItem = new ItemData(filePath, filename, 1);
                adapter.appendItem(newItem);
                //开始上传
                sendUploadMessage(newItem.localPath);
            }
        }
    }
}
