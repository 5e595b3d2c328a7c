/*
 * Shows a series' chapters in a grid and acts as the view side of SelectDownloadPresenter for
 * choosing downloads. The series id, name and picture come from the fragment arguments, and no
 * presenter is made unless the id is positive. The presenter loads chapters and sends chapter
 * lists, per-chapter status maps and selection totals back through the ISelectDownloadView
 * methods. Grid taps, the select-all menu item and the bottom buttons call back into the
 * presenter. A sort checkbox flips the adapter's order, and positions passed between the grid and
 * the presenter are mirrored while the order is reversed.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.configs.model.ChapterList;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.adapters.SelectDownloadAdapter;
import com.dordefen.gentlyread.download.ISelectDownloadView;
import com.dordefen.gentlyread.download.SelectDownloadPresenter;
import com.dordefen.gentlyread.event.DownloadTaskEvent;
import com.dordefen.utils.DataTypeUtils;
import com.dordefen.utils.SDCardUtil;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectDownloadFragment extends BaseFragment
    implements CompoundButton.OnCheckedChangeListener, ISelectDownloadView {
  @BindView(R.id.id_download_rv) RecyclerView mRecycleView;
  @BindView(R.id.id_chapter_sort) CheckBox mChapterSort;
  @BindView(R.id.id_chapters_num) TextView mChaptersNum;
  @BindView(R.id.id_download_choice) TextView mDownloadChoice;
  @BindView(R.id.id_download_cancel) TextView mDownloadCancel;
  @BindView(R.id.id_download_ascertain) TextView mDownloadAscertain;
  @BindView(R.id.id_Memory_Surplus) TextView mMemorySurplus;
  @BindView(R.id.id_Memory_Already) TextView mMemoryAlready;
  @BindView(R.id.id_select_download_layout) BaseAbsoluteLayout mSelectDownloadLayout;
  /**
   * Kept so onDestroyView can release the bindings.
   */
  Unbinder unbinder;
  private MenuItem selectAllItem;
  private SelectDownloadPresenter presenter;
  /**
   * Read from extra_series_id with a default of -1. Any value that is not positive leaves
   * presenter null.
   */
  private long seriesId;
  private String seriesName;
  private String seriesPic;
  private SelectDownloadAdapter adapter;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked.
    setHasOptionsMenu(true);
    Bundle argument = getArguments();
    if (argument != null) {
      seriesId = argument.getLong("extra_series_id", -1);
      seriesName = argument.getString("extra_series_name");
      seriesPic = argument.getString("extra_series_pic");
    }
    if (seriesId > 0) {
      presenter = new SelectDownloadPresenter(getContext(), this, seriesId, seriesName, seriesPic);
    }
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_select_download, container, false);
    // Views must be bound before tryLoad, which configures mRecycleView and attaches the sort
    // listener.
    unbinder = ButterKnife.bind(this, view);
    EventBus.getDefault().register(this);
    tryLoad();
    return view;
  }

  /**
   * Shows used and free storage, then starts chapter loading. The results come back through
   * showChapters and updateChapterStates.
   */
  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mMemoryAlready.setText(getString(R.string.download_memory_already, SDCardUtil.getUsedSpace(getContext())
        ));
    mMemorySurplus.setText(getString(R.string.download_memory_surplus, SDCardUtil.getAvailableSpace(getContext
        ())));
    if (presenter != null) {
      presenter.loadChapters();
    }
  }

  private void tryLoad() {
    // Three-column chapter grid.
    final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
    mRecycleView.setLayoutManager(layoutManager);
    adapter = new SelectDownloadAdapter(getContext());
    adapter.setOnItemClickListener(new MixBaseAdapter.OnItemClickListener() {
      @Override public void onItemClick(int position) {
        // Adjust position based on sort order
        int actualPosition = adapter.reverseOrder ?
            adapter.getItems().size() - position - 1 : position;

        presenter.toggleChapter(actualPosition);
      }
    });
    mRecycleView.setAdapter(adapter);
    mChapterSort.setOnCheckedChangeListener(this);
  }

  @Override public void onResume() {
    super.onResume();
  }

  @OnClick({R.id.id_download_cancel, R.id.id_download_ascertain }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.id_download_cancel:
        // The tag is set in updateSelectionInfo. It is 1 when nothing is selected, so a tap
        // selects all, and 0 otherwise, so a tap clears the selection. It is unboxed as an
        // Integer, so it must be set before the first tap.
        int condition = (Integer) view.getTag();
        if(condition == 1) {
          presenter.selectAll();
        } else {
          presenter.deselectAll();
        }
        break;
      case R.id.id_download_ascertain:
        presenter.downloadSelected();
        break;
      default:
        break;
    }
  }

  /**
   * Inflates select_menu into the hosting activity's toolbar. The cast requires the host to be a
   * BaseToolbarActivity.
   */
  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    if(getActivity() != null) {
      ((BaseToolbarActivity) getActivity()).getToolbar().inflateMenu(R.menu.select_menu);
    }
  }

  /**
   * The select-all item switches between two titles by comparing its current one, and calls
   * selectAll or deselectAll to match. An empty grid returns false and leaves the title unchanged.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.select_all:
        if (adapter == null || DataTypeUtils.isListEmpty(adapter.getItems())) {
          return false;
        }
        if(item.getTitle().equals("全选")) {
          item.setTitle("取消");
          presenter.selectAll();
        } else {
          item.setTitle("全选");
          presenter.deselectAll();
        }
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Finds the row whose chapter id equals the event's task id, sets its status to 2 in the
   * adapter's map and redraws only that row. In reverse order the row is mirrored using the map
   * size; for example, index 2 in a 10-entry map becomes row 7.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onDownloadTaskEvent(DownloadTaskEvent event) {
    List<ChapterList> datas = adapter.getItems();
    for (int i = 0; i < datas.size(); i++) {
      if (datas.get(i).getId() != event.taskId) {
        continue;
      }
      int position = i;
      adapter.getDownloadStatusMap().put(datas.get(position).getId(), 2);
      // Adjust position based on sort order
      if (adapter.isReverseOrder()) {
        position = adapter.getDownloadStatusMap().size() - position - 1;
      }

      adapter.setDownloadStatusMap(adapter.getDownloadStatusMap());
      adapter.notifyItemChanged(position);
      break;
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    if(unbinder != null) {
      unbinder.unbind();
    }
    // Paired with the register call in onCreateView.
    EventBus.getDefault().unregister(this);
  }

  /**
   * Replaces the whole status map and redraws the grid. If the presenter reports a positive
   * last-read chapter id, the adapter marks that chapter as selected.
   */
  @Override public void updateChapterStates(HashMap states) {
    if (DataTypeUtils.isNull(states) || adapter == null) {
      return;
    }

    adapter.setDownloadStatusMap(states);
    adapter.notifyDataSetChanged();

    if (presenter.getLastReadChapterId() > 0) {
      adapter.setSelectedChapterId(presenter.getLastReadChapterId());
    }
  }

  /**
   * Position arrives in the presenter's order and is mirrored by the map size when reversed; for
   * example, 0 in a 5-entry map becomes 4.
   */
  @Override public void updateChapterStateAt(HashMap states, int position) {
    adapter.setDownloadStatusMap(states);
    // Adjust position based on sort order
    if (adapter.isReverseOrder()) {
      position = states.size() - position - 1;
    }

    adapter.notifyItemChanged(position);
  }

  @Override public void showChapters(List<ChapterList> chapters) {
    // Ignored once the fragment is detached or its activity is finishing.
    if(getActivity() == null || getActivity().isFinishing() || !isAdded()) {
      return;
    }
    if (mSelectDownloadLayout != null) {
      mSelectDownloadLayout.showContent();
    }

    // An empty list keeps the current rows but still updates the chapter count.
    if (!DataTypeUtils.isListEmpty(chapters) && adapter != null) {
      adapter.replaceItems(chapters);
    }
    mChaptersNum.setText(getString(R.string.download_chapter_num, chapters.size()));
  }

  /**
   * Any paid chapters in the selection switch the confirm button to the pay label and the longer
   * paid summary. The tag set at the end is what onViewClicked reads to pick select-all or clear.
   */
  @Override
  public void updateSelectionInfo(int selectedCount, int paidSelectedCount, int totalPrice,
      String formattedTotal) {
    if(getActivity() == null)
      return;
    if (paidSelectedCount > 0) {
      mDownloadAscertain.setText(R.string.download_pay_download);
      mDownloadChoice.setText(getString(R.string.download_choice_pay, selectedCount,
          totalPrice, paidSelectedCount, formattedTotal));
    } else {
      mDownloadAscertain.setText(R.string.download_ascertain_choice);
      mDownloadChoice.setText(getString(R.string.download_choice, selectedCount, formattedTotal));
    }
    if(selectedCount > 0) {
      mDownloadCancel.setTag(0);
      mDownloadCancel.setText(R.string.download_cancel_choice);
    } else {
      mDownloadCancel.setTag(1);
      mDownloadCancel.setText(R.string.download_choice_all);
    }
  }

  @Override public void showToast(String message) {
    showToast2(message);
  }

  /**
   * The code is not used; the message is shown in the layout's error state.
   */
  @Override public void showStatus(int code, String message) {
    if (mSelectDownloadLayout != null) {
      mSelectDownloadLayout.showErrorWithText(message);
    }
  }

  /**
   * The box's reported state is not used. Each change flips the adapter's order, and the box's
   * check state and label are then set from the new order.
   */
  @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if(getActivity() == null) {
      return;
    }
    adapter.setReverseOrder(!adapter.isReverseOrder());
    if(!adapter.isReverseOrder()) {
      mChapterSort.setChecked(true);
      mChapterSort.setText("正序");
    } else {
      mChapterSort.setChecked(false);
      mChapterSort.setText("倒序");
    }
  }
}
