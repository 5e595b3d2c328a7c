/*
 * Displays mixed search results in which each item's runtime class picks the row: a NewComic
 * becomes a cover card, a NewUserModel a user row with a follow toggle, and anything else a
 * subtitle string. getItemViewType and bindItemViewHolder both dispatch on that class, so they
 * must agree for the holder casts to hold. The follow button calls follow directly, or, for a user
 * already followed, confirms with UnConcernDialog before unfollow. Both requests share the
 * requesting flag, so one runs at a time across all rows, and the result updates the model and
 * rebinds the row.
 */
package com.dordefen.gentlyread.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.NewComic;
import com.dordefen.configs.model.NewUserModel;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.ArticleDetailActivity;
import com.dordefen.gentlyread.activitys.AuthorDetailActivity;
import com.dordefen.gentlyread.activitys.LoginActivity;
import com.dordefen.gentlyread.activitys.PersonalCardActivity;
import com.dordefen.gentlyread.activitys.ReaderActivity;
import com.dordefen.gentlyread.dialogs.UnConcernDialog;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;

import java.util.Map;

public class SearchClassifyAdapter extends MixBaseAdapter {
    public static final int TYPE_COMIC = 1048574;
    private static final int TYPE_SUBTITLE = 1048573;
    private static final int TYPE_USER = 1048572;

    /**
     * True while a follow or unfollow request is pending; set before sending and cleared in both
     * the success and error callbacks.
     */
    private boolean requesting;

    public SearchClassifyAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // View types come from getItemViewType, so one of the three cases matches.
        switch (viewType) {
            case TYPE_COMIC:
                holder = new ComicHolder(inflater.inflate(R.layout.item_article_type1, parent, false));
                break;
            case TYPE_SUBTITLE:
                holder = new SubTitleHolder(inflater.inflate(R.layout.item_reader_sub_title, parent, false));
                break;
            case TYPE_USER:
                holder = new UserHolder(inflater.inflate(R.layout.item_relation_character, parent, false));
                break;
        }
        return holder;
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = getItem(position);
        if (item instanceof NewComic) {
            ComicHolder comicHolder = (ComicHolder) holder;
            final NewComic bean = (NewComic) item;
            comicHolder.titleText.setText(bean.getName());
            comicHolder.likeText.setText(String.valueOf(bean.getTotalLikes()));
            comicHolder.replyText.setText(String.valueOf(bean.getTotalComments()));
            GlideUtil.getInstance().loadImage(context, comicHolder.coverImage, bean.getCover(), R.drawable.bg_image_300x300);
            comicHolder.coverImage.setOnClickListener(v -> {
            // getIschapter() of 1 opens the detail page; any other value opens the reader
            // directly.
            if (bean.getIschapter() == 1) {
                ArticleDetailActivity.start(context, bean.getComicid());
            } else {
                ReaderActivity.start(context, bean.getComicid());
            }
        });
            } else if (item instanceof NewUserModel) {
            UserHolder userHolder = (UserHolder) holder;
            final NewUserModel model = (NewUserModel) item;
            userHolder.nameText.setText(model.getUname());
            // getIsAttention() of 1 means followed and selects the followed background; 0 or any
            // other value shows the follow background.
            if (model.getIsAttention() == 1)
                userHolder.relationText.setBackgroundResource(R.drawable.icon_attentioned_friend);
            else
                userHolder.relationText.setBackgroundResource(R.drawable.icon_attention_friend);
            GlideUtil.getInstance().loadAvatar(context, userHolder.avatar, model.getAvatar(), R.drawable.avatar_not_login);
            userHolder.avatar.setOnClickListener(v -> {
            // Authors go to the author page and others to the personal card; both receive the uid
            // as a string.
            if (model.getIs_author() == 1) {
                AuthorDetailActivity.start(context, model.getUid() + "");
            } else {
                PersonalCardActivity.startPersonalCard(context, model.getUid() + "");
            }
        });
            userHolder.relationText.setOnClickListener(v -> {
            if (model.getIsAttention() == 1) {
                // The cast requires the adapter's context to be an Activity.
                UnConcernDialog dialog = new UnConcernDialog((Activity) context);
                // getAdapterPosition is read at confirmation time, so the row refreshed later
                // matches the item's position then rather than at bind time.
                dialog.setConfirmListener(o -> unfollow(model, holder.getAdapterPosition()));
                dialog.show();
            } else {
                follow(model, holder.getAdapterPosition());
            }
        });
            } else if (item instanceof String) {
            SubTitleHolder subTitleHolder = (SubTitleHolder) holder;
            subTitleHolder.subTitleText.setText((String) item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // Any item that is neither a comic nor a user, strings included, is treated as a subtitle.
        if (item instanceof NewComic)
            return TYPE_COMIC;
        if (item instanceof NewUserModel)
            return TYPE_USER;
        return TYPE_SUBTITLE;
    }

    private static class SubTitleHolder extends RecyclerView.ViewHolder {
        TextView subTitleText;

        SubTitleHolder(View itemView) {
            super(itemView);
            subTitleText = (TextView) itemView.findViewById(R.id.id_sub_title);
        }
    }

    private static class UserHolder extends RecyclerView.ViewHolder {
        RoundedImageView avatar;
        TextView nameText;
        TextView relationText;

        public UserHolder(View itemView) {
            super(itemView);
            avatar = (RoundedImageView) itemView.findViewById(R.id.id_author_avatar);
            nameText = (TextView) itemView.findViewById(R.id.id_author_name);
            relationText = (TextView) itemView.findViewById(R.id.id_relation_type);
        }
    }

    private static class ComicHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView likeText;
        TextView replyText;
        ImageView coverImage;

        ComicHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.id_news_name);
            likeText = (TextView) itemView.findViewById(R.id.id_news_like);
            replyText = (TextView) itemView.findViewById(R.id.id_news_reply);
            coverImage = (ImageView) itemView.findViewById(R.id.id_image_view);
        }
    }

    private void follow(final NewUserModel model, final int position) {
        // Without a login token the user is sent to log in and no request is made.
        if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
            LoginActivity.startLogin(context);
            return;
        }

        // A tap during a pending follow or unfollow, on any row, is ignored.
        if (requesting)
            return;

        requesting = true;

        String url = BaseApi.getUserAttentionUserUrl();
        // The signed parameters carry the target user's uid under user_by_id.
        Map<String, String> params = BaseApi.buildSignedParams(context, "user_by_id", model.getUid());
        GsonRequestFactory.createRequest(context, url, Integer.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback() {
                    @Override
                    public void onRequestOk(Object result) {
                        handleResult((Integer) result);
                    }

                    public void handleResult(Integer attention) {
                        requesting = false;
                        // The server's returned Integer becomes the new attention state, which the
                        // rebind from notifyItemChanged maps to a background.
                        model.setIsAttention(attention);
                        notifyItemChanged(position);
                    }

                    @Override
                    public void onRequestErr(int errcode, String errmsg) {
                        // Clearing the flag on error lets the user try again; the server's message
                        // is shown as a toast.
                        requesting = false;
                        Toast.makeText(context, errmsg, Toast.LENGTH_SHORT).show();
                    }
                }, this, null, params);
    }


    private void unfollow(final NewUserModel model, final int position) {
        if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
            LoginActivity.startLogin(context);
            return;
        }

        if (requesting)
            return;

        requesting = true;

        String url = BaseApi.getCancelAttentionUserUrl();
        // Adds cancel_type 1 to the same uid parameter that following uses.
        Map<String, String> params = BaseApi.buildSignedParams(context, "user_by_id", model.getUid(), "cancel_type", 1);
        GsonRequestFactory.createRequest(context, url, Integer.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback() {
                    @Override
                    public void onRequestOk(Object result) {
                        handleResult((Integer) result);
                    }

                    public void handleResult(Integer attention) {
                        requesting = false;
                        // The returned value is not used; the state is set to 0, which shows the
                        // follow background on rebind.
                        model.setIsAttention(0);
                        notifyItemChanged(position);
                    }

                    @Override
                    public void onRequestErr(int errcode, String errmsg) {
                        requesting = false;
                        Toast.makeText(context, errmsg, Toast.LENGTH_SHORT).show();
                    }
                }, this, null, params);
    }
}
