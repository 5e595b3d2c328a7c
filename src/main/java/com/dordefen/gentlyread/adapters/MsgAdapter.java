/*
 * Lists messages mixed with header entries. getItemViewType maps each Msg to its msgType and any
 * other item to TYPE_HEADER. createItemViewHolder picks a layout and holder from that type, and
 * bindItemViewHolder chooses what to do by holder class. Header entries show their toString in a
 * TextView built in code. Types 2 and 4 share one layout, type 1 uses another, and type 3 gets a
 * DateHolder that adds a date view. Texts for types 2, 3 and 4 come from string resources filled
 * with HTML-encoded names and rendered through Html.fromHtml.
 */
package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.configs.model.Msg;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.AuthorDetailActivity;
import com.dordefen.gentlyread.activitys.PersonalCardActivity;
import com.dordefen.gentlyread.activitys.ReaderActivity;
import com.dordefen.gentlyread.activitys.WebActivity;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.utils.StringUtil;

public class MsgAdapter extends MixBaseAdapter {
    /**
     * Must differ from every msgType a Msg can carry, because getItemViewType returns msgType
     * directly. A Msg with this type would get a header row showing its toString.
     */
    private static final int TYPE_HEADER = 10000;

    public MsgAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The header TextView receives id_view_holder_text so that HeaderHolder's required lookup
        // finds it; without setId, creating the holder would throw.
        if (TYPE_HEADER == viewType) {
            TextView textView = new TextView(context);
            textView.setId(R.id.id_view_holder_text);
            textView.setTextColor(context.getResources().getColor(R.color.color_999999));
            textView.setTextSize(12f);
            textView.setGravity(Gravity.CENTER);
            // Padding values are raw pixels, so the header spacing changes with screen density.
            textView.setPadding(20, 30, 20, 30);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            return new HeaderHolder(textView);
        } else if (viewType == 2 || viewType == 4) {
            return new MsgHolder(inflater.inflate(R.layout.item_mine_msg, parent, false));
        } else if (viewType == 1) {
            return new MsgHolder(inflater.inflate(R.layout.item_system_msg, parent, false));
        } else if (viewType == 3) {
            return new DateHolder(inflater.inflate(R.layout.item_mine_msg_concern, parent, false));
        }
        return null;
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The adapter is used without a type argument, so items hold plain Objects and each branch
        // casts to what it expects.
        Object object = items.get(position);
        // DateHolder must be tested before MsgHolder because it is a subclass. In the reverse
        // order, date rows would take the MsgHolder branch and their date would never be set.
        if (holder instanceof HeaderHolder) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            headerHolder.tvData.setText(object.toString());
        } else if (holder instanceof DateHolder) {
            final Msg msg = (Msg) object;
            final DateHolder dateHolder = (DateHolder) holder;
            // Only type 3 fills the concern text; for any other type tvMsg keeps whatever it
            // showed before.
            if (msg.getMsgType() == 3) {
                dateHolder.tvMsg.setText(Html.fromHtml(context.getString(R.string.title_msg_concern, StringUtil.htmlEncode(msg.getName()))));
            }
            // An empty show time clears the date view.
            if (!TextUtils.isEmpty(msg.getShowTime())) {
                dateHolder.tvDate.setText(msg.getShowTime());
            } else {
                dateHolder.tvDate.setText("");
            }
            // The launcher icon serves as the placeholder avatar.
            GlideUtil.getInstance().loadAvatar(context, dateHolder.ivAvatar, msg.getUser_portrait_url(), R.mipmap.ic_launcher);
            dateHolder.ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 1 avatars ignore taps. Otherwise, is_author == 1 opens the author page
                    // and any other value opens a personal card, both with the sender uid as a
                    // string.
                    if (msg.getMsgType() == 1) {
                        return;
                    }
                    if (msg.getIs_author() == 1) {
                        AuthorDetailActivity.start(context, msg.getSUid() + "");
                    } else {
                        PersonalCardActivity.startPersonalCard(context, msg.getSUid() + "");
                    }
                }
            });
        } else if (holder instanceof MsgHolder) {
            final Msg msg = (Msg) object;
            MsgHolder msgHolder = (MsgHolder) holder;
            // Within type 2, reply type 5 uses the comment template and any other reply type uses
            // the sub-comment template.
            if (msg.getMsgType() == 2) {
                if (msg.getReplyType() == 5) {
                    msgHolder.tvMsg.setText(Html.fromHtml(context.getString(R.string.title_msg_comment, StringUtil.htmlEncode(msg.getUserName()), StringUtil.htmlEncode(msg.getArticle_name()))));
                } else {
                    msgHolder.tvMsg.setText(Html.fromHtml(context.getString(R.string.title_msg_sub_comment, StringUtil.htmlEncode(msg.getUserName()), StringUtil.htmlEncode(msg.getArticle_name()))));
                }
            } else if (msg.getMsgType() == 4) {
                msgHolder.tvMsg.setText(Html.fromHtml(context.getString(R.string.title_msg_reward, StringUtil.htmlEncode(msg.getUserName()), StringUtil.htmlEncode(msg.getArticle_name()))));
            } else {
                // Type 1, the other type that reaches MsgHolder, shows the raw message text
                // without HTML parsing.
                msgHolder.tvMsg.setText(msg.getMessage());
            }

            msgHolder.ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (msg.getMsgType() == 1) {
                        return;
                    }
                    if (msg.getIs_author() == 1) {
                        AuthorDetailActivity.start(context, msg.getSUid() + "");
                    } else {
                        PersonalCardActivity.startPersonalCard(context, msg.getSUid() + "");
                    }
                }
            });

            msgHolder.tvMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (msg.getMsgType() == 1) {
                        return;
                    }
                    // Taps on any message except type 1 open the reader for the message's article
                    // id.
                    ReaderActivity.start(context, msg.getArticle_id());
                }
            });


            GlideUtil.getInstance().loadAvatar(context, msgHolder.ivAvatar, msg.getUser_portrait_url(), R.mipmap.ic_launcher);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only Msg items get their own view type; every other object is treated as a header.
        Object object = items.get(position);
        if (object instanceof Msg) {
            return ((Msg) object).getMsgType();
        }
        return TYPE_HEADER;
    }

    static class MsgHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_author_avatar)
        RoundedImageView ivAvatar;
        @BindView(R.id.id_author_msg)
        TextView tvMsg;

        MsgHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Reuses the avatar and message fields of MsgHolder and adds a date view, so
     * item_mine_msg_concern must contain all three ids.
     */
    static class DateHolder extends MsgHolder {
        @BindView(R.id.id_msg_date)
        TextView tvDate;

        DateHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_view_holder_text)
        TextView tvData;

        HeaderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }




    private static final String HTML_TAG_PATTERN = "<(.*?)>";


    /**
     * A span that opens its url in WebActivity on tap and draws in the paint's link color without
     * an underline.
     */
    private static class MyUrlSpan extends ClickableSpan {

        private Context context;
        String url;
        public MyUrlSpan(Context context, String url) {
            this.url = url;
            this.context = context;
        }

        @Override
        public void onClick(View widget) {
            WebActivity.startWithUrl(context, url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }

}
