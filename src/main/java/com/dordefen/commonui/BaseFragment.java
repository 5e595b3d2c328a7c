/*
 * Base fragment that sends toasts and progress dialogs to its host activity only while the host
 * exists and isn't finishing, and offers onUserVisibleChanged as a load hook. setUserVisibleHint
 * calls the hook with false, false when the fragment is resumed and visible; BaseRecyclerFragment
 * and BasePagerFragment call it with other flags for refresh, retry and load-more.
 */
package com.dordefen.commonui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public class BaseFragment extends Fragment {

    protected static final String TAG = BaseFragment.class.getName();

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override public void onStart() {
        super.onStart();
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override public void onStop() {
        super.onStop();
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint set before the fragment resumes doesn't reach the hook.
        if (isResumed() && getUserVisibleHint()) {
            /** 初始可视 */
            onUserVisibleChanged(false, false);
        }
    }

    /**
     * Empty by default; in BasePagerFragment a true first argument resets paging to page 1.
     */
    protected void onUserVisibleChanged(boolean visibleStateChanged, boolean isVisibleToUser) {
    }

    public void showToast(String text) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(int resourceId) {
        if(getActivity() != null && !getActivity().isFinishing() && !isDetached()) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(resourceId), Toast.LENGTH_SHORT).show();
        }
    }

    public void showProgressDialog(String title,String message) {
        if(getActivity() != null && !getActivity().isFinishing() && !isDetached()) {
            // Only a BaseActivity host can show the dialog; with any other host the call does
            // nothing.
            if(getActivity() instanceof BaseActivity) {
                ((BaseActivity)getActivity()).showProgressDialog(title,message);
            }
        }
    }

    public void dismissProgressDialog() {
        if(getActivity() != null && !getActivity().isFinishing() && !isDetached()) {
            if(getActivity() instanceof BaseActivity) {
                ((BaseActivity)getActivity()).dismissProgressDialog();
            }
        }
    }
}
