/*
 * Lists the downloaded series as DownloadComic rows and lets the user delete selected series. The
 * presenter is built in onCreate, loads data in onActivityCreated, binds to the download service
 * on each resume and unbinds in onDestroy. Results come back through the IDownloadManagerView
 * callbacks, and showLoading is routed through a Handler. Between onCreateView and onDestroyView
 * the fragment is registered on EventBus to hear DownloadQueueDelete, which the detail screen
 * posts when it empties a series. The edit toolbar item shows or hides the delete bar and flips
 * the adapter's edit mode with it.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.configs.model.DownloadComic;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.adapters.DownloadManagerAdapter;
import com.dordefen.gentlyread.download.DownloadManagerPresenter;
import com.dordefen.gentlyread.download.IDownloadManagerView;
import com.dordefen.gentlyread.event.DownloadQueueDelete;
import com.dordefen.module.greendao.DBChapters;
import com.dordefen.utils.DataTypeUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadManagerFragment extends BaseFragment implements
        DownloadManagerAdapter.OnDownloadClickListener, IDownloadManagerView {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_download_cancel)
    TextView mDownloadCancel;
    @BindView(R.id.id_download_ascertain)
    TextView mDownloadAscertain;
    @BindView(R.id.id_download_bottom)
    LinearLayout mDownloadLinBottom;
    @BindView(R.id.root_layout)
    BaseAbsoluteLayout mRootLayout;

    private DownloadManagerAdapter adapter;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private DownloadManagerPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        if(presenter == null){
            presenter = new DownloadManagerPresenter(getContext(), this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_download_manager, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Each registration here is paired with the unregister in onDestroyView, so every new view
        // registers exactly once.
        EventBus.getDefault().register(this);

        initView();

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(presenter!=null){
            // onActivityCreated comes after onCreateView, so the adapter that showComics fills
            // already exists.
            presenter.loadChapters();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(presenter!=null){
            // Binding happens on every resume, while the only unbind is in onDestroy.
            presenter.bindDownloadService();
        }
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DownloadManagerAdapter(getContext());
        mRecyclerView.setAdapter(adapter);
        adapter.setClickListener(this);
    }

    @OnClick({ R.id.id_download_cancel, R.id.id_download_ascertain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_download_cancel:
                toggleSelectAll();
                break;
            case R.id.id_download_ascertain:
                // The presenter reports progress through showLoading and hideLoading and its
                // result through removeSeries.
                presenter.deleteSelected(adapter.getCheckedStates());
                break;
        }
    }

    /**
     * The handler is built on the fragment's construction thread, so message 100 shows the dialog
     * there, whichever thread calls showLoading.
     */
    Handler handler =  new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only message 100 is handled. Returning false lets the Handler's own handleMessage
            // run afterwards, and for a plain Handler that method does nothing.
            if(msg.what == 100){
                showProgressDialog2("提示","正在玩命删除中...");
            }
            return false;
        }
    });


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if(getActivity() != null) {
            ((BaseToolbarActivity) getActivity()).getToolbar().inflateMenu(R.menu.collect_menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.my_collect_edit:
                if (adapter == null || DataTypeUtils.isListEmpty(adapter.getItems())) {
                    return false;
                } else {
                    // Same title-as-state toggle as the detail screen: an empty title means not
                    // editing, and "取消" means editing with the delete bar shown.
                    if (item.getTitle().equals("")) {
                        item.setTitle("取消");
                        item.setIcon(0);
                        mDownloadLinBottom.setVisibility(View.VISIBLE);
                    } else {
                        item.setTitle("");
                        item.setIcon(R.drawable.icon_edit_record);
                        mDownloadLinBottom.setVisibility(View.GONE);
                    }
                    adapter.toggleEditMode();
                    // Each switch resets the select-all label, so the next select-all tap selects
                    // every row.
                    mDownloadCancel.setText(R.string.download_all);
                    return true;
                }

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void toggleSelectAll() {
        // The label text is the state: "全选" selects all and switches the label to download_cancel,
        // and any other text deselects all.
        if (mDownloadCancel.getText().toString().equals("全选")) {
            mDownloadCancel.setText(R.string.download_cancel);
            adapter.selectAll(true);
        } else {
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
        // Unregistering here matches the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(presenter!=null){
            presenter.unbindDownloadService();
        }
        if(handler!=null){
            // Drops a pending show-dialog message, so a dialog is not raised after the fragment is
            // destroyed.
            handler.removeMessages(100);
        }
    }

    @Override
    public void showComics(List<DownloadComic> downloadComics) {
        // A null or empty list shows the empty-state text in place of the rows.
        if (DataTypeUtils.isListEmpty(downloadComics)) {
            mRootLayout.showErrorWithText("什么也木有");
        } else {
            adapter.replaceItems(downloadComics);
            mRootLayout.showContent();
        }
    }

    @Override
    public void updateChapterStatus(long seriesId, int status, DBChapters chapter) {
        if (getActivity() == null || adapter == null) {
            return;
        }

        List<DownloadComic> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            DownloadComic comic = items.get(i);
            if (seriesId != comic.getSeriesId().longValue()) {
                continue;
            }

            if (status == 4) {
                comic.setStatus(2);
                comic.addCount();
            } else {
                comic.setStatus(status);
            }

            int finalI = i;
            getActivity().runOnUiThread(() -> {
                adapter.updateComic(finalI, comic);
            });

            // The loop stops after the first match, so a duplicate series id later in the list is
            // never updated.
            break;
        }
    }

    @Override
    public void removeSeries(List<Long> seriesIds) {
        if(getActivity()==null || getActivity().isFinishing()){
            return;
        }
        Menu menu = ((BaseToolbarActivity) getActivity()).getToolbar().getMenu();
        if (menu != null) {
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).getItemId() == R.id.my_collect_edit) {
                    menu.getItem(i).setTitle("");
                    menu.getItem(i).setIcon(R.drawable.icon_edit_record);
                    mDownloadLinBottom.setVisibility(View.GONE);
                    break;
                }
            }
        }
        adapter.removeSeries(seriesIds);
        adapter.toggleEditMode();
        mDownloadCancel.setText(R.string.download_all);
        dismissProgressDialog2();
        showToast2("删除成功");

        // Once the last series is removed, the empty-state text replaces the list.
        if(DataTypeUtils.isListEmpty(adapter.getItems())){
            mRootLayout.showErrorWithText("什么也木有");
        }
    }

    @Override
    public void showLoading() {
        // Sends message 100 to the handler instead of opening the dialog directly, so the
        // handler's thread does the showing.
        handler.sendEmptyMessage(100);
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog2();
    }

    @Override
    public void onItemClick(DownloadComic comic, int position) {
        if (presenter != null) {
            presenter.onComicClick(comic, position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadQueueDelete(DownloadQueueDelete event){
        // Runs on the main thread. Only the first row is compared with the event's taskId, and it
        // is removed only on a match; a matching series in any other position stays.
        List<DownloadComic> comics = adapter.getItems();
        if(comics.size() > 0 && comics.get(0).getSeriesId().longValue() == event.taskId){
            adapter.removeItemAt(0);
        }
    }

    @Override
    public void showStatus(int eventId, String message) {

    }

    @Override
    public void showToast(String message) {
        showToast2(message);
    }
}
