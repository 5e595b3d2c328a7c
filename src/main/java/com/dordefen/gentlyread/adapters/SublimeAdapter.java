/*
 * Drives a vertical RecyclerView that shows one comic chapter from a CartoonReturnData as a stack
 * of rows: a top spacer, an optional author row, one row per page image, a social row, an optional
 * horizontal recommend strip, a comment subtitle with comment rows and an optional "more" row, and
 * a bottom spacer. setData and clear reset the cached item count, getItemCount rebuilds it lazily,
 * and getItemViewType maps each position to a row type by walking the same sections in the same
 * order. getItemViewType also leaves a value in headerOffset that the comment branch of
 * onBindViewHolder subtracts to find the comment index, so the two methods must stay in step. User
 * actions either start an activity directly or are posted on the default EventBus as
 * ResetReaderEvent, RewardEvent or PraiseEvent for subscribers elsewhere to handle.
 */
package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.dordefen.commonui.view.ProgressWheel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.Cartoon;
import com.dordefen.configs.model.CartoonReturnData;
import com.dordefen.configs.model.Comment;
import com.dordefen.configs.model.User;
import com.dordefen.configs.model.Image;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.ArticleDetailActivity;
import com.dordefen.gentlyread.activitys.AuthorDetailActivity;
import com.dordefen.gentlyread.activitys.CommentListActivity;
import com.dordefen.gentlyread.activitys.LoginActivity;
import com.dordefen.gentlyread.activitys.PersonalCardActivity;
import com.dordefen.gentlyread.activitys.ReaderActivity;
import com.dordefen.gentlyread.activitys.ReplyDetailListActivity;
import com.dordefen.gentlyread.event.PraiseEvent;
import com.dordefen.gentlyread.event.ResetReaderEvent;
import com.dordefen.gentlyread.event.RewardEvent;
import com.dordefen.utils.GlideUtils.GlideApp;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.networks.glide.LoggingListener;
import com.dordefen.networks.glide.ProgressTarget;
import com.dordefen.utils.AppUtil;
import com.dordefen.utils.StringUtil;
import com.dordefen.utils.DataTypeUtils;
import com.dordefen.utils.TimeUtil;

import java.util.List;

import org.cocos2dx.cpp.GameActivity;
import org.greenrobot.eventbus.EventBus;

/**
 * Holds one chapter's data plus two cached layout values, itemCount and headerOffset, which are
 * derived from that data and must be rebuilt whenever it changes.
 */
public class SublimeAdapter extends RecyclerView.Adapter {
    /****************************************************************************************************
     *--------------------1.常量、变量---------------------------------静态方法、变量-
     ****************************************************************************************************/
    public static final int TYPE_GRAPH = 0x7ffffff9;

    /**
     * Row type ids sit just below Integer.MAX_VALUE so they cannot clash with the default type 0
     * from the base class. TYPE_GRAPH's hex value equals Integer.MAX_VALUE - 6 and fills the gap
     * between TYPE_SUB_TITLE and TYPE_MORE.
     */
    private static final int TYPE_SOCIAL = Integer.MAX_VALUE - 1; // 社交
    private static final int TYPE_AUTHOR = Integer.MAX_VALUE - 2; // 作者信息
    private static final int TYPE_RECOMMEND = Integer.MAX_VALUE - 3; // 推荐文章
    private static final int TYPE_COMMENT = Integer.MAX_VALUE - 4; // 评论列表
    private static final int TYPE_SUB_TITLE = Integer.MAX_VALUE - 5; // 子标题
    private static final int TYPE_MORE = Integer.MAX_VALUE - 7; // 评论更多
    private static final int TYPE_PLACE = Integer.MAX_VALUE - 8; // 空白占位View

    /** 图片加载最大尺寸 */
    private static final int MAX_IMAGE_SIZE = 1024;

    /**
     * Static because the static nested GraphViewHolder reads it in loadImage. Each new adapter
     * instance replaces it in the constructor.
     */
    private static RequestOptions requestOptions;

    /****************************************************************************************************
     *--------------------2.事件（点击等）方法--------------------------公有方法、模板方法-继承方法-抽象方法-空实现-
     ****************************************************************************************************/

    /**
     * 设置数据、更新UI
     */
    public void setData(CartoonReturnData cartoonData) {
        // Zeroing itemCount makes the next getItemCount call recount the rows for the new data
        // instead of returning the old cached total.
        this.cartoonData = cartoonData;
        itemCount = 0;
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void clear() {
        // Nothing to clear, so the no-op avoids a needless full rebind.
        if (DataTypeUtils.isNull(cartoonData)) {
            return;
        }
        itemCount = 0;
        cartoonData = null;
        notifyDataSetChanged();
    }

    /**
     * Creates the holder for each row type from getItemViewType. Image rows get the screen width
     * so bindImage can scale each page to fill it. TYPE_PLACE and any unknown type, including the
     * base class default 0, fall through to an empty spacer holder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case TYPE_GRAPH:
                viewHolder = new GraphViewHolder(inflater.inflate(R.layout.item_simple_graph,
                    parent, false), AppUtil.getScreenWidth(context));
                break;
            case TYPE_AUTHOR:
                viewHolder = new AuthorHolder(inflater.inflate(R.layout.item_reader_author, parent, false));
                break;
            case TYPE_SOCIAL:
                viewHolder = new SocialHolder(inflater.inflate(R.layout.item_reader_social, parent, false));
                break;
            case TYPE_RECOMMEND:
                viewHolder = new RecommendHolder(inflater.inflate(R.layout.item_reader_ref_layout, parent, false));
                break;
            case TYPE_SUB_TITLE:
                viewHolder = new SubTitleHolder(inflater.inflate(R.layout.item_reader_sub_title, parent, false));
                break;
            case TYPE_COMMENT:
                viewHolder = new CommentHolder(inflater.inflate(R.layout.item_article_comment, parent, false));
                break;
            case TYPE_MORE:
                viewHolder = new MoreHolder(inflater.inflate(R.layout.item_reader_more_comment, parent, false));
                break;
            case TYPE_PLACE:
            default:
                viewHolder = new PlaceHolder(inflater.inflate(R.layout.item_reader_empty_place, parent, false));
                break;
        }
        return viewHolder;
    }

    /**
     * Fills a holder according to its class rather than its view type, reading every value
     * straight from cartoonData. Rows whose data is missing return early and leave the views as
     * they were.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (DataTypeUtils.isNull(cartoonData)) {
            return;
        }
        if (holder instanceof AuthorHolder) {
            // Without an author the row keeps whatever it showed before, because nothing is reset
            // on this path.
            final User author = cartoonData.getAuthor();
            if (author == null) {
                return;
            }
            AuthorHolder authorHolder = (AuthorHolder) holder;
            authorHolder.nameView.setText(author.getUser_name());
            if (cartoonData.getCartoon() != null) {
                authorHolder.updateTimeView.setText(cartoonData.getCartoon().getUpdateTime());
                authorHolder.chapterTitleView.setText(cartoonData.getCartoon().getName());
            }
            authorHolder.itemView.setOnClickListener(view -> AuthorDetailActivity.start(context, author.getId()));
            // Shows the author's portrait, with the not-logged-in avatar as the fallback drawable.
            GlideUtil.getInstance().loadAvatar(context, authorHolder.avatarView, author.getPortraitUrl(), R.drawable.avatar_not_login);
        } else if (holder instanceof GraphViewHolder) {
            // 图片
            if (DataTypeUtils.isListEmpty(cartoonData.getImages())) {
                return;
            }
            int index;
            // The first image row follows the top spacer. It also follows the author row when that
            // row exists, which is the case when the chapter has no parent series and an author is
            // present. For example, with the author row shown, position 2 gives image index 0.
            if (cartoonData.getCartoon().getParentId() > 0 || cartoonData.getAuthor() == null) {
                // 有系列
                index = position - 1;
            } else {
                // 无系列
                index = position - 2;
            }
            // Guards against positions that map outside the image list.
            if (index < 0 || index > cartoonData.getImages().size()) {
                return;
            }
            final Image image = cartoonData.getImages().get(index);
            GraphViewHolder viewHolder = (GraphViewHolder) holder;
            viewHolder.bindImage(image);
            // Sizing the view from the stored width and height before the load starts lets the row
            // take its final height while the bitmap is still downloading.
            viewHolder.loadImage(image.getSource(), image.getWidth(), image.getHeight());
        } else if (holder instanceof SocialHolder) {
            if (cartoonData.getCartoon() == null) {
                return;
            }
            final Cartoon cartoon = cartoonData.getCartoon();

            SocialHolder viewHolder = (SocialHolder) holder;
            // A positive parent id marks the chapter as part of a series. Only then are the
            // previous/next controls and the attention label shown.
            if (cartoon.getParentId() > 0) {
                viewHolder.seriesLayout.setVisibility(View.VISIBLE);
                // 上一篇
                if (cartoon.getPreChapterId() <= 0) {
                    // An id of zero or less means there is no previous chapter, so the button is
                    // disabled instead of posting an event.
                    viewHolder.previousView.setEnabled(false);
                } else {
                    viewHolder.previousView.setEnabled(true);
                    // Asks the reader to reload with the previous chapter's id. The reader
                    // subscribes to ResetReaderEvent on the default EventBus.
                    viewHolder.previousView.setOnClickListener(view ->
                        EventBus.getDefault().post(new ResetReaderEvent(cartoon.getPreChapterId(), 1)));
                }
                // 下一篇
                if (cartoon.getNextChapterId() <= 0) {
                    viewHolder.nextView.setEnabled(false);
                } else {
                    viewHolder.nextView.setEnabled(true);
                    viewHolder.nextView.setOnClickListener(view ->
                        EventBus.getDefault().post(new ResetReaderEvent(cartoon.getNextChapterId(), 1)));
                }

                if (cartoon.getTotalAttention() > 0) {
                    // The attention count goes into one of two format strings, depending on
                    // whether the current user already follows the series.
                    int concernRes = cartoon.getIsAttention() == 1 ?
                        R.string.topic_attention_total : R.string.topic_un_attention_total;
                    viewHolder.attentionView.setText(context.getString(concernRes, String.valueOf(cartoon.getTotalAttention())));
                } else {
                    viewHolder.attentionView.setText(context.getString(R.string.main_title_concern));
                }
                viewHolder.attentionView.setVisibility(View.VISIBLE);
                // The selected state drives the followed/unfollowed styling of the label.
                viewHolder.attentionView.setSelected(cartoon.getIsAttention() == 1);
                // TODO 关注事件
                viewHolder.attentionView.setOnClickListener(view -> {
                });
            } else {
                viewHolder.seriesLayout.setVisibility(View.GONE);
                viewHolder.attentionView.setVisibility(View.GONE);
            }

            // The ad banner is shown only when the chapter's isDisplayAd flag is 1.
            if (cartoon.getIsDisplayAd() == 1) {
                // 广告
                viewHolder.adView.setVisibility(View.VISIBLE);
                // Opening the game needs both a stored user and a non-empty token. Otherwise the
                // login screen opens instead.
                viewHolder.adView.setOnClickListener(view -> {
                    // 跳转游戏
                    if (UserCfg.getInstance().getUser() == null || TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
                        LoginActivity.startLogin(context);
                        return;
                    }
                    GameActivity.start(context);
                });
                GlideUtil.getInstance().loadResource(context, viewHolder.adView, R.drawable.icon_specific_comic_ad, R.drawable.bg_image_750x288);
            } else {
                // Clearing the listener and drawable stops a recycled holder from keeping a
                // previous chapter's ad.
                viewHolder.adView.setVisibility(View.GONE);
                viewHolder.adView.setOnClickListener(null);
                viewHolder.adView.setImageDrawable(null);
            }
            // The reward action only posts a RewardEvent. Whatever subscribes to it on the default
            // EventBus does the work.
            viewHolder.rewardView.setOnClickListener(view -> {
                // 赞赏
                EventBus.getDefault().post(new RewardEvent());
            });

            // 文章点赞
            if (cartoon.getLikeNum() > 0) {
                // With a positive like count the count is formatted into the tip. With zero likes
                // a separate empty tip is used instead.
                viewHolder.praiseView.setText(context.getString(R.string.chapter_praise_tip, String.valueOf(cartoon.getLikeNum())));
            } else {
                viewHolder.praiseView.setText(context.getString(R.string.chapter_praise_empty_tip));
            }
            viewHolder.praiseView.setSelected(cartoon.getIsParised() == 1);
            // Liking needs a login token, and a chapter already liked only shows a toast.
            // Otherwise a PraiseEvent carrying the chapter id is posted for a subscriber to act
            // on.
            viewHolder.praiseView.setOnClickListener(view -> {
                if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
                    LoginActivity.startLogin(context);
                    return;
                }
                if (cartoon.getIsParised() == 1) {
                    Toast.makeText(context, context.getString(R.string.title_praised_hint), Toast.LENGTH_SHORT).show();
                    return;
                }
                // 发射事件以传递
                EventBus.getDefault().post(new PraiseEvent(1, cartoon.getId()));
            });
        } else if (holder instanceof RecommendHolder) {
            // 推荐列表
            RecommendHolder viewHolder = (RecommendHolder) holder;
            // A new horizontal layout manager and a new CartoonAdapter are attached on every bind,
            // so the strip always reflects the current recommend list.
            viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            viewHolder.recyclerView.setAdapter(new CartoonAdapter(context, cartoonData.getRecommends(), inflater));
        } else if (holder instanceof SubTitleHolder) {
            SubTitleHolder viewHolder = (SubTitleHolder) holder;
            // The subtitle row always shows the same fixed title string.
            viewHolder.titleView.setText(context.getString(R.string.title_top_comment_hint));
        } else if (holder instanceof CommentHolder) {
            // 评论
            if (DataTypeUtils.isListEmpty(cartoonData.getComments())) {
                return;
            }
            // headerOffset is the value left by the latest getItemViewType call, which for a
            // comment position equals the subtitle row's position. For example, with a spacer, an
            // author row, 3 images, a social row, a recommend row and the subtitle at 7, position
            // 8 gives index 8 - 7 - 1 = 0.
            int index = position - headerOffset - 1;
            if (index < 0 || index >= cartoonData.getComments().size()) {
                return;
            }
            final Comment comment = cartoonData.getComments().get(index);

            CommentHolder viewHolder = (CommentHolder) holder;
            viewHolder.nameView.setText(comment.getName());
            viewHolder.createTimeView.setText(TimeUtil.formatTime(comment.getCreated_at()));
            viewHolder.contentView.setText(comment.getContent());
            viewHolder.likeView.setText(String.valueOf(comment.getPraise()));
            viewHolder.likeView.setSelected(comment.getIsPraise() == 1);
            GlideUtil.getInstance().loadAvatar(context, viewHolder.coverView, comment.getPortrait(), R.drawable.avatar_not_login);
            // Comment authors open the author page and other users open the personal card. The
            // numeric user id becomes a String by concatenating it with an empty string.
            viewHolder.coverView.setOnClickListener(view -> {
                if (comment.getIsAuthor() == 1) {
                    AuthorDetailActivity.start(context, "" + comment.getFrom_user());
                } else {
                    PersonalCardActivity.startPersonalCard(context, "" + comment.getFrom_user());
                }
            });
            // 评论回复
            if (!DataTypeUtils.isListEmpty(comment.getReply())) {
                // Up to two replies are previewed inline. The reply list decides which of the
                // preview views are visible.
                viewHolder.replyLayout.setVisibility(View.VISIBLE);

                // The reply's name and content go through StringUtil.htmlEncode before being
                // placed into the resource format string that Html.fromHtml then parses. Replies
                // from the author use the "special" format and all others use the "simply" format.
                Comment replyOne = comment.getReply().get(0);
                String replyInfo = replyOne.getIsAuthor() == 1 ?
                    context.getResources().getString(R.string.title_comment_reply_special, StringUtil.htmlEncode(replyOne.getName()), StringUtil.htmlEncode(replyOne.getContent())) :
                    context.getResources().getString(R.string.title_comment_reply_simply, StringUtil.htmlEncode(replyOne.getName()), StringUtil.htmlEncode(replyOne.getContent()));
                viewHolder.replyOneView.setText(Html.fromHtml(replyInfo));

                // A second preview appears only when there are at least two replies. It is hidden
                // otherwise so a recycled holder does not show stale text.
                if (comment.getReply().size() > 1) {
                    Comment replyTwo = comment.getReply().get(1);
                    String replies = replyTwo.getIsAuthor() == 1 ?
                        context.getResources().getString(R.string.title_comment_reply_special, StringUtil.htmlEncode(replyTwo.getName()), StringUtil.htmlEncode(replyTwo.getContent())) :
                        context.getResources().getString(R.string.title_comment_reply_simply, StringUtil.htmlEncode(replyTwo.getName()), StringUtil.htmlEncode(replyTwo.getContent()));
                    viewHolder.replyTwoView.setText(Html.fromHtml(replies));
                    viewHolder.replyTwoView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.replyTwoView.setVisibility(View.GONE);
                }
                // 评论回复三条以上，显示更多
                if (comment.getReply().size() > 2) {
                    // With three or more replies a "more" link shows the total count. Tapping it
                    // passes the whole comment as a Parcelable under the key "comment" to the
                    // reply list screen.
                    viewHolder.moreReplyView.setVisibility(View.VISIBLE);
                    viewHolder.moreReplyView.setText(context.getString(R.string.review_more_reply, String.valueOf(comment.getReply().size())));
                    viewHolder.moreReplyView.setOnClickListener(view -> {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("comment", comment);
                        ReplyDetailListActivity.start(context, bundle);
                    });
                } else {
                    viewHolder.moreReplyView.setVisibility(View.GONE);
                }
            } else {
                viewHolder.replyLayout.setVisibility(View.GONE);
            }
            // Without a login token, tapping reply opens the login screen.
            viewHolder.writeReplyView.setOnClickListener(view -> {
                // 写回复
                if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
                    LoginActivity.startLogin(context);
                    return;
                }
            });
            // Liking a comment first requires a login token. A comment already liked shows the
            // same "praised" toast as the chapter like.
            viewHolder.likeView.setOnClickListener(view -> {
                // 评论点赞
                if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
                    LoginActivity.startLogin(context);
                    return;
                }
                if (comment.getIsPraise() == 1) {
                    Toast.makeText(context, context.getString(R.string.title_praised_hint), Toast.LENGTH_SHORT).show();
                    return;
                }
            });
        } else if (holder instanceof MoreHolder) {
            // 评论更多
            ((MoreHolder) holder).itemView.setOnClickListener(view -> {
                // The cartoon is checked when the row is tapped, not when it is bound, so the id
                // comes from the data held at tap time.
                if (cartoonData.getCartoon() == null) {
                    return;
                }
                CommentListActivity.start(context, cartoonData.getCartoon().getId());
            });
        }
    }

    /**
     * Walks the sections in the same order that getItemCount counts them: spacer, author, images,
     * social, recommend, subtitle, comments, more, spacer. Each branch returns as soon as the
     * position falls inside a section. Assumes cartoonData is non-null, which holds because
     * getItemCount returns 0 without data. Example: author shown, 3 images, recommends, 2 comments
     * and commentNum 5 gives 12 rows, with the spacer at 0, author at 1, images at 2 to 4, social
     * at 5, recommend at 6, subtitle at 7, comments at 8 and 9, more at 10 and the spacer at 11.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_PLACE;
        }
        // 每次进来，headerOffset都要重新计算
        headerOffset = 1;

        // 作者
        User author = cartoonData.getAuthor();
        // index tracks the position of the next section's first row. headerOffset also counts the
        // leading spacer, which is why it starts one higher.
        int index = 0;
        if (author != null) {
            if (cartoonData.getCartoon() != null) {
                if (cartoonData.getCartoon().getParentId() > 0) {
                    // 有系列，隐藏作者
                } else {
                    // 无系列作者显示
                    headerOffset++;
                    // Same rule as getItemCount: the author row exists only when there is an
                    // author, a cartoon, and no parent series.
                    index++;
                    if (position == index) {
                        return TYPE_AUTHOR;
                    }
                }
            }
        }
        // Image rows begin right after the spacer and the optional author row.
        index = headerOffset;
        int imageSize = 0;
        if (!DataTypeUtils.isListEmpty(cartoonData.getImages())) {
            // 照片列表
            imageSize = cartoonData.getImages().size();
            // headerOffset grows by every image even when the position lies further down, so that
            // by the comment rows it has passed all image rows.
            headerOffset += imageSize;
            if (position < index + imageSize) {
                return TYPE_GRAPH;
            }
        }
        // 社交：上一篇、下一篇按钮
        if (position == index + imageSize) {
            // headerOffset is incremented here only when the position is the social row itself.
            // For later positions the social row is not counted in headerOffset, which is what
            // gives the subtitle position in the example above.
            headerOffset++;
            return TYPE_SOCIAL;
        }
        // From here on index + imageSize is the row right after the social row.
        index++;
        boolean hasRecommend = false;
        if (!DataTypeUtils.isListEmpty(cartoonData.getRecommends())) {
            hasRecommend = true;
            // 有推荐，推荐列表和评论列表
            headerOffset++;
            // The recommend row, when present, directly follows the social row.
            if (position == index + imageSize) {
                return TYPE_RECOMMEND;
            }
        }
        // 评论
        if (!DataTypeUtils.isListEmpty(cartoonData.getComments())) {
            // Comments add a subtitle row, so headerOffset ends up equal to the subtitle's
            // position. onBindViewHolder relies on this for its comment index.
            headerOffset++;
            if (hasRecommend) {
                if (position == index + imageSize + 1) {
                    return TYPE_SUB_TITLE;
                }
            } else {
                if (position == index + imageSize) {
                    return TYPE_SUB_TITLE;
                }
            }
            // With a recommend row, the subtitle and comments each move down by one, so index is
            // shifted to keep the comment range check below relative to the subtitle.
            if (hasRecommend) {
                index += 1;
            }
            // Comment rows occupy the positions strictly after the subtitle, one per comment. In
            // the example this is 7 < position < 10, giving positions 8 and 9.
            if (position > index + imageSize && position < index + imageSize + cartoonData.getComments().size() + 1) {
                return TYPE_COMMENT;
            }
            // The "more" row sits just above the bottom spacer and appears only when the total
            // comment count is above 3, matching the extra row counted in getItemCount.
            if (position == itemCount - 2 && cartoonData.getCartoon().getCommentNum() > 3) {
                // 评论更多
                return TYPE_MORE;
            }
        }

        // The last position is always the bottom spacer, whatever sections came before it.
        if (position == itemCount - 1) {
            return TYPE_PLACE;
        }
        // Positions matched by no section return the base class default 0, which
        // onCreateViewHolder turns into a spacer.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // No data means no rows, which also keeps getItemViewType from being called without data.
        if (DataTypeUtils.isNull(cartoonData)) {
            return 0;
        }
        // The total is cached in itemCount until setData or clear reset it. A real total is at
        // least 3 (social row plus two spacers), so 0 can mean "not yet counted".
        if (itemCount != 0) {
            return itemCount;
        }
        // One author row, only for a chapter with an author and no parent series.
        if (cartoonData.getAuthor() != null) {
            if (cartoonData.getCartoon() != null) {
                if (cartoonData.getCartoon().getParentId() <= 0) {
                    // 无系列
                    itemCount++;
                }
            }
        }
        // 图片列表
        if (!DataTypeUtils.isListEmpty(cartoonData.getImages())) {
            // One row per page image.
            itemCount += cartoonData.getImages().size();
        }
        // 社交
        itemCount++;
        // 推荐列表
        if (!DataTypeUtils.isListEmpty(cartoonData.getRecommends())) {
            // All recommendations share a single horizontal row.
            itemCount++;
        }
        // 评论列表
        if (!DataTypeUtils.isListEmpty(cartoonData.getComments())) {
            // One subtitle row plus one row per loaded comment. Then one "more" row is added when
            // the chapter's total comment count is above 3, even if fewer comments are loaded.
            itemCount++;
            itemCount += cartoonData.getComments().size();
            if (cartoonData.getCartoon().getCommentNum() > 3) {
                // 评论更多
                itemCount++;
            }
        }
        // 底部占位
        itemCount += 2;
        // The two spacers (top at position 0 and bottom at the last position) are already included
        // in this total.
        return itemCount;
    }

    /****************************************************************************************************
     *--------------------3.生命周期、系统回调方法-----------------------公有方法、模板方法-继承方法-抽象方法-空实现-
     ****************************************************************************************************/
    public SublimeAdapter(Context context) {
        // The inflater is built once from this context and also passed down to every
        // CartoonAdapter.
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // RequestOptions
        requestOptions = RequestOptions.fitCenterTransform();
    }

    /****************************************************************************************************
     *--------------------4.所有以下内部类的辅助方法、内部类------内部类-Adapter、Holder-子Adapter、子Holder-
     ****************************************************************************************************/

    private Context context;
    /**
     * Inflater shared by this adapter and its nested recommend adapters.
     */
    private LayoutInflater inflater;

    /**
     * The chapter being shown. Null means an empty list.
     */
    private CartoonReturnData cartoonData;
    /**
     * Cached result of getItemCount. Zero means it must be recounted.
     */
    private int itemCount = 0;
    /**
     * Set as a side effect of getItemViewType. For a comment position it holds the subtitle row's
     * position, and the comment branch of onBindViewHolder reads it.
     */
    private int headerOffset = 0;

    /**
     * Empty spacer row used for the top and bottom positions and for any unmatched view type.
     */
    private static class PlaceHolder extends RecyclerView.ViewHolder {
        PlaceHolder(View view) {
            super(view);
        }
    }

    /**
     * One page image with a placeholder and a progress wheel that GraphProgress shows while the
     * image downloads.
     */
    public static class GraphViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        /**
         * Width every page is scaled to fill, in pixels.
         */
        private int screenWidth;
        ImageView photoView; // 内容视图
        ImageView holderView; // 占位
        View divideView; // 分页
        ProgressWheel progressWheel; // 进度
        /**
         * Wraps a BitmapImageViewTarget on photoView, so each load drawn into this target also
         * drives the progress wheel and placeholder.
         */
        ProgressTarget<String, Bitmap> progressTarget;

        GraphViewHolder(View view, int screenWidth) {
            super(view);
            this.screenWidth = screenWidth;
            photoView = view.findViewById(R.id.id_item_photo);
            holderView = view.findViewById(R.id.id_photo_holder);
            divideView = view.findViewById(R.id.id_paging_divide);
            progressWheel = view.findViewById(R.id.progress);
            // Type arguments are inferred as Bitmap from the field type, which matches the
            // Target<Bitmap> being cast inside GraphProgress.
            progressTarget = new GraphProgress<>(new BitmapImageViewTarget(photoView), progressWheel, holderView);
        }

        /**
         * Loads the bitmap into the progress target. Sizes are capped so neither side exceeds
         * MAX_IMAGE_SIZE, and an empty url loads nothing.
         */
        void loadImage(String url, int width, int height) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            int wid = width;
            int high = height;
            // 按比例缩小到最大尺寸以内
            while (wid > MAX_IMAGE_SIZE || high > MAX_IMAGE_SIZE) {
                // Compound assignment truncates each 0.8 step to an int, so the aspect ratio
                // drifts slightly. For example, 2000x1500 becomes 1600x1200, then 1280x960, then
                // 1024x768, where the loop stops because neither side is above 1024.
                wid *= 0.8;
                high *= 0.8;
            }
            // The url is handed to the progress target before the request starts.
            progressTarget.setModel(url);
            // An override size is applied only when both dimensions are known. When either is zero
            // or less, the fit-center options are used unchanged.
            if (wid > 0 && high > 0) {
                GlideApp.with(photoView.getContext()).asBitmap().load(url)
                    .apply(requestOptions.override(wid, high))
                    .listener(new LoggingListener()).into(progressTarget);
            } else {
                GlideApp.with(photoView.getContext()).asBitmap().load(url)
                    .apply(requestOptions)
                    .listener(new LoggingListener()).into(progressTarget);
            }
        }

        /**
         * Sets photoView's size from the image's own dimensions scaled to the screen width, and
         * shows the page divider when the image's hasDivide flag is 1.
         */
        void bindImage(Image image) {
            ViewGroup.LayoutParams layoutParams = photoView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                // The scale makes the width equal screenWidth and keeps the aspect ratio. For
                // example, a 720x1280 image on a 1080 screen has scale 1.5 and becomes 1080x1920.
                if (image.getWidth() > 0) {
                    float scale = screenWidth / (float) image.getWidth();
                    marginLayoutParams.width = (int) (image.getWidth() * scale);
                    marginLayoutParams.height = (int) (image.getHeight() * scale);
                } else {
                    marginLayoutParams.width = screenWidth;
                    marginLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                photoView.setLayoutParams(layoutParams);
            }
            // Visibility is changed only when it differs from the current state.
            if (image.getHasDivide() == 1) {
                if (divideView.getVisibility() != View.VISIBLE) {
                    divideView.setVisibility(View.VISIBLE);
                }
            } else {
                if (divideView.getVisibility() != View.GONE) {
                    divideView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Author row: avatar, name, chapter title and update time.
     */
    private static class AuthorHolder extends RecyclerView.ViewHolder {
        RoundedImageView avatarView;
        TextView nameView;
        TextView chapterTitleView;
        TextView updateTimeView;

        AuthorHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.id_opus_author_avatar);
            nameView = view.findViewById(R.id.id_opus_author_name);
            chapterTitleView = view.findViewById(R.id.id_chapter_title);
            updateTimeView = view.findViewById(R.id.id_article_update_time);
        }
    }

    /**
     * Social row: series navigation, like, reward, attention and the optional ad banner.
     */
    private static class SocialHolder extends RecyclerView.ViewHolder {
        LinearLayout seriesLayout;
        TextView previousView; // 上一篇
        TextView nextView; // 下一篇
        TextView praiseView; // 点赞
        TextView rewardView; // 赞赏
        TextView attentionView; // 关注
        ImageView adView; // 代言游戏

        SocialHolder(View view) {
            super(view);
            seriesLayout = view.findViewById(R.id.id_series_layout);
            previousView = view.findViewById(R.id.id_previous);
            nextView = view.findViewById(R.id.id_next);
            praiseView = view.findViewById(R.id.id_chapter_praise);
            rewardView = view.findViewById(R.id.id_chapter_reward);
            attentionView = view.findViewById(R.id.id_comic_attention_state);
            adView = view.findViewById(R.id.id_specific_comic_ad);
        }
    }

    /**
     * One comment, with up to two inline reply previews and a link to all replies.
     */
    private static class CommentHolder extends RecyclerView.ViewHolder {
        RoundedImageView coverView;
        TextView nameView;
        TextView createTimeView;
        TextView contentView;
        TextView writeReplyView;
        TextView likeView;
        LinearLayout replyLayout;
        TextView replyOneView; // 回复一
        TextView replyTwoView; // 回复二
        TextView moreReplyView; // 回复更多

        CommentHolder(View view) {
            super(view);
            coverView = view.findViewById(R.id.id_comment_cover);
            nameView = view.findViewById(R.id.id_author_name);
            createTimeView = view.findViewById(R.id.id_create_time);
            contentView = view.findViewById(R.id.id_comment_detail_info);
            writeReplyView = view.findViewById(R.id.id_write_reply);
            likeView = view.findViewById(R.id.id_news_like);
            replyLayout = view.findViewById(R.id.id_reply_layout);
            replyOneView = view.findViewById(R.id.id_reply_0_info);
            replyTwoView = view.findViewById(R.id.id_reply_1_info);
            moreReplyView = view.findViewById(R.id.id_review_reply);
        }
    }

    /**
     * "More comments" row. Only its itemView listener is set when binding.
     */
    private static class MoreHolder extends RecyclerView.ViewHolder {
        TextView moreTipView;

        MoreHolder(View itemView) {
            super(itemView);
            moreTipView = itemView.findViewById(R.id.id_more_tip);
        }
    }

    /**
     * Header row shown above the comment rows.
     */
    private static class SubTitleHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        SubTitleHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.id_sub_title);
        }
    }

    /**
     * Hosts the nested horizontal list of recommended cartoons.
     */
    private static class RecommendHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        RecommendHolder(View view) {
            super(view);
            recyclerView = view.findViewById(R.id.id_recycler_view);
        }
    }

    /**
     * One recommended cartoon in the horizontal strip: its name and cover.
     */
    private static class OcHolder extends RecyclerView.ViewHolder {
        TextView nameView; // 名称
        ImageView imageView;

        OcHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.id_news_name);
            imageView = view.findViewById(R.id.id_image_view);
        }
    }

    /**
     * Nested adapter for the recommend strip, showing one OcHolder per cartoon in the given list.
     */
    private static class CartoonAdapter extends RecyclerView.Adapter {
        Context context;
        List<Cartoon> cartoons;
        LayoutInflater inflater;

        /**
         * The outer adapter only creates this with the recommend list while its recommend row
         * exists, and that row exists only when the list is non-empty.
         */
        CartoonAdapter(Context context, List<Cartoon> cartoons, LayoutInflater inflater) {
            this.context = context;
            this.cartoons = cartoons;
            this.inflater = inflater;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every item uses the same layout, so viewType is ignored.
            return new OcHolder(inflater.inflate(R.layout.item_reader_ref_article, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (DataTypeUtils.isListEmpty(cartoons)) {
                return;
            }
            // Positions come from getItemCount, so they stay within the list.
            final Cartoon cartoon = cartoons.get(position);
            OcHolder viewHolder = (OcHolder) holder;
            viewHolder.nameView.setText(cartoon.getName());
            GlideUtil.getInstance().loadImage(context, viewHolder.imageView, cartoon.getCover(), R.drawable.bg_image_300x300);
            viewHolder.itemView.setOnClickListener(view -> {
                // An articleType of 1 opens the comic reader. Any other value opens the article
                // detail page.
                if (cartoon.getArticleType() == 1) {
                    // 漫画
                    ReaderActivity.start(context, cartoon.getId());
                } else {
                    ArticleDetailActivity.start(context, cartoon.getId());
                }
            });
        }

        @Override
        public int getItemCount() {
            // One row per recommended cartoon.
            return cartoons.size();
        }
    }

    /**
     * Progress target that shows a percentage on the wheel while the bitmap downloads. It shows
     * the placeholder image view during the load and hides both views when it ends.
     */
    private static class GraphProgress<Z> extends ProgressTarget<String, Z> {
        private final ProgressWheel progressWheel;
        private final ImageView imageView;

        /**
         * The BitmapImageViewTarget is cast to Target<Z>. Its only use here creates it with Z as
         * Bitmap, which makes the types line up.
         */
        @SuppressWarnings("unchecked")
        public GraphProgress(BitmapImageViewTarget target, ProgressWheel progressWheel, ImageView imageView) {
            super((Target<Z>) target);
            this.progressWheel = progressWheel;
            this.imageView = imageView;
        }

        @Override
        protected void onProgressStart() {
            // The wheel and the placeholder appear together when the download begins.
            progressWheel.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(long bytesRead, long totalBytes) {
            // The fraction loaded is shown as a whole percent and as an arc out of 360. For
            // example, 512 of 2048 bytes gives 0.25, which shows "25%" and an arc of 90.
            double progress = (double) bytesRead / totalBytes;
            progressWheel.setText(String.valueOf((int) (progress * 100)) + "%");
            progressWheel.setProgress((int) (progress * 360));
        }

        @Override
        protected void onProgressEnd() {
            progressWheel.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
        }

        @Override
        public float getProgressGranularity() {
            // Returns 0 as the progress granularity reported to ProgressTarget.
            return 0;
        }

        @Override
        protected void onLoadComplete() {
        }
    }
}
