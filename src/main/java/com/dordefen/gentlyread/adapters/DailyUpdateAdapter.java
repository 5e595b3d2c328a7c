/*
 * Shows daily-update articles as list rows and lets the user like or unlike them.
 * bindItemViewHolder fills a row from its SectionCell, colours the optional subject tag and wires
 * taps to the detail, reader and author screens. A tap on the like count goes through
 * togglePraise. For a user with no login token, togglePraise first rewrites a comma-separated id
 * list in shared preferences, then sends the like request. On success the callback adjusts the
 * cell's count and flag and refreshes the row; on error it restores the saved list. The
 * requestPending flag allows only one like request at a time across the whole adapter.
 */
package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.ActionTag;
import com.dordefen.configs.model.SectionCell;
import com.dordefen.configs.sharedpref.SharePreHelper;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.ArticleDetailActivity;
import com.dordefen.gentlyread.activitys.AuthorDetailActivity;
import com.dordefen.gentlyread.activitys.ReaderActivity;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.utils.StringUtil;

import java.util.Arrays;
import java.util.Map;

public class DailyUpdateAdapter extends MixBaseAdapter<SectionCell> {

    private SharePreHelper sharePref;

    /**
     * Set when a like request starts and cleared in both callbacks; while it is true, further taps
     * on any row are ignored.
     */
    private boolean  requestPending = false;

    private GradientDrawable cornerDrawable;
    /**
     * Nine colour resources. Tags pick one by row position modulo 9, so position 9 reuses the
     * colour of position 0.
     */
    private int[] tagColors = {R.color.color_4952ff, R.color.color_ff9c00, R.color.color_5f52a0,
            R.color.color_ffd200, R.color.color_62a20f, R.color.color_ff3b3b, R.color.color_ff2bf3,
            R.color.color_2073e4, R.color.color_0dd6ee};

    public DailyUpdateAdapter(Context context) {
        super(context);
        sharePref = SharePreHelper.getInstance();
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_daily_update, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SectionCell cell = items.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvName.setText(cell.getComicName());
        viewHolder.tvChapterName.setText(cell.getName());
        viewHolder.tvAuthor.setText(cell.getAuthorName());
        viewHolder.tvThumbsUp.setText(StringUtil.formatCount(cell.getThumbsUp()));
        // Only an isPraise value of exactly 1 shows the count as selected; any other value shows
        // it as not liked.
        viewHolder.tvThumbsUp.setSelected(cell.getIsPraise() == 1);
        // The tag view is hidden when there is no subject name. Because it is made visible again
        // whenever a name exists, recycled rows never keep a stale state.
        if(!TextUtils.isEmpty(cell.getSubjectName())) {
            viewHolder.tvComicType.setVisibility(View.VISIBLE);
            viewHolder.tvComicType.setText(cell.getSubjectName());
            // For example, position 11 gives index 11 % 9 = 2, which is color_5f52a0.
            int co = context.getResources().getColor(tagColors[position % tagColors.length]);
            // A new drawable is built on every bind, so each tag gets its own background object;
            // the field only keeps the most recent one.
            cornerDrawable = new GradientDrawable();
            cornerDrawable.setCornerRadius(context.getResources().getDimension(R.dimen.corner_radius));
            cornerDrawable.setColor(co);
            viewHolder.tvComicType.setBackgroundDrawable(cornerDrawable);
            // An alpha of 80 out of 255 makes the fill about 31% opaque, while the text keeps the
            // colour at full strength.
            viewHolder.tvComicType.getBackground().setAlpha(80);
            viewHolder.tvComicType.setTextColor(co);
        }else {
            viewHolder.tvComicType.setVisibility(View.GONE);
        }
        // The listeners are set again on every bind, so they capture the cell and position of the
        // row as it is now bound.
        viewHolder.tvDetail.setOnClickListener(v -> {
            ArticleDetailActivity.start(context, cell.getComicId());
        });
        viewHolder.tvThumbsUp.setOnClickListener(v -> {
            togglePraise(cell,position);
        });
        viewHolder.ivCover.setOnClickListener(v -> {
            ReaderActivity.start(context, cell.getId());
        });
        viewHolder.ivAvatar.setOnClickListener(v -> {
            // The numeric uid is turned into a String by concatenating it with an empty string.
            AuthorDetailActivity.start(context, cell.getUid() + "");
        });
        GlideUtil.getInstance().loadImage(context, viewHolder.ivCover, cell.getCover(), R.drawable.bg_image_750x450);
        GlideUtil.getInstance().loadAvatar(context, viewHolder.ivAvatar, cell.getAvatar(), R.drawable.avatar_not_login);
    }

    private void togglePraise(SectionCell cell,int position) {
        if (requestPending) {
            return;
        }
        requestPending = true;

        //save to sp
        final String oldPraiseString = sharePref.getCachePraise();
        // The local like list is only kept when the token is null or empty; logged-in users rely
        // on the server alone.
        final boolean savedLocally = TextUtils.isEmpty(UserCfg.getInstance().getToken());
        if (savedLocally) {
            String praiseString = sharePref.getCachePraise();
            String newPraiseString = "";
            if (!TextUtils.isEmpty(praiseString)) {
                // For example, "12,34,56" splits into three ids, which are compared as strings
                // with this cell's id.
                String[] praiseArray = praiseString.split(",");
                int index = -1;
                for (int i = 0; i < praiseArray.length; i++) {
                    if (praiseArray[i].equals(String.valueOf(cell.getId()))) {
                        index = i;
                        break;
                    }
                }
                // When the id is found, it is overwritten by the last element and the array
                // shrinks by one, so order is not kept. Removing 12 from 12,34,56 gives 56,34,
                // which is written as "56,34,". When the id is not found, it is appended after a
                // comma.
                if (index != -1) {
                    // xoa
                    praiseArray[index] = praiseArray[praiseArray.length - 1];
                    praiseArray = Arrays.copyOf(praiseArray, praiseArray.length - 1);
                    for (String id : praiseArray) {
                        newPraiseString += id + ",";
                    }
                } else {
                    // them
                    newPraiseString = praiseString + "," + cell.getId();
                }
            } else {
                newPraiseString = "" + cell.getId();
            }
            sharePref.setCachePraise(newPraiseString);
        }

        // The request asks for the opposite of the current state: 1 becomes 0 (unlike), and any
        // other value becomes 1 (like).
        final int praiseState = cell.getIsPraise() == 1 ? 0 : 1;
        String url = BaseApi.getPraiseUrl();
        // buildParams is given alternating keys and values: the article id, then the wanted like
        // state.
        Map<String, String> params = BaseApi.buildParams(context,
                "article_id",
                cell.getId(),
                "parise_type",
                praiseState);
        GsonRequestFactory.createRequest(context, url, ActionTag.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback<ActionTag>() {
                    @Override
                    public void onRequestOk(ActionTag r) {
                        requestPending = false;

                        // The count is changed by one locally instead of being read from the
                        // response. For example, 41 becomes 42 on a like and 40 on an unlike.
                        if (praiseState == 1) {
                            cell.setThumbsUp(cell.getThumbsUp() + 1);
                        } else {
                            cell.setThumbsUp(cell.getThumbsUp() - 1);
                        }
                        cell.setIsPraise(praiseState);

                        // Refreshes the row at the position captured when the row was bound.
                        notifyItemChanged(position);

                    }

                    @Override
                    public void onRequestErr(int errCode, String errMsg) {
                        requestPending = false;
                        // The saved string is only restored when this call actually edited the
                        // local list.
                        if (savedLocally) {
                            sharePref.setCachePraise(oldPraiseString);
                        }
                        // The toast joins a fixed prefix with the server's error message.
                        Toast.makeText(context, "点赞失败:" + errMsg, Toast
                                .LENGTH_SHORT).show();
                    }
                }, DailyUpdateAdapter.this, null, params);
    }

    /**
     * The fields are package-private so the matching binding class can assign them when
     * ButterKnife.bind runs in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_comic_type)
        TextView tvComicType;
        @BindView(R.id.id_comic_name)
        TextView tvName;
        @BindView(R.id.id_comic_detail)
        TextView tvDetail;
        @BindView(R.id.id_chapter_name)
        TextView tvChapterName;
        @BindView(R.id.id_comic_cover)
        ImageView ivCover;
        @BindView(R.id.id_comic_author)
        TextView tvAuthor;
        @BindView(R.id.id_news_like)
        TextView tvThumbsUp;

        @BindView(R.id.id_avatar)
        RoundedImageView ivAvatar;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
