/*
 * Shows the signed-in user's earnings in a vertical list and lets the user submit a withdrawal
 * with a button. onCreate caches the user when a token exists. onViewCreated binds the views,
 * shows loading, creates the adapter and then requests the list. The extract button sends a
 * withdrawal request that includes the cached user's name. The list result moves the root layout
 * to its empty, content or error state; the withdrawal result is shown as a toast.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.OwnGetBenefit;
import com.dordefen.configs.model.User;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.adapters.MyWalletAdapter;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.utils.DataTypeUtils;

import java.util.List;
import java.util.Map;

/**
 * 已获得
 * Use the {@link OwnGetBenefitFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OwnGetBenefitFragment extends BaseFragment {

    private static final String logTag = "OwnGetBenefitFragment";

    @BindView(R.id.root_layout)
    BaseAbsoluteLayout rootLayout;
    @BindView(R.id.wallet_recyclerview)
    RecyclerView recyclerView;

    private MyWalletAdapter adapter;
    /**
     * Stays null when no token is stored; extract reads its user name.
     */
    User user;


    public static OwnGetBenefitFragment newInstance(Bundle data) {
        OwnGetBenefitFragment fragment = new OwnGetBenefitFragment();
        fragment.setArguments(data);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
        // The user is read only when a non-empty token is stored, so a session without a token
        // leaves user null.
        if(!TextUtils.isEmpty(UserCfg.getInstance().getToken())){
            user = UserCfg.getInstance().getUser();
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound here rather than in onCreateView, which only inflates.
        ButterKnife.bind(this, view);

        rootLayout.showLoading();
        initRecyclerView();
        // initRecyclerView runs first so that adapter exists when the response arrives.
        loadBenefits();
    }


    public void initRecyclerView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        //设置线性布局
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new MyWalletAdapter(getContext());
        recyclerView.setAdapter(adapter);

    }


    //加载已获取数据
    public void loadBenefits() {

        String url = BaseApi.getOwnGetBenefitUrl();
        // The current token is sent under the key "id".
        Map<String, String> params = BaseApi.buildParams(getActivity(), "id", UserCfg.getInstance().getToken());

        GsonRequestFactory.createListRequest(getActivity(), url, OwnGetBenefit.class).request(new GsonVolleyRequestList.GsonRequestCallback<OwnGetBenefit>() {
            @Override
            public void onRequestOk(List<OwnGetBenefit> list) {
                // An empty result shows the empty state, not the error state.
                if (DataTypeUtils.isEmpty(list)) {
                    //数据为空

                    rootLayout.showEmpty();

                } else {
                    // Type 1 is set on MyWalletAdapter for these rows; OwnExtractFragment uses
                    // type 2 with the same adapter class.
                    adapter.setType(1);
                    // Rows are appended, so a repeated load would add rows after the existing
                    // ones.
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
        }, this, null, params);
    }



    /**
     * Wired up by OwnGetBenefitFragment_ViewBinding, which attaches a debouncing click listener to
     * the extract view.
     */
    @OnClick(R.id.extract)
    public void extract() {

        String url = BaseApi.getExtractSubmitUrl();
        // Sends the token as "id", the cached user's user_name, and a money value of 200 that is
        // fixed in the code rather than taken from input.
        Map<String, String> params = BaseApi.buildParams(getActivity(), "id", UserCfg.getInstance().getToken(), "user_name", user.getUser_name(), "money",200);


        // The response body is parsed as a plain Object and never examined, so every success shows
        // the same toast.
        GsonRequestFactory.createRequest(getActivity(), url, Object.class).request(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
            @Override
            public void onRequestOk(Object response) {

                showToast2("提现成功.");
            }

            @Override
            public void onRequestErr(int errCode, String err) {

                // Concatenating with "" turns a null err into the text "null" instead of passing
                // null to the toast.
                showToast2(""+err);
            }
        }, this, null, params);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_owngetbenefit, container, false);
    }

}
