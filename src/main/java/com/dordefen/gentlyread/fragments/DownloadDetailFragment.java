/*
 * Shows the chapters of one series on a download screen and lets the user start or stop
 * downloading them all, or pick chapters to delete. onCreate reads the series id, name and cover
 * from the arguments and builds a DownloadDetailPresenter only for a positive id, binding it to
 * the download service until onDestroy. onCreateView binds the views and asks the presenter for
 * chapters. The presenter answers through the IDownloadView and IDownloadlistView callbacks below,
 * some of which may arrive off the UI thread. The toolbar edit item switches the bottom area
 * between the download-all bar and the delete bar, and the adapter's edit mode must flip in step
 * with it.
 */
package com.dordefen.gentlyread.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.SelectDownloadActivity;
import com.dordefen.gentlyread.adapters.DownloadDetailAdapter;
import com.dordefen.gentlyread.download.DownloadDetailPresenter;
import com.dordefen.gentlyread.download.IDownloadView;
import com.dordefen.gentlyread.download.IDownloadlistView;
import com.dordefen.gentlyread.event.DownloadQueueDelete;
import com.dordefen.module.greendao.DBChapters;
import com.dordefen.utils.DataTypeUtils;
import com.dordefen.utils.SDCardUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DownloadDetailFragment extends BaseFragment implements
        DownloadDetailAdapter.OnItemClickListener, IDownloadView, IDownloadlistView{

    @BindView(R.id.id_download_detail_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_Memory_Already)
    TextView mMemoryAlready;
    @BindView(R.id.id_Memory_Surplus)
    TextView mMemorySurplus;
    @BindView(R.id.id_download_choice)
    TextView mDownloadChoice;
    @BindView(R.id.id_download_cancel)
    TextView mDownloadCancel;
    @BindView(R.id.id_download_ascertain)
    TextView mDownloadAscertain;
    @BindView(R.id.id_download_lin_bottom)
    LinearLayout mDownloadLinBottom;
    @BindView(R.id.id_download_all)
    TextView mDownloadAll;
    @BindView(R.id.id_download_lin_all)
    LinearLayout mDownloadLinAll;

    /**
     * Set in onCreateView and released in onDestroyView, so the bound view fields are only usable
     * between those two calls.
     */
    Unbinder unbinder;

    private DownloadDetailAdapter adapter;
    /**
     * Stays 0 when there are no arguments and becomes -1 when the key is absent; both fail the
     * positive check in onCreate, so no presenter is built.
     */
    private long seriesId;
    private String seriesName;
    private String seriesPic;
    private DownloadDetailPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        Bundle bundle = getArguments();
        if (bundle != null) {
            seriesId = bundle.getLong("extra_series_id", -1L);
            seriesName = bundle.getString("extra_series_name");
            seriesPic = bundle.getString("extra_series_pic");
        }
        // Only a positive id gets a presenter; for any other id, every presenter call guarded by a
        // null check is skipped.
        if(seriesId>0) {
            // The null check keeps a second onCreate on the same instance from building and
            // binding a second presenter.
            if(presenter==null) {
                presenter = new DownloadDetailPresenter(getContext(), this, this, seriesId);
                presenter.bindDownloadService();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_download_detail,container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();

        return rootView;
    }

    private void initView() {
        // Starts in non-edit layout: the download-all bar is visible and the delete bar is hidden.
        showDownloadAllBar(true);
        mDownloadChoice.setVisibility(View.GONE);
        mDownloadCancel.setText(R.string.download_all);
        mDownloadAscertain.setText(R.string.download_all_delete);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DownloadDetailAdapter(getContext());
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // Loading runs only after the adapter exists, because showChapters drops its result while
        // the adapter is null.
        if(presenter!=null){
            presenter.loadChapters(seriesId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both objects must exist: the adapter is built in onCreateView and the presenter in
        // onCreate. Each resume re-reads the last-read chapter and whether a download is running,
        // and that flag picks the start or stop label.
        if(presenter!=null && adapter!=null){
            adapter.setLastReadChapterId(presenter.getCurrentChapterId());
            setEditMode(presenter.isDownloading());
        }

        // Storage figures are recomputed on every resume, so they reflect deletions made since the
        // last one.
        mMemoryAlready.setText(getString(R.string.download_memory_already , SDCardUtil.getUsedSize(getContext())));
        mMemorySurplus.setText(getString(R.string.download_memory_surplus ,SDCardUtil.getAvailableSize(getContext())));
    }

    /**
     * true shows the download-all bar, false shows the delete bar.
     */
    private void showDownloadAllBar(boolean shown){
        mDownloadLinBottom.setVisibility(shown? View.GONE : View.VISIBLE);
        mDownloadLinAll.setVisibility(shown? View.VISIBLE : View.GONE);
        // Resets the select-all label each time the bars switch, so toggleSelectAll always starts
        // by selecting all.
        mDownloadCancel.setText(R.string.download_all);
    }


    @OnClick({R.id.id_download_cancel,R.id.id_download_ascertain,
            R.id.id_download_lin_all,R.id.id_download_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_download_cancel:
                toggleSelectAll();
                break;
            case R.id.id_download_ascertain:
                // Passes the adapter's checked states to the presenter; the result comes back
                // through hideLoading and removeChapters.
                presenter.deleteSelected(adapter.getCheckedStates());
                break;
            case R.id.id_download_lin_all:
                presenter.toggleDownload();
                break;
            // Closes the current host activity, then opens SelectDownloadActivity for the same
            // series with its name and cover.
            case R.id.id_download_order:
                if (seriesId>0){
                    if(getActivity() != null) {
                        getActivity().finish();
                    }
                    SelectDownloadActivity.startWithPic(getContext(), seriesId, seriesName, seriesPic);
                }
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates into the host's toolbar rather than the supplied menu, so the host must be a
        // BaseToolbarActivity or the cast fails.
        if(getActivity()!=null){
            ((BaseToolbarActivity) getActivity()).getToolbar().inflateMenu(R.menu.collect_menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.my_collect_edit:
                // Returning false on an empty list means edit mode can never be entered with
                // nothing to edit.
                if (adapter == null || DataTypeUtils.isListEmpty(adapter.getItems())) {
                    return false;
                } else {
                    // The title is the state: an empty title means not editing. A first tap sets
                    // the title to "取消", clears the icon and shows the delete bar; a second tap
                    // restores the empty title, the edit icon and the download-all bar.
                    if (item.getTitle().equals("")) {
                        item.setTitle("取消");
                        item.setIcon(0);
                        showDownloadAllBar(false);
                    } else {
                        item.setTitle("");
                        item.setIcon(R.drawable.icon_edit_record);
                        showDownloadAllBar(true);
                    }
                    adapter.toggleEditMode();
                    return true;
                }

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void toggleSelectAll() {
        // The label text is the state. While it reads "全选", a tap selects every row and changes
        // the label to download_cancel; any other text deselects all and restores download_all.
        if(mDownloadCancel.getText().toString().equals("全选")){
            mDownloadCancel.setText(R.string.download_cancel);
            adapter.selectAll(true);
        }else{
            mDownloadCancel.setText(R.string.download_all);
            adapter.selectAll(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(unbinder!=null){
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(presenter!=null){
            presenter.unbindDownloadService();
        }
    }

    @Override
    public void showEmptyView() {
        // With nothing to show, the download-all button returns to its start label and icon.
        setEditMode(false);
    }

    @Override
    public void refreshList() {
        if (presenter != null) {
            presenter.loadChapters(seriesId);
        }
    }


    @Override
    public void setEditMode(boolean mode) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(() -> {
                if (mode) {
                    mDownloadAll.setText(R.string.download_all_stop);
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_download_btn_all_pause);
                    // setCompoundDrawables draws using the drawable's own bounds, so without this
                    // line the icon would have zero size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mDownloadAll.setCompoundDrawables(drawable,null,null,null);
                } else {
                    mDownloadAll.setText(R.string.download_all_start);
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_download_btn_all_start);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mDownloadAll.setCompoundDrawables(drawable,null,null,null);
                }
            });
        }
    }

    /**
     * Runs after a delete. It puts the toolbar edit item back in its non-edit state, the same
     * state onOptionsItemSelected restores, then removes the rows, leaves edit mode, closes the
     * deleting dialog and shows a toast.
     */
    @Override
    public void removeChapters(List<Long> ids) {
        if(getActivity()==null || getActivity().isFinishing()){
            return;
        }
        Menu menu = ((BaseToolbarActivity) getActivity()).getToolbar().getMenu();
        if (menu != null) {
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).getItemId() == R.id.my_collect_edit) {
                    menu.getItem(i).setTitle("");
                    menu.getItem(i).setIcon(R.drawable.icon_edit_record);
                    showDownloadAllBar(true);
                    break;
                }
            }
        }
        adapter.removeChapters(ids);
        // The delete button sits on the delete bar, which is shown only after the edit item has
        // turned edit mode on, so this toggle turns it back off.
        adapter.toggleEditMode();
        dismissProgressDialog2();
        showToast2("删除成功");

        // When the last chapter is deleted, the screen closes and posts DownloadQueueDelete with
        // this series id so that DownloadManagerFragment can drop the series from its list.
        if(DataTypeUtils.isListEmpty(adapter.getItems())){
            if(getActivity() != null) {
                getActivity().finish();
                EventBus.getDefault().post(new DownloadQueueDelete(seriesId));
            }
        }
    }

    @Override
    public void updateChapter(DBChapters chapter, int position) {
        // Posted to the UI thread because the presenter may report from another thread.
        getActivity().runOnUiThread(() -> {
            adapter.updateChapter(position, chapter);
        });
    }

    @Override
    public void updateProgress(int state, long progress) {
        if(getActivity() == null || adapter == null){
            return;
        }
        //update view
        List<DBChapters> chapters = adapter.getItems();
        for(int i = 0; i < chapters.size();i++){
            DBChapters chapter = chapters.get(i);

            // chapters in state 3 keep their state
            if(chapter.getState().intValue() != 3){
                chapter.setState(state);
            }

            // The loop index is copied because the anonymous Runnable can capture only an
            // effectively final variable.
            int finalI = i;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.updateChapter(finalI, chapter);
                }
            });
        }

        //control
        if(state == 2){
            setEditMode(false);
        } else if(state == 0){
            setEditMode(true);
        }
    }

    @Override
    public void showStatus(int eventId, String message) {

    }

    @Override
    public void showToast(String message) {
        showToast2(message);
    }

    @Override
    public void showChapters(List<DBChapters> chapters, boolean isRefresh) {
        // A null or empty result is ignored, so the rows already shown stay on screen.
        if (adapter == null || DataTypeUtils.isListEmpty(chapters)) {
            return;
        }
        adapter.replaceItems(chapters);
    }

    @Override
    public void hideLoading() {
        // Shows the deleting progress dialog; removeChapters dismisses it once the rows are gone.
        showProgressDialog2("","正在删除中...");
    }

    @Override
    public void onItemClick(DBChapters dbChapters, int position) {
        // In edit mode a click is not forwarded to the presenter.
        if (!adapter.isEditMode()) {
            if(presenter!=null){
                presenter.onChapterClick(dbChapters, position);
            }
        }
    }
}
