/*
 * Shows a bottom sheet with cancel and save actions for one image address, and on save copies the
 * image into the app's image save directory off the main thread. The save click shows a progress
 * dialog when the context is a BaseActivity, starts loadDataThread and closes the sheet. The
 * thread builds a timestamped file name and calls cacheAndSave, which waits for Glide's
 * original-size disk cache file and copies it with copyLocalFile. Success travels to mainHandler
 * as message code 200 carrying the file path, which triggers a media scan and a toast; failures
 * dismiss the progress dialog and show the exception message.
 */
package com.dordefen.gentlyread.mixtribes.photoview;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.dordefen.commonui.activity.BaseActivity;
import com.dordefen.gentlyread.R;
import com.dordefen.utils.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutionException;

public class ImageDetailDialog extends Dialog {
    /**
     * Used both to reach BaseActivity for the progress dialog and toasts, and to send the media
     * scan broadcast after a save.
     */
    private Context context;
    private String imageUrl;
    private TextView cancelButton, saveButton;
    private loadDataThread downloadThread;
    private String subFolder = "/辣条";
    private String fileSuffix;

    /**
     * fileSuffix, such as ".jpg" or ".gif", is appended after the millisecond timestamp to form
     * the saved file name.
     */
    public ImageDetailDialog(String imageUrl, Context context, String fileSuffix) {
        super(context, R.style.ImageSaveDialog);
        this.context = context;
        this.imageUrl = imageUrl;
        this.fileSuffix = fileSuffix;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.popwindow_image_detail);
        cancelButton = (TextView) findViewById(R.id.pop_cancal);
        saveButton = (TextView) findViewById(R.id.pop_savcpic);
        // Touching outside or pressing back closes the sheet without starting a save.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        bindListeners(context);
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    private void bindListeners(final Context context) {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageDetailDialog.this.dismiss();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(context instanceof BaseActivity){
                   ((BaseActivity)context).showProgressDialog("提示", "正在保存中...");
                }
                // The sheet is dismissed right after the thread starts. The thread keeps running
                // and reports through mainHandler, which uses the context rather than any view of
                // this dialog.
                downloadThread = new loadDataThread();
                downloadThread.start();
                ImageDetailDialog.this.dismiss();
            }
        });
    }


    /**
     * 直接从网络下载图片
     */
    private void downloadImage(String imageUrl, String fileSuffix) {
        // Streams the address in 8192-byte chunks into a file named by the save directory, the
        // current time in milliseconds and the suffix. It then reports that path with code 200
        // just as copyLocalFile does.
        try {
            URL url = new URL(imageUrl);
            //大图名称
            String fileName = FileUtils.getImageSaveDir() + "/" + System.currentTimeMillis()+fileSuffix;

            //缓冲区大小
            byte[] buff = new byte[8192];
            int totalReadSize = 0;
            int readSize = 0;
            long startTime = System.currentTimeMillis();
            BufferedInputStream bufferedInputStream = new BufferedInputStream(url.openStream());
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(fileName));

            while ((readSize = bufferedInputStream.read(buff)) > -1) {
                bufferedOutputStream.write(buff, 0, readSize);
                totalReadSize += readSize;
                long speed = totalReadSize / (System.currentTimeMillis() - startTime);
            }
            bufferedOutputStream.flush();
            bufferedOutputStream.close();

            // Sending the path through the handler moves the media scan and the toast onto the
            // handler's thread.
            Message message = mainHandler.obtainMessage();
            message.what = 200;
            message.obj = fileName;
            mainHandler.sendMessage(message);//将消息发送出去

        } catch (IOException e) {
            if(context instanceof BaseActivity){
                ((BaseActivity)context).dismissProgressDialog();
                ((BaseActivity)context).showToast("图片保存失败\n" + e.getMessage());
            }
            e.printStackTrace();
        }

    }

    /**
     * Asks Glide to download imageUrl into its disk cache at original size; Integer.MIN_VALUE is
     * the value Glide uses for original size. It then copies the cached file to targetFileName.
     * future.get() blocks, so this must run off the main thread. Returns the cache file path, or
     * null when the download failed or was interrupted.
     */
    private String cacheAndSave(String imageUrl, String targetFileName) {
        String sourceFile = null;
        FutureTarget<File> future = null;
        try {
            // 以原始尺寸获取缓存文件
            future = Glide.with(getContext())
                    .download(imageUrl)
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
            File cacheFile = future.get();
            sourceFile = cacheFile.getAbsolutePath();
            if (!TextUtils.isEmpty(sourceFile)) {
                copyLocalFile(sourceFile, targetFileName);
            }
        } catch (final InterruptedException | ExecutionException e) {
            e.printStackTrace();
            // A failed download ends the progress dialog on the main thread and says why.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).dismissProgressDialog();
                        ((BaseActivity) context).showToast("图片保存失败\n" + e.getMessage());
                    }
                }
            });
        }
        return sourceFile;
    }

    /**
     * Copies sourceFile byte for byte in 5 KB chunks to targetFileName, then posts code 200 with
     * the target path. If the source does not exist, nothing is written and no message is sent, so
     * a progress dialog shown by the save click stays up.
     */
    public void copyLocalFile(String sourceFile, String targetFileName) {

        try {
            File temp = new File(sourceFile);
            if (temp.exists()) {  //文件存在时
                InputStream inputStream = new FileInputStream(sourceFile);
                FileOutputStream fileOutputStream = new FileOutputStream(targetFileName);
                byte[] buffer = new byte[1024 * 5];
                int length = -1;
                while ((length = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, length);
                }
                inputStream.close();

                Message message = mainHandler.obtainMessage();
                message.what = 200;
                message.obj = targetFileName;
                mainHandler.sendMessage(message);
            }
        } catch (Exception e) {  //捕获异常
            e.printStackTrace();
            if(context instanceof BaseActivity){
                ((BaseActivity)context).dismissProgressDialog();
                ((BaseActivity)context).showToast("图片保存失败\n" + e.getMessage());
            }
        }
    }


    /**
     * 子线程保存图片
     */
    public class loadDataThread extends Thread {
        @Override
        public void run() {
            // The target path is the save directory, a slash, the current milliseconds and the
            // suffix, for example a path ending in a millisecond number followed by ".gif". Any
            // exception here is only printed.
            try {
                String fileName = FileUtils.getImageSaveDir() + "/" + System.currentTimeMillis() +fileSuffix;
                cacheAndSave(imageUrl,fileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the thread
     * that builds the dialog. Message 200 carries the saved file's absolute path as a String.
     */
    @SuppressLint("HandlerLeak")
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                String str = (String) msg.obj;
                // Asks the media scanner to index the new file so gallery apps can list it.
                Intent img_scan_intent=new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                File f= new File(str);
                img_scan_intent.setData(Uri.fromFile(f));
                context.sendBroadcast(img_scan_intent);
                if(context instanceof BaseActivity){
                    ((BaseActivity)context).dismissProgressDialog();
                    ((BaseActivity)context).showToast("图片保存成功至\n" + str);
                }
            }
        }
    };
}
