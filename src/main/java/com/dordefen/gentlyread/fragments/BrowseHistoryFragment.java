/*
 * Shows every comic stored in the local database as one unpaged list, reloaded on each resume, and
 * lets the user select entries and delete them. The toolbar edit item switches edit mode on and
 * off: it shows or hides the bottom bar with the select-all and delete buttons and toggles the
 * adapter's edit mode. The select-all label doubles as that button's on/off state, and the edit
 * item's title doubles as the edit-mode state. Deleting goes through a confirmation dialog that
 * removes each checked key from the database and the adapter, then resets the label, the toolbar
 * item, the bottom bar and edit mode. Views are bound with ButterKnife in onCreateView and
 * released in onDestroyView.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;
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
import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.adapters.BrowseHistoryAdapter;
import com.dordefen.gentlyread.dialogs.CustomDialog;
import com.dordefen.module.greendao.DatabaseManImp;
import com.dordefen.module.greendao.IDatabaseManToCache;
import com.dordefen.utils.DataTypeUtils;

import java.util.ArrayList;
import java.util.List;

public class BrowseHistoryFragment extends BasePagerFragment {

    @BindView(R.id.id_top_tips)
    TextView midTopTips;

    @BindView(R.id.collectRecyclerView)
    RecyclerView mcollectRecyclerView;

    @BindView(R.id.select_all)
    TextView mselectAll;
    @BindView(R.id.delete)
    TextView mdelete;
    @BindView(R.id.bottom_layout)
    LinearLayout mbottomLayout;
    /**
     * Kept so onDestroyView can release the view bindings; it stays null if onCreateView never
     * ran.
     */
    Unbinder unbinder;

    /**
     * Assigned in initViews on every resume, and the delete confirmation relies on it being set
     * before then.
     */
    private IDatabaseManToCache databaseManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView is created by the base class inside super.onCreateView, so binding must follow
        // that call.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here means rows deleted or added while the fragment was paused show up when it
        // returns to the foreground.
        initViews();
    }

    private void initViews() {
        databaseManager = DatabaseManImp.getInstance();
        // Loads all stored comics in one synchronous call and passes them to the base class as a
        // refresh.
        onDataLoaded(true, databaseManager.loadComicListAll());
    }


    @OnClick({R.id.select_all})
    public void setSelect_all() {
        // The button's own text decides the direction. While it reads "全选" (select all), a tap
        // checks every row and relabels it "取消全选". Otherwise it unchecks every row and restores
        // "全选". Any code that sets the text back to "全选" also resets this toggle.
        if (mselectAll.getText().equals("全选")) {
            mselectAll.setText("取消全选");
            ((BrowseHistoryAdapter) adapter).selectAll(true);
        } else {
            mselectAll.setText("全选");
            ((BrowseHistoryAdapter) adapter).selectAll(false);
        }
    }

    @OnClick({R.id.delete})
    public void setDelete() {
        // Nothing is removed here; deletion happens only after the user confirms in the dialog.
        initStateLayout();
    }

    private void initStateLayout() {
        // A new dialog is built on every tap, and its own listener uses this local reference to
        // dismiss it.
        CustomDialog dialog = new CustomDialog(getActivity(), "提示", "确认删除选中的漫画？");
        dialog.setDialogClickListener(new CustomDialog.onClickListener() {
            @Override
            public void onConfirm() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Goes through every key the adapter has recorded, but deletes only those mapped
                // to true, because a row checked and then unchecked stays in the array as false.
                // For example, states {10:true, 11:false, 12:true} delete database rows 10 and 12
                // and collect [10, 12]. Each row is deleted from the database before the adapter
                // is updated.
                LongSparseArray<Boolean> checkedStates = ((BrowseHistoryAdapter) adapter).getCheckedStates();

                List<Long> removeSelected = new ArrayList<>();
                for (int i = 0; i < checkedStates.size(); i++) {
                    long key = checkedStates.keyAt(i);
                    if (checkedStates.get(key)) {
                        databaseManager.deleteByKey(key);
                        removeSelected.add(key);
                    }
                }

                // With no checked rows nothing was deleted, so the user is only asked to pick at
                // least one, and edit mode stays on.
                if (DataTypeUtils.isListEmpty(removeSelected)) {
                    showToast2("请最少选择一条");
                } else {
                    ((BrowseHistoryAdapter) adapter).removeSeries(removeSelected);
                    // After removal the label goes back to "全选". If the activity is still alive,
                    // the toolbar edit item gets its icon back with an empty title, the bottom bar
                    // is hidden and the adapter's edit mode is toggled back. This is the same
                    // reset as the leaving branch in onOptionsItemSelected.
                    mselectAll.setText("全选");
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        // The menu is read from the host's toolbar because onCreateOptionsMenu
                        // inflates the items into that toolbar. The cast requires the host to be a
                        // BaseToolbarActivity.
                        Menu menu = ((BaseToolbarActivity) getActivity()).getToolbar().getMenu();
                        if (menu != null) {
                            for (int i = 0; i < menu.size(); i++) {
                                if (menu.getItem(i).getItemId() == R.id.my_collect_edit) {
                                    menu.getItem(i).setTitle("");
                                    menu.getItem(i).setIcon(R.drawable.icon_edit_record);
                                    mbottomLayout.setVisibility(View.GONE);
                                    break;
                                }
                            }
                        }
                        ((BrowseHistoryAdapter) adapter).toggleEditMode();
                        showToast2("删除成功");
                    }

                }
            }

            @Override
            public void onCancel() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates collect_menu straight into the host toolbar and leaves the menu passed to this
        // method unchanged.
        if (getActivity() != null) {
            ((BaseToolbarActivity) getActivity()).getToolbar().inflateMenu(R.menu.collect_menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.my_collect_edit) {
            // The tap is ignored, returning false, when there is no adapter or the list is empty.
            // An empty title means edit mode is off, so the tap shows the bottom bar, sets the
            // title "取消" and removes the icon. Any other title restores the edit icon and hides
            // the bar.
            if (adapter != null && !DataTypeUtils.isListEmpty(adapter.getItems())) {
                if (item.getTitle().equals("")) {
                    mbottomLayout.setVisibility(View.VISIBLE);
                    item.setTitle("取消");
                    item.setIcon(0);
                } else {
                    item.setTitle("");
                    item.setIcon(R.drawable.icon_edit_record);
                    mbottomLayout.setVisibility(View.GONE);
                }
                ((BrowseHistoryAdapter) adapter).toggleEditMode();
                // Each switch resets the select-all label, so the next tap on it starts by
                // selecting all.
                mselectAll.setText("全选");
                return true;
            }
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new BrowseHistoryAdapter(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected boolean isPagingEnabled() {
        // The whole history comes from one database query, so paging and load-more are both off.
        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_browsehistory;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.collectRecyclerView;
    }

    @Override
    public int getRefreshLayoutId() {
        // No pull-to-refresh layout id is supplied; the only reload is the one in onResume.
        return -1;
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.root_layout;
    }
}
