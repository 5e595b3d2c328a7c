/*
 * Shows a topic's mixed list in one RecyclerView: members (User), articles (Article) and pending
 * audit requests (AuditModel). getItemViewType picks a row type from the class of each item,
 * createItemViewHolder inflates the matching layout, and bindItemViewHolder fills the row only
 * when the holder and item kinds agree. Member and article clicks open author or article screens,
 * while the audit buttons post an AuditEvent on the default EventBus for whichever screen
 * subscribes. The constructor prepares the creator icon and a cover size that every article row
 * shares.
 */
package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.PagerAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.configs.model.Article;
import com.dordefen.configs.model.AuditModel;
import com.dordefen.configs.model.User;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.ArticleDetailActivity;
import com.dordefen.gentlyread.activitys.AuthorDetailActivity;
import com.dordefen.gentlyread.activitys.ReaderActivity;
import com.dordefen.gentlyread.event.AuditEvent;
import com.dordefen.utils.AppUtil;

import org.greenrobot.eventbus.EventBus;

public class TopicUnifyAdapter extends PagerAdapter {

    /**
     * These row types are chosen by getItemViewType; createItemViewHolder treats any value other
     * than member or manager as an article row.
     */
    private static final int TYPE_MEMBER = 0;
    private static final int TYPE_OPUS = 1;
    private static final int TYPE_MANAGER = 2;

    private Drawable creatorIcon;
    private int coverSize;

    public TopicUnifyAdapter(Context ctx) {
        super(ctx);
        creatorIcon = ctx.getResources().getDrawable(R.drawable.icon_topic_creator);
        // Bounds are set once here because setCompoundDrawables draws a drawable only if its
        // bounds are already set.
        creatorIcon.setBounds(0, 0, creatorIcon.getMinimumWidth(), creatorIcon.getMinimumHeight());
        // Half the screen width, used as both width and height of each article cover; on a
        // 1080-pixel-wide screen each cover is 540 by 540.
        coverSize = AppUtil.getScreenWidth(ctx) / 2;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MEMBER) {
            return new MemberHolder(inflater.inflate(R.layout.item_topic_detail_member, parent, false));
        } else if (viewType == TYPE_MANAGER) {
            return new ManagerHolder(inflater.inflate(R.layout.item_topic_detail_manager, parent, false));
        } else {
            return new OpusViewHolder(inflater.inflate(R.layout.item_article_type1, parent, false));
        }
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Object data = items.get(position);

        // Both the holder class and the item class are checked; if they disagree, the row is left
        // as it was.
        if (holder instanceof MemberHolder) {
            if (data instanceof User) {
                MemberHolder itemHolder = (MemberHolder) holder;
                final User user = (User) data;
                itemHolder.tvName.setText(user.getUser_name().trim());
                // getIsAuthor picks the label: 1 is author, 2 is creator with the creator icon, 3
                // is admin, and any other value is fan. Each branch also sets the drawable, so a
                // recycled row that showed the icon loses it.
                if (user.getIsAuthor() == 1) {
                    itemHolder.tvMemberType.setText("作者");
                    itemHolder.tvMemberType.setCompoundDrawables(null, null, null, null);
                } else if (user.getIsAuthor() == 2) {
                    itemHolder.tvMemberType.setText("创建者");
                    itemHolder.tvMemberType.setCompoundDrawables(creatorIcon, null, null, null);
                } else if (user.getIsAuthor() == 3) {
                    itemHolder.tvMemberType.setText("管理员");
                    itemHolder.tvMemberType.setCompoundDrawables(null, null, null, null);
                } else {
                    itemHolder.tvMemberType.setText("粉丝");
                    itemHolder.tvMemberType.setCompoundDrawables(null, null, null, null);
                }
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the author page for every value except 2, 4 and -1, so tapping a
                        // creator row does nothing.
                        if (user.getIsAuthor() != 2 && user.getIsAuthor() != 4 && user.getIsAuthor() != -1) {
                            AuthorDetailActivity.start(context, user.getId());
                        }
                    }
                });
            }
        } else if (holder instanceof OpusViewHolder) {
            if (data instanceof Article) {
                OpusViewHolder itemHolder = (OpusViewHolder) holder;
                // Resized on every bind because holders may be reused.
                itemHolder.resizeCover(coverSize);
                final Article article = (Article) data;
                itemHolder.tvName.setText(article.getName());
                itemHolder.tvLike.setText(String.valueOf(article.getGoodsnum()));
                itemHolder.tvReply.setText(String.valueOf(article.getComments()));
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 1 opens the reader and type 4 opens the article detail screen;
                        // other types ignore the tap.
                        if (article.getType() == 1) {
                            ReaderActivity.start(context, article.getId());
                        } else if (article.getType() == 4) {
                            ArticleDetailActivity.start(context, article.getId());
                        }
                    }
                });
            }
        } else if (holder instanceof ManagerHolder) {
            if (data instanceof AuditModel) {
                final AuditModel item = (AuditModel) data;
                ManagerHolder itemHolder = (ManagerHolder) holder;
                itemHolder.tvArticleName.setText(item.getArticle_name());
                itemHolder.tvName.setText(item.getUser_name());
                itemHolder.tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The event carries the position captured at bind time and true for
                        // confirm; the refuse button below sends false.
                        EventBus.getDefault().post(new AuditEvent(position, true));
                    }
                });
                itemHolder.tvRefuse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new AuditEvent(position, false));
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the item through getItem rather than items; an item of none of the three classes
        // falls back to the base class's type.
        Object data = getItem(position);
        if (data instanceof Article) {
            return TYPE_OPUS;
        } else if (data instanceof User) {
            return TYPE_MEMBER;
        } else if (data instanceof AuditModel) {
            return TYPE_MANAGER;
        } else {
            return super.getItemViewType(position);
        }
    }

    static class MemberHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_member_avater)
        RoundedImageView ivAvater;
        @BindView(R.id.id_member_name)
        TextView tvName;
        @BindView(R.id.id_member_type)
        TextView tvMemberType;

        MemberHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    static class OpusViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_news_name)
        TextView tvName;
        @BindView(R.id.id_news_like)
        TextView tvLike;
        @BindView(R.id.id_news_reply)
        TextView tvReply;
        @BindView(R.id.id_image_view)
        ImageView ivCover;

        public OpusViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Changes the existing layout params in place, which inflate set from the parent, then
         * reapplies them so the view is laid out again at size by size.
         */
        void resizeCover(int size) {
            ViewGroup.LayoutParams params = ivCover.getLayoutParams();
            params.width = size;
            params.height = size;
            ivCover.setLayoutParams(params);
        }
    }

    static class ManagerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_article_avater)
        RoundedImageView ivArticleAvater;
        @BindView(R.id.id_article_name)
        TextView tvArticleName;
        @BindView(R.id.id_author_avater)
        RoundedImageView ivAvater;
        @BindView(R.id.id_author_name)
        TextView tvName;
        @BindView(R.id.id_article_confirm)
        TextView tvConfirm;
        @BindView(R.id.id_article_refuse)
        TextView tvRefuse;

        ManagerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
