/*
 * Lists users with an avatar, a name and a relation badge, and lets the user follow or unfollow
 * them from the badge. Tapping the avatar opens an author page or a personal card, depending on
 * the author flag. Follow and unfollow share one in-flight flag, so only one such request runs at
 * a time. On success the user is removed from the list and a RelationUserEvent carrying the user's
 * relation is posted on the default EventBus; on failure the server message is shown as a toast.
 */
package com.dordefen.gentlyread.adapters;

import android.app.Activity;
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
import com.dordefen.configs.model.Characters;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.AuthorDetailActivity;
import com.dordefen.gentlyread.activitys.LoginActivity;
import com.dordefen.gentlyread.activitys.PersonalCardActivity;
import com.dordefen.gentlyread.dialogs.UnConcernDialog;
import com.dordefen.gentlyread.event.RelationUserEvent;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CharacterAdapter extends MixBaseAdapter<Characters> {
    /**
     * True while a follow or unfollow request is pending. It is set before the request and cleared
     * in both callbacks, so further taps are ignored until the answer arrives.
     */
    private boolean requesting;

    public CharacterAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_relation_character, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Characters character = getItem(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvName.setText(character.getUser_name());
        // Relation values 1, 2 and 3 each pick a badge background; any other value sets none.
        if (character.getRelation() == 1) {
            viewHolder.tvRelation.setBackgroundResource(R.drawable.icon_attentioned_friend);
        } else if (character.getRelation() == 2) {
            viewHolder.tvRelation.setBackgroundResource(R.drawable.icon_attention_friend);
        } else if (character.getRelation() == 3) {
            viewHolder.tvRelation.setBackgroundResource(R.drawable.icon_each_friend);
        }
        GlideUtil.getInstance().loadAvatar(context, viewHolder.rvImageView,
                character.getUser_portrait_url(), R.drawable.bg_image_default);
        viewHolder.rvImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (character.getIsAuthor() == 1) {
                    // Both destinations receive the user id converted to a string.
                    AuthorDetailActivity.start(context, "" + character.getId());
                } else {
                    PersonalCardActivity.startPersonalCard(context, "" + character.getId());
                }
            }
        });
        viewHolder.tvRelation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relation 2 follows at once; every other relation asks for confirmation first and
                // then unfollows.
                if (character.getRelation() == 2) {
                    followUser(character, viewHolder.getAdapterPosition());
                } else {
                    // The cast requires the adapter's context to be an Activity; any other Context
                    // throws ClassCastException here.
                    UnConcernDialog unConcernDialog = new UnConcernDialog(
                            (Activity) context);
                    unConcernDialog.setConfirmListener(new
                            UnConcernDialog.OnClickConfirmListener
                                    () {
                                @Override
                                public void onConfirm(int index) {
                                    // The adapter position is read when the dialog is confirmed,
                                    // not when it opened. The dialog's index argument is not used.
                                    unfollowUser(character, viewHolder
                                            .getAdapterPosition());
                                }
                            });
                    unConcernDialog.show();
                }
            }
        });
    }

    private void followUser(final Characters user, final int position) {
        // Without a login token, the login screen opens and no request is sent. This check comes
        // before the in-flight check, so it runs even while a request is pending.
        if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
            LoginActivity.startLogin(context);
            return;
        }
        if (requesting) {
            return;
        }

        requesting = true;

        String url = BaseApi.getUserAttentionUserUrl();
        // The target user id is sent under user_by_id in the signed parameter map.
        Map<String, String> params = BaseApi.buildSignedParams(context, "user_by_id", user.getId());
        GsonRequestFactory.createRequest(context, url, Integer.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback<Integer>() {
                    @Override
                    public void onRequestOk(Integer result) {
                        requesting = false;
                        // Removes the user through List.remove(Object) and announces the removal
                        // at the position captured when the request started.
                        getItems().remove(user);
                        notifyItemRemoved(position);
                        // The event carries the relation value the user had before following,
                        // since nothing here updates it.
                        EventBus.getDefault().post(new RelationUserEvent(user
                                .getRelation()));
                    }

                    @Override
                    public void onRequestErr(int errCode, String message) {
                        requesting = false;
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                }, this, null, params);

    }

    private void unfollowUser(final Characters user, final int position) {
        if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
            LoginActivity.startLogin(context);
            return;
        }
        if (requesting) {
            return;
        }

        requesting = true;

        String url = BaseApi.getCancelAttentionUserUrl();
        // Besides the user id, the user's current relation is sent as cancel_type.
        Map<String, String> params = BaseApi.buildSignedParams(context, "user_by_id", user
                .getId(), "cancel_type", user.getRelation());
        GsonRequestFactory.createRequest(context, url, Integer.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback<Integer>() {
                    @Override
                    public void onRequestOk(Integer result) {
                        // Success is handled as in followUser: clear the flag, drop the user,
                        // notify the removal and post the event.
                        requesting = false;
                        getItems().remove(user);
                        notifyItemRemoved(position);
                        EventBus.getDefault().post(new RelationUserEvent(user
                                .getRelation()));
                    }

                    @Override
                    public void onRequestErr(int errCode, String message) {
                        // An error only clears the flag and shows the server message; the list is
                        // left unchanged.
                        requesting = false;
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                }, this, null, params);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_author_avatar)
        RoundedImageView rvImageView;
        @BindView(R.id.id_author_name)
        TextView tvName;
        @BindView(R.id.id_relation_type)
        TextView tvRelation;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
