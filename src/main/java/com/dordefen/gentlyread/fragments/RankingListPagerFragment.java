/*
 * Lists the works under one ranking as a refreshable recycler page. newInstance stores the rank id
 * in the arguments, onCreate reads it back into rankType, and onLoadData sends it as the signed
 * rank_id parameter. Results go to the inherited onDataLoaded and errors to onDataError. The list
 * adapter comes from createAdapter, and an item click opens a reader or an article screen
 * depending on the item type.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.configs.model.ClassifyList;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.ArticleDetailActivity;
import com.dordefen.gentlyread.activitys.ReaderActivity;
import com.dordefen.gentlyread.adapters.RankingPagerAdapter;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.utils.DataTypeUtils;

import java.util.List;
import java.util.Map;

public class RankingListPagerFragment extends BasePagerFragment implements MixBaseAdapter.OnItemClickListener {
    private static final String EXTRA_RANKING_TYPE = "extra_ranking_type";
    private int rankType;

    public static RankingListPagerFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_RANKING_TYPE, type);
        RankingListPagerFragment fragment = new RankingListPagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A bundle without the key gives -1; with no bundle at all rankType keeps its default
            // of 0.
            rankType = bundle.getInt(EXTRA_RANKING_TYPE, -1);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached after super.onViewCreated; this fragment receives item clicks itself through
        // onItemClick.
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void onLoadData(boolean refresh) {
        super.onLoadData(refresh);
        String url = BaseApi.getComicByRankUrl();
        // Only rank_id is added to the signed parameters, with no page number, which fits
        // isPagingEnabled returning false.
        Map<String, String> params = BaseApi.buildSignedParams(getContext(), "rank_id", rankType);
        GsonRequestFactory.createListRequest(getActivity(), url, ClassifyList.class)
                .request(new GsonVolleyRequestList.GsonRequestCallback<ClassifyList>() {
                    @Override
                    public void onRequestOk(List<ClassifyList> result) {
                        if (getActivity() == null || getActivity().isFinishing())
                            return;
                        // The caller's refresh flag is passed through unchanged with the result
                        // list.
                        onDataLoaded(refresh, result);
                    }

                    @Override
                    public void onRequestErr(int code, String err) {
                        onDataError(code, err);
                    }
                }, this, null, params);
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new RankingPagerAdapter(getActivity());
    }

    @Override
    public void onItemClick(int position) {
        ClassifyList dataResult = (ClassifyList) adapter.getItem(position);
        if (DataTypeUtils.isNull(dataResult))
            return;
        // Type 1 opens the reader and type 4 the article detail screen; an item of any other type
        // does nothing when clicked.
        if (dataResult.getType()==1) {
            ReaderActivity.start(getActivity(), dataResult.getId());
        } else if (dataResult.getType()==4) {
            ArticleDetailActivity.start(getActivity(), dataResult.getId());
        }
    }

    @Override
    protected boolean isPagingEnabled() {
        return false;
    }

    @Override
    public int getRootLayoutId() {
        // This layout and the three ids below name the root view, recycler, refresh layout and
        // state layout that the base class works with.
        return R.layout.fragment_classify_pager;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.id_recycler_view;
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.id_classify_refresh;
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.id_classify_layout;
    }
}
