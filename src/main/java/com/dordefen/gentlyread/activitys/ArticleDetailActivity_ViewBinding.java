/*
 * Connects ArticleDetailActivity's annotated fields to views found under a root view, and routes
 * six clickable views to its onClick. unbind undoes both. Clickable views are kept in fields only
 * so that unbind can remove their listeners later. The one-argument constructor uses the window's
 * decor view as the root. Binding must happen before the activity reads any of these fields, and
 * after unbind they are all null.
 */
package com.dordefen.gentlyread.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.gentlyread.R;

public class ArticleDetailActivity_ViewBinding implements Unbinder
{
    private ArticleDetailActivity target;
    private View viewReaderHistory;
    private View viewReadState;
    private View viewConcernArticle;
    private View viewNavigationBack;
    private View viewNavigationShare;
    private View viewWorkDownload;

    @UiThread
    public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target)
    {
        // The decor view is the root, so lookups cover the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ArticleDetailActivity_ViewBinding(final ArticleDetailActivity target, View source)
    {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type. The description
        // string names the field in that error.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.id_series_cover, "field 'ivCover'", ImageView.class);
        target.mInfoLayout = Utils.findRequiredViewAsType(source, R.id.id_article_info_layout, "field 'mInfoLayout'", LinearLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.id_article_name, "field 'tvName'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.id_article_type, "field 'tvType'", TextView.class);
        // This view is both a field and a click target, so it is found once, cast for the field,
        // and stored for unbind.
        view = Utils.findRequiredView(source, R.id.id_reader_history, "field 'tvHistory' and method 'onClick'");
        target.tvHistory = Utils.castView(view, R.id.id_reader_history, "field 'tvHistory'", TextView.class);
        viewReaderHistory = view;
        // The debouncing listener suppresses rapid repeat clicks before passing the view to the
        // activity's shared onClick, which dispatches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.id_toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.id_absolute_layout, "field 'mLoadingLayout'", BaseAbsoluteLayout.class);
        target.mPopView = Utils.findRequiredViewAsType(source, R.id.id_article_popular, "field 'mPopView'", TextView.class);
        target.tvAvatar = Utils.findRequiredViewAsType(source, R.id.id_author_avatar, "field 'tvAvatar'", RoundedImageView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_article_view_pager, "field 'mViewPager'", ViewPager.class);
        target.mTablayout = Utils.findRequiredViewAsType(source, R.id.id_article_tab_layout, "field 'mTablayout'", TabLayout.class);
        // Stored as a plain View, so no cast is needed.
        target.rlLayout = Utils.findRequiredView(source, R.id.id_toolbar_layout, "field 'rlLayout'");
        view = Utils.findRequiredView(source, R.id.id_read_state, "field 'tvState' and method 'onClick'");
        target.tvState = Utils.castView(view, R.id.id_read_state, "field 'tvState'", TextView.class);
        viewReadState = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_concern_article, "field 'tvConcernArtilce' and method 'onClick'");
        target.tvConcernArtilce = Utils.castView(view, R.id.id_concern_article, "field 'tvConcernArtilce'", TextView.class);
        viewConcernArticle = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        // Click only: this view has no field in the activity and is kept here just so unbind can
        // detach it.
        view = Utils.findRequiredView(source, R.id.id_navigation_back, "method 'onClick'");
        viewNavigationBack = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_navigation_share, "method 'onClick'");
        viewNavigationShare = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_work_download, "method 'onClick'");
        viewWorkDownload = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        ArticleDetailActivity target = this.target;
        // A second unbind throws. target is cleared before the fields, so the binding counts as
        // cleared from this point.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fields stops the activity from holding views after unbinding.
        target.appBarLayout = null;
        target.ivCover = null;
        target.mInfoLayout = null;
        target.tvName = null;
        target.tvType = null;
        target.tvHistory = null;
        target.toolbarTitle = null;
        target.mLoadingLayout = null;
        target.mPopView = null;
        target.tvAvatar = null;
        target.mViewPager = null;
        target.mTablayout = null;
        target.rlLayout = null;
        target.tvState = null;
        target.tvConcernArtilce = null;

        // Removing listeners stops the views from keeping references to the binding and its
        // target.
        viewReaderHistory.setOnClickListener(null);
        viewReaderHistory = null;
        viewReadState.setOnClickListener(null);
        viewReadState = null;
        viewConcernArticle.setOnClickListener(null);
        viewConcernArticle = null;
        viewNavigationBack.setOnClickListener(null);
        viewNavigationBack = null;
        viewNavigationShare.setOnClickListener(null);
        viewNavigationShare = null;
        viewWorkDownload.setOnClickListener(null);
        viewWorkDownload = null;
    }
}
