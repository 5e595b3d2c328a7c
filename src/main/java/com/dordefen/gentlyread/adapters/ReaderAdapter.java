/*
 * Drives a reader list that mixes chapter images, a pay panel for a locked chapter, an author row,
 * a like/reward/follow row, comment rows and filler rows, plus optional loading rows at the head
 * and tail that are not stored in items. getItemCount adds those loading rows to the base count,
 * and getItemViewType and bindItemViewHolder move the position back by one while the head row
 * shows so both look up the same entry. Clicks never change the data here; they start other
 * screens or post EventBus events carrying the clicked row's adapter position. While
 * commentsEnabled is false, comments and most mix entries are shown as empty placeholders.
 */
package com.dordefen.gentlyread.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.view.ProgressWheel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.Cartoon;
import com.dordefen.configs.model.Comment;
import com.dordefen.configs.model.User;
import com.dordefen.configs.model.Image;
import com.dordefen.configs.model.read.IReaderHolderType;
import com.dordefen.configs.model.read.ReaderLoadingItem;
import com.dordefen.configs.model.read.ReaderMixItem;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.AuthorDetailActivity;
import com.dordefen.gentlyread.activitys.CommentListActivity;
import com.dordefen.gentlyread.activitys.LoginActivity;
import com.dordefen.gentlyread.activitys.PersonalCardActivity;
import com.dordefen.gentlyread.activitys.RechargeCenterActivity;
import com.dordefen.gentlyread.activitys.ReplyDetailListActivity;
import com.dordefen.gentlyread.event.FavoriteComicEvent;
import com.dordefen.gentlyread.event.PayNotifyEvent;
import com.dordefen.gentlyread.event.PraiseEvent;
import com.dordefen.gentlyread.event.PreloadFailEvent;
import com.dordefen.gentlyread.event.PushCommentEvent;
import com.dordefen.gentlyread.event.RewardEvent;
import com.dordefen.utils.GlideUtils.GlideApp;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.networks.glide.LoggingListener;
import com.dordefen.networks.glide.ProgressTarget;
import com.dordefen.utils.AppUtil;
import com.dordefen.utils.FileUtils;
import com.dordefen.utils.TimeUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * Loading rows are tracked only by the two visibility flags and their ReaderLoadingItem, so any
 * caller that shows or hides one must go through the setters below to keep positions consistent.
 */
public class ReaderAdapter extends MixBaseAdapter {

    /**
     * True while a loading row sits at adapter position 0, in front of every content entry.
     */
    private boolean headLoadingVisible = false;
    /**
     * True while a loading row sits after the last content entry.
     */
    private boolean tailLoadingVisible = false;
    /**
     * Defaults to false, so comments and non-divider mix entries render as empty placeholders
     * until setCommentsEnabled(true) is called.
     */
    private boolean commentsEnabled;
    /**
     * Supplies the message, error code and chapter id shown by the head loading row; null makes
     * bindLoading leave the row as it is.
     */
    private ReaderLoadingItem headLoadingItem;
    private ReaderLoadingItem tailLoadingItem;
    /**
     * Static, so every adapter instance and every GraphViewHolder share one options object, and
     * each new adapter replaces it.
     */
    private static RequestOptions requestOptions;

    /**
     * Sets the shared options to fit-center scaling before any image row is bound.
     */
    public ReaderAdapter(Context context) {
        super(context);
        requestOptions = RequestOptions.fitCenterTransform();
    }

    /**
     * Stores the item and redraws only the matching loading row, so the row must already be
     * visible for the position to point at it.
     */
    public void setLoadingItem(boolean isHead, ReaderLoadingItem loadingItem){
        int position;
        if(isHead){
            headLoadingItem = loadingItem;
            position = 0;
        }else{
            tailLoadingItem = loadingItem;
            // The tail row is always the last adapter position while it is visible.
            position = getItemCount() -1;
        }
        notifyItemChanged(position);
    }

    /**
     * The flag is set before notifying, so getItemCount already reflects the change.
     */
    public void setTailLoadingVisible(boolean visible) {
        this.tailLoadingVisible = visible;
        if (visible) {
            // With 10 content entries and no head row, the count becomes 11 and the new tail is
            // announced at position 10.
            notifyItemInserted(getItemCount() - 1);
        } else {
            // The flag is already cleared, so the count has dropped by one and equals the old tail
            // index: 10 content entries give a count of 10, matching the removed row at position
            // 10.
            notifyItemRemoved(getItemCount());
            // Cleared after hiding so a later show starts blank until setLoadingItem supplies a
            // new item.
            tailLoadingItem = null;
        }
    }

    /**
     * The head row is always position 0, so inserting or removing it shifts every content row by
     * one.
     */
    public void setHeadLoadingVisible(boolean visible) {
        this.headLoadingVisible = visible;
        if (visible) {
            notifyItemInserted(0);
        } else {
            notifyItemRemoved(0);
            // Dropped on hide so a stale error message is not shown when the head row returns.
            headLoadingItem = null;
        }
    }

    /**
     * A full refresh is needed because the flag changes the view type of every comment and mix row
     * at once.
     */
    public void setCommentsEnabled(boolean commentsEnabled) {
        this.commentsEnabled = commentsEnabled;
        notifyDataSetChanged();
    }

    /**
     * Linear scan by image id that returns the index into items, which leaves out a visible head
     * loading row; returns -1 when no Image has that id, and the first match wins on duplicates.
     */
    public int findImagePosition(int picId) {
        for (int i = 0, size = items.size(); i < size; i++) {
            if (items.get(i) instanceof Image) {
                if (((Image)items.get(i)).getId() == picId) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * A chapter waiting for payment is one Cartoon entry, so removing that entry removes the
     * chapter.
     */
    public void removeChapter(Cartoon cartoon) {
        removeItem(cartoon);
    }

    /**
     * items must hold at least one entry, or the index goes negative.
     */
    public Object getLastContentItem() {
        int position = items.size() - 1;
        return items.get(position);
    }

    /**
     * Maps each view type to a layout and holder; the lookups in bindItemViewHolder rely on each
     * holder class matching the entry type chosen in getItemViewType.
     */
    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case IReaderHolderType.TAG_COMMENT_ENTITY: // comment
                holder = new CommentHolder(inflater.inflate(R.layout.item_article_comment, parent, false));
                break;
            case IReaderHolderType.TAG_PRELOADING_NEXT: // tail loading
            case IReaderHolderType.TAG_PRELOADING_PRE: // head loading
                // Both preloading types share one layout, and the holder records which one it is
                // so bindLoading can pick the head or tail item.
                holder = new LoadingHolder(inflater.inflate(R.layout.item_reader_loading_place, parent, false), viewType);
                break;
            case IReaderHolderType.TAG_CARTOON_IMAGE: // image
                // Image rows get the screen width as their target width, which updateSize uses to
                // scale each picture.
                holder = new GraphViewHolder(inflater.inflate(R.layout.item_simple_graph, parent, false), AppUtil.getScreenWidth(context));
                break;
            case IReaderHolderType.TAG_COMMENT_EMPTY: // no comments
                holder = new PlaceHolder(inflater.inflate(R.layout.item_reader_comment_empty, parent, false));
                break;
            case IReaderHolderType.TAG_COMMENT_MORE: // more comments
                holder = new MoreHolder(inflater.inflate(R.layout.item_reader_more_comment, parent, false));
                break;
            case IReaderHolderType.TAG_CARTOON_AUTHOR: // author
                holder = new AuthorHolder(inflater.inflate(R.layout.item_reader_new_author, parent, false));
                break;
            case IReaderHolderType.TAG_CARTOON_SOCIAL: // praise / reward / attention
                holder = new SocialHolder(inflater.inflate(R.layout.item_reader_new_social, parent, false));
                break;
            case IReaderHolderType.TAG_EMPTY_DIVIDE: // empty divider
                holder = new PlaceHolder(inflater.inflate(R.layout.item_reader_empty_divide, parent, false));
                break;
            case IReaderHolderType.TAG_CARTOON_CHARGE: // pay chapter
                holder = new PayHolder(inflater.inflate(R.layout.item_reader_pay_cartoon, parent, false));
                break;
            case IReaderHolderType.TAG_COMMENT_TITLE: // sub title
                holder = new SubTitleHolder(inflater.inflate(R.layout.item_reader_sub_title, parent, false));
                break;
            // Types not listed get the blank place layout and a PlaceHolder, which binding skips.
            default:
                holder = new PlaceHolder(inflater.inflate(R.layout.item_reader_empty_place, parent, false));
                break;
        }
        return holder;
    }

    /**
     * Filler and loading rows are handled before any entry lookup, because loading rows have no
     * entry in items.
     */
    @Override
    @SuppressLint("SetTextI18n")
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // PlaceHolder rows carry no data, so nothing is bound for empty comments, dividers,
        // disabled entries or unknown types.
        if (holder instanceof PlaceHolder) {
            return;
        }
        if (holder instanceof LoadingHolder) {
            bindLoading((LoadingHolder) holder);
            return;
        }
        // The same one-step shift as in getItemViewType: with the head row shown, adapter position
        // 3 reads items entry 2.
        Object object = getItem(headLoadingVisible ? (position - 1) : position);
        if (object == null) {
            return;
        }
        // Each branch checks the holder class as well as the entry class, so a holder that does
        // not fit its entry is left unbound rather than cast.
        if (object instanceof Image) {
            if (holder instanceof GraphViewHolder) {
                bindImage((Image) object, (GraphViewHolder) holder);
            }
        } else if (object instanceof Comment) {
            if (holder instanceof CommentHolder) {
                bindComment((Comment) object, (CommentHolder) holder);
            }
        } else if (object instanceof Cartoon) {
            if (holder instanceof PayHolder) {
                bindCartoon((Cartoon) object, (PayHolder) holder);
            }
        } else if (object instanceof User) {
            if (holder instanceof AuthorHolder) {
                bindUser((User) object, (AuthorHolder) holder);
            }
        } else if (object instanceof ReaderMixItem) {
            bindMixItem((ReaderMixItem) object, holder);
        }
    }

    /**
     * Loading rows are decided first from the flags alone; only after that is the position shifted
     * to index into items.
     */
    @Override
    public int getItemViewType(int position) {
        if (headLoadingVisible && position == 0) {
            return IReaderHolderType.TAG_PRELOADING_PRE;
        }
        // Checked before the head shift, because getItemCount counts both loading rows.
        if (tailLoadingVisible && position == getItemCount() - 1) {
            return IReaderHolderType.TAG_PRELOADING_NEXT;
        }
        // Moves past the head row so position 1 maps to items entry 0.
        if (headLoadingVisible) {
            position--;
        }

        Object o = getItem(position);
        if (o instanceof Image) {
            return IReaderHolderType.TAG_CARTOON_IMAGE;
        }

        if (o instanceof Comment) {
            // Comments still take their slot in the list but render blank while comments are
            // disabled.
            if (!commentsEnabled) {
                return IReaderHolderType.TAG_EMPTY_HOLDER;
            }
            return IReaderHolderType.TAG_COMMENT_ENTITY;
        }

        if (o instanceof User) {
            return IReaderHolderType.TAG_CARTOON_AUTHOR;
        }

        if (o instanceof ReaderMixItem) {
            int type = ((ReaderMixItem)o).getHolderType();
            // Dividers keep their own type whether or not comments are enabled.
            if(type == IReaderHolderType.TAG_EMPTY_DIVIDE){
                return type;
            }
            // Every other mix entry, such as a subtitle, the more-comments link or the social row,
            // becomes an empty slot while comments are disabled.
            if (!commentsEnabled) { //章节没有评论时将mix items通通过空占位处理
                return IReaderHolderType.TAG_EMPTY_HOLDER;
            }
            return type;
        }

        if (o instanceof Cartoon) {
            return IReaderHolderType.TAG_CARTOON_CHARGE;
        }
        // Entries of no known class fall back to the base adapter's type for the shifted position.
        return super.getItemViewType(position);
    }

    /**
     * The base count plus one for each visible loading row: 10 content entries with both rows
     * shown give 12.
     */
    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        if (headLoadingVisible){
            itemCount ++;
        }
        if(tailLoadingVisible){
            itemCount ++;
        }
        return itemCount;
    }

    /**
     * Fills one of three mix holders from the same entry; any other holder class is ignored.
     */
    private void bindMixItem(ReaderMixItem mixItem, RecyclerView.ViewHolder holder) {
        if (holder instanceof SubTitleHolder) {
            ((SubTitleHolder) holder).titleView.setText(mixItem.getTitle());
        } else if (holder instanceof MoreHolder) {
            ((MoreHolder) holder).itemView.setOnClickListener(view -> {
                // The cartoon is read when the row is clicked, so the listener does nothing if the
                // entry has no cartoon.
                if(mixItem.getCartoon() == null){
                    return;
                }
                int cartoonID = mixItem.getCartoon().getId();
                CommentListActivity.start(context, cartoonID);
            });
        } else if (holder instanceof SocialHolder) {
            // Without a cartoon the social row keeps whatever text and listeners it had before.
            if(mixItem.getCartoon() == null){
                return;
            }
            final Cartoon cartoon = mixItem.getCartoon();
            final SocialHolder socialHolder = (SocialHolder) holder;

            //bindTopic
            if(cartoon.getParentId() > 0){
                // The follow button shows only when getParentId is above 0, and otherwise stays
                // hidden.
                socialHolder.attentionView.setVisibility(View.VISIBLE);
                if(cartoon.getTotalAttention() > 0){
                    // With followers, the string depends on whether the user follows
                    // (getIsAttention == 1) and gets the total as its argument; with none, a plain
                    // follow label is used.
                    int topicResID = cartoon.getIsAttention() == 1 ? R.string.topic_attention_total : R.string.topic_un_attention_total;
                    String topicDesc = context.getString(topicResID, String.valueOf(cartoon.getTotalAttention()));
                    socialHolder.attentionView.setText(topicDesc);
                }else{
                    socialHolder.attentionView.setText(context.getString(R.string.main_title_concern));
                }
                // The selected state mirrors the follow flag so the button can draw as on or off.
                socialHolder.attentionView.setSelected(cartoon.getIsAttention() == 1);
                socialHolder.attentionView.setOnClickListener(view -> {
                    EventBus.getDefault().post(new FavoriteComicEvent());
                });
            }else{
                socialHolder.attentionView.setVisibility(View.GONE);
            }

            socialHolder.rewardView.setOnClickListener(v -> {
                EventBus.getDefault().post(new RewardEvent());
            });

            //按钮描述有两个,要根据实际下发变化
            if(cartoon.getLikeNum() > 0){
                // A positive like count is shown in the text; zero or less shows the empty-state
                // label.
                socialHolder.praiseView.setText(context.getString(R.string.chapter_praise_tip, String.valueOf(cartoon.getLikeNum())));
            }else {
                socialHolder.praiseView.setText(context.getString(R.string.chapter_praise_empty_tip));
            }
            // Drawn as selected when getIsParised is 1, which is also the flag the click handler
            // checks.
            socialHolder.praiseView.setSelected(cartoon.getIsParised() == 1);
            socialHolder.praiseView.setOnClickListener(view -> {
                // No token means not signed in, so the login screen opens and nothing is posted.
                if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
                    LoginActivity.startLogin(context);
                    return;
                }
                // A chapter already liked only shows a hint toast, so a second like event is never
                // posted.
                if(cartoon.getIsParised() == 1){
                    Toast.makeText(context, context.getString(R.string.title_praised_hint), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The first argument is 1 for a chapter like and 2 for a comment like; the
                // position is read at click time, so it reflects any rows added or removed since
                // binding.
                EventBus.getDefault().post(new PraiseEvent(1, socialHolder.getAdapterPosition()));
            });
        }
    }

    /**
     * Shows name and avatar and opens the author page with the user's id on tap.
     */
    private void bindUser(final User userInfo, final AuthorHolder authorHolder) {
        authorHolder.nameView.setText(userInfo.getUser_name());
        // Falls back to the not-signed-in avatar drawable when the portrait cannot be shown.
        GlideUtil.getInstance().loadImage(context, authorHolder.avatar, userInfo.getPortraitUrl(), R.drawable.avatar_not_login);
        authorHolder.itemView.setOnClickListener(v -> AuthorDetailActivity.start(context, userInfo.getId()));
    }

    /**
     * Fills the pay panel, picking the button label from getPayStatus and the balance, and
     * checking the balance again when clicked.
     */
    private void bindCartoon(final Cartoon cartoon, final PayHolder payHolder) {
        // Stretched to the full screen size first, so the pay panel takes a whole screen in the
        // reading list.
        payHolder.adjustCoverSize();

        //title details
        payHolder.chapterName.setText(cartoon.getSort() + " - " + cartoon.getName());
        //cost
        payHolder.chapterCost.setText(context.getString(R.string.title_reader_pay_coin, cartoon.getPrice()));
        //surplus
        payHolder.coinsSurplus.setText(context.getString(R.string.title_surplus_coin, cartoon.getSurplus()));

        // For status 1 the label says pay when the balance covers the price, else recharge; status
        // 2 shows login, and any other status leaves the label as set before.
        if (cartoon.getPayStatus() == 1) {
            //主文案变化
            if (cartoon.getSurplus() - cartoon.getPrice() >=0) {
                payHolder.submitConfirm.setText(context.getString(R.string.title_chapter_payed));
            } else {
                payHolder.submitConfirm.setText(context.getString(R.string.title_order_recharge));
            }
        }else if(cartoon.getPayStatus() == 2){ //未登陆
            payHolder.submitConfirm.setText(context.getString(R.string.button_login));
        }

        // Login is checked first, before the balance is compared.
        payHolder.submitConfirm.setOnClickListener(v -> {
            if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
                LoginActivity.startLogin(context);
                return;
            }
            // Surplus 50 and price 30 leave 20, so a pay event is posted; surplus 20 and price 30
            // leave -10, so the recharge screen opens with the current balance.
            if (cartoon.getSurplus() - cartoon.getPrice() >=0) {
                //1/2: 是/否自动扣费
                EventBus.getDefault().post(new PayNotifyEvent(cartoon.getId(), cartoon.getPrice(),
                        payHolder.autoPayCheck.isChecked()? 1 : 2));
            }else{
                //充值
                RechargeCenterActivity.start(context, cartoon.getSurplus());
            }
        });
    }

    /**
     * Fills one comment row and wires avatar, reply, like and row clicks; the like and reply
     * counts are shown as plain numbers.
     */
    private void bindComment(final Comment comment, final CommentHolder commentHolder) {
        commentHolder.authorName.setText(comment.getName());
        commentHolder.createTime.setText(TimeUtil.formatTime(comment.getCreated_at()));
        commentHolder.detailView.setText(comment.getContent());

        commentHolder.likeView.setText(String.valueOf(comment.getPraise()));
        commentHolder.replyButton.setText(String.valueOf(comment.getReplyCount()));

        // Selected when getIsPraise is 1, matching the check in the like handler below.
        commentHolder.likeView.setSelected(comment.getIsPraise() == 1);

        //头像
        GlideUtil.getInstance().loadImage(context, commentHolder.avatar, comment.getPortrait(), R.drawable.avatar_not_login);
        // The id is turned into a string with an empty-string concatenation, since both screens
        // take it in that form.
        commentHolder.avatar.setOnClickListener(v -> {
            // A comment flagged as written by the author opens the author page; any other value
            // opens the personal card.
            if (comment.getIsAuthor() == 1) { //作者
                AuthorDetailActivity.start(context, "" + comment.getFrom_user());
            }else{
                //非作者
                PersonalCardActivity.startPersonalCard(context, "" + comment.getFrom_user());
            }
        });

        //回复
        commentHolder.replyButton.setOnClickListener(v -> {
            // Replying needs a token; without one the login screen opens instead.
            if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
                LoginActivity.startLogin(context);
                return;
            }
            // Passes the position at click time so the receiver can find the comment being
            // answered.
            EventBus.getDefault().post(new PushCommentEvent(1, commentHolder.getAdapterPosition()));
        });
        //喜欢
        commentHolder.likeView.setOnClickListener(v -> {
            // Same login gate as replying; an already liked comment only gets the hint toast.
            if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
                LoginActivity.startLogin(context);
                return;
            }
            if(comment.getIsPraise() == 1){
                Toast.makeText(context, context.getString(R.string.title_praised_hint), Toast.LENGTH_SHORT).show();
                return;
            }
            // Type 2 marks a comment like, as opposed to 1 for the chapter like in the social row.
            EventBus.getDefault().post(new PraiseEvent(2, commentHolder.getAdapterPosition()));
        });

        //进入评论回复页
        commentHolder.itemView.setOnClickListener(v -> {
            // The whole comment is passed as a Parcelable under the key "comment" to the reply
            // detail screen.
            Bundle bundle = new Bundle();
            bundle.putParcelable("comment", comment);
            ReplyDetailListActivity.start(context, bundle);
        });
    }

    /**
     * Size is set before loading so the row takes its final height before the bitmap arrives.
     */
    private void bindImage(final Image image, GraphViewHolder graphHolder) {
        graphHolder.updateSize(image);
        graphHolder.bindImage(image);
    }

    /**
     * Binds whichever loading row the holder was created for; the head and tail branches differ
     * only in which item they read and the code they post.
     */
    private void bindLoading(final LoadingHolder loadingHolder) {
        if (loadingHolder.loadingType == IReaderHolderType.TAG_PRELOADING_NEXT) {
            if(tailLoadingItem == null){
                return;
            }
            final long chapterId = tailLoadingItem.getChapterId();
            loadingHolder.messageView.setText(tailLoadingItem.getErrMsg());
            // The spinner shows only for error code 1002; any other code shows just the message.
            if(tailLoadingItem.getErrCode() != 1002){
                loadingHolder.progressBar.setVisibility(View.GONE);
            }else{
                loadingHolder.progressBar.setVisibility(View.VISIBLE);
            }
            loadingHolder.itemView.setOnClickListener(view -> {
                // A retry tap only acts for a positive chapter id; it shows the spinner and the
                // preloading text right away, then posts the event.
                if(chapterId > 0){
                    loadingHolder.progressBar.setVisibility(View.VISIBLE);
                    loadingHolder.messageView.setText(R.string.title_pre_loading);
                    // The tail row posts 101 and the head row posts 102.
                    EventBus.getDefault().post(new PreloadFailEvent(chapterId, 101));
                }
            });
        } else if (loadingHolder.loadingType == IReaderHolderType.TAG_PRELOADING_PRE) {
            // Returns without binding when no head item has been set yet.
            if(headLoadingItem == null){
                return;
            }
            final long chapterId = headLoadingItem.getChapterId();
            loadingHolder.messageView.setText(headLoadingItem.getErrMsg());
            if(headLoadingItem.getErrCode() != 1002){
                loadingHolder.progressBar.setVisibility(View.GONE);
            }else{
                loadingHolder.progressBar.setVisibility(View.VISIBLE);
            }
            loadingHolder.itemView.setOnClickListener(view -> {
                if (chapterId > 0) {
                    loadingHolder.progressBar.setVisibility(View.VISIBLE);
                    loadingHolder.messageView.setText(R.string.title_pre_loading);
                    EventBus.getDefault().post(new PreloadFailEvent(chapterId, 102));
                }
            });
        }
    }

    /**
     * Holds one chapter image, a placeholder and a progress wheel, and sizes the image to a fixed
     * target width before loading it.
     */
    public static class GraphViewHolder extends RecyclerView.ViewHolder {
        ImageView photoView;
        ImageView photoHolder;
        View pagingDivide;
        RelativeLayout containerLayout;
        ProgressWheel progressWheel;
        /**
         * Wraps a bitmap target on photoView and shows or hides the wheel and placeholder as bytes
         * arrive.
         */
        ProgressTarget<String, Bitmap> progressTarget;
        private int imageWidth;
        /**
         * Read once per holder; an empty value turns off the local file check in bindImage.
         */
        private String cacheDir = FileUtils.getDownloadDirPath();

        GraphViewHolder(View itemView, int imageWidth) {
            super(itemView);
            this.imageWidth = imageWidth;
            photoView = (ImageView) itemView.findViewById(R.id.id_item_photo);
            photoHolder = (ImageView) itemView.findViewById(R.id.id_photo_holder);
            pagingDivide = itemView.findViewById(R.id.id_paging_divide);
            progressWheel = (ProgressWheel) itemView.findViewById(R.id.progress);
            // The progress target is built once per holder and reused on each bind, with its model
            // reset in bindImage.
            progressTarget = new GraphProgress<>(new BitmapImageViewTarget(photoView), progressWheel, photoHolder);
        }

        //加载下载好的image
        void bindImage(final Image image){
            // Images with an empty source are skipped, leaving whatever the holder showed before.
            String imagePath = image.getSource();
            if(TextUtils.isEmpty(imagePath)){
                return;
            }
            if(!TextUtils.isEmpty(cacheDir)){
                // A downloaded page lives at cacheDir/chapterId/imageId, so chapter 12 and image
                // 345 map to cacheDir/12/345.
                String localPath = cacheDir + "/" + image.getChapterId()+ "/" + image.getId();
                File possibleFile = new File(localPath);
                // The local copy is used only when it exists and is a regular file; otherwise the
                // remote source is loaded.
                if(possibleFile.exists() && possibleFile.isFile()){ //使用本地文件加载
                    imagePath = possibleFile.getAbsolutePath();
                }
            }
            // The model is set before the request starts so progress updates can be matched to
            // this path.
            progressTarget.setModel(imagePath);
            // Decodes at the image's own width and height via the shared options, and the result
            // goes through the progress target rather than straight into photoView.
            GlideApp.with(photoView.getContext()).asBitmap()
                    .load(imagePath)
                    .apply(requestOptions.override(image.getWidth(), image.getHeight()))
                    .listener(new LoggingListener())
                    .into(progressTarget);
        }

        /**
         * Scales the image to the holder's target width while keeping its aspect ratio, and shows
         * the page divider only when getHasDivide is 1.
         */
        void updateSize(final Image image) {
            // Only margin layout params are resized; other param types leave the view size
            // unchanged.
            ViewGroup.LayoutParams params = photoView.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                //计算比例
                float ratio = ((float)imageWidth)/image.getWidth();
                // The ratio is target width over image width, so a 720x1280 image at width 1080
                // gives ratio 1.5, width 1080 and height 1920; the image width must be positive
                // for this to make sense.
                marginParams.width = (int)(image.getWidth() * ratio);
                marginParams.height = (int)(image.getHeight() * ratio);
                photoView.setLayoutParams(params);
            }

            //update divide
            if(image.getHasDivide() == 1){
                // Visibility is changed only when it differs, so repeated binds of the same page
                // do not set it again.
                if(pagingDivide.getVisibility() != View.VISIBLE){
                    pagingDivide.setVisibility(View.VISIBLE);
                }
            }else{
                if(pagingDivide.getVisibility() != View.GONE){
                    pagingDivide.setVisibility(View.GONE);
                }
            }
        }
    }

    private static class SubTitleHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        SubTitleHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.id_sub_title);
        }
    }

    private static class SocialHolder extends RecyclerView.ViewHolder{
        TextView praiseView;
        TextView rewardView; //打赏
        TextView attentionView;

        SocialHolder(View view) {
            super(view);
            praiseView = (TextView)view.findViewById(R.id.id_chapter_praise);
            rewardView = (TextView)view.findViewById(R.id.id_chapter_reward);
            attentionView = (TextView)view.findViewById(R.id.id_comic_attention_state);
        }
    }

    private static class AuthorHolder extends RecyclerView.ViewHolder {
        RoundedImageView avatar;
        TextView nameView;

        AuthorHolder(View view) {
            super(view);
            avatar = (RoundedImageView) view.findViewById(R.id.id_opus_author_avatar);
            nameView = (TextView) view.findViewById(R.id.id_opus_author_name);
        }
    }

    /**
     * Views of the pay panel: chapter title, price, balance, the action button and the auto-pay
     * checkbox whose state goes into the pay event.
     */
    private static class PayHolder extends RecyclerView.ViewHolder{
        TextView chapterName;
        TextView chapterCost;
        TextView submitConfirm;
        TextView coinsSurplus; //余额
        CheckBox autoPayCheck; //自动扣费
        LinearLayout layout;

        PayHolder(View view){
            super(view);
            chapterName = (TextView) view.findViewById(R.id.id_chapter_name);
            chapterCost = (TextView) view.findViewById(R.id.id_chapter_cost);
            submitConfirm = (TextView) view.findViewById(R.id.id_submit_confirm);
            coinsSurplus = (TextView) view.findViewById(R.id.id_coins_surplus);
            autoPayCheck = (CheckBox) view.findViewById(R.id.id_auto_pay_state);
            layout = (LinearLayout) view.findViewById(R.id.id_pay_holder_layout);
        }

        /**
         * Sets the panel to the full screen width and height, which only takes effect when the
         * layout uses margin params.
         */
        void adjustCoverSize() {
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                marginParams.width = AppUtil.getScreenWidth(layout.getContext());
                marginParams.height = AppUtil.getScreenHeight(layout.getContext());
                layout.setLayoutParams(params);
            }
        }
    }

    private static class CommentHolder extends RecyclerView.ViewHolder {
        RoundedImageView avatar;
        TextView authorName;
        TextView createTime;
        TextView detailView;
        TextView likeView;
        TextView replyButton;
        TextView firstReplyView;
        TextView secondReplyView;
        TextView reviewReplyView;
        LinearLayout replyLayout;

        CommentHolder(View view) {
            super(view);
            avatar = (RoundedImageView) view.findViewById(R.id.id_comment_cover);
            authorName = (TextView) view.findViewById(R.id.id_author_name);
            createTime = (TextView) view.findViewById(R.id.id_create_time);
            detailView = (TextView) view.findViewById(R.id.id_comment_detail_info);
            replyButton = (TextView) view.findViewById(R.id.id_write_reply);
            likeView = (TextView) view.findViewById(R.id.id_news_like);

            replyLayout = (LinearLayout) view.findViewById(R.id.id_reply_layout);
            firstReplyView = (TextView) view.findViewById(R.id.id_reply_0_info);
            secondReplyView = (TextView) view.findViewById(R.id.id_reply_1_info);
            reviewReplyView = (TextView) view.findViewById(R.id.id_review_reply);
        }
    }

    /**
     * Progress target that shows a percentage wheel over a placeholder while an image downloads
     * and hides both when it ends.
     */
    private static class GraphProgress<Z> extends ProgressTarget<String, Z>{
        private final ProgressWheel progressWheel;
        private final ImageView imageView;

        public GraphProgress(BitmapImageViewTarget target, ProgressWheel progressWheel, ImageView imageView) {
            // The bitmap target is cast to the generic target type so the same class can serve any
            // resource type Z.
            super((Target<Z>) target);
            this.progressWheel = progressWheel;
            this.imageView = imageView;
        }

        @Override
        protected void onProgressStart() {
            progressWheel.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(final long bytesRead, final long expectedLength) {
            // The fraction of bytes received, for example 512 of 2048 gives 0.25.
            double progress = (double)bytesRead/expectedLength;
            // The fraction times 100 becomes the label, so 0.25 shows as "25%".
            progressWheel.setText(String.valueOf((int)(progress * 100))+"%");
            // The fraction times 360 becomes the wheel's sweep, so 0.25 becomes 90.
            progressWheel.setProgress((int)(progress * 360));
        }

        @Override
        protected void onProgressEnd() {
            // The placeholder and wheel are hidden together once loading ends, leaving only the
            // loaded bitmap.
            progressWheel.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
        }

        @Override
        public float getProgressGranularity() {
            return 0;
        }

        @Override
        protected void onLoadComplete() {}
    }

    private static class MoreHolder extends RecyclerView.ViewHolder {
        View moreTip;
        MoreHolder(View view) {
            super(view);
            moreTip = view.findViewById(R.id.id_more_tip);
        }
    }

    /**
     * Shared by both head and tail loading rows; loadingType keeps the view type it was created
     * with so bindLoading knows which item to read.
     */
    private static class LoadingHolder extends RecyclerView.ViewHolder {
        TextView messageView;
        ProgressBar progressBar;
        int loadingType;
        LoadingHolder(View itemView, int type) {
            super(itemView);
            loadingType = type;
            messageView = (TextView) itemView.findViewById(R.id.id_pre_loading);
            progressBar = (ProgressBar)itemView.findViewById(R.id.id_loading_progress);
        }
    }

    /**
     * Holder with no views of its own, used for every row that binding skips.
     */
    private static class PlaceHolder extends RecyclerView.ViewHolder {
        PlaceHolder(View itemView) {
            super(itemView);
        }
    }

    private static final int bufferSize = 1024;
}
