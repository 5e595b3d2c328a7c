/*
 * Lists the logged-in user's own voice posts page by page and keeps the list in step with
 * deletions made on the detail screen. The fragment registers on the EventBus in onCreate and
 * unregisters in onDestroy, and a DeleteVoiceEvent removes the matching item. Tapping an item
 * opens DynamicDetailActivity with the voice id. The AudioPlayer is paused in onPause and stopped
 * in onDestroyView.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.Voice;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.DynamicDetailActivity;
import com.dordefen.gentlyread.adapters.DynamicAdapter;
import com.dordefen.gentlyread.audio.AudioPlayer;
import com.dordefen.gentlyread.event.DeleteVoiceEvent;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.utils.DataTypeUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicManageFragment extends BasePagerFragment {
    private AudioPlayer audioPlayer;

    public DynamicManageFragment() {
        audioPlayer = AudioPlayer.getInstance();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts for the whole fragment lifetime, not only while the fragment is
        // visible, so deletions posted while the detail screen is on top still reach this list.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
    }

    @Override
    public void onDestroyView() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the adapter can be changed directly. The handler scans for
     * the first Voice whose id equals the event's voiceId and skips non-Voice items; if the id
     * appears twice, only the first copy is removed. Nothing happens when the list is empty or no
     * id matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteVocieEvent(DeleteVoiceEvent event) {
        if (event == null) {
            return;
        }

        if (adapter != null && !DataTypeUtils.isListEmpty(adapter.getItems())) {
            Voice delVoice = null;
            for (Object o : adapter.getItems()) {
                if (!(o instanceof Voice)) {
                    continue;
                }

                Voice info = (Voice) o;
                if (info.getId() == event.voiceId) {
                    delVoice = info;
                    break;
                }
            }

            if (delVoice != null) {
                adapter.removeItem(delVoice);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (adapter != null) {
            adapter.setOnItemClickListener(new MixBaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    Object object = adapter.getItem(pos);
                    if (object instanceof Voice) {
                        DynamicDetailActivity.startWithVoiceId(getContext(), ((Voice) object).getId());
                    }
                }
            });
            // Loading only while the adapter is empty lets a rebuilt view keep the items it
            // already has.
            if (DataTypeUtils.isListEmpty(adapter.getItems())) {
                onLoadData(true);
            }
        }
    }

    /**
     * Without a stored login token no request is sent, though the base onLoadData has already run
     * by then. Otherwise it fetches the page at getPageIndex() and passes the parsed Voice list,
     * or the error code, to the base class.
     */
    @Override
    protected void onLoadData(boolean refresh) {
        super.onLoadData(refresh);
        if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
            return;
        }

        String url = BaseApi.getMyTrendsUrl();
        Map<String, String> formData = BaseApi.buildSignedParams(getContext(),
                "page", getPageIndex());
        GsonRequestFactory.createListRequest(getActivity(), url, Voice.class)
                .request(new GsonVolleyRequestList.GsonRequestCallback<Voice>() {
                    @Override
                    public void onRequestOk(List<Voice> bean) {
                        onDataLoaded(refresh, bean);
                    }

                    @Override
                    public void onRequestErr(int code, String error) {
                        onDataError(code, error);
                    }
                }, this, null, formData);
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new DynamicAdapter(getContext());
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_dynamic_manage;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.id_recycler_view;
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.id_smart_refresh_layout;
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.id_root_layout;
    }

}
