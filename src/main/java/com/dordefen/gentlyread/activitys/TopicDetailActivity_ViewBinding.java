/*
 * Binds the topic detail screen's layout views into fields of TopicDetailActivity and sends clicks
 * on five views to the activity's single onClick method, which receives the clicked View to tell
 * them apart. The constructor looks up every view once in a source view tree, and each lookup
 * fails at once if the id is missing or the view has another type. The five clickable views are
 * also kept here so unbind can detach their listeners. unbind may run only once: it clears the
 * activity's view fields and the listeners, and a second call throws.
 */
package com.dordefen.gentlyread.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.widget.FolderTextView;

public class TopicDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses it to detect a repeated call.
     */
    private TopicDetailActivity target;

    /**
     * These five views are held only so unbind can remove their listeners.
     */
    private View viewTopicDescFolder;

    private View viewAttentionTopic;

    private View viewContributeArticle;

    /**
     * Back and share have no activity field, so these are their only references.
     */
    private View viewNavigationBack;

    private View viewNavigationShare;

    @UiThread
    public TopicDetailActivity_ViewBinding(TopicDetailActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set on the
        // activity before this runs, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopicDetailActivity_ViewBinding(final TopicDetailActivity target, View source) {
        this.target = target;

        View view;
        // The quoted text is used only in the exception ButterKnife throws when the id is absent
        // or the view is not of the given class.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.mCollapseLayout = Utils.findRequiredViewAsType(source, R.id.id_collapsing_toolbar_layout, "field 'mCollapseLayout'", CollapsingToolbarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.id_toolbar, "field 'toolbar'", Toolbar.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.id_topic_cover, "field 'ivCover'", ImageView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.id_toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.id_base_absolute_layout, "field 'mLoadingLayout'", BaseAbsoluteLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_topic_view_pager, "field 'mViewPager'", ViewPager.class);
        target.mTablayout = Utils.findRequiredViewAsType(source, R.id.id_topic_tab_layout, "field 'mTablayout'", TabLayout.class);
        target.mFloatView = Utils.findRequiredViewAsType(source, R.id.id_title_layout, "field 'mFloatView'", LinearLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.id_view_title, "field 'tvName'", TextView.class);
        target.tvSubName = Utils.findRequiredViewAsType(source, R.id.id_view_sub_title, "field 'tvSubName'", TextView.class);
        target.tvTopicDesc = Utils.findRequiredViewAsType(source, R.id.id_topic_description, "field 'tvTopicDesc'", FolderTextView.class);
        // The view is looked up untyped and then cast, because it is needed both as a typed field
        // and as a plain View for the listener and for unbind.
        view = Utils.findRequiredView(source, R.id.id_topic_desc_folder, "field 'tvFolder' and method 'onClick'");
        target.tvFolder = Utils.castView(view, R.id.id_topic_desc_folder, "field 'tvFolder'", TextView.class);
        viewTopicDescFolder = view;
        // The debouncing listener ignores further clicks until the current one has been
        // dispatched, so a fast double tap reaches onClick once; the anonymous class captures
        // target, tying the activity to the view until unbind.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_attention_topic, "field 'tvAttention' and method 'onClick'");
        target.tvAttention = Utils.castView(view, R.id.id_attention_topic, "field 'tvAttention'", TextView.class);
        viewAttentionTopic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_contribute_article, "field 'tvContribute' and method 'onClick'");
        target.tvContribute = Utils.castView(view, R.id.id_contribute_article, "field 'tvContribute'", TextView.class);
        viewContributeArticle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The message names only the method, since no field is bound for this view.
        view = Utils.findRequiredView(source, R.id.id_navigation_back, "method 'onClick'");
        viewNavigationBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_navigation_share, "method 'onClick'");
        viewNavigationShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicDetailActivity target = this.target;
        // Guards against a second unbind, which would otherwise fail with a null dereference on
        // the already cleared view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so the binding stops holding the activity even if a later
        // step throws.
        this.target = null;

        target.appBarLayout = null;
        target.mCollapseLayout = null;
        target.toolbar = null;
        target.ivCover = null;
        target.toolbarTitle = null;
        target.mLoadingLayout = null;
        target.mViewPager = null;
        target.mTablayout = null;
        target.mFloatView = null;
        target.tvName = null;
        target.tvSubName = null;
        target.tvTopicDesc = null;
        target.tvFolder = null;
        target.tvAttention = null;
        target.tvContribute = null;

        // Removing each listener drops the captured activity reference, so views that outlive the
        // activity do not keep it reachable.
        viewTopicDescFolder.setOnClickListener(null);
        viewTopicDescFolder = null;
        viewAttentionTopic.setOnClickListener(null);
        viewAttentionTopic = null;
        viewContributeArticle.setOnClickListener(null);
        viewContributeArticle = null;
        viewNavigationBack.setOnClickListener(null);
        viewNavigationBack = null;
        viewNavigationShare.setOnClickListener(null);
        viewNavigationShare = null;
    }
}
