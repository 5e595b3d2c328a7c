/*
 * Lists the items that have automatic purchase turned on, opens the detail page for a tapped item,
 * and removes an item when an event asks to turn its automatic purchase off. onCreateView binds
 * the views, sets up the hint and click listener, and registers with EventBus; onViewCreated
 * starts the single, unpaged load; onDestroyView unregisters. onDisablePayEvent sends the status
 * change and, on success, removes the row at the position the event carries, switching to the
 * empty state once no rows are left.
 */
package com.dordefen.gentlyread.fragments;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.configs.model.SimpleComic;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.ArticleDetailActivity;
import com.dordefen.gentlyread.adapters.AutoPayAdapter;
import com.dordefen.gentlyread.event.DisableAutoPayEvent;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.utils.DataTypeUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AutoPayManageFragment extends BasePagerFragment {
    /**
     * Assigned by ButterKnife.bind in onCreateView, so it is null before that call.
     */
    @BindView(R.id.id_hint)
    TextView tvHint;
    @BindView(R.id.id_empty_layout)
    LinearLayout mEmptyLayout;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setupHint uses tvHint, so it must run after bind; both are skipped if the base class
        // returned no view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            ButterKnife.bind(this, view);
            setupHint();
        }
        // Registration happens every time the view is created and is paired with the unregister in
        // onDestroyView; EventBus throws if the same subscriber registers twice without
        // unregistering in between.
        EventBus.getDefault().register(this);
        return view;
    }

    private void setupHint(){
        tvHint.setText(getResources().getString(R.string.title_auto_pay_hint));
        tvHint.setTextColor(Color.parseColor("#f86b26"));
        // The text size is 14 in scaled pixels, so it follows the user's font-size setting.
        tvHint.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);

        Drawable drawable = getResources().getDrawable(R.drawable.icon_horn_tips);
        // setCompoundDrawables draws using the drawable's own bounds, so without setting them to
        // the intrinsic size the icon would not appear.
        drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
        tvHint.setCompoundDrawables(drawable,null,null,null);
        // The padding is in raw pixels, not dp.
        tvHint.setCompoundDrawablePadding(10);

        // Only SimpleComic items react to a tap; they open the detail page by their id.
        adapter.setOnItemClickListener(new MixBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Object object = adapter.getItem(position);
                if(object instanceof SimpleComic){
                    SimpleComic comic = (SimpleComic) object;
                    ArticleDetailActivity.start(getContext(),comic.getId());
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads right away with refresh set to true, because paging is off and one request fills
        // the whole list.
        onLoadData(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends one request with only the signed base parameters.
     */
    @Override
    protected void onLoadData(boolean refresh) {
        super.onLoadData(refresh);
        final String url = BaseApi.getAutoArticlesUrl();
        GsonVolleyRequestList<SimpleComic> request = GsonRequestFactory
                .createListRequest(getActivity(), url, SimpleComic.class);
        request.request(new GsonVolleyRequestList.GsonRequestCallback<SimpleComic>() {
            @Override
            public void onRequestOk(List<SimpleComic> data) {
                // An empty result shows the empty text without calling onDataLoaded, so the
                // adapter keeps its previous rows; mEmptyLayout is hidden only when rows arrive.
                if(DataTypeUtils.isListEmpty(data)){
                    stateLayout.showEmptyWithText("还没有自动购买漫画");
                }else {
                    onDataLoaded(refresh, data);
                    mEmptyLayout.setVisibility(View.GONE);
                }
            }
            @Override
            public void onRequestErr(int errorCode, String errMessage) {
                onDataError(errorCode, errMessage);
            }
        }, this, null, BaseApi.buildSignedParams(getContext()));
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new AutoPayAdapter(getContext());
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_detail_record;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.id_list_view;
    }

    /**
     * No refresh layout id is supplied here.
     */
    @Override
    public int getRefreshLayoutId() {
        return 0;
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.id_base_absolute_layout;
    }

    /**
     * Turns off paging, so the base class does not ask for further pages.
     */
    @Override
    protected boolean isPagingEnabled() {
        return false;
    }

    /**
     * Delivered on the main thread, so the adapter, state layout and toast can be used directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDisablePayEvent(final DisableAutoPayEvent event){
        final String url = BaseApi.getAutoStatusUrl();
        // isAuto 2 switches automatic purchase off
        Map<String, String> params = BaseApi.buildSignedParams(getContext(), "isAuto", 2,
                "articleParentId", event.comicId);
        // The response is read as an Integer, but only its arrival matters, because onSuccess
        // ignores the value.
        GsonRequestFactory.createRequest(getActivity(), url, Integer.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback() {
            @Override
            public void onRequestOk(Object data) {
                onSuccess((Integer) data);
            }
            @Override
            public void onRequestErr(int errorCode, String errorMessage) {
                onDataError(errorCode, errorMessage);
            }
            // event.status is used as the adapter position of the row to remove. The toast is
            // shown even when the adapter is null and nothing was removed.
            public void onSuccess(Integer data) {
                if(adapter != null){
                    adapter.removeItemAt(event.status);
                    if(DataTypeUtils.isListEmpty(adapter.getItems())){
                        stateLayout.showEmptyWithText("还没有自动购买漫画");
                    }
                }
                showToast2("取消漫画自动购买");
            }
        }, this, null, params);
    }
}
