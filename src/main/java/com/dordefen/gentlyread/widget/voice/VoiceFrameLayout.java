/*
 * Hosts the voice comment panel: once inflation finishes, it adds a layout holding a list, a
 * record button and a switch icon. Tapping the switch icon requests one page of voice comments
 * with signed parameters. A non-empty reply may mark the end and advances page, while an error
 * shows a toast. loading and endReached track request state, and loadRunnable wraps a non-refresh
 * load for posting through handler.
 */
package com.dordefen.gentlyread.widget.voice;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.dordefen.commonui.widget.MoreOnScroller;
import com.dordefen.configs.model.MixVoice;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.audio.AudioPlayer;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.utils.DataTypeUtils;

import java.util.List;
import java.util.Map;

public class VoiceFrameLayout extends FrameLayout implements View.OnClickListener {
  private AudioRecorderButton recorderButton;
  private ImageView switchButton;
  private RecyclerView recyclerView;
  private RecorderAdapter adapter;
  private AudioPlayer audioPlayer;
  private Context context;
  private boolean loading;
  private boolean endReached;

  private int page = 1;
  private Handler handler = new Handler();
  private Runnable loadRunnable = new Runnable() {
    @Override
    public void run() {
      loadVoices(false);
    }
  };

  public VoiceFrameLayout(@NonNull Context context) {
    this(context, null);
  }

  public VoiceFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public VoiceFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;

  }

  /**
   * initViews runs from here, so the child views exist only after inflation from XML has finished.
   */
  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    initViews();
  }

  private void initViews() {
    // Inflated without a parent and attached by addView at the end of this method.
    View contentView = LayoutInflater.from(context).inflate(R.layout.ui_reader_voice_spirit, null);
    recyclerView = (RecyclerView) contentView.findViewById(R.id.id_list_view);
    recorderButton = (AudioRecorderButton) contentView.findViewById(R.id.id_record_voice_state);
    switchButton = (ImageView) contentView.findViewById(R.id.id_record_voice_switch);
    switchButton.setOnClickListener(this);
    audioPlayer = AudioPlayer.getInstance();

    recyclerView.addOnScrollListener(new MoreOnScroller() {
      @Override
      public void onLoadMore(View view) {
        if (!loading && !endReached) {
          return;
        }
      }
    });
    addView(contentView);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.id_record_voice_switch) {
      loadVoices(false);
    }
  }

  protected void loadVoices(final boolean refresh) {
    String url;
    Map<String, String> params;

    url = BaseApi.getVoiceCommentsListUrl();
    params = BaseApi.buildSignedParams(getContext(),
            "article_id", 122946,
            "page", page);
    // Stays true until one of the two callbacks runs.
    loading = true;

    GsonRequestFactory.createListRequest(context, url, MixVoice.class)
            .request(new GsonVolleyRequestList.GsonRequestCallback<MixVoice>() {
              @Override
              public void onRequestOk(List<MixVoice> response) {
                loading = false;
                // An empty reply returns before updateEndState and page++, so the next call asks
                // for the same page again.
                if (DataTypeUtils.isListEmpty(response)) return;
                updateEndState(refresh, response);
                // page moves forward only after a non-empty reply.
                page++;
              }

              @Override
              public void onRequestErr(int statusCode, String errMsg) {
                loading = false;
                Toast.makeText(context, "加载语音失败，请重试", Toast.LENGTH_SHORT).show();
              }
            },
                    this, null, params);

  }

  private void updateEndState(boolean refresh, List<MixVoice> response) {
    if (response == null) return;
    if (DataTypeUtils.isListEmpty(response)) {
      if (page == 1) {
        return;
      } else {
        endReached = true;
      }
      return;
    }
    // A page shorter than 15 items is treated as the last; for example, 12 items set endReached,
    // and page still advances afterwards.
    if (response.size() < 15) endReached = true;
  }
}
