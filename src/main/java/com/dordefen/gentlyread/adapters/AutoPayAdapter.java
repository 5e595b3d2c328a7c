package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.configs.model.SimpleComic;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.event.DisableAutoPayEvent;
import com.dordefen.networks.glide.GlideUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists comics with automatic payment enabled, one row per SimpleComic showing cover, name, number
 * of paid chapters and latest chapter. The cancel control does not change the list itself. It
 * posts a DisableAutoPayEvent on the default EventBus, leaving removal to whoever subscribes.
 */
public class AutoPayAdapter extends MixBaseAdapter<SimpleComic> {
    public AutoPayAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_auto_pay_comic, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        SimpleComic simpleComic = items.get(position);
        viewHolder.tvName.setText(simpleComic.getComicName());
        // The paid chapter count is wrapped in a fixed Chinese label; the latest chapter name
        // below gets a fixed prefix.
        viewHolder.tvBought.setText("已购买" + simpleComic.getPayChapter() + "话");
        viewHolder.tvUpdateChapter.setText("更新至：" + simpleComic.getChapterName());
        // The position is read with getAdapterPosition at click time, not captured from bind, so
        // it reflects moves since binding; RecyclerView returns NO_POSITION (-1) for a holder
        // whose position is pending.
        viewHolder.tvCancel.setOnClickListener(v -> {
            EventBus.getDefault()
                    .post(new DisableAutoPayEvent(simpleComic.getId(), viewHolder.getAdapterPosition()));
        });
        // The placeholder shows until the cover loads and when the cover URL fails.
        GlideUtil.getInstance().loadImage(context, viewHolder.ivCover, simpleComic.getCover(), R.drawable.bg_image_300x300);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_comic_name)
        TextView tvName;
        @BindView(R.id.id_bought_count)
        TextView tvBought;
        @BindView(R.id.id_update_chapter)
        TextView tvUpdateChapter;
        @BindView(R.id.id_comic_cover)
        ImageView ivCover;
        @BindView(R.id.id_auto_pay_cancel)
        TextView tvCancel;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
