/*
 * Shows the signed-in user's withdrawal records in a vertical list. onViewCreated binds the views,
 * puts the root layout into its loading state, creates the adapter and only then requests the
 * records. The response moves the root layout to its empty, content or error state.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.OwnExtract;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.adapters.MyWalletAdapter;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.utils.DataTypeUtils;

import java.util.List;
import java.util.Map;

/**
 * 已提现
 */
public class OwnExtractFragment extends BaseFragment {

    private static final String logTag = "OwnExtractFragment";

    /**
     * rootLayout and recyclerView are set by OwnExtractFragment_ViewBinding from the layout
     * inflated in onCreateView.
     */
    @BindView(R.id.root_layout)
    BaseAbsoluteLayout rootLayout;
    @BindView(R.id.wallet_recyclerview)
    RecyclerView recyclerView;

    private MyWalletAdapter adapter;

    public static OwnExtractFragment newInstance(Bundle data) {
        OwnExtractFragment fragment = new OwnExtractFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_ownextract, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, after onCreateView has returned the inflated view, so both bound
        // fields are set before the calls below use them.
        ButterKnife.bind(this, view);
        rootLayout.showLoading();
        initRecyclerView();
        // Order matters: initRecyclerView creates adapter, which the request callback writes into.
        loadExtracts();
    }


    public void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        //设置线性布局  //垂直布局
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        //设置适配器
        adapter = new MyWalletAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }


    //加载已提现
    public void loadExtracts() {

        String url = BaseApi.getOwnExtractUrl();
        // The current token is sent under the key "id".
        Map<String, String> reqParams = BaseApi.buildParams(getActivity(), "id", UserCfg.getInstance().getToken());

        GsonRequestFactory.createListRequest(getActivity(), url, OwnExtract.class).request(new GsonVolleyRequestList.GsonRequestCallback<OwnExtract>() {
            @Override
            public void onRequestOk(List<OwnExtract> list) {


                // An empty result shows the empty state, not the error state.
                if (DataTypeUtils.isEmpty(list)) {
                    //数据为空
                    rootLayout.showEmpty();
                } else {
                    // Type 2 is set on MyWalletAdapter before rows are added;
                    // OwnGetBenefitFragment uses type 1 with the same adapter class.
                    adapter.setType(2);
                    // Rows are appended, not replaced, so calling loadExtracts again would add to
                    // the rows already shown.
                    adapter.appendItems(list);
                    //正常已加载
                    rootLayout.showContent();
                }
            }

            @Override
            public void onRequestErr(int errCode, String err) {

                // errCode and err are not displayed; only the generic error state appears.
                rootLayout.showError();
            }
        }, this, null, reqParams);


    }
}
