/*
 * Builds the discover screen: fetches a tag list once, makes one tab and one
 * DusciverClassifyFragment page per tag, and shows a fading count hint when a page posts a
 * ViewAnimEvent. While tagClouds is empty, onResume starts the request. When data is kept but the
 * pager has no adapter, as when the view has been created again, onResume only rebuilds the tabs.
 * The loading layout moves between loading, error and content states, and the retry listener goes
 * back through onLoadData. EventBus registration lasts from onCreate to onDestroy.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.commonui.widget.SlidingTabLayout;
import com.dordefen.commonui.widget.listener.OnTabSelectListener;
import com.dordefen.configs.model.ActionTag;
import com.dordefen.configs.model.TagCloud;
import com.dordefen.configs.model.TagRaturnData;
import com.dordefen.configs.sharedpref.SharePreHelper;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.event.ViewAnimEvent;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.utils.DataTypeUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DusciverFragment extends BaseFragment {

    /**
     * Length in milliseconds of each fade, in or out.
     */
    private static final long ANIMATION_DURATION = 1000;

    private FragmentAdapter pagerAdapter;

    @BindView(R.id.id_base_absolute_layout)
    BaseAbsoluteLayout mLoadingLayout;

    @BindView(R.id.id_discover_tab_layout)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.id_view_pager)
    ViewPager mViewPager;

    @BindView(R.id.id_update_hint)
    TextView tvHint;

    /**
     * Latest fade started by fadeHint; the delayed fade-out compares against it by identity.
     */
    private AlphaAnimation hintAnimation = null;
    /**
     * Tags from the server; while this is empty, onLoadData requests them and onResume loads
     * instead of building tabs.
     */
    private List<TagCloud> tagClouds;
    /**
     * Tab titles by tag index; an entry stays null where the tag has an empty name.
     */
    String[] tabTitles;

    SharePreHelper prefHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration matches the unregister in onDestroy, so it spans the fragment's whole life,
        // not just its view.
        EventBus.getDefault().register(this);
        prefHelper = SharePreHelper.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_discover, container, false);
        // Assigns the four @BindView fields through DusciverFragment_ViewBinding; they must be set
        // before the retry listener below and setupTabs use them.
        ButterKnife.bind(this, root);
        // Retry shows the loading state, then requests again. onLoadData does nothing once tagClouds
        // is non-empty.
        mLoadingLayout.setErrorRetryListener(
                new BaseAbsoluteLayout.OnErrorRetryListener() {
                    @Override
                    public void onRetry() {
                        mLoadingLayout.showLoading();
                        onLoadData(false);
                    }
                });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (DataTypeUtils.isEmpty(tagClouds)){
            onLoadData(false);
        } else if (mViewPager.getAdapter() == null) {
            // Data is already here but this pager is new, so tabs and adapter are built again
            // without a request.
            setupTabs();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onLoadData(boolean refresh) {
        // After a successful load this whole method is a no-op, whatever refresh says.
        if (DataTypeUtils.isEmpty(tagClouds)){
            String requestUrl = BaseApi.getTagCloudUrl();
            GsonRequestFactory.createRequest(getContext(), requestUrl, TagRaturnData.class)
                    .request(new GsonVolleyRequestObject.GsonRequestCallback() {
                        @Override
                        public void onRequestOk(Object response) {
                            handleData((TagRaturnData) response);
                        }

                        @Override
                        public void onRequestErr(int errorCode, String errorMsg) {
                            mLoadingLayout.showErrorWithText(errorMsg);
                        }

                        public void handleData(TagRaturnData response) {
                            // Views are touched only while the fragment is attached and its
                            // activity is not finishing.
                            if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
                                // A null list shows the error text here; an empty list reaches
                                // setupTabs, which shows the same text.
                                if (response == null || response.getTagClouds() == null) {
                                    mLoadingLayout.showErrorWithText("\u6570\u636e\u4e3a\u7a7a");
                                } else {
                                    tagClouds = response.getTagClouds();
                                    setupTabs();
                                }
                            }
                        }
                    }, this, null, BaseApi.getParams(getContext()));
        }
    }

    /**
     * Needs tagClouds set and views bound. Each call makes a fresh adapter and title array, links
     * page selection to the tab strip and links tab selection back to the pager.
     */
    private void setupTabs() {
        if (DataTypeUtils.isEmpty(tagClouds)) {
            mLoadingLayout.showErrorWithText("\u6570\u636e\u4e3a\u7a7a");
        } else {
            mLoadingLayout.showContent();
            // The hint starts hidden; only onViewAnimEvent makes it visible.
            tvHint.setVisibility(View.GONE);
            // Example: three tags with the second one nameless give titles {first, null, third},
            // still three tabs, since getCount uses the array length.
            tabTitles = new String[tagClouds.size()];
            for (int i = 0; i < tagClouds.size(); i++) {
                TagCloud tagCloud = tagClouds.get(i);
                if (!TextUtils.isEmpty(tagCloud.getName())) {
                    tabTitles[i] = (tagCloud.getName());
                }
            }
            // Uses the child fragment manager, since the pages live inside this fragment.
            pagerAdapter = new FragmentAdapter(getChildFragmentManager());
            mViewPager.setAdapter(pagerAdapter);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    mTabLayout.setCurrentTab(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            mTabLayout.setViewPager(mViewPager, tabTitles);
            mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    mViewPager.setCurrentItem(position);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onViewAnimEvent(ViewAnimEvent event) {
        // animType carries the new-article count posted by DusciverClassifyFragment; zero or less
        // shows nothing.
        if (event.animType > 0) {
            tvHint.setText(getString(R.string.update_article_hint, String.valueOf(event.animType)));
            // Passing false starts the fade-in, which itself schedules the fade-out.
            fadeHint(tvHint, false);
        }
    }

    // Fades the hint in (shown == false) and, after a delay, out again (shown == true)
    private void fadeHint(View view, boolean shown) {
        if (view != null) {
            // Cancelling the running fade lets a new event restart the whole cycle from a fade-in.
            if (hintAnimation != null) {
                hintAnimation.cancel();
            }
            float start = shown ? 1.0F : 0.0F;
            float end = shown ? 0.0F : 1.0F;
            view.setVisibility(View.VISIBLE);

            hintAnimation = new AlphaAnimation(start, end);
            hintAnimation.setDuration(ANIMATION_DURATION);
            // Keeps the end alpha until onAnimationEnd clears the animation and sets visibility
            // instead.
            hintAnimation.setFillAfter(true);
            hintAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Timeline for one event: fade in over 1000 ms, stay 500 ms, fade out over
                    // 1000 ms, then GONE.
                    view.clearAnimation();
                    if (shown) {
                        view.setVisibility(View.GONE);
                    } else {
                        view.setVisibility(View.VISIBLE);
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // If another fade started during the 500 ms, hintAnimation now
                                // points to it, so this older fade-in schedules no fade-out.
                                if (animation == hintAnimation) fadeHint(tvHint, true);
                            }
                        }, 500L);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(hintAnimation);
        }
    }

    /**
     * When the stored action flag is 1, marks the first tab with a dot. Given a stored id, it also
     * asks the server about that id with type 1 and saves the returned isShow value; errors are
     * ignored.
     */
    private void loadActionTag() {
        if (prefHelper.getActionFlag() == 1){
            mTabLayout.showDot(0);
            String articleId = prefHelper.getActionId();
            if (!TextUtils.isEmpty(articleId)){
                String requestUrl = BaseApi.getActionTagUrl();
                Map<String, String> params = BaseApi.getParams(getContext(),
                        "id", articleId,
                        "type", 1);

                GsonRequestFactory.createRequest(getActivity(), requestUrl, ActionTag.class)
                        .request(new GsonVolleyRequestObject.GsonRequestCallback() {
                            @Override
                            public void onRequestOk(Object response) {
                                handleTag((ActionTag) response);
                            }

                            @Override
                            public void onRequestErr(int errorCode, String errorMsg) {
                            }

                            public void handleTag(ActionTag response) {
                                if (response != null) {
                                    prefHelper.setActionShow(response.getIsShow());
                                }
                            }
                        }, this, null, params);
            }
        }
    }

    /**
     * The page count comes from tabTitles and the page ids from tagClouds, so both must match, as
     * setupTabs makes them.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {

        FragmentAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabTitles != null && tabTitles.length != 0 ? tabTitles.length : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // May be null for a tag without a name.
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a new DusciverClassifyFragment for the tag id at that index;
            // FragmentPagerAdapter calls getItem only when it holds no fragment for that position.
            return tabTitles != null && tabTitles.length != 0 &&
                     (position >= 0 || position <= tabTitles.length) ?
                        DusciverClassifyFragment.newInstance(tagClouds.get(position).getId()) : null;
        }
    }
}
