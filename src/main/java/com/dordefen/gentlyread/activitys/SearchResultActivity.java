/*
 * Runs a keyword search of one kind and lists the suggestions. onCreate reads the kind, wires the
 * result list to a KeyWordsAdapter and listens for the keyboard's search action. search builds
 * signed parameters from the key and the kind, asks a Gson list request for SearchCell items, and
 * swaps them into the adapter. The adapter is the only state the request callback writes.
 */
package com.dordefen.gentlyread.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.activity.BaseActivity;
import com.dordefen.commonui.widget.ClearEditText;
import com.dordefen.configs.model.SearchCell;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.adapters.KeyWordsAdapter;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;

import java.util.List;
import java.util.Map;

/**
 * Search page of one kind ("extra_search_type", sent as the search mode): the keyboard search
 * action lists the results (none when nothing matches); tv_right closes the page.
 */
public class SearchResultActivity extends BaseActivity {

    private static final String EXTRA_SEARCH_TYPE = "extra_search_type";

    @BindView(R.id.edit_search)
    ClearEditText edit_search;
    @BindView(R.id.id_recycler_view)
    RecyclerView mListView;
    @BindView(R.id.id_search_seeds)
    RecyclerView mSeeds;

    private int searchType;
    private KeyWordsAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);
        // Defaults to 1 when the caller gave no kind; the value is sent unchanged as mode.
        searchType = getIntent().getIntExtra(EXTRA_SEARCH_TYPE, 1);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new KeyWordsAdapter(this);
        mListView.setAdapter(adapter);
        mSeeds.setLayoutManager(new LinearLayoutManager(this));
        edit_search.setOnEditorActionListener((v, actionId, event) -> {
            // Returning false leaves any other action, such as done or next, to the default
            // handling.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            // Trimmed, so a key of only spaces counts as empty and sends no request.
            String key = edit_search.getText().toString().trim();
            if (TextUtils.isEmpty(key)) {
                return false;
            }
            search(key);
            // true marks the search action as handled.
            return true;
        });
    }

    private void search(String key) {
        String url = BaseApi.getSearchUrl();
        // BaseApi signs the pairs filter=key and mode=searchType, and the map it returns is sent
        // as the request parameters.
        Map<String, String> params = BaseApi.buildSignedParams(this, "filter", key, "mode", searchType);
        GsonRequestFactory.createListRequest(this, url, SearchCell.class)
                .request(new GsonVolleyRequestList.GsonRequestCallback<SearchCell>() {
                    @Override
                    public void onRequestOk(List<SearchCell> list) {
                        // The reply can arrive after the page has started finishing, and the
                        // adapter is left alone in that case.
                        if (isFinishing()) {
                            return;
                        }
                        // Clearing first makes each reply show only its own items, and an empty
                        // reply leaves the list empty.
                        adapter.clearItems();
                        adapter.replaceItems(list);
                    }

                    @Override
                    public void onRequestErr(int code, String msg) {
                        // The message that came with the error is shown as a toast, and the
                        // previous results stay in the list.
                        showToast(msg);
                    }
                }, this, null, params);
    }

    /**
     * tv_right is the only bound click, and it just closes the page.
     */
    @OnClick(R.id.tv_right)
    public void onClick(View view) {
        finish();
    }
}
