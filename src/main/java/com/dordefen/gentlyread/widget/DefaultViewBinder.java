/*
 * Builds or refreshes one image page of the infinite indicator. It reuses a recycled view together
 * with the ViewHolder stored in its tag, or inflates a fresh view and tags it. It then wires the
 * click listener and fills the image from a drawable resource or through GlideUtil, depending on
 * the page type.
 */
package com.dordefen.gentlyread.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dordefen.commonui.widget.InfiniteIndicator.RecyleAdapter;
import com.dordefen.commonui.widget.InfiniteIndicator.ViewBinder;
import com.dordefen.configs.model.IPage;
import com.dordefen.gentlyread.R;
import com.dordefen.networks.glide.GlideUtil;

public class DefaultViewBinder implements ViewBinder{
	@Override
	public View bindView(Context context, final int position, final IPage page, View recycledView, ViewGroup rootView, final RecyleAdapter.OnPageClickListener listener) {

		ViewHolder holder;
		if (recycledView != null) {
			// A recycled view must be one this method produced, because its tag is cast straight
			// to ViewHolder.
			holder = (ViewHolder) recycledView.getTag();
		} else {
			// Inflating with a null root means the layout params of the XML root are not applied.
			recycledView = LayoutInflater.from(context).inflate(R.layout.item_home_ref_infinite_indicator_img,
																null);
			holder = new ViewHolder(recycledView);
			recycledView.setTag(holder);
		}

		if (holder.imageView != null) {
			// When no listener is given, a reused view keeps whatever click listener it had
			// before.
			if (listener != null) {
				holder.imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onPageClick(position, page);
					}
				});
			}
			// 区分图片来源，本地或者网络
			if(page.getPageType() == 1){
				// Types 1 and 2 are the only ones handled. Any other type leaves the image that
				// the reused view last showed.
				holder.imageView.setImageResource(page.getResId());
			}else if(page.getPageType() == 2){
				GlideUtil.getInstance().loadImage(context, holder.imageView, page.getImg(),R.drawable.bg_image_750x450);
			}

		}

		return recycledView;
	}

	/**
	 * Caches the findViewById lookup so recycled views skip it. imageView stays null if the layout
	 * lacks id_slider_image, which is why bindView checks it.
	 */
	private static class ViewHolder {
		final ImageView imageView;

		public ViewHolder(View view) {
			imageView = (ImageView) view.findViewById(R.id.id_slider_image);
		}
	}
}
