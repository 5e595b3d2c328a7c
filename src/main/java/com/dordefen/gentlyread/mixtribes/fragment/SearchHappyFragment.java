/*
 * Lets the user search content by title and keeps a local, database-backed history of past search
 * terms. A query typed and confirmed with Enter goes through keySearch, which saves new terms,
 * then onLoadData sends the trimmed text to the remote search API and hands the page of results to
 * the base class's adapter. The screen has two modes: the history list shows while the box is
 * empty, and the result list shows after a search. closeOnDeselect records which mode is active,
 * so the cancel button either closes the activity or clears the query. Event bus messages about
 * content status keep shown results in sync, either edited in place or refreshed through
 * ContentsStatusPresenter, whose answer arrives in showContentsStatus.
 */
package com.dordefen.gentlyread.mixtribes.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.commonui.view.DialogBase;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.mixtribes.activity.ContentDetailsActivity;
import com.dordefen.gentlyread.mixtribes.adapter.RecommendAdapter;
import com.dordefen.gentlyread.mixtribes.adapter.SearchHappyAdapter;
import com.dordefen.gentlyread.mixtribes.event.ContentsStatusEvent;
import com.dordefen.module.greendao.DBSearchHappy;
import com.dordefen.module.greendao.DatabaseManImp;
import com.dordefen.module.greendao.IDatabaseManToCache;
import com.dordefen.utils.DataTypeUtils;
import com.dordefen.utils.SoftInputUtils;
import com.renladex.utils.api.ApiService;
import com.renladex.utils.api.HTTPService;
import com.renladex.utils.base.BaseCallback;
import com.renladex.utils.base.BaseModel;
import com.renladex.utils.bean.ContentsStatus;
import com.renladex.utils.bean.RecommendEntity;
import com.renladex.utils.presenter.ContentsStatusPresenter;
import com.renladex.utils.view.ContentsStatusView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as listener for three things: taps on result items, delete taps on history rows, and
 * content status results from the presenter.
 */
public class SearchHappyFragment extends BasePagerFragment implements MixBaseAdapter.OnItemClickListener, SearchHappyAdapter.OnClickListener, ContentsStatusView {
    @BindView(R.id.search_edittext)
    EditText mSearchEdittext;
    @BindView(R.id.search_deselect)
    TextView mSearchDeselect;
    @BindView(R.id.search_recently)
    TextView mSearchRecently;
    @BindView(R.id.search_all)
    TextView mSearchAll;
    @BindView(R.id.search_lin)
    LinearLayout mSearchLin;
    @BindView(R.id.search_lv)
    ListView mSearchLv;
    /**
     * In-memory copy of the saved terms, in database order with new terms appended. keySearch
     * checks it for duplicates, and history row taps index into it.
     */
    private List<DBSearchHappy> searchHistory;
    private IDatabaseManToCache databaseManager;
    private SearchHappyAdapter searchAdapter;
    /**
     * Last trimmed query accepted by keySearch.
     */
    private String searchText;
    private ContentsStatusPresenter contentsStatusPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout named by getRootLayoutId, and binding must follow it
        // so that initViews finds the views filled in.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // adapter is the base class's result adapter; the click listener is set here as well as at
        // the end of initViews.
        adapter.setOnItemClickListener(this);
    }

    private void initViews() {
        searchHistory = new ArrayList<>();
        databaseManager = DatabaseManImp.getInstance();
        // Only a non-empty query result is copied in; otherwise history starts as an empty list.
        List<DBSearchHappy> resultList = databaseManager.queryDBSearchHappyAll();
        if (!DataTypeUtils.isEmpty(resultList)) {
            searchHistory.addAll(resultList);
        }
        searchAdapter = new SearchHappyAdapter(getActivity());
        searchAdapter.replaceItems(searchHistory);
        // With no saved terms, the recent label and the clear-all button are hidden.
        if (searchHistory.size() == 0) {
            setSearchButtonsVisible(true);
        }
        mSearchLv.setAdapter(searchAdapter);
        searchAdapter.setDeleteListener(this);


        mSearchEdittext.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //这里的keyCode 就是回车键
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    SoftInputUtils.hideEditTextInput(mSearchEdittext, getActivity());
                    keySearch();
                }
                // Returning false leaves the key event unconsumed, so the EditText's own Enter
                // handling still runs after the search starts.
                return false;

            }

        });


        mSearchEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows again the cursor that keySearch hides, on any edit.
                mSearchEdittext.setCursorVisible(true);
                // Emptying the box returns to history mode: the list and the buttons appear, the
                // adapter is reset to the full history, and cancel closes the activity again.
                if (TextUtils.isEmpty(mSearchEdittext.getText().toString())) {
                    setListVisible(true);
                    setSearchButtonsVisible(false);
                    searchAdapter.replaceItems(searchHistory);
                    closeOnDeselect = true;
                }
            }
        });
        mSearchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tapped history term fills the box with the cursor at its end, then loads the
                // first page. It is not saved again, and the screen switches to result mode.
                SoftInputUtils.hideEditTextInput(mSearchEdittext, getActivity());
                mSearchEdittext.setText(searchHistory.get(position).getSearchName());
                mSearchEdittext.requestFocus();
                mSearchEdittext.setSelection(mSearchEdittext.getText().toString().length());
                onLoadData(true);
                closeOnDeselect = false;
                setListVisible(false);
            }
        });

        adapter.setOnItemClickListener(this);
    }


    /**
     * true hides both the recent label and the clear-all button; false shows both.
     */
    private void setSearchButtonsVisible(boolean isDelete) {
        if (isDelete) {
            mSearchRecently.setVisibility(View.GONE);
            mSearchAll.setVisibility(View.GONE);
        } else {
            mSearchRecently.setVisibility(View.VISIBLE);
            mSearchAll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_search_happy;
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
        return R.id.id_absolute_layout;
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        // Results use RecommendAdapter with this screen's tag string.
        return new RecommendAdapter(getContext(), "extra_fragment_Search");
    }

    /**
     * true while history mode is shown, so cancel finishes the activity; set false once a search
     * runs, so cancel only clears the query.
     */
    private boolean closeOnDeselect = true;//默认是true


    @OnClick({R.id.search_all, R.id.search_deselect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_all:
                // Clearing all history needs confirmation first.
                DialogBase dialog = new DialogBase.DialogBuilder(getActivity())
                        .setContent("确定要全部清除吗？")
                        .setTitle("提示")
                        .setOkText("确定")
                        .setCancelText("取消")
                        .setListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is matched against the ok button's view id. Any other
                                // value leaves the history untouched.
                                switch (which) {
                                    case R.id.id_bt_dialog_ok:
                                        //删除数据
                                        databaseManager.deleteDBSearchHappyAll();
                                        searchHistory.clear();
                                        searchAdapter.clearItems();
                                        setSearchButtonsVisible(true);
                                        break;
                                }

                            }
                        }).build();
                // Neither a tap outside nor back dismisses the dialog, so the user has to pick a
                // button.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
                break;
            case R.id.search_deselect:
                if (closeOnDeselect) {
                    getActivity().finish();
                } else {
                    mSearchEdittext.getText().clear();
                }
                break;
        }
    }

    @Override
    protected void onLoadData(final boolean refresh) {
        super.onLoadData(refresh);
        // Sends the trimmed box text with the base class's current page index. refresh is carried
        // through to onDataLoaded.
        HTTPService.createService(ApiService.class).searchContentsByTitle(mSearchEdittext.getText().toString().trim(), getPageIndex()).enqueue(new BaseCallback<BaseModel<List<RecommendEntity>>>() {
            @Override
            protected void onSuccess(BaseModel<List<RecommendEntity>> model) {
                // Drops the response if the fragment is detached or its activity is finishing,
                // since onDataLoaded works on views.
                if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                    return;
                }
                onDataLoaded(refresh, model.getData());
            }

            @Override
            protected void onError(int code, String message) {
                // Errors go to the base class without the detach check.
                onDataError(code, message);
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // Items come from RecommendAdapter, so each is cast to RecommendEntity.
        RecommendEntity recommendEntity = (RecommendEntity) adapter.getItem(position);
        //图片
        if (TextUtils.isEmpty(recommendEntity.getPic_link())) {
            ContentDetailsActivity.start(getActivity(), recommendEntity.getContents_id());
        }
    }


    @Override
    public void onItemDelete(int positon) {
        //从本地数据库删除
        if (databaseManager != null && searchAdapter != null) {
            // The entry is found by adapter position, deleted from the database, then removed from
            // searchHistory through List.remove, which matches by equals.
            DBSearchHappy dbSearchHappy = (DBSearchHappy) searchAdapter.getItem(positon);
            databaseManager.deleteDBSearchHappy(dbSearchHappy);
            searchHistory.remove(dbSearchHappy);
        }
    }

    private void keySearch() {
        // Trimming makes a query of only spaces count as empty.
        searchText = mSearchEdittext.getText().toString().trim();
        if (!TextUtils.isEmpty(searchText)) {
            //用这种方式判断去重
            boolean isClickSame = false;
            // Exact, case-sensitive match: after saving "cat", a second "cat" is not stored again,
            // but "Cat" is.
            for (DBSearchHappy searchHistoryDbBean : searchHistory) {
                if (searchHistoryDbBean.getSearchName().equals(searchText)) {
                    isClickSame = true;
                    break;
                }
            }

            //没在找到，则未重复添加点击事件
            if (!isClickSame) {
                //把添加的搜索文本存放起来
                DBSearchHappy dbSearchHappy = new DBSearchHappy();
                dbSearchHappy.setSearchName(searchText);
                databaseManager.saveDBSearchHappy(dbSearchHappy);
                searchHistory.add(dbSearchHappy);
                // The new term goes to the top of the adapter but to the end of searchHistory.
                searchAdapter.prependItem(dbSearchHappy);
            }
            // The search runs whether or not the term was new.
            onLoadData(true);
            mSearchEdittext.setCursorVisible(false);
            closeOnDeselect = false;
            setListVisible(false);
        } else {
            Toast.makeText(getActivity(), "搜索内容不能为空", Toast.LENGTH_LONG).show();
        }

    }


    /**
     * true shows the history views and empties the result adapter; false hides the history views.
     */
    private void setListVisible(boolean isVisible) {
        if (isVisible) {
            mSearchLv.setVisibility(View.VISIBLE);
            mSearchLin.setVisibility(View.VISIBLE);
            adapter.clearItems();
        } else {
            mSearchLv.setVisibility(View.GONE);
            mSearchLin.setVisibility(View.GONE);
        }

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The check keeps a second onActivityCreated from registering the fragment twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRecommendThread(ContentsStatusEvent event) {
        // Events with id 0 are ignored.
        if (adapter != null && event.id != 0) {
            // Attention, delete and theme-block events change the shown list directly. Any other
            // type fetches fresh status for that id.
            if (event.type == ContentsStatusEvent.TYPE_ATTENTION || event.type == ContentsStatusEvent.TYPE_DELETE || event.type == ContentsStatusEvent.TYPE_BLOCK_THEME) {
                updateRecommendList(adapter.getItems(), event.id, event.type);
            } else {
                // The presenter is created on first need and reused.
                if (contentsStatusPresenter == null) {
                    contentsStatusPresenter = new ContentsStatusPresenter(this);
                }
                contentsStatusPresenter.loadContentsStatus(event.id);
            }
        }

    }

    /**
     * Its third argument carries the event type. For attention and theme-block events, contentsId
     * is compared with theme ids; for delete events, it is compared with content ids.
     */
    private void updateRecommendList(List list, int contentsId, int themeId) {
        RecommendEntity recommendEntity = null;
        Object data = null;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof RecommendEntity) {
                data = list.get(i);
                recommendEntity = (RecommendEntity) data;
                // Attention flips is_attention between 0 and 1 on every item with that theme id.
                if (themeId == ContentsStatusEvent.TYPE_ATTENTION) {
                    if (recommendEntity.getTheme_id() == contentsId) {
                        if (recommendEntity.getIs_attention() == 0) {
                            recommendEntity.setIs_attention(1);
                            adapter.notifyItemChanged(i);
                        } else {
                            recommendEntity.setIs_attention(0);
                            adapter.notifyItemChanged(i);
                        }
                    }
                } else if (themeId == ContentsStatusEvent.TYPE_DELETE) {
                    // Delete removes only the first matching content and stops.
                    if (recommendEntity.getContents_id() == contentsId) {
                        list.remove(i);
                        adapter.notifyItemRemoved(i);
                        return;
                    }
                } else if (themeId == ContentsStatusEvent.TYPE_BLOCK_THEME) {
                    if (recommendEntity.getTheme_id() == contentsId) {
                        list.remove(i);
                        adapter.notifyItemRemoved(i);
                        // Steps back so the item shifted into slot i is checked too. For example,
                        // if items 2 and 3 both match, removing 2 moves the old 3 into slot 2, and
                        // i-- then the loop's i++ lands on 2 again.
                        i--;
                    }
                }
            }
        }
    }

    @Override
    public void showContentsStatus(ContentsStatus contentsStatus, int contentsId) {
        // Copies the five status fields onto the first item with this content id and refreshes
        // only that row.
        List list = adapter.getItems();
        RecommendEntity recommendEntity = null;
        Object data = null;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof RecommendEntity) {
                data = list.get(i);
                recommendEntity = (RecommendEntity) data;
                if (recommendEntity.getContents_id() == contentsId) {
                    recommendEntity.setComment_count(contentsStatus.getComment_count());
                    recommendEntity.setLikes_count(contentsStatus.getLikes_count());
                    recommendEntity.setIs_attention(contentsStatus.getIs_attention());
                    recommendEntity.setIs_praise(contentsStatus.getIs_praise());
                    recommendEntity.setIs_collect(contentsStatus.getIs_collect());
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showMessage(String messgage) {
        // Both messages and errors show through showToast2; the error code is unused.
        showToast2(messgage);
    }

    @Override
    public void showError(int code, String messgage) {
        showToast2(messgage);
    }
}
