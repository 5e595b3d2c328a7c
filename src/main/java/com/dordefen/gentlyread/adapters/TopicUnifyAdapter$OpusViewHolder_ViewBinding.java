/*
 * Binds the title, like count, reply count and cover views of an article row into a
 * TopicUnifyAdapter.OpusViewHolder, and clears them on unbind.
 */
package com.dordefen.gentlyread.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class TopicUnifyAdapter$OpusViewHolder_ViewBinding implements Unbinder {
  private TopicUnifyAdapter.OpusViewHolder target;

  @UiThread
  public TopicUnifyAdapter$OpusViewHolder_ViewBinding(TopicUnifyAdapter.OpusViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.id_news_name, "field 'tvName'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.id_news_like, "field 'tvLike'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.id_news_reply, "field 'tvReply'", TextView.class);
    // The cover is looked up as a plain ImageView; TopicUnifyAdapter later resizes it through its
    // layout params on every bind.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.id_image_view, "field 'ivCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicUnifyAdapter.OpusViewHolder target = this.target;
    // Unbind works once: target is cleared before the fields, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvLike = null;
    target.tvReply = null;
    target.ivCover = null;
  }
}
