/*
 * Lets the user build a set of up to three topics, picked from a recommended list or from a
 * search. Three AddTopicAdapter instances split the work: pickAdapter (select state 1) shows
 * candidateTopics, addedAdapter (state 2) shows selectedTopics, and searchAdapter (state 3) shows
 * searchResults. The starting selection comes in the "addedList" argument, and loadTopics then
 * fetches candidates and removes those already selected. Clicks move topics between
 * candidateTopics and selectedTopics and redraw both lists. Typing swaps the topic lists for
 * search results, and picking a result adds a copy of it and finishes the activity.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BaseRecyclerFragment;
import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.configs.model.TopicDetail;
import com.dordefen.configs.model.TopicsReturnData;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.adapters.AddTopicAdapter;
import com.dordefen.gentlyread.widget.DividerDecoration;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.utils.DataTypeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddTopicFragment extends BaseRecyclerFragment {
	@BindView(R.id.id_root_layout)
	BaseAbsoluteLayout absoluteLayout;

	/*推荐话题*/
	private AddTopicAdapter pickAdapter;  //推荐话题Adapter

	/*话题搜索*/
	@BindView(R.id.add_topics_view)
	LinearLayout addTopicsView;  //添加话题布局
	@BindView(R.id.search_view)
	LinearLayout searchView;  //搜索话题布局
	@BindView(R.id.search_recycler_view)
	RecyclerView searchRecycler;  //搜索结果列表
	@BindView(R.id.id_search_seed)
	EditText searchEdit;  //搜索输入编辑框
	private AddTopicAdapter searchAdapter;  //搜索话题Adapter

	/*已加入话题*/
	private AddTopicAdapter addedAdapter;
	@BindView(R.id.id_added_recycler)
	RecyclerView mAddedList;
	@BindView(R.id.id_add_topic_hint)
	TextView tvHint;

	public static final String TAG = "AddTopicFragment";
	/**
	 * loadTopics replaces this whole list with the one from the response, and clicks then change
	 * that list in place.
	 */
	private List<TopicDetail> candidateTopics = new ArrayList<>();  //候选话题 类型为list
	/**
	 * Starts as the argument list from newInstance; both add paths compare its size against three
	 * before adding.
	 */
	private ArrayList<TopicDetail> selectedTopics = new ArrayList<>();  //选中话题 类型为ArrayList
	/**
	 * Only searchTopics fills this list, and search click positions index straight into it.
	 */
	private List<TopicDetail> searchResults = new ArrayList<>();

	public static AddTopicFragment newInstance(ArrayList<TopicDetail> selectedTopics) {
		AddTopicFragment fragment = new AddTopicFragment();
		Bundle args = new Bundle();
		// The list is stored under "addedList", the same key that onCreate reads back.
		args.putParcelableArrayList("addedList", selectedTopics);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, selectedTopics keeps its empty initial list.
		if (getArguments() != null) {
			// 获取得到话题，即上一个页面已经添加的话题
			selectedTopics = getArguments().getParcelableArrayList("addedList");
			if (selectedTopics != null) {

			}
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Binding must happen before the adapters and listeners below touch any bound view.
		if (rootView != null) {
			ButterKnife.bind(this, rootView);
		}

		/*已添加的话题*/
		addedAdapter = new AddTopicAdapter(getContext());
		// State 2 marks the selected list here; createAdapter uses 1 for the pick list and 3 is
		// used for the search list.
		addedAdapter.setSelectState(2);
		mAddedList.setLayoutManager(createLayoutManager());
		mAddedList.addItemDecoration(createItemDecoration());
		mAddedList.setAdapter(addedAdapter);
		// This listener and the code below use pickAdapter, so createAdapter must already have run
		// when a click arrives.
		addedAdapter.setItemClickListener(new AddTopicAdapter.AddTopicItemClickListener() {
			@Override
			public void onItemClick(View v, int position) {
				//已加入话题移动到推荐话题
				TopicDetail t = selectedTopics.get(position);
				candidateTopics.add(t);
				selectedTopics.remove(t);
				// Example: with three selected, removing one leaves two, so the pick list becomes
				// clickable again.
				if (selectedTopics.size() < 3) {
					pickAdapter.setClickable(true);

				} else {
					pickAdapter.setClickable(false);
				}
				pickAdapter.replaceItems(candidateTopics);
				// An emptied selection is cleared from the adapter instead of replaced with an
				// empty list.
				if (selectedTopics.isEmpty()) {
					addedAdapter.clearItems();
				} else {
					addedAdapter.replaceItems(selectedTopics);
				}
			}
		});

		/*检测搜索输入*/
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty text brings back the topic lists; any non-empty text hides them and sends
				// a search request with the whole current text.
				if (s != null && s.length() > 0) {
					addTopicsView.setVisibility(View.GONE);
					searchView.setVisibility(View.VISIBLE);
					searchTopics(s + "");
				} else {
					searchView.setVisibility(View.GONE);
					addTopicsView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		searchAdapter = new AddTopicAdapter(getContext());
		searchAdapter.setSelectState(3);
		searchRecycler.setLayoutManager(createLayoutManager());
		searchRecycler.addItemDecoration(createItemDecoration());
		searchRecycler.setAdapter(searchAdapter);
		searchAdapter.setItemClickListener(new AddTopicAdapter.AddTopicItemClickListener() {
			@Override
			public void onItemClick(View v, int position) {
				/*搜索结果选择*/
				if (selectedTopics.size() < 3) {
					TopicDetail t = searchResults.get(position); //当前点击的话题详情

					try {
						// Only the id and topic name are copied into a new TopicDetail; other
						// fields of the result are not carried over.
						TopicDetail topicDetail = new TopicDetail();
						topicDetail.setId(t.getId());
						topicDetail.setTopicName(t.getTopicName());
						selectedTopics.add(topicDetail);
						searchView.setVisibility(View.GONE);  //不显示搜索界面
						addTopicsView.setVisibility(View.VISIBLE);  //显示话题列表

						// The activity finishes right after the first accepted search pick, so
						// this path adds only one topic per visit.
						getActivity().finish();
					} catch (Exception ex) {
						// An exception anywhere in the add step is logged and shown as a toast
						// instead of ending the screen.
						ex.printStackTrace();
						Log.d("addedList", ex.getMessage().toString());
						Toast.makeText(getActivity(), "" + ex.getMessage().toString(), Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(getActivity(), "最多只能选三个话题", Toast.LENGTH_SHORT).show();
					searchView.setVisibility(View.GONE);
					addTopicsView.setVisibility(View.VISIBLE);
				}
			}
		});

		absoluteLayout.setErrorRetryListener(new BaseAbsoluteLayout.OnErrorRetryListener() {
			@Override
			public void onRetry() {
				// Retrying from the error state repeats the whole topic load.
				loadTopics();
			}
		});
		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Loading starts only after onCreateView has bound the views and created addedAdapter and
		// searchAdapter.
		loadTopics();
	}

	@Override
	protected MixBaseAdapter createAdapter() {
		// This is the adapter handed back to the base class, so the base recycler shows the
		// candidate list.
		pickAdapter = new AddTopicAdapter(getContext());
		pickAdapter.setSelectState(1); //默认为推荐话题（PICK）
		pickAdapter.setItemClickListener(new AddTopicAdapter.AddTopicItemClickListener() {
			@Override
			public void onItemClick(View v, int position) {
				/*推荐话题选择*/
				if (selectedTopics.size() == 3) {
					//已添加3个话题时界面不可点击
					pickAdapter.setClickable(false);
					// The rows are redrawn after the clickable flag changes.
					pickAdapter.notifyDataSetChanged();
					Toast.makeText(getActivity(), "最多只能选三个话题", Toast.LENGTH_SHORT).show();
				} else { //话题数目小于3时需更新并重新绑定List
					pickAdapter.setClickable(true);
					// The position indexes candidateTopics, the list last given to pickAdapter.
					final TopicDetail t = candidateTopics.get(position); //当前点击的话题详情
					if (t != null) {
						selectedTopics.add(t); //向已选择的话题列表增加
						// remove(Object) drops the first element equal to t.
						candidateTopics.remove(t); //除去已选择的话题
						pickAdapter.replaceItems(candidateTopics); //更新推荐话题列表

						/*更新添加话题列表*/
						addedAdapter.replaceItems(selectedTopics);
					}
				}
			}
		});
		return pickAdapter;
	}

	public void loadTopics() {
		// The loading view stays until a reply comes; success shows the content even when no
		// topics come back.
		absoluteLayout.showLoading();
		String url = BaseApi.getTopicListUrl();
		// Only page 1 is requested, with limit_page 10; no later pages are fetched here.
		Map<String, String> params = BaseApi.buildParams(getActivity(), "version", 1,
				"mobile_type", 1, "current_page", 1, "limit_page", 10);
		GsonRequestFactory.createRequest(getActivity(), url, TopicsReturnData.class).request(new GsonVolleyRequestObject.GsonRequestCallback<TopicsReturnData>() {
			@Override
			public void onRequestOk(TopicsReturnData data) {
				absoluteLayout.showContent();
				// An empty or missing topic list leaves both lists as they were.
				if (data != null && !DataTypeUtils.isEmpty(data.getTopicDetailList())) {
					candidateTopics = data.getTopicDetailList();
					if(selectedTopics != null){
						// Candidates whose id equals a selected topic's id are removed, so a
						// chosen topic is not offered again.
						for(TopicDetail t : selectedTopics){
							if(t != null){
								for(int i = 0;i < candidateTopics.size(); i++){
									TopicDetail c = candidateTopics.get(i);
									if(c != null && c.getId() == t.getId()){
										candidateTopics.remove(c);
									}
								}

							}
						}
						// The selected list is shown here, since onCreate only stored it and never
						// put it in the adapter.
						addedAdapter.replaceItems(selectedTopics);
					}
					// Both adapters get the url value from the same response.
					addedAdapter.setUrl(data.getUrl());
					pickAdapter.setUrl(data.getUrl());
					pickAdapter.replaceItems(candidateTopics);
				}
			}

			@Override
			public void onRequestErr(int code, String message) {
				// The error text goes to the state layout, whose retry listener calls loadTopics
				// again.
				absoluteLayout.showErrorWithText(message);
			}
		}, this, null, params);
	}

	/**
	 * Results replace searchResults only when the list is not empty, and failed requests do
	 * nothing, so earlier results stay on screen.
	 */
	private void searchTopics(String key) {
		String url = BaseApi.getTopicSearchUrl();
		Map<String, String> params = BaseApi.buildParams(getActivity(), "version", 1,
				"mobile_type", 1, "param", key);
		Log.d(TAG, "topicSearch-params ---" + params.toString());
		GsonRequestFactory.createRequest(getActivity(), url, TopicsReturnData.class).request(new GsonVolleyRequestObject.GsonRequestCallback<TopicsReturnData>() {
			@Override
			public void onRequestOk(TopicsReturnData data) {
				if (data != null && !DataTypeUtils.isEmpty(data.getTopicDetailList())) {
					searchResults = data.getTopicDetailList();
					if(selectedTopics != null){
						// Already selected topics are filtered out of the results by id, in the
						// same way as in loadTopics.
						for(TopicDetail t : selectedTopics){
							if(t != null){
								for(int i = 0;i < searchResults.size(); i++){
									TopicDetail c = searchResults.get(i);
									if(c != null && c.getId() == t.getId()){
										searchResults.remove(c);
									}
								}

							}
						}
						addedAdapter.replaceItems(selectedTopics);
					}
					searchAdapter.setUrl(data.getUrl());
					searchAdapter.replaceItems(searchResults);
				}
			}

			@Override
			public void onRequestErr(int code, String message) {
			}
		}, this, null, params);
	}

	@Override
	public int getRootLayoutId() {
		return R.layout.fragment_add_topic;
	}

	@Override
	public int getRecyclerViewId() {
		return R.id.id_recycler_view;
	}

	@Override
	public int getRefreshLayoutId() {
		return 0;
	}

	@Override
	protected RecyclerView.ItemDecoration createItemDecoration() {
		// The added and search lists also take their decoration from here, so all three lists
		// share this divider.
		return new DividerDecoration(getActivity(), 1);
	}
}
