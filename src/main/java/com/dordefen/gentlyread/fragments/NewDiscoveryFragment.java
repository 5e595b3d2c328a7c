/*
 * Shows a discovery feed in a RecyclerView laid out on a six-column grid. It also drives an upper
 * bar elsewhere in the app by posting HomeUpperAnimEvent on the default EventBus. On first view
 * creation onLoadData requests a NewDiscoveryModel; a success stores it in discoveryModel, and
 * onDataLoaded passes its banners to the adapter and flattens its entities and their recommends
 * into one item list. A scroll listener keeps scrollDistance and upperVisible between callbacks to
 * decide when to hide or reveal the bar. Each item's view type picks both its span width and
 * whether stopping on it reveals the bar.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BaseRecyclerFragment;
import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.configs.model.NewDiscoveryModel;
import com.dordefen.configs.model.NewRecommend;
import com.dordefen.configs.model.NewRecommendEntity;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.adapters.NewDiscoveryAdapter;
import com.dordefen.gentlyread.event.HomeUpperAnimEvent;
import com.dordefen.gentlyread.widget.DiscoveryItemDecoration;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.utils.DataTypeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NewDiscoveryFragment extends BaseRecyclerFragment {

    /**
     * Loading container that switches between loading, error, empty and content states;
     * ButterKnife binds it in onCreateView, so it is null before that.
     */
    @BindView(R.id.id_loading_layout)
    BaseAbsoluteLayout mLayout;

    /**
     * Pixels of downward scroll, gathered while the bar is shown, that must be exceeded before the
     * bar is hidden.
     */
    private static final int HIDE_DISTANCE = 20;
    /**
     * Pixels of upward scroll, gathered while the bar is hidden, that must be exceeded before it
     * shows again; being far larger than the hide distance, the bar hides quickly but needs a long
     * upward scroll to return.
     */
    private static final int SHOW_DISTANCE = 320;
    /**
     * Scroll gathered since the last hide or show toggle; each toggle resets it to zero.
     */
    private int scrollDistance = 0;
    /**
     * Whether the last toggle in onScrolled showed the bar; the top-of-list and idle-state posts
     * do not change it.
     */
    private boolean upperVisible = true;

    /**
     * Last successfully loaded model; stays null until then and keeps its old value when a later
     * request fails or returns null.
     */
    private NewDiscoveryModel discoveryModel;

    /**
     * activity create fragment use this method
     */
    public static NewDiscoveryFragment initViews() {
        Bundle args = new Bundle();
        NewDiscoveryFragment fragment = new NewDiscoveryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_new_discovery;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The listener added below dereferences the base class's recyclerView, so it has to be set
        // up by this super call.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            // Binds mLayout; when the base class returns no view the binding is skipped and
            // mLayout stays null.
            ButterKnife.bind(this, view);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The instanceof check passes for the GridLayoutManager from createLayoutManager,
                // since it extends LinearLayoutManager. Stopping with an item of view type 1 or 7
                // last on screen reveals the bar, without touching upperVisible or scrollDistance.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    if (recyclerView.getAdapter() == null)
                        return;
                    int viewType = recyclerView.getAdapter().getItemViewType(lastVisibleItemPosition);
                    switch (viewType) {
                        case 1:
                        case 7:
                            EventBus.getDefault().post(new HomeUpperAnimEvent(true));
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The cast is unchecked here; it holds because createLayoutManager returns a
                // GridLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // While the first item is visible, the show event is posted on every scroll
                // callback and the toggles below are skipped.
                if (firstVisibleItemPosition == 0) {
                    EventBus.getDefault().post(new HomeUpperAnimEvent(true));
                } else if (scrollDistance > HIDE_DISTANCE && upperVisible) {
                    upperVisible = false;
                    scrollDistance = 0;
                    EventBus.getDefault().post(new HomeUpperAnimEvent(false));
                } else if (scrollDistance < -SHOW_DISTANCE && !upperVisible) {
                    upperVisible = true;
                    scrollDistance = 0;
                    EventBus.getDefault().post(new HomeUpperAnimEvent(true));
                }
                // only accumulate scrolling in the direction that can toggle the upper bar
                if ((upperVisible && dy > 0) || (!upperVisible && dy < 0)) {
                    // Movement the other way is ignored rather than subtracted, so a short
                    // reversal does not cancel the total already gathered.
                    scrollDistance += dy;
                }
            }
        });

        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Retrying after an error shows the loading state and loads again, passing true for
        // isLoadMore.
        mLayout.setErrorRetryListener(() -> {
            mLayout.showLoading();
            onLoadData(true);
        });

        // discoveryModel lives on the fragment instance, so a recreated view reuses it and starts
        // no request once a load has succeeded.
        if (discoveryModel == null) {
            onLoadData(false);
        }
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new NewDiscoveryAdapter(getContext());
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new DiscoveryItemDecoration(getContext());
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Six columns let the span sizes below give one item per row (6), two per row (3) or three
        // per row (2).
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 6);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Types 1, 2, 3, 7 and any unlisted type take the full row; type 4 takes half and
                // type 5 a third.
                int viewType = adapter.getItemViewType(position);
                switch (viewType) {
                    case 1:
                    case 7:
                    case 2:
                    case 3:
                        return 6;
                    case 4:
                        return 3;
                    case 5:
                        return 2;
                    default:
                        return 6;
                }
            }
        });
        return layoutManager;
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
    protected void onLoadData(boolean isLoadMore) {
        String url = BaseApi.getDusciverUrl();
        Map<String, String> sign = BaseApi.buildSignedParams(getContext());
        // The callback is raw, so the result arrives as Object and is cast to the
        // NewDiscoveryModel class passed to createRequest.
        GsonRequestFactory.createRequest(getActivity(), url, NewDiscoveryModel.class).request(new GsonVolleyRequestObject.GsonRequestCallback() {
            @Override
            public void onRequestOk(Object o) {
                onModelLoaded((NewDiscoveryModel) o);
            }

            @Override
            public void onRequestErr(int errorCode, String msg) {
                // Shows the server message in the error state; the retry listener set in
                // onViewCreated loads again from there.
                mLayout.showErrorWithText(msg);
            }

            public void onModelLoaded(NewDiscoveryModel model) {
                // A null model shows the empty state and leaves discoveryModel and the adapter as
                // they were.
                if (DataTypeUtils.isNull(model)) {
                    mLayout.showEmpty();
                } else {
                    mLayout.showContent();
                    discoveryModel = model;
                    // The model is stored first because onDataLoaded reads it from the field, not
                    // from an argument.
                    onDataLoaded(isLoadMore);
                }
            }
        }, this, null, sign);
    }

    @Override
    protected void onDataLoaded(boolean isLoadMore) {
        super.onDataLoaded(isLoadMore);
        // Banners are pushed only when present; an empty or null banner list leaves the adapter's
        // banners unchanged.
        if (!DataTypeUtils.isListEmpty(discoveryModel.getBanner())) {
            ((NewDiscoveryAdapter) adapter).setBanners(discoveryModel.getBanner());
        }

        // Flattens the model: each entity is followed by its recommends, and each recommend gets
        // its parent's module via setPid. Entities A with two recommends and B with none give [A,
        // a1, a2, B].
        List<Object> data = new ArrayList<>();
        for (NewRecommendEntity en : discoveryModel.getList()) {
            // Null entities are skipped, so they add no header row and no recommends.
            if (en == null) continue;
            data.add(en);
            if (!DataTypeUtils.isListEmpty(en.getRecommends())) {
                for (NewRecommend re : en.getRecommends()) {
                    re.setPid(en.getModule());
                    data.add(re);
                }
            }
        }

        // An empty result does not clear the list; the adapter keeps its previous items.
        if (!DataTypeUtils.isListEmpty(data)) {
            adapter.replaceItems(data);
        }
    }
}
