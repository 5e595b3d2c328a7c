/*
 * Base fragment that runs onLoadData(true) once per instance, and only after the view exists and
 * setUserVisibleHint has reported the fragment visible. onViewCreated and setUserVisibleHint each
 * set their own flag and then call tryLoad. Whichever of the two arrives second triggers the load,
 * and clearing loadPending stops any repeat. It also offers toast and progress-dialog helpers that
 * do nothing when the host activity is missing or finishing.
 */
package com.dordefen.commonui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dordefen.commonui.activity.BaseActivity;

public class BaseFragment extends Fragment {
    private static final String TAG = BaseFragment.class.getName();

    private boolean viewCreated;
    /**
     * Only ever set to true, never back to false. If setUserVisibleHint is never called with true,
     * no load happens.
     */
    private boolean userVisible;
    /**
     * Cleared on the first load and never set again, so later visibility changes do not reload.
     */
    private boolean loadPending = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate --------------");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        tryLoad();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart --------------");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume --------------");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause --------------");

    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG, "onStop --------------");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(TAG, "setUserVisibleHint --------------visible = " + getUserVisibleHint());
        // The visibility is read back through getUserVisibleHint after super has stored it.
        if (getUserVisibleHint()) {
            userVisible = true;
            tryLoad();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    // loads once, after the view exists and the fragment has become visible
    private void tryLoad() {
        if (viewCreated && userVisible && loadPending) {
            loadPending = false;
            onLoadData(true);
        }
    }

    /**
     * No-op hook; subclasses override it to start loading. refresh is true for the initial load.
     */
    protected void onLoadData(boolean refresh) {

    }

    public void showToast2(String msg) {
        // Unlike the helpers below, this one does not also check isDetached.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int res) {
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }
        Toast.makeText(getActivity(), getResources().getString(res), Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog2(String content, String message) {
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }
        // Does nothing when the host activity is not a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressDialog(content, message);
        }
    }

    public void dismissProgressDialog2() {
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissProgressDialog();
        }
    }
}
