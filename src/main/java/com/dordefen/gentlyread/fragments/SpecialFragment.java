/*
 * Screen for special topics. It loads a list of SpecialList items from BaseApi's activity topic
 * URL with signed parameters, hands them to the base pager through onDataLoaded, and opens a
 * tapped item in WebActivity. The layout and view ids reach BasePagerFragment through the
 * overridden getters, and the adapter through createAdapter. This class only binds the loading
 * layout, starts the first load once the activity exists, and releases the binding when the view
 * is destroyed.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.configs.model.SpecialList;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.WebActivity;
import com.dordefen.gentlyread.adapters.SpecialAdapter;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.utils.DataTypeUtils;

import java.util.List;
import java.util.Map;

/**
 * 推荐专题
 */

public class SpecialFragment extends BasePagerFragment
        implements MixBaseAdapter.OnItemClickListener{

    /**
     * Kept so onDestroyView can release the binding, after which mLoadingLayout is null.
     */
    Unbinder unbinder;

    @BindView(R.id.id_loading_layout)
    BaseAbsoluteLayout mLoadingLayout;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // The first load is a refresh, and the item listener is attached right after it on the
        // inherited adapter field.
        onLoadData(true);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void onLoadData(boolean refresh){
        super.onLoadData(refresh);

        String url = BaseApi.getActivityTopicUrl();
        Map<String, String> params = BaseApi.buildSignedParams(getContext());

        GsonRequestFactory.createListRequest(getActivity(),url, SpecialList.class)
                .request(new GsonVolleyRequestList.GsonRequestCallback<SpecialList>(){
                    @Override
                    public void onRequestOk(List<SpecialList> datas){
                        // The response may arrive after the host has closed, in which case the
                        // data is dropped.
                        if (getActivity()==null||getActivity().isFinishing()){
                            return;
                        }
                        onDataLoaded(refresh,datas);
                    }

                    @Override
                    public void onRequestErr(int statusCode,String message){
                        // The field is null once onDestroyView has unbound, so an error that
                        // arrives late is ignored.
                        if (mLoadingLayout!=null){
                            mLoadingLayout.showErrorWithText(message);
                        }
                    }
                },this,null,params);
    }

    @Override
    protected MixBaseAdapter createAdapter(){
        return new SpecialAdapter(getContext());
    }

    @Override
    protected boolean isPagingEnabled(){
        // Paging is off, and each load requests the same URL with no page parameter from this
        // class.
        return false;
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        if (unbinder!=null){
            unbinder.unbind();
        }
    }

    @Override
    public void onItemClick(int position){

        // getItem may yield a null entry. Only a non-null item is cast and opened, and the string
        // SpecialFragment is passed along with it.
        if (!DataTypeUtils.isNull(adapter.getItem(position))){
            SpecialList special = (SpecialList) adapter.getItem(position);
            WebActivity.startWithSpecial(getContext(), "SpecialFragment",special);
        }
    }

    @Override
    public int getRootLayoutId(){
        return R.layout.fragment_special;
    }

    @Override
    public int getRecyclerViewId(){
        return R.id.id_recycler_view;
    }

    @Override
    public int getRefreshLayoutId(){
        return R.id.id_smart_refresh_layout;
    }

    @Override
    protected int getStateLayoutId(){
        return R.id.id_loading_layout;
    }


}
