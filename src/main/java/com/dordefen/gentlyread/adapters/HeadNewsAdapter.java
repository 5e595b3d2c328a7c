/*
 * Shows News items as rows in a RecyclerView. createItemViewHolder inflates a row into a
 * NewsHolder whose views are bound through ButterKnife. bindItemViewHolder fills names and counts,
 * sizes the cover to the content width computed once in the constructor, loads both images and
 * wires the click handlers. A tap on the like view sends a signed praise request via likeArticle;
 * on success it updates the News object in place and redraws that row. Share taps are posted as
 * ShareNews events on the default EventBus and are not handled here.
 */
package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.ActionTag;
import com.dordefen.configs.model.News;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.AuthorDetailActivity;
import com.dordefen.gentlyread.activitys.LoginActivity;
import com.dordefen.gentlyread.activitys.ReaderActivity;
import com.dordefen.gentlyread.event.ShareNews;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.utils.AppUtil;
import com.dordefen.utils.StringUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HeadNewsAdapter extends MixBaseAdapter<News> {
    private int contentWidth;

    public HeadNewsAdapter(Context context){
        super(context);
        // Screen width minus the start margin taken on both sides; for example, a 1080 px screen
        // with a 30 px margin gives 1020 px. It is computed once, so a later change of screen
        // width keeps the old value.
        contentWidth = AppUtil.getScreenWidth(context) - context.getResources().getDimensionPixelOffset(R.dimen.title_view_start_margin_left)*2;
    }


    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new NewsHolder(inflater.inflate(R.layout.item_head_news, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final News news = getItem(position);
        final NewsHolder newsHolder = (NewsHolder) holder;
        newsHolder.tvUName.setText(news.getUser_name());
        newsHolder.tvAName.setText(news.getArticle_name());
        // Only is_parise == 1 marks the like view selected; any other value counts as not liked.
        newsHolder.tvLike.setSelected((news.getIs_parise() == 1));
        // Counts above zero are formatted by StringUtil.formatCount into the tip string; zero or a
        // negative count shows the empty tip instead.
        if (news.getComments() > 0) {
            newsHolder.tvCommend.setText(context.getString(R.string.chapter_comment_tip, StringUtil.formatCount(news.getComments())));
        } else {
            newsHolder.tvCommend.setText(context.getString(R.string.chapter_comment_empty_tip));
        }
        if (news.getGoods_num() > 0) {
            newsHolder.tvLike.setText(context.getString(R.string.chapter_praise_tip, StringUtil.formatCount(news.getGoods_num())));
        } else {
            newsHolder.tvLike.setText(context.getString(R.string.chapter_praise_empty_tip));
        }
        // Listeners are replaced on every bind, so a recycled row never keeps the handlers of the
        // item it showed before.
        newsHolder.tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without both a token and a user object, the tap opens login and no request is
                // sent.
                if (TextUtils.isEmpty(UserCfg.getInstance().getToken()) || UserCfg.getInstance().getUser() == null){
                    LoginActivity.startLogin(context);
                    return;
                }
                // The local is_parise flag blocks a second like with a toast, so no request goes
                // out for an article already liked.
                if (news.getIs_parise() == 1 ){
                    Toast.makeText(context, "已经点过赞了", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The position is read at tap time, not at bind time, so the refresh later targets
                // the row where the item sits now.
                likeArticle(news, newsHolder.getAdapterPosition());
            }
        });
        newsHolder.tvShare.setOnClickListener(v -> EventBus.getDefault().post(new ShareNews(news)));
        newsHolder.ivAvatar.setOnClickListener(v -> AuthorDetailActivity.start(context,news.getUser_id()+""));
        newsHolder.itemView.setOnClickListener(v -> ReaderActivity.start(context,news.getArticle_id()));
        // Runs on every bind, so each recycled row gets the cover size for the current content
        // width.
        newsHolder.resizeCover(contentWidth);
        GlideUtil.getInstance().loadAvatar(context, newsHolder.ivAvatar, news.getUser_portrait_url(), R.drawable.avatar_not_login);
        GlideUtil.getInstance().loadImage(context, newsHolder.rvCover, news.getArticle_pic(), R.drawable.bg_image_686x850);
    }

    static class NewsHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.id_user_avatar)
        RoundedImageView ivAvatar;
        @BindView(R.id.id_user_name)
        TextView tvUName;
        @BindView(R.id.id_article_name)
        TextView tvAName;
        @BindView(R.id.id_article_cover)
        RoundedImageView rvCover;
        @BindView(R.id.id_article_like_value)
        TextView tvLike;
        @BindView(R.id.id_article_comment_value)
        TextView tvCommend;
        @BindView(R.id.id_article_share)
        TextView tvShare;


        NewsHolder(View view ) {
            super(view);
            ButterKnife.bind(this,view);
        }

        // Cover fills the content width and keeps a fixed height/width ratio of 1.23
        void resizeCover(int contentWidth){
            ViewGroup.LayoutParams layoutParams = rvCover.getLayoutParams();
            layoutParams.width = contentWidth;
            // For a content width of 1020 px the height is 1254 px; the cast drops the fraction of
            // 1254.6.
            layoutParams.height = (int)(contentWidth*1.23);

            rvCover.setLayoutParams(layoutParams);
        }

    }

    /**
     * Builds signed parameters carrying the article id, posts them to the praise URL, and parses
     * the reply as an ActionTag.
     */
    private void likeArticle(final News news,  final int position) {

        String likeUrl = BaseApi.getUpdatePraiseUrl();
        Map<String, String> params = BaseApi.buildSignedParams(context, "article_id", news.getArticle_id());
        GsonRequestFactory.createRequest(context, likeUrl, ActionTag.class).request(new GsonVolleyRequestObject.GsonRequestCallback() {
            @Override
            public void onRequestOk(Object object) {
                onPraiseResult((ActionTag) object);
            }

            public void onPraiseResult(ActionTag result) {
                // Only sign == 1 counts as a successful like. The count is then raised by one and
                // the liked flag set on the shared News object, which the next bind reads.
                if (result.getSign() == 1){
                    news.setGoods_num((news.getGoods_num()+1));
                    news.setIs_parise(1);
                }
                // The row is redrawn whatever the sign was, so on failure it just rebinds with the
                // unchanged data.
                notifyItemChanged(position);
            }
            // Errors are dropped: the row keeps its state and the user sees no message.
            @Override
            public void onRequestErr(int errcode, String reason) {
            }
        }, this, null, params);
    }
}
