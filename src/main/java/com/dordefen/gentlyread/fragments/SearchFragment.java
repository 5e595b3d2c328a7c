/*
 * Runs a search screen whose state follows the text box. While the box is empty, a sectioned list
 * shows a fixed label, hot words from the server, a hint and saved history. Once the box holds
 * text, that list is hidden and a second list shows server suggestions for the trimmed text. The
 * keyboard's search action opens a tabbed pager of two SearchClassifyFragment pages. The pager is
 * built once, and later searches post a RefreshSearchEvent with the new key; each new key is also
 * put at the front of an in-memory history. That history is merged with a comma-joined string from
 * SharePreHelper when subjects load and written back in onPause. EventBus events can fill the box
 * or wipe the history, so the fragment is registered from view creation until view destruction.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.commonui.view.tagcloud.Label;
import com.dordefen.commonui.widget.ClearEditText;
import com.dordefen.commonui.widget.CommonTabLayout;
import com.dordefen.commonui.widget.listener.CustomTabEntity;
import com.dordefen.commonui.widget.listener.OnTabSelectListener;
import com.dordefen.configs.model.ArticleSubjectReturnData;
import com.dordefen.configs.model.SearchCell;
import com.dordefen.configs.sharedpref.SharePreHelper;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.adapters.KeyWordsAdapter;
import com.dordefen.gentlyread.adapters.SearchAdapter;
import com.dordefen.gentlyread.event.RefreshSearchEvent;
import com.dordefen.gentlyread.event.SearchWordDelEvent;
import com.dordefen.gentlyread.event.SearchWordEvent;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.utils.DataTypeUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchFragment extends BaseFragment {
  @BindView(R.id.id_edit_search) ClearEditText mEditView;
  @BindView(R.id.id_ref_recycler) RecyclerView mListView;
  @BindView(R.id.id_article_list) RecyclerView mArticleView;
  @BindView(R.id.id_search_detail_layout) LinearLayout mSearchDetailLayout;
  @BindView(R.id.id_search_view_pager) ViewPager mViewPager;
  @BindView(R.id.id_search_tab_layout) CommonTabLayout mTabLayout;
  private DelegateAdapter delegateAdapter;
  private KeyWordsAdapter keyWordsAdapter;
  private SearchAdapter lemmaAdapter;
  private SearchAdapter historyAdapter;
  private SearchAdapter categoryAdapter;
  private SharePreHelper sharePreHelper;
  /**
   * Distinct search keys, newest at index 0. Written to preferences as a comma-joined string in
   * onPause and refilled from preferences in showSubjectsAndHistory.
   */
  private List<String> searchHistory = new ArrayList<>();
  /**
   * Tab titles from R.array.title_search_detail, filled on the first search. MyPagerAdapter takes
   * its page count and titles from this list but its pages from pageFragments, so the two lists
   * must have the same length.
   */
  List<CustomTabEntity> tabEntities = new ArrayList<>();
  /**
   * Pager pages, added only when pagerAdapter is first created. onDestroyView clears and nulls the
   * list, and onCreateView makes a new one.
   */
  private List<SearchClassifyFragment> pageFragments = new ArrayList<>();
  /**
   * Null until the first search. Whether it is null decides if showSearchDetail builds the pages
   * or posts a RefreshSearchEvent.
   */
  private MyPagerAdapter pagerAdapter;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The helper is fetched once and used by onPause, showSubjectsAndHistory and
    // onSearchWordDelEvent.
    sharePreHelper = SharePreHelper.getInstance();
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_search, container, false);
    if (view != null) {
      ButterKnife.bind(this, view);
      // A new list is needed here because onDestroyView sets pageFragments to null. Without it,
      // the first search after the view is rebuilt would call add on null.
      pageFragments = new ArrayList<>();
      tryLoad();
    }
    // Paired with the unregister in onDestroyView, so events reach this fragment only while its
    // view exists.
    EventBus.getDefault().register(this);
    return view;
  }

  /**
   * Builds both lists and wires the text box. It reads the ButterKnife-bound views, so it must run
   * after bind.
   */
  private void tryLoad() {
    final VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
    mListView.setLayoutManager(virtualLayoutManager);
    RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    // Lets the pool keep up to 8 recycled holders of view type 0.
    viewPool.setMaxRecycledViews(0, 8);
    mListView.setRecycledViewPool(viewPool);
    //控制子元素回收复用
    delegateAdapter = new DelegateAdapter(virtualLayoutManager);
    mListView.setAdapter(delegateAdapter);

    // Sections appear in the order they are added: the title_search_key label, lemmaAdapter, the
    // hint section, then historyAdapter.
    LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    SearchAdapter searchAdapter = new SearchAdapter(getContext(), 3);
    List<String> searchKey = new ArrayList<>();
    searchKey.add(getString(R.string.title_search_key));
    searchAdapter.setWords(searchKey);
    adapters.add(searchAdapter);

    // Stays empty until loadArticleSubjects returns hot words.
    lemmaAdapter = new SearchAdapter(getContext(), 2);
    adapters.add(lemmaAdapter);

    categoryAdapter = new SearchAdapter(getContext(), 4);
    List<String> hints = new ArrayList<>();
    hints.add("这是那些不懂漫画的工作人员给的分类，酱紫!");
    categoryAdapter.setWords(hints);
    adapters.add(categoryAdapter);

    // showSubjectsAndHistory fills it with searchHistory, and onSearchWordDelEvent removes it
    // along with categoryAdapter.
    historyAdapter = new SearchAdapter(getContext(), 1);
    adapters.add(historyAdapter);

    delegateAdapter.setAdapters(adapters);

    mEditView.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      // Any non-empty text hides the sections list and the detail pager. It then clears old
      // suggestions and fires a new request, so rows for the previous text are not shown while the
      // request runs. Emptying the box brings the sections list back.
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null && s.length() > 0) {
          mListView.setVisibility(View.GONE);
          mArticleView.setVisibility(View.VISIBLE);
          mSearchDetailLayout.setVisibility(View.GONE);
          if (keyWordsAdapter != null) {
            keyWordsAdapter.clearItems();
          }
          // Typing "ab " sends "ab". onRequestOk trims the box text the same way, so the reply
          // still matches.
          String key = s.toString().trim();
          requestSearchResults(key);
        } else {
          mListView.setVisibility(View.VISIBLE);
          mArticleView.setVisibility(View.GONE);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    mEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled. A blank key or any other action returns
        // false and is left to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          String searchKey = mEditView.getText().toString().trim();
          if (TextUtils.isEmpty(searchKey)) {
            //搜索关键字为空时不响应
            return false;
          }
          showSearchDetail(searchKey);
          return true;
        }
        return false;
      }
    });

    mArticleView.setLayoutManager(new LinearLayoutManager(getContext()));
    // Created after the text listener is attached, which is why onTextChanged checks
    // keyWordsAdapter for null.
    keyWordsAdapter = new KeyWordsAdapter(getContext());
    mArticleView.setAdapter(keyWordsAdapter);
  }

  /**
   * Closes the soft keyboard attached to the given view's window; showSearchDetail passes the text
   * box.
   */
  public void hideKeyboard(View view) {
    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
        getContext().INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after tryLoad has created the adapters that the response fills.
    loadArticleSubjects();
  }

  @Override public void onPause() {
    super.onPause();
    // Each key is written followed by a comma, so [b, a] is stored as "b,a,". String.split drops
    // the trailing empty piece when it is read back. An empty list leaves the stored value
    // unchanged.
    if (!DataTypeUtils.isListEmpty(searchHistory)) {
      String searchHis = "";
      for (String item : searchHistory) {
        searchHis += item + ",";
      }
      sharePreHelper.setSearchHistory(searchHis);
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Besides unregistering, dropping the pages and adapter makes the next search after the view
    // is rebuilt create a new pager.
    EventBus.getDefault().unregister(this);
    if (pageFragments != null) {
      pageFragments.clear();
      pageFragments = null;
    }
    pagerAdapter = null;
  }

  /**
   * Requests suggestions for key, with filter set to the key and mode set to 1, and replaces the
   * suggestion list on success. Errors are ignored, so the list stays as onTextChanged left it,
   * already cleared.
   */
  private void requestSearchResults(final String key) {
    String requestUrl = BaseApi.getSearchUrl();
    Map<String, String> paramsMap = BaseApi.getParamsMap(getContext(), "filter", key, "mode", 1);
    Class classType = SearchCell.class;
    GsonRequestFactory.createListRequest(getContext(), requestUrl, classType)
        .request(new GsonVolleyRequestList.GsonRequestCallback<SearchCell>() {
          @Override
          public void onRequestOk(List<SearchCell> list) {
            // Skips the update once the hosting activity is gone or finishing.
            if (getActivity() == null || getActivity().isFinishing()) {
              return;
            }
            // Responses for text that is no longer in the box are dropped.
            if (mEditView == null || !key.equals(mEditView.getText().toString().trim())) {
              return;
            }
            keyWordsAdapter.replaceItems(list);
          }

          @Override
          public void onRequestErr(int errCode, String errMsg) {
          }
        }, this, null, paramsMap);
  }

  /**
   * Opens the tabbed results for key. The first call builds the tab titles, two
   * SearchClassifyFragment pages for the key and the pager. Later calls keep those pages and post
   * a RefreshSearchEvent with the new key. Either way, the key is added to history and the
   * keyboard is closed.
   */
  private void showSearchDetail(String key) {
    // tabEntities is not cleared anywhere in this class, so the titles are read only on the first
    // search.
    if (DataTypeUtils.isListEmpty(tabEntities)) {
      String[] mTitles = getResources().getStringArray(R.array.title_search_detail);
      for (String title : mTitles) {
        tabEntities.add(new TabEntity(title, R.mipmap.ic_launcher, R.mipmap.ic_launcher));
      }
    }
    mSearchDetailLayout.setVisibility(View.VISIBLE);
    mTabLayout.setTabData(tabEntities);
    // The tab switches the pager page here, and the page listener below switches the tab, which
    // keeps the two in step.
    mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
      @Override public void onTabSelect(int position) {
        mViewPager.setCurrentItem(position);
      }

      @Override public void onTabReselect(int position) {

      }
    });
    if (pagerAdapter == null) {
      pageFragments.add(SearchClassifyFragment.newInstance(key, 2));
      pageFragments.add(SearchClassifyFragment.newInstance(key, 3));
      pagerAdapter = new MyPagerAdapter(getChildFragmentManager());
      mViewPager.setAdapter(pagerAdapter);
      mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override public void onPageSelected(int position) {
          mTabLayout.setCurrentTab(position);
        }

        @Override public void onPageScrollStateChanged(int state) {
        }

        @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
      });
    } else {
      EventBus.getDefault().post(new RefreshSearchEvent(key));
    }

    mSearchDetailLayout.setVisibility(View.VISIBLE);
    // A key already in history keeps its place, and a new key goes to index 0. For example,
    // history [a] followed by a search for b gives [b, a]; searching a again leaves [b, a].
    if (!TextUtils.isEmpty(key) && !searchHistory.contains(key)) {
      //表示不保存重复的搜索记录
      searchHistory.add(0, key);
      historyAdapter.notifyDataSetChanged();
    }
    hideKeyboard(mEditView);
  }

  /**
   * Fetches subject data with only the default parameters and passes a non-null result to
   * showSubjectsAndHistory. Failures are ignored, so both the hot-word section and the saved
   * history stay unloaded.
   */
  private void loadArticleSubjects() {
    String requestUrl = BaseApi.getArticleSubjectUrl();
    Map<String, String> paramsMap = BaseApi.getParamsMap(getContext());
    Class classType = ArticleSubjectReturnData.class;
    GsonRequestFactory.createRequest(getContext(), requestUrl, classType)
        .request(new GsonVolleyRequestObject.GsonRequestCallback() {
          @Override public void onRequestOk(Object rspBean) {
            // The response is cast to the class passed to createRequest above.
            ArticleSubjectReturnData data = (ArticleSubjectReturnData) rspBean;
            showSubjects(data);
          }

          public void showSubjects(ArticleSubjectReturnData data) {
            if (data == null) {
              return;
            }
            showSubjectsAndHistory(data);
          }

          @Override
          public void onRequestErr(int errCode, String errMsg) {
          }
        }, this, null, paramsMap);
  }

  /**
   * Fills the hot-word section and merges stored history into searchHistory. Blank words are
   * skipped, and the section is replaced only if at least one word is left.
   */
  private void showSubjectsAndHistory(ArticleSubjectReturnData subjects) {
    if (getActivity() == null || getActivity().isFinishing()) {
      return;
    }
    if (!DataTypeUtils.isListEmpty(subjects.getLemma())) {
      int hotWordsNum = subjects.getLemma().size();
      List<Label> labels = new ArrayList<>();
      for (int i = 0; i < hotWordsNum; i++) {
        String word = subjects.getLemma().get(i);
        if (!TextUtils.isEmpty(word)) {
          labels.add(new Label(0, word));
        }
      }
      if (labels.size() > 0) {
        lemmaAdapter.setWords(labels);
        lemmaAdapter.notifyDataSetChanged();
      }
    }

    // The stored string is split on commas and appended after the keys already in memory, skipping
    // blanks and duplicates. For example, stored "b,a," with memory [c] gives [c, b, a].
    String history = sharePreHelper.getSearchHistory();
    if (!TextUtils.isEmpty(history) || !"null".equals(history)) {
      String[] historyArray = history.split(",");
      for (String histor : historyArray) {
        if (!TextUtils.isEmpty(histor) && !searchHistory.contains(histor)) {
          searchHistory.add(histor);
        }
      }
      historyAdapter.setWords(searchHistory);
      historyAdapter.notifyDataSetChanged();
    }
  }

  /**
   * The cancel button closes the whole hosting activity, not just this fragment.
   */
  @OnClick(R.id.id_search_cancel) void onClick(View v) {
    if (getActivity() == null || getActivity().isFinishing()) {
      return;
    }
    getActivity().finish();
  }

  /**
   * Blank keywords are ignored. Setting the text fires onTextChanged, which requests suggestions,
   * and the cursor is then moved to the end of the word.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onSearchWordEvent(SearchWordEvent event) {
    if (TextUtils.isEmpty(event.keyword)) {
      return;
    }
    if (mEditView != null) {
      mEditView.setText(event.keyword);
      mEditView.setSelection(mEditView.getText().length());
    }
  }

  /**
   * Clears history in memory and in preferences, then removes both the hint and history sections
   * from the list. Nothing in this class adds them back, so they stay gone until the view is
   * rebuilt.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onSearchWordDelEvent(SearchWordDelEvent event) {
    if (delegateAdapter != null) {
      searchHistory.clear();
      sharePreHelper.setSearchHistory("");
      delegateAdapter.removeAdapter(categoryAdapter);
      delegateAdapter.removeAdapter(historyAdapter);
      delegateAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Holds one tab's title and icons; showSearchDetail passes the same icon for the selected and
   * unselected states.
   */
  private static class TabEntity implements CustomTabEntity {
    String title;
    int selectedIcon;
    int unselectedIcon;

    TabEntity(String title, int selectedIcon, int unselectedIcon) {
      this.title = title;
      this.selectedIcon = selectedIcon;
      this.unselectedIcon = unselectedIcon;
    }

    @Override public String getTabTitle() {
      return title;
    }

    @Override public int getTabSelectedIcon() {
      return selectedIcon;
    }

    @Override public int getTabUnselectedIcon() {
      return unselectedIcon;
    }
  }

  private class MyPagerAdapter extends FragmentPagerAdapter {
    MyPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    /**
     * Position maps straight to pageFragments, so position 0 is the page built with 2 and position
     * 1 the page built with 3.
     */
    @Override public Fragment getItem(int position) {
      return pageFragments.get(position);
    }

    @Override public int getCount() {
      return DataTypeUtils.isListEmpty(tabEntities) ? 0 : tabEntities.size();
    }

    @Override public CharSequence getPageTitle(int position) {
      return tabEntities.get(position).getTabTitle();
    }
  }
}
