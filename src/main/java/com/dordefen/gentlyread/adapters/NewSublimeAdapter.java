/*
 * Turns one chapter's reply data into the rows of a vertical reader list: a top placeholder row,
 * an author bar for stand-alone chapters, one row per chapter image, a bar with series navigation
 * and reward avatars, a horizontal row of recommended pieces, a hot-comment block, and a final
 * ripple or placeholder row. getItemCount computes the row total into the itemCount field, and
 * getItemViewType reads that field to map a position to a row type. As a side effect,
 * getItemViewType also writes extraItemCount, and onBindViewHolder later uses that value to turn a
 * comment row's position into a list index. User actions are handled in two ways. Some are posted
 * on the default EventBus for the screen to handle, and others start another activity directly.
 * Actions that need a signed-in user open the login screen instead when no token is stored.
 */
package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.dordefen.commonui.view.ProgressWheel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.commonui.view.tagcloud.TagCloudView;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.Article;
import com.dordefen.configs.model.ChapterReturnData;
import com.dordefen.configs.model.Comment;
import com.dordefen.configs.model.Image;
import com.dordefen.configs.model.User;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.ArticleDetailActivity;
import com.dordefen.gentlyread.activitys.AuthorDetailActivity;
import com.dordefen.gentlyread.activitys.CommentListActivity;
import com.dordefen.gentlyread.activitys.LoginActivity;
import com.dordefen.gentlyread.activitys.ReplyDetailListActivity;
import com.dordefen.gentlyread.event.ConcernEvent;
import com.dordefen.gentlyread.event.PayloadEvent;
import com.dordefen.gentlyread.event.PraiseEvent;
import com.dordefen.gentlyread.event.ResetReaderEvent;
import com.dordefen.gentlyread.event.RewardEvent;
import com.dordefen.gentlyread.event.WriteCommentEvent;
import com.dordefen.gentlyread.widget.RippleView;
import com.dordefen.utils.AppUtil;
import com.dordefen.utils.DataTypeUtils;
import com.dordefen.utils.FileUtils;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.networks.glide.LoggingListener;
import com.dordefen.networks.glide.ProgressTarget;
import com.dordefen.utils.TimeUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewSublimeAdapter extends RecyclerView.Adapter {
    /**
     * Limit in pixels for the longer side of a chapter image. Larger sizes are shrunk by repeated
     * 0.8 steps before being passed to Glide as an override size.
     */
    private final static int MAX_IMAGE_SIDE = 1024;
    /**
     * The reward grid adds 3 to this value, so it has 7 columns, the same divisor used to compute
     * avatarSize.
     */
    private final static int LIST_SPAN_COUNT = 4;

    /**
     * Row view types count down from Integer.MAX_VALUE, so each has its own value. Only TYPE_GRAPH
     * is public.
     */
    public static final int TYPE_GRAPH = Integer.MAX_VALUE - 6;              //图片
    private static final int TYPE_SOCIAL = Integer.MAX_VALUE - 1;            //标签栏以及打赏列表栏
    private static final int TYPE_AUTHOR = Integer.MAX_VALUE - 2;            //作者信息以及操作栏
    private static final int TYPE_OPUS = Integer.MAX_VALUE - 3;              //推荐列表
    private static final int TYPE_COMMENT = Integer.MAX_VALUE - 4;           //实际评论列表
    private static final int TYPE_SUB_TITLE = Integer.MAX_VALUE - 5;         //小标题
    private static final int TYPE_MORE = Integer.MAX_VALUE - 7;              //查看更多评论
    private static final int TYPE_PLACE = Integer.MAX_VALUE - 8;             //底部高度占位Holder
    private static final int TYPE_RIPPLE = Integer.MAX_VALUE - 9;            //底部星球点击查看更多

    /**
     * Everything is bound from this object. When it is null, getItemCount returns 0 and
     * getItemViewType reports TYPE_PLACE.
     */
    private ChapterReturnData chapterData;
    /**
     * Prefix for relative image and avatar paths. It starts empty, and setBaseUrl fills it once.
     * Until then, chapter images are not loaded.
     */
    private String baseUrl = "";

    private LayoutInflater inflater;
    private Context context;
    private int screenWidth;
    /**
     * Row total written by getItemCount. getItemViewType reads it to find the last two rows, so it
     * is only correct after getItemCount has run for the current chapterData.
     */
    private int itemCount;
    /**
     * Side length in pixels of one reward avatar, so that seven of them fill the screen width
     * minus the reward border.
     */
    private int avatarSize;
    /**
     * Bottom margin given to an image row whose Image has hasTail equal to 1.
     */
    private int bottomPadding;
    /**
     * Root folder path. Comment portraits beginning with it are treated as local files rather than
     * server paths.
     */
    private String localFileDir;

    /**
     * Number of non-image rows above the position last passed to getItemViewType. For a comment
     * row, that is the top placeholder, the optional author bar, the social bar, the optional
     * recommendation row and the sub-title.
     */
    private int extraItemCount = 0;
    /**
     * Set once the last chapter image has been bound, so PayloadEvent goes out at most once per
     * chapter. setChapter clears it.
     */
    private boolean payloadSent;

    public NewSublimeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        localFileDir = FileUtils.getRootPath();
        screenWidth = AppUtil.getScreenWidth();
        // Example with made-up numbers: a 1080 px wide screen with a 30 px reward border gives
        // (1080 - 30) / 7 = 150 px per avatar, which is one cell of the 7-column grid.
        avatarSize = (screenWidth - context.getResources().getDimensionPixelOffset(R.dimen.reward_border)) / 7;
        bottomPadding = context.getResources().getDimensionPixelOffset(R.dimen.item_bottom_padding);
    }

    /**
     * Accepts only the first non-empty URL. Once baseUrl is set, later calls are ignored, even
     * with a different value.
     */
    public void setBaseUrl(String newUrl) {
        if (!TextUtils.isEmpty(newUrl) && TextUtils.isEmpty(baseUrl)) {
            baseUrl = newUrl;
        }
    }

    /**
     * Replaces the whole chapter and redraws every row. Clearing payloadSent lets the new
     * chapter's last image fire PayloadEvent again.
     */
    public void setChapter(ChapterReturnData newData) {
        chapterData = newData;
        payloadSent = false;
        notifyDataSetChanged();
    }

    /**
     * Puts the comment at the head of the chapter's list, so it lands on the first comment row. No
     * notify call is made here, so the rows do not change until the list is refreshed.
     */
    public void addComment(Comment comment) {
        if (!DataTypeUtils.isEmpty(comment) && chapterData != null) {
            chapterData.getCommentList().add(0, comment);
        }
    }

    /**
     * Notifies only if a chapter was present, so clearing an empty adapter does not trigger a
     * redraw.
     */
    public void clearChapter() {
        if (!DataTypeUtils.isEmpty(chapterData)) {
            chapterData = null;
            notifyDataSetChanged();
        }
    }

    /**
     * Creates a holder for each view type listed in the switch. Any other type, including the 0
     * returned by the superclass's getItemViewType, yields null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_GRAPH:
                holder = new GraphViewHolder(inflater.inflate(R.layout.item_simple_graph, parent, false), screenWidth);
                break;
            case TYPE_SOCIAL:
                holder = new SocialHolder(context, inflater.inflate(R.layout.item_reader_social, parent, false));
                break;
            case TYPE_AUTHOR:
                holder = new AuthorHolder(inflater.inflate(R.layout.item_reader_author, parent, false));
                break;
            case TYPE_OPUS:
                holder = new OpusHolder(inflater.inflate(R.layout.item_reader_ref_layout, parent, false));
                break;
            case TYPE_COMMENT:
                holder = new CommentHolder(inflater.inflate(R.layout.item_article_comment, parent, false));
                break;
            case TYPE_SUB_TITLE:
                holder = new SubTitleHolder(inflater.inflate(R.layout.item_reader_sub_title, parent, false));
                break;
            case TYPE_MORE:
                holder = new MoreHolder(inflater.inflate(R.layout.item_reader_more_comment, parent, false));
                break;
            case TYPE_PLACE:
                holder = new PlaceHolder(inflater.inflate(R.layout.item_reader_place_holder, parent, false));
                break;
            case TYPE_RIPPLE:
                holder = new RippleHolder(inflater.inflate(R.layout.item_reader_ripple_view, parent, false));
                break;
            default:
                break;
        }
        return holder;
    }

    /**
     * Dispatches on the holder class rather than the view type, and every branch returns early.
     * Non-image rows are bound from chapterData alone, while image and comment rows first
     * translate the adapter position into a list index.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null || DataTypeUtils.isEmpty(chapterData)) {
            return;
        }

        if (holder instanceof GraphViewHolder) {
            if (chapterData.getChapter() == null || DataTypeUtils.isEmpty(chapterData.getChapter().getImageInfos())) {
                return;
            }

            //计算图片的实际位置
            int imageIndex = 0;
            // Image rows start at position 1 when there is no author bar (series chapter or no
            // author), and at position 2 otherwise. This mirrors seriesCount in getItemViewType.
            if (chapterData.getChapter().getSeriesId() > 0 || chapterData.getAuthor() == null) {
                imageIndex = position - 1;
            } else {
                imageIndex = position - 2;
            }

            // Example: a stand-alone chapter with an author has its first image at position 2, so
            // imageIndex = 2 - 2 = 0.
            Image imageInfo = chapterData.getChapter().getImageInfos().get(imageIndex);

            GraphViewHolder graphView = (GraphViewHolder) holder;
            // Always reset, because a recycled holder may still hold the margin from an image with
            // a tail.
            graphView.setBottomMargin(imageInfo, bottomPadding);
            if (!TextUtils.isEmpty(imageInfo.getImg()) && !TextUtils.isEmpty(baseUrl)) {
                String newImage = "";
                // When the chapter's hasNew flag is 1, the image path is appended to the chapter's
                // own url instead of baseUrl. Even then, nothing is loaded while baseUrl is still
                // empty.
                if (chapterData.getChapter().gethasNew() == 1) {
                    newImage = chapterData.getChapter().getUrl() + imageInfo.getImg();
                }
                graphView.loadImage(TextUtils.isEmpty(newImage) ? baseUrl + imageInfo.getImg() : newImage, imageInfo.getWidth(), imageInfo.getHeight());
            }

            // Fires when the last image index is bound. The first time, payloadSent may still be
            // false from setChapter.
            if (!payloadSent && imageIndex == chapterData.getChapter().getImageInfos().size() - 1) {
                // A chapter whose isReading flag equals 1 consumes the trigger without posting the
                // event.
                if (chapterData.getIsReading() != 1) {
                    EventBus.getDefault().post(new PayloadEvent());
                }

                payloadSent = true;
            }
            return;
        }

        if (holder instanceof SocialHolder) {
            if (chapterData.getChapter() == null) {
                return;
            }

            final Article article = chapterData.getChapter();
            SocialHolder socialHolder = (SocialHolder) holder;
            // A series chapter shows previous and next buttons. An id of zero or less disables a
            // button and leaves its listener untouched.
            if (article.getSeriesId() > 0) {
                //系列文章
                socialHolder.seriesLayout.setVisibility(View.VISIBLE);
                if (article.getPreviouId() <= 0) {
                    socialHolder.previousButton.setEnabled(false);
                } else {
                    socialHolder.previousButton.setEnabled(true);
                    socialHolder.previousButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Asks the reader to load the neighbouring chapter by id. The second
                            // argument is the same 1 used by the next button and by recommended
                            // articles of type 1.
                            EventBus.getDefault().post(new ResetReaderEvent(article.getPreviouId(), 1));
                        }
                    });
                }

                if (article.getNextId() <= 0) {
                    socialHolder.nextButton.setEnabled(false);
                } else {
                    socialHolder.nextButton.setEnabled(true);
                    socialHolder.nextButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            EventBus.getDefault().post(new ResetReaderEvent(article.getNextId(), 1));
                        }
                    });
                }
            } else {
                socialHolder.seriesLayout.setVisibility(View.GONE);
            }

            // Reward taps are wired only when the chapter has an author.
            if (chapterData.getAuthor() != null) {
                socialHolder.rewardTitle.setOnClickListener(rewardClickListener);
                socialHolder.rewardIndicator.setOnClickListener(rewardClickListener);
            }

            //设置打赏列表
            if (!DataTypeUtils.isEmpty(chapterData.getLites())) {
                // All SocialHolder instances share the single avatarAdapter, which reads
                // chapterData.getLites() directly and so always shows the current chapter's reward
                // list.
                socialHolder.rewardList.setAdapter(avatarAdapter);
                socialHolder.rewardList.setVisibility(View.VISIBLE);
            } else {
                socialHolder.rewardList.setAdapter(null);
                socialHolder.rewardList.setVisibility(View.GONE);
            }
            return;
        }

        if (holder instanceof AuthorHolder) {
            final User author = chapterData.getAuthor();
            if (author == null) {
                return;
            }

            AuthorHolder authorHolder = (AuthorHolder) holder;
            authorHolder.name.setText(author.getUser_name());
            if (chapterData.getChapter() != null) {
                authorHolder.updateTime.setText(chapterData.getChapter().getUpdatedat());
            }

            // An attention value of 1 means the author is already followed. The selected state and
            // label are set in both branches because the holder is reused.
            if (author.getAttention() == 1) {
                authorHolder.concernButton.setSelected(true);
                authorHolder.concernButton.setText(context.getString(R.string.author_article_state_select));
            } else {
                authorHolder.concernButton.setSelected(false);
                authorHolder.concernButton.setText(context.getString(R.string.author_article_state_normal));
            }

            // Without a stored token the tap opens login. Otherwise it posts ConcernEvent(1) and
            // leaves the follow request to the event's receiver.
            authorHolder.concernButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
                        LoginActivity.startLogin(context);
                    } else {
                        EventBus.getDefault().post(new ConcernEvent(1));
                    }
                }
            });

            // Tapping anywhere else in the author bar opens that author's detail page.
            authorHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AuthorDetailActivity.start(context, author.getId());
                }
            });

            if (chapterData.getChapter() != null) {
                authorHolder.chapterTitle.setText(chapterData.getChapter().getName());
            }

            //绑定作者头像
            GlideUtil.getInstance().loadImage(context, authorHolder.avatar, baseUrl + author.getUser_portrait_url(), R.drawable.avatar_not_login);
            return;
        }

        if (holder instanceof OpusHolder) {
            OpusHolder opusHolder = (OpusHolder) holder;
            // A fresh horizontal layout manager and OcAdapter are built on every bind.
            // onViewRecycled detaches the adapter again.
            opusHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            opusHolder.recyclerView.setAdapter(new OcAdapter(context, chapterData.getRecommenAricle(), inflater, baseUrl));
            return;
        }

        if (holder instanceof CommentHolder) {
            if (DataTypeUtils.isEmpty(chapterData.getCommentList())) {
                return;
            }

            int imageSize = 0;
            if (chapterData.getChapter() != null && !DataTypeUtils.isEmpty(chapterData.getChapter().getImageInfos())) {
                imageSize = chapterData.getChapter().getImageInfos().size();
            }

            // Subtracts every image row and every non-image row counted by the getItemViewType
            // call for this position. Example: author bar, 3 images, recommendations and comments
            // give extraItemCount = 5 at position 8, so commentPos = 8 - 3 - 5 = 0.
            int commentPos = position - imageSize - extraItemCount;
            if (commentPos < 0 && commentPos >= chapterData.getCommentList().size()) {
                return;
            }

            final Comment comment = chapterData.getCommentList().get(commentPos);
            CommentHolder commentHolder = (CommentHolder) holder;
            commentHolder.authorName.setText(comment.getName());
            commentHolder.createTime.setText(TimeUtil.formatTime(comment.getCreated_at()));
            commentHolder.detailInfo.setText(comment.getContent());
            commentHolder.likeButton.setText(String.valueOf(comment.getPraise()));
            commentHolder.likeButton.setSelected(comment.getIsPraise() == 1);

            String avatarUrl = comment.getPortrait();
            if (!TextUtils.isEmpty(avatarUrl)) {
                // Local portraits are decoded from the file at a fixed 48 x 48 size (3*16). Others
                // are fetched as circles from baseUrl plus the path.
                if (avatarUrl.startsWith(localFileDir)) {
                    GlideUtil.getInstance().loadFileImage(context, commentHolder.avatar, avatarUrl, 3*16, 3*16, R.drawable.avatar_not_login);
                } else {
                    GlideUtil.getInstance().loadCircleImage(context, commentHolder.avatar, baseUrl + avatarUrl, R.drawable.avatar_not_login);
                }
            }

            // Only the first reply is shown inline. The more-replies link appears only when there
            // are more than two replies, and its text shows the full reply count.
            if (!DataTypeUtils.isEmpty(comment.getReply())) {
                commentHolder.replyLayout.setVisibility(View.VISIBLE);
                Comment replyComment = comment.getReply().get(0);
                commentHolder.replyName.setText(replyComment.getName());
                commentHolder.replyDetailInfo.setText(replyComment.getContent());
                commentHolder.replyCreateTime.setText(TimeUtil.formatTime(replyComment.getCreated_at()));
                if (comment.getReply().size() > 2) {
                    commentHolder.reviewReply.setVisibility(View.VISIBLE);
                    commentHolder.reviewReply.setText(context.getString(R.string.review_more_reply, String.valueOf(comment.getReply().size())));
                    commentHolder.reviewReply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            // ReplyDetailListActivity receives the whole comment as a Parcelable
                            // under the key "comment".
                            bundle.putParcelable("comment", comment);
                            ReplyDetailListActivity.start(context, bundle);
                        }
                    });
                } else {
                    commentHolder.reviewReply.setVisibility(View.GONE);
                }
            } else {
                commentHolder.replyLayout.setVisibility(View.GONE);
            }

            // Reply taps post WriteCommentEvent with the comment's id, so the reply targets this
            // comment. Signed-out users are sent to login first.
            commentHolder.writeReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
                        LoginActivity.startLogin(context);
                    } else {
                        EventBus.getDefault().post(new WriteCommentEvent(1, 2, comment.getId()));
                    }
                }
            });

            commentHolder.likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Order matters: login is checked first, then a comment already liked only
                    // shows a toast. Only the remaining case posts PraiseEvent with the comment id
                    // cast to int.
                    if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
                        LoginActivity.startLogin(context);
                    } else if (comment.getIsPraise() == 1) {
                        Toast.makeText(context, "已经点过赞了", Toast.LENGTH_SHORT).show();
                    } else {
                        EventBus.getDefault().post(new PraiseEvent(2, (int) comment.getId()));
                    }
                }
            });

            return;
        }

        if (holder instanceof  MoreHolder) {
            ((MoreHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the full comment list for the current chapter's id. chapterData is
                    // read at tap time, not bind time.
                    if (chapterData.getChapter() != null) {
                        CommentListActivity.start(context, chapterData.getChapter().getId());
                    }
                }
            });

            return;
        }

        if (holder instanceof SubTitleHolder) {
            ((SubTitleHolder) holder).title.setText("热门评论推荐");
            return;
        }

        // The ripple row shows the name and progress of chapterLite when present. Otherwise the
        // view keeps whatever it last displayed.
        if (holder instanceof RippleHolder) {
            RippleHolder rippleHolder = (RippleHolder) holder;
            if (chapterData.getChapterLite() != null) {
                rippleHolder.rippleView.setText(chapterData.getChapterLite().getName());
                rippleHolder.rippleView.setProgress(chapterData.getChapterLite().getProgress());
            }
        }
    }

    /**
     * Rows are checked top to bottom, and each section's end position is the next section's start.
     * Apart from the fixed checks for position 0 and the final two rows, a section shifts every
     * row after it only when it is present.
     */
    @Override
    public int getItemViewType(int position) {
        // Before a chapter arrives, every position reports the placeholder type.
        if (chapterData == null) {
            return TYPE_PLACE;
        }

        // Position 0 is always the top placeholder.
        if (position == 0) {
            return TYPE_PLACE;
        }

        // Reset on every call. The increments below count only the sections lying above this
        // position, because each early return stops further counting.
        extraItemCount = 1;

        // seriesCount is the first image position: 1 for a series chapter or a missing author, 2
        // when the author bar occupies position 1.
        int seriesCount = 1;          //系列文章标识占一项，没有系列文章时，此项占用作者信息项
        int seriesId = 0;
        int imageEndPos = 1;          //图片结束的位置

        //作者信息
        if (chapterData.getAuthor() != null && chapterData.getChapter() != null) {
            seriesId = chapterData.getChapter().getSeriesId();

            //系列文章被单独展示
            seriesCount = seriesId > 0 ? 1 : 2;
            // The author bar exists only for stand-alone chapters. It adds one non-image row above
            // everything that follows.
            if (seriesId <= 0) {
                extraItemCount++;

                if (position == 1) {
                    return TYPE_AUTHOR;
                }
            }
        }

        //图片
        if (chapterData.getChapter() != null) {
            int imageSize = 0;
            if (!DataTypeUtils.isEmpty(chapterData.getChapter().getImageInfos())) {
                imageSize = chapterData.getChapter().getImageInfos().size();
            }

            // Images fill positions seriesCount through seriesCount + imageSize - 1. Example:
            // seriesCount 2 and 3 images give positions 2 to 4, with the social bar at 5.
            if (position < seriesCount + imageSize) {
                return TYPE_GRAPH;
            }

            if (position == seriesCount + imageSize) {
                return TYPE_SOCIAL;
            }

            // The social bar counts as a non-image row for positions past it. The next section
            // then starts right after it.
            extraItemCount++;
            imageEndPos = seriesCount + imageSize + 1;
        }

        //作者推荐列表
        int reviewEndPos = imageEndPos;
        // The recommendation row, when present, takes the first position after the social bar, or
        // position 1 when there is no chapter.
        if (!DataTypeUtils.isEmpty(chapterData.getRecommenAricle())) {
            extraItemCount++;
            if (position == imageEndPos) {
                return TYPE_OPUS;
            }

            // The comment block starts one further down when a recommendation row exists.
            reviewEndPos = imageEndPos + 1;
        }

        // The comment block is a sub-title at reviewEndPos, followed by one row per loaded
        // comment.
        if (!DataTypeUtils.isEmpty(chapterData.getCommentList())) {
            extraItemCount++;
            if (position == reviewEndPos) {
                return TYPE_SUB_TITLE;
            }

            // Comment rows run from reviewEndPos + 1 to reviewEndPos + size. Example: with
            // reviewEndPos 7 and two comments, positions 8 and 9 are comments.
            if (position > reviewEndPos && position < reviewEndPos + chapterData.getCommentList().size() + 1) {
                return TYPE_COMMENT;
            }

            // The see-more row sits just above the last row, and only when the chapter's total
            // comment count exceeds the loaded list.
            if (position == itemCount - 2 && chapterData.getComment() > chapterData.getCommentList().size()) {
                return TYPE_MORE;
            }
        }

        // The last row is the ripple for stand-alone chapters with an author. Otherwise it is a
        // placeholder.
        if (position == itemCount - 1) {
            //最后一项，没有系列文章时展示底部星球
            if (chapterData.getAuthor() != null && chapterData.getChapter() != null
                    && chapterData.getChapter().getSeriesId() <= 0) {
                return TYPE_RIPPLE;
            }

            return TYPE_PLACE;
        }

        return super.getItemViewType(position);
    }

    /**
     * The total must match the positions getItemViewType assigns. It also stores the result in
     * itemCount, which getItemViewType uses to find the last two rows.
     */
    @Override
    public int getItemCount() {
        if (DataTypeUtils.isEmpty(chapterData)) {
            return 0;
        }

        // Recounted from zero on each call, so changes in chapterData show up the next time the
        // count is requested.
        itemCount = 0;

        //头部作者信息
        if (chapterData.getChapter() != null && chapterData.getAuthor() != null) {
            // One author-bar row, for the same condition as in getItemViewType.
            if (chapterData.getChapter().getSeriesId() <= 0) {
                itemCount++;
            }
        }

        //图片数量
        if (chapterData.getChapter() != null) {
            if (!DataTypeUtils.isEmpty(chapterData.getChapter().getImageInfos())) {
                itemCount += chapterData.getChapter().getImageInfos().size();
            }

            // The social bar is counted whenever the chapter exists, even with no images.
            itemCount += 1;  //标签和打赏栏
        }

        //推荐列表存在
        if (!DataTypeUtils.isEmpty(chapterData.getRecommenAricle())) {
            itemCount++;
        }

        //评论存在
        if (!DataTypeUtils.isEmpty(chapterData.getCommentList())) {
            itemCount += 1;                     //小标题
            itemCount += chapterData.getCommentList().size();   //评论列表

            //查看更多
            if (chapterData.getComment() > chapterData.getCommentList().size()) {
                itemCount += 1;
            }
        }

        // These two rows are the top placeholder at position 0 and the last row. Example: an
        // author bar plus 3 images and nothing else gives 1 + 3 + 1 + 2 = 7 rows, with positions 0
        // to 6.
        itemCount += 2;  //底部添加占位控件
        return itemCount;
    }

    /**
     * Clearing the nested adapter lets the per-bind OcAdapter be released together with the
     * recycled row.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof OpusHolder) {
            ((OpusHolder) holder).recyclerView.setAdapter(null);
        }
    }

    /**
     * One listener shared by the reward title and indicator. It only posts RewardEvent.
     */
    private View.OnClickListener rewardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            EventBus.getDefault().post(new RewardEvent());
        }
    };

    /**
     * Inner adapter for the reward grid. It reads chapterData each time, so it follows the latest
     * setChapter without being rebuilt.
     */
    private RecyclerView.Adapter avatarAdapter = new RecyclerView.Adapter() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AvatarHolder(inflater.inflate(R.layout.item_reader_ref_avatar, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AvatarHolder avatar = (AvatarHolder) holder;
            // Sized on every bind so that each cell matches one seventh of the usable width.
            avatar.setAvatarSize(avatarSize);

            String avatarUrl = chapterData.getLites().get(position).getCover();
            // Covers that already start with "http" are used as-is. Any other value is treated as
            // relative to baseUrl.
            if (!avatarUrl.startsWith("http")) {
                avatarUrl = baseUrl + avatarUrl;
            }

            GlideUtil.getInstance().loadImage(context, avatar.avatar, avatarUrl, R.drawable.bg_image_default);
        }

        @Override
        public int getItemCount() {
            // An empty grid when no chapter or no reward list is present.
            if (chapterData == null || DataTypeUtils.isEmpty(chapterData.getLites())) {
                return 0;
            }

            return chapterData.getLites().size();
        }
    };

    /**
     * Empty row used for the top spacer and for the bottom row of series chapters.
     */
    private static class PlaceHolder extends RecyclerView.ViewHolder {
        PlaceHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 图片Holder
     */
    public static class GraphViewHolder extends RecyclerView.ViewHolder {
        /**
         * Single Glide target per holder. It wraps the ImageView and drives the progress wheel
         * while the image downloads.
         */
        ProgressTarget<String, Bitmap> target;
        ImageView photo;
        RelativeLayout root;
        ProgressWheel progress;
        int screenWidth;

        /**
         * screenWidth is stored for the holder. The image size used for loading comes from each
         * Image's own width and height.
         */
        GraphViewHolder(View itemView, int width) {
            super(itemView);
            screenWidth = width;
            photo = (ImageView) itemView.findViewById(R.id.id_item_photo);
            root = (RelativeLayout) itemView.findViewById(R.id.id_simple_graph_root);
            progress = (ProgressWheel) itemView.findViewById(R.id.progress);
            // GraphProgress shows the download progress on the wheel. The wrapped
            // BitmapImageViewTarget puts the bitmap into the photo view.
            target = new GraphProgress<Bitmap>(new BitmapImageViewTarget(photo), progress, photo);
        }

        /**
         * An empty URL leaves the view as it was. Otherwise the image is requested at a
         * scaled-down size when both dimensions are positive, and at Glide's default size when
         * they are not.
         */
        void loadImage(String url, int width, int height) {
            if (TextUtils.isEmpty(url)) {
                return;
            }

            //缩小到最大边长以内
            for (; width > MAX_IMAGE_SIDE || height > MAX_IMAGE_SIDE; ) {
                // Compound assignment truncates back to int. Example: 3000x2000 becomes 2400x1600,
                // then 1920x1280, then 1536x1024, then 1228x819, and finally 982x655.
                width *= 0.8;
                height *= 0.8;
            }

            // The target is given the URL before the request starts, so the progress it reports
            // belongs to this load.
            target.setModel(url);
            // Width or height of zero or less means the size is unknown, so Glide sizes the bitmap
            // itself.
            if (width > 0 && height > 0) {
                Glide.with(photo.getContext()).asBitmap()
                        .load(url)
                        .override(width, height)
                        .placeholder(R.drawable.bg_image_default)
                        .listener(new LoggingListener())
                        .into(target);
            } else {
                Glide.with(photo.getContext()).asBitmap()
                        .load(url)
                        .placeholder(R.drawable.bg_image_default)
                        .listener(new LoggingListener())
                        .into(target);
            }
        }

        /**
         * Only applied when the photo's layout params support margins. For any other params type
         * the call does nothing.
         */
        void setBottomMargin(Image imageInfo, int margin) {
            ViewGroup.LayoutParams imageLayoutParams = photo.getLayoutParams();

            if (imageLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imageLayoutParams;
                // A hasTail value of 1 gets the bottom padding. Every other value gets zero.
                if (imageInfo.getHasTail() == 1) {
                    params.bottomMargin = margin;
                } else {
                    params.bottomMargin = 0;
                }

                // The params must be set back for the changed margin to take effect in layout.
                photo.setLayoutParams(imageLayoutParams);
            }
        }
    }

    /**
     * Holds the ripple view that shows chapterLite's name and progress in the last row.
     */
    private static class RippleHolder extends RecyclerView.ViewHolder {
        RippleView rippleView;
        RippleHolder(View itemView) {
            super(itemView);
            rippleView = (RippleView) itemView.findViewById(R.id.id_ripple_view);
        }
    }

    private static class SubTitleHolder extends RecyclerView.ViewHolder {
        TextView title;

        SubTitleHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.id_sub_title);
        }
    }

    /**
     * Views for one hot comment: author, time, text, like count and state, plus an inline block
     * for its first reply and a link to the rest.
     */
    private static class CommentHolder extends RecyclerView.ViewHolder {
        RoundedImageView avatar;
        TextView authorName;
        TextView createTime;
        TextView detailInfo;
        TextView writeReply;
        TextView likeButton;
        LinearLayout replyLayout;
        TextView replyName;
        TextView replyCreateTime;
        TextView replyDetailInfo;
        TextView reviewReply;

        CommentHolder(View itemView) {
            super(itemView);
            avatar = (RoundedImageView) itemView.findViewById(R.id.id_comment_cover);
            authorName = (TextView) itemView.findViewById(R.id.id_author_name);
            createTime = (TextView) itemView.findViewById(R.id.id_create_time);
            detailInfo = (TextView) itemView.findViewById(R.id.id_comment_detail_info);
            writeReply = (TextView) itemView.findViewById(R.id.id_write_reply);
            likeButton = (TextView) itemView.findViewById(R.id.id_news_like);
            replyLayout = (LinearLayout) itemView.findViewById(R.id.id_reply_layout);
            replyName = (TextView) itemView.findViewById(R.id.id_reply_name);
            replyCreateTime = (TextView) itemView.findViewById(R.id.id_reply_create_time);
            replyDetailInfo = (TextView) itemView.findViewById(R.id.id_reply_detail_info);
            reviewReply = (TextView) itemView.findViewById(R.id.id_review_reply);
        }
    }

    /**
     * Row that opens the full comment list when tapped.
     */
    private static class MoreHolder extends RecyclerView.ViewHolder {
        TextView tip;

        MoreHolder(View itemView) {
            super(itemView);
            tip = (TextView) itemView.findViewById(R.id.id_more_tip);
        }
    }

    /**
     * Wraps the nested horizontal list of recommended pieces. Its adapter is set on bind and
     * cleared on recycle.
     */
    private static class OpusHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        OpusHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.id_recycler_view);
        }
    }

    /**
     * Views of the author bar: avatar, name, follow button, chapter title and update time.
     */
    private static class AuthorHolder extends RecyclerView.ViewHolder {
        RoundedImageView avatar;
        TextView name;
        TextView chapterTitle;
        TextView updateTime;
        TextView concernButton;

        AuthorHolder(View itemView) {
            super(itemView);
            avatar = (RoundedImageView) itemView.findViewById(R.id.id_opus_author_avatar);
            name = (TextView) itemView.findViewById(R.id.id_opus_author_name);
            chapterTitle = (TextView) itemView.findViewById(R.id.id_chapter_title);
            updateTime = (TextView) itemView.findViewById(R.id.id_article_update_time);
            concernButton = (TextView) itemView.findViewById(R.id.id_chapter_concern_author);
        }
    }

    /**
     * Views of the bar below the images: series navigation, a tag cloud and the reward avatar
     * grid.
     */
    private static class SocialHolder extends RecyclerView.ViewHolder {
        LinearLayout seriesLayout;
        TextView previousButton;
        TextView nextButton;
        TagCloudView tagCloud;
        LinearLayout rewardIndicator;
        TextView rewardTitle;
        RecyclerView rewardList;

        SocialHolder(Context context, View itemView) {
            super(itemView);
            seriesLayout = (LinearLayout) itemView.findViewById(R.id.id_series_layout);
            previousButton = (TextView) itemView.findViewById(R.id.id_previous);
            nextButton = (TextView) itemView.findViewById(R.id.id_next);
            tagCloud = (TagCloudView) itemView.findViewById(R.id.id_topics_tag);
            rewardIndicator = (LinearLayout) itemView.findViewById(R.id.id_reward_indicate);
            rewardTitle = (TextView) itemView.findViewById(R.id.id_reward_title);
            rewardList = (RecyclerView) itemView.findViewById(R.id.id_list_view);
            // The grid gets 4 + 3 = 7 columns, matching the divisor used for avatarSize.
            rewardList.setLayoutManager(new GridLayoutManager(context, LIST_SPAN_COUNT+3));
        }
    }

    private static class AvatarHolder extends RecyclerView.ViewHolder {
        RoundedImageView avatar;

        AvatarHolder(View itemView) {
            super(itemView);
            avatar = (RoundedImageView) itemView.findViewById(R.id.id_image_view);
        }

        /**
         * Forces a square avatar of the given side in pixels.
         */
        void setAvatarSize(int size) {
            ViewGroup.LayoutParams layoutParams = avatar.getLayoutParams();
            layoutParams.height = size;
            layoutParams.width = size;

            avatar.setLayoutParams(layoutParams);
        }
    }

    /**
     * One recommended item: a title and a cover image.
     */
    private static class OcHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView cover;

        OcHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.id_news_name);
            cover = (RoundedImageView) itemView.findViewById(R.id.id_image_view);
        }
    }

    /**
     * Nested adapter for one chapter's recommended list. It takes the list, inflater and baseUrl
     * as they were when the opus row was bound.
     */
    private static class OcAdapter extends RecyclerView.Adapter {
        Context context;
        List articles;
        LayoutInflater inflater;
        String baseUrl;

        OcAdapter(Context context, List list, LayoutInflater inflater, String baseUrl) {
            this.context = context;
            articles = list;
            this.inflater = inflater;
            this.baseUrl = baseUrl;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new OcHolder(inflater.inflate(R.layout.item_reader_ref_article, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Items that are not Article instances are left unbound.
            if (!DataTypeUtils.isEmpty(articles)) {
                Object o = articles.get(position);
                if (o instanceof Article) {
                    final Article article = (Article) o;
                    OcHolder ocHolder = (OcHolder) holder;

                    //设置标题
                    ocHolder.name.setText(article.getName());

                    // 封面
                    if (!TextUtils.isEmpty(article.getCover())) {
                        String oc = baseUrl + article.getCover();
                        GlideUtil.getInstance().loadRoundImage(context, ocHolder.cover, oc, R.drawable.bg_image_default);
                    } else {
                        ocHolder.cover.setImageResource(R.drawable.bg_image_default);
                    }

                    ocHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Type 1 reloads the reader with that article through
                            // ResetReaderEvent. Type 4 opens ArticleDetailActivity. Any other type
                            // ignores the tap.
                            if (article.getType() == 1) {
                                EventBus.getDefault().post(new ResetReaderEvent(article.getId(), 1));
                            } else if (article.getType() == 4) {
                                ArticleDetailActivity.start(context, article.getId());
                            }
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            // The list is never null here when built from the opus row, because that row only
            // exists when the recommended list is non-empty.
            return articles.size();
        }
    }

    /**
     * Progress-aware Glide target that shows download progress on a ProgressWheel while the
     * wrapped target receives the image.
     */
    private static class GraphProgress<Z> extends ProgressTarget<String, Z> {
        private final ProgressWheel wheel;
        private final ImageView imageView;

        public GraphProgress(BitmapImageViewTarget target, ProgressWheel wheel, ImageView imageView) {
            // Unchecked cast: only BitmapImageViewTarget is accepted, and the holder always uses
            // it with Z set to Bitmap.
            super((Target<Z>) target);
            this.wheel = wheel;
            this.imageView = imageView;
        }

        /**
         * Progress is reported in steps of 10 percent.
         */
        @Override
        public float getProgressGranularity() {
            return 0.1f;
        }

        @Override
        protected void onLoadComplete() {
        }

        /**
         * The wheel is shown when progress begins and hidden again in onProgressEnd.
         */
        @Override
        protected void onProgressStart() {
            wheel.setVisibility(View.VISIBLE);
        }

        /**
         * Shows progress both as a percentage label and as an arc in degrees, where 360 means
         * complete.
         */
        @Override
        protected void onProgressUpdate(long bytesRead, long expectedLength) {
            // Example: 512 of 2048 bytes gives a ratio of 0.25, shown as "25%" with a 90-degree
            // arc.
            double ratio = (double) bytesRead / expectedLength;
            wheel.setText(String.valueOf((int) (100.0 * ratio)) + "%");
            wheel.setProgress((int) (ratio * 360.0));
        }

        /**
         * Hides the wheel once loading finishes, leaving only the image.
         */
        @Override
        protected void onProgressEnd() {
            wheel.setVisibility(View.GONE);
        }
    }
}
