/*
 * Shows the end-of-reading panel: a horizontal list of related works, an optional game ad image, a
 * follow button, and reward, share and back controls. onCreate reads the work list and the current
 * work from the arguments, then onCreateView binds the views, registers with EventBus and calls
 * tryLoad to fill the list and set up the ad and follow state. Reward, share and follow clicks
 * only post events on the default EventBus, and the follow state shown comes back through
 * ConcernStateEvent. The subscription lasts from onCreateView to onDestroyView.
 */
package com.dordefen.gentlyread.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.Cartoon;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.ArticleDetailActivity;
import com.dordefen.gentlyread.activitys.LoginActivity;
import com.dordefen.gentlyread.activitys.ReaderActivity;
import com.dordefen.gentlyread.event.ConcernStateEvent;
import com.dordefen.gentlyread.event.FavoriteComicEvent;
import com.dordefen.gentlyread.event.RewardEvent;
import com.dordefen.gentlyread.event.ShareEvent;
import com.dordefen.networks.glide.GlideUtil;

import java.util.List;

import org.cocos2dx.cpp.GameActivity;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadAdFragment extends BaseFragment {
    @BindView(R.id.id_reader_over_list)
    RecyclerView mListView;
    @BindView(R.id.id_specific_comic_ad)
    ImageView ivAd;
    @BindView(R.id.id_comic_attention_state)
    TextView tvState;
    @BindView(R.id.id_return)
    ImageView idReturn;

    /**
     * The work this panel belongs to, read from the "is_show_game" argument; its flags decide
     * whether the ad and the follow button appear.
     */
    private Cartoon adCartoon;
    private List<Cartoon> cartoons;
    private CartoonAdapter adapter;

    public ReadAdFragment() {
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Both entries are optional; if the arguments are missing, both fields stay null.
            cartoons = bundle.getParcelableArrayList("data");
            adCartoon = bundle.getParcelable("is_show_game");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_reader_ad,
                container, false);

        ButterKnife.bind(this, view);
        // EventBus throws if the same subscriber registers twice, so registering is paired with
        // the unregister in onDestroyView, and a recreated view registers again.
        EventBus.getDefault().register(this);
        tryLoad();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void tryLoad() {
        mListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new CartoonAdapter(getContext());
        mListView.setAdapter(adapter);
        adapter.replaceItems(cartoons);
        // Without the current work, the ad image and the follow button keep the visibility set in
        // the layout.
        if (adCartoon == null) return;
        // Only a flag value of 1 shows the ad; the image is a bundled drawable, and the second
        // drawable is passed as the placeholder.
        if (adCartoon.getIsDisplayAd() == 1) {
            ivAd.setVisibility(View.VISIBLE);
            GlideUtil.getInstance().display(getContext(), ivAd, R.drawable.icon_specific_comic_ad, R.drawable.bg_image_750x288);
            ivAd.setOnClickListener(v -> {
                // Both a user object and a non-empty token are required; otherwise the login
                // screen opens instead of the game.
                if (UserCfg.getInstance().getUser() == null || TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
                    LoginActivity.startLogin(getContext());
                    return;
                }
                GameActivity.start(getContext());
            });
        }
        // A positive parent id shows the follow button; an attention value of 1 shows the followed
        // text and the selected state, and any other value shows the follow text.
        if (adCartoon.getParentId() > 0) {
            int isAttention = adCartoon.getIsAttention();
            tvState.setText(isAttention == 1 ? R.string.author_article_state_select : R.string.main_title_concern);
            tvState.setSelected(isAttention == 1 ? true : false);
            tvState.setVisibility(View.VISIBLE);
        } else {
            tvState.setVisibility(View.GONE);
        }
    }

    @OnClick({ R.id.id_chapter_reward, R.id._chapter_share, R.id.id_comic_attention_state,
            R.id.id_return})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_chapter_reward:
                EventBus.getDefault().post(new RewardEvent());
                break;
            case R.id._chapter_share:
                EventBus.getDefault().post(new ShareEvent());
                break;
            // The toggle itself is left to whatever subscribes to FavoriteComicEvent; the button
            // changes only when a ConcernStateEvent comes back.
            case R.id.id_comic_attention_state:
                //切换状态
                EventBus.getDefault().post(new FavoriteComicEvent());
                break;
            case R.id.id_return:
                // getActivity is null once the fragment is detached, and a finishing host needs no
                // second finish.
                if (getActivity() == null || getActivity().isFinishing()) return;
                getActivity().finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConcernStateEvent(ConcernStateEvent event) {
        int state = event.getState();
        tvState.setText(state == 1 ? R.string.author_article_state_select : R.string.main_title_concern);
        tvState.setSelected(state == 1);
    }

    /**
     * Static, so it holds no reference to the fragment; clicks start activities with the adapter's
     * own context.
     */
    private static class CartoonAdapter extends MixBaseAdapter<Cartoon> {

        CartoonAdapter(Context context) {
            super(context);
        }

        @Override
        protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new OcHolder(inflater.inflate(R.layout.item_reader_ref_article, parent, false));
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            Cartoon cartoon = items.get(position);
            OcHolder ocHolder = (OcHolder) viewHolder;
            ocHolder.nameView.setText(cartoon.getName());
            GlideUtil.getInstance().display(context, ocHolder.coverView, cartoon.getCover(),
                    R.drawable.bg_image_300x300);
            ocHolder.itemView.setOnClickListener(v -> {
                // Article type 1 opens the reader; every other type, not only 4, opens the article
                // detail screen.
                if (cartoon.getArticleType() == 1) {
                    ReaderActivity.start(context, cartoon.getId());
                } else {
                    ArticleDetailActivity.start(context, cartoon.getId());
                }
            });
        }
    }

    /**
     * Keeps the name and cover views so that binding an item does not look them up again.
     */
    private static class OcHolder extends RecyclerView.ViewHolder {
        ImageView coverView;
        TextView nameView;

        OcHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.id_news_name);
            coverView = itemView.findViewById(R.id.id_image_view);
        }
    }
}
