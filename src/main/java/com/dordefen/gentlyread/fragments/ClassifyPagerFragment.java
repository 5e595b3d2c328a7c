/*
 * Shows one category's items as a refreshable list built by the base pager class, asking the
 * server for the category id, a rank type and a page index. The parent screen creates it through
 * newInstance, reads its rank type through initViews, and changes both values through
 * setTypesAndReload, which starts a fresh load. A tap on an item opens a reader or an article
 * detail screen, depending on the item's type.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.configs.model.ClassifyList;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.ArticleDetailActivity;
import com.dordefen.gentlyread.activitys.ReaderActivity;
import com.dordefen.gentlyread.adapters.ClassifyPagerAdapter;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.utils.DataTypeUtils;

import java.util.List;
import java.util.Map;

/**
 * 描述：首页漫画的分类展示
 */
public class ClassifyPagerFragment extends BasePagerFragment implements MixBaseAdapter.OnItemClickListener {

    /**
     * Returns the current rank type with no side effect; the parent compares it with its own
     * choice to decide whether to reload.
     */
    public int initViews() {
        return rankType;
    }

    /**
     * Changes the value for the next load without starting one.
     */
    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    private static final String EXTRA_CLASSIFY_TYPE = "extra_classify_type";
    private static final String EXTRA_RANK_TYPE = "extra_rank_type";

    private int classifyType;//分类id
    private int rankType; //1 人气 2 更新

    /**
     * The values go into the argument bundle so they survive re-creation; onCreate reads them
     * back.
     */
    public static ClassifyPagerFragment newInstance(int classifyType, int rankType) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_CLASSIFY_TYPE, classifyType);
        args.putInt(EXTRA_RANK_TYPE, rankType);
        ClassifyPagerFragment fragment = new ClassifyPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // -1 marks a missing key; with a null bundle both fields stay 0.
            classifyType = bundle.getInt(EXTRA_CLASSIFY_TYPE, -1);
            rankType = bundle.getInt(EXTRA_RANK_TYPE, -1);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is used here only after super.onViewCreated has returned.
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onLoadData(final boolean refresh) {
        super.onLoadData(refresh);
        String url = BaseApi.getComicByClassifyUrl();
        // Sends the current category, rank type and page index as signed parameters.
        Map<String, String> params = BaseApi.buildSignedParams(getContext(),
                "cls_id", classifyType,
                "rank_type", rankType,
                "current_page", getPageIndex());
        GsonRequestFactory.createListRequest(getActivity(), url, ClassifyList.class)
                .request(new GsonVolleyRequestList.GsonRequestCallback<ClassifyList>() {
                    @Override
                    public void onRequestOk(List<ClassifyList> data) {
                        if (null == getActivity()
                                || getActivity().isFinishing()
                                || isDetached()) {
                            return;
                        }
                        onDataLoaded(refresh, data);
                    }

                    @Override
                    public void onRequestErr(int errorCode, String errMsg) {
                        onDataError(errorCode, errMsg);
                    }
                }, ClassifyPagerFragment.this, null, params);
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        // The adapter receives the category id value as it stands when this runs.
        return new ClassifyPagerAdapter(getActivity(), classifyType);
    }


    @Override
    public int getRootLayoutId() {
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

    public void setTypesAndReload(int classifyId, int rankType) {
        this.classifyType = classifyId;
        this.rankType = rankType;
        // Both fields change before the load, so the request sends the new pair.
        onLoadData(true);
    }

    @Override
    public void onItemClick(int position) {
        ClassifyList classifyList = (ClassifyList) adapter.getItem(position);
        if (DataTypeUtils.isNull(classifyList)) {
            return;
        }
        // Type 1 opens the reader and type 4 the article page; any other type does nothing.
        if (classifyList.getType() == 1) {//to  漫画
            ReaderActivity.start(getActivity(), classifyList.getId());
        } else if (classifyList.getType() == 4) {//to  图文
            ArticleDetailActivity.start(getActivity(), classifyList.getId());
        }
    }
}
