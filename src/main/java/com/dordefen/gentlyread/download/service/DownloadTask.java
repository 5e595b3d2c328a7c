/*
 * Downloads one chapter's images to local files and keeps progress in the chapter and image
 * database records. download() requests the chapter details, and parseChapter flattens the reply
 * into two parallel lists, images and dbImages, and saves them. prepareDir then starts
 * downloadImage at the chapter's stored current index. Each image is fetched with OkHttp and
 * written as chapterDir/imageId on the network thread; onImageDone is then posted to the handler,
 * marks the image done and starts the next, so images download strictly one at a time. The state
 * field, kept equal to the chapter's state by setState, and the generation counter decide whether
 * late network callbacks still apply, and each state change is reported to the task queue.
 */
package com.dordefen.gentlyread.download.service;

import android.content.Context;
import android.os.Handler;

import com.dordefen.configs.AppCfg;
import com.dordefen.configs.model.Cartoon;
import com.dordefen.configs.model.CartoonReturnData;
import com.dordefen.configs.model.Image;
import com.dordefen.module.greendao.DBChapters;
import com.dordefen.module.greendao.DBImage;
import com.dordefen.module.greendao.DatabaseManImp;
import com.dordefen.module.greendao.IDatabaseManToCache;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.utils.DataTypeUtils;
import com.dordefen.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载任务逻辑
 */
public class DownloadTask implements IDownloadTask {
    private OkHttpClient httpClient = new OkHttpClient();
    private DBChapters chapter;
    private IDownloadTaskQueue taskQueue;
    /**
     * images and dbImages are filled in the same order, so index i in one matches index i in the
     * other; downloadImage reads images and onImageDone marks dbImages at the same chapter current
     * index.
     */
    private List<Image> images;
    private List<DBImage> dbImages;
    private String chapterDir;
    private Context context;
    private IDatabaseManToCache database;
    /**
     * Mirrors the chapter's state for the network callbacks; it is written only through setState.
     */
    private int state;
    /**
     * Bumped by each download() call; callbacks compare their captured copy against it so results
     * from an earlier run are dropped.
     */
    private int generation;
    /**
     * Built without a Looper argument, so it uses the constructing thread's Looper and every
     * posted runnable runs there; a message with what 1 resumes downloading at the chapter's
     * current index.
     */
    private Handler handler = new Handler(msg ->{
        switch (msg.what)
        {
            case 1:
                downloadImage(chapter.getCurrentNum());
                break;
        }
        return false;
    });


    /**
     * The chapter directory is the download dir plus the chapter id, so chapter 42 gives the
     * download dir followed by /42; context and database come from app-wide singletons.
     */
    public DownloadTask(IDownloadTaskQueue taskQueue, DBChapters chapter) {
        this.taskQueue = taskQueue;
        this.chapter = chapter;
        images = new ArrayList<>();
        dbImages = new ArrayList<>();
        chapterDir = FileUtils.getDownloadDir() + "/" + chapter.getChapterId();

        if (context == null) {
            context = AppCfg.getAppContext();
        }
        if (database == null) {
            database = DatabaseManImp.getInstance();
        }
    }

    /**
     * start, stop and reset all save state 0; only start and stop also tell the queue.
     */
    @Override
    public void start() {
        setState(0);
        saveChapter();
        taskQueue.startTask(chapter);
    }

    @Override
    public void stop() {
        setState(0);
        saveChapter();
        taskQueue.stopTask(chapter);
    }

    @Override
    public void reset() {
        setState(0);
        saveChapter();
    }

    @Override
    public void download() {
        // Incrementing first makes any callback still in flight from an earlier run see a stale
        // generation and do nothing.
        generation++;
        setState(1);
        saveChapter();
        if (!DataTypeUtils.isNull(chapter)){
            fetchChapter(chapter.getChapterId());
        }
    }

    private void fetchChapter(long chapterId) {
        String url = BaseApi.getChapterDetailUrl();
        // The request is signed with the chapter id passed as article_id.
        Map<String, String> params = BaseApi.buildSignedParams(context, "article_id", chapterId);
        GsonRequestFactory.createRequest(context, url, CartoonReturnData.class).request(new GsonVolleyRequestObject.GsonRequestCallback() {
            @Override
            public void onRequestOk(Object response) {
                handleData((CartoonReturnData)response);
            }

            public void handleData(CartoonReturnData response) {
                if (DataTypeUtils.isNull(response)){
                    return;
                }
                // Clearing first keeps a repeated download from appending to the previous run's
                // lists.
                images.clear();
                dbImages.clear();
                parseChapter(response);
            }

            @Override
            public void onRequestErr(int code, String err) {
                // Both the chapter record and the task's own state field are set to failed.
                DownloadTask.this.setState(5);
                saveChapter();
                taskQueue.onTaskFailed(chapter);
            }
        }, this, null, params);
    }

    private void parseChapter(CartoonReturnData data) {
        if (DataTypeUtils.isNull(data)){
            return;
        }
        Cartoon cartoon = data.getCartoon();
        int len = data.getImages().size();
        chapter.setPreId(cartoon.getPreChapterId());
        chapter.setNextId(cartoon.getNextChapterId());
        chapter.setIsPaging(cartoon.getIsPaging());
        // In paging mode 2 each top-level image is a group whose subclass entries are flattened
        // into one list; empty groups and null entries are skipped in both lists, so the lists
        // stay aligned.
        if(cartoon.getIsPaging() == 2){
            for(Image image : data.getImages()){
                List<Image> subImages = image.getSubclass();
                if (DataTypeUtils.isListEmpty(subImages)){
                    continue;
                }
                int size = subImages.size();
                for(int j= 0;j < size;j++){
                    Image subImage = subImages.get(j);
                    if(subImage != null){
                        DBImage dbImage = new DBImage();
                        dbImage.setState(0);
                        // The last entry of each group is flagged: groups of 3 and 2 give sort
                        // indexes 0 to 4, with hasDivide set on 2 and 4.
                        if (j == size -1){
                            dbImage.setHasDivide(1);
                        }
                        dbImage.setImageId((long) subImage.getId());
                        dbImage.setImageUrl(subImage.getSource());
                        dbImage.setParentId((long) cartoon.getId());
                        dbImage.setWidth(subImage.getWidth());
                        dbImage.setHeight(subImage.getHeight());
                        dbImage.setNextId(cartoon.getNextChapterId());
                        dbImage.setPreId(cartoon.getPreChapterId());
                        // images.size() before the add is this entry's position in the flattened
                        // list.
                        dbImage.setSortIndex(images.size());
                        dbImages.add(dbImage);
                        images.add(subImage);
                    }
                }
            }
        }else {
            // Otherwise each top-level image maps to one record whose sort index is its position.
            for (int i = 0; i < len; i++) {
                Image image = data.getImages().get(i);
                DBImage dbImage = new DBImage();
                dbImage.setImageId((long) image.getId());
                dbImage.setImageUrl(image.getSource());
                dbImage.setParentId((long) cartoon.getId());
                dbImage.setWidth(image.getWidth());
                dbImage.setHeight(image.getHeight());
                dbImage.setNextId(cartoon.getNextChapterId());
                dbImage.setPreId(cartoon.getPreChapterId());
                dbImage.setState(0);
                dbImage.setSortIndex(i);
                dbImages.add(dbImage);
            }
            images.addAll(data.getImages());
        }
        // The total and the image records are saved before any download starts.
        chapter.setCurrentTotal(images.size());
        saveImages();

        // With no images the state is set to 5 and the queue is told the task completed, without
        // creating a directory.
        if (DataTypeUtils.isListEmpty(images)||images.size()==0) {
            setState(5);
            taskQueue.onTaskCompleted(chapter);
            saveChapter();
        } else {
            prepareDir();
        }
    }

    private void prepareDir() {
        if (chapter != null) {
            // A null or zero current index is a fresh start that creates the directory; any other
            // value resumes there, so 4 starts with images[4].
            if (chapter.getCurrentNum()==null || chapter.getCurrentNum() == 0) {
                File dir = new File(chapterDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                chapter.setCurrentNum(0);
            } else {
                saveChapter();
                chapter.setCurrentNum(chapter.getCurrentNum());
            }
            downloadImage(chapter.getCurrentNum());
            taskQueue.onTaskStarted(chapter);
        }
    }

    private void downloadImage(final int index) {
        if (DataTypeUtils.isListEmpty(images)) {
            return;
        }
        // An index past the end means every image is done, so the chapter completes here; an empty
        // list just returns.
        if (index >= images.size()) {
            setState(3);
            saveChapter();
            taskQueue.onTaskCompleted(chapter);
            return;
        }

        Request request = new Request.Builder().url(images.get(index).getSource()).build();
        // The id and the generation are captured now because the callback runs later on another
        // thread, after these may have changed.
        final int imgId = images.get(index).getId();
        final int gen = generation;
        // Callbacks run on OkHttp's threads; the chapter updates and queue callbacks below are
        // posted to the handler.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> {
                    // A failure counts only while the run is current and the state is still 1;
                    // after pause or cancel has changed the state, the error is ignored.
                    if (gen == generation && state == 1) {
                        setState(5);
                        saveChapter();
                        taskQueue.onTaskFailed(chapter);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // A non-2xx response is closed and handled like a network failure.
                if (!response.isSuccessful()) {
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // The body is written synchronously on the OkHttp thread; a file missing
                // afterwards, as after a write error, is treated as a failure.
                writeImageFile(response.body(), imgId);
                if (!new File(chapterDir + "/", imgId + "").exists()) {
                    onFailure(call, new IOException("image not written"));
                    return;
                }
                handler.post(() -> {
                    // Only the generation is checked here; onImageDone itself requires state 1.
                    if (gen == generation) {
                        onImageDone();
                    }
                });
            }
        });
    }

    // Saves the image body under the chapter directory, named by the image id
    private void writeImageFile(ResponseBody body, int imgId) {
        InputStream is = null;
        byte[] buffer = new byte[1024];
        FileOutputStream os = null;
        String filePath = chapterDir + "/";
        File file = new File(filePath, imgId + "");

        // Write errors are printed and the partial file is removed, so the image counts as missing.
        try {
            is = body.byteStream();
            os = new FileOutputStream(file);
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        } finally {
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (os != null)
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    private void onImageDone() {
        if (state == 1) {
            // The image at the current index is marked done in its record; the size check guards
            // an index beyond the records.
            if(!DataTypeUtils.isListEmpty(dbImages)&&dbImages.size()>chapter.getCurrentNum()) {
                DBImage dbImage = dbImages.get(chapter.getCurrentNum());
                dbImage.setState(1);
                updateImage(dbImage);
            }
            // The index is advanced, then compared with the total: with 3 images and index 2 it
            // becomes 3, which is not below 3, so the chapter completes.
            chapter.setCurrentNum(chapter.getCurrentNum()+1);

            if (chapter.getCurrentNum() < chapter.getCurrentTotal()) {
                // onTaskStarted fires once for each finished image while images remain.
                taskQueue.onTaskStarted(chapter);
                saveChapter();
                downloadImage(chapter.getCurrentNum());
            } else {
                setState(3);
                saveChapter();
                taskQueue.onTaskCompleted(chapter);
            }
        }
    }

    /**
     * The persistence helpers do nothing when no database is set.
     */
    private void saveChapter() {
        if (database != null) {
            database.updateDBChapters(chapter);
        }
    }

    private void saveImages() {
        if (database != null) {
            database.saveDBImageList(dbImages);
        }
    }

    private void updateImage(DBImage dbImage) {
        if (database != null) {
            database.updateDBImage(dbImage);
        }
    }

    /**
     * Once the state is 3, cancel does nothing; otherwise state 2 is saved and the queue is told.
     * cancelQuietly does the same without the callback.
     */
    @Override
    public void cancel() {
        if (state != 3) {
            setState(2);
            saveChapter();
            taskQueue.onTaskCancelled(chapter);
        }
    }

    @Override
    public void cancelQuietly() {
        if (state != 3) {
            setState(2);
            saveChapter();
        }
    }

    @Override
    public void resume() {
        // Resume is skipped when the state is 3 or already 1; download() then starts a new
        // generation and refetches, continuing at the stored current index.
        if (state != 3
                && state != 1) {
            setState(1);
            saveChapter();
            download();
            taskQueue.onTaskResumed(chapter);
        }
    }

    /**
     * pause only sets state 4 and notifies, without saving; in-flight callbacks then see a state
     * other than 1 and end the chain. pauseQuietly saves instead of notifying.
     */
    @Override
    public void pause() {
        setState(4);
        taskQueue.onTaskPaused(chapter);
    }

    @Override
    public void pauseQuietly() {
        setState(4);
        saveChapter();
    }

    /**
     * Sets state 1 without fetching, so a later resume() call is skipped until the state changes.
     */
    @Override
    public void markWaiting() {
        setState(1);
        saveChapter();
        taskQueue.onTaskWaiting(chapter);
    }

    public DBChapters getChapter() {
        return chapter;
    }

    /**
     * Keeps the chapter record and the state field equal; the record is persisted only by
     * saveChapter.
     */
    public void setState(int state) {
        chapter.setState(state);
        this.state = state;
    }
}
