/*
 * Builds a full-size guide pager from a list of SplashImg entries. It inflates banner_layout,
 * fills a ViewPager with one image page per entry, and draws a row of dots that follows the
 * selected page. Each page loads its image from a URL with Glide, or else from a resource id. The
 * last page also carries a start button that calls the OnStartListener. The constructors only work
 * out dot sizes; nothing is built until setSplashData is called, after which the page-change
 * listener keeps currentPosition and the dots in step.
 */
package com.dordefen.gentlyread.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordefen.gentlyread.R;

import java.util.List;

public class Banner extends RelativeLayout {
    private Context context;
    private RelativeLayout bannerLayout;//主页面
    private LinearLayout pointContainer;//引导页下方的点容器
    private ViewPager viewPager;//引导页
    private TextView startButton;
    /**
     * Index of the page whose dot is drawn selected; starts at 0 to match the first dot built in
     * setupViews.
     */
    private int currentPosition = 0;//记录当前选中位置
    private List<SplashImg> splashImgs;//引导页图片数据
    private int pointSize;//小点大小
    private int selectedPointWidth;//小点被选中大小

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Dot height and normal width come from the text_right_padding dimension, and the selected
        // dot is 2.5 times as wide. For example, 8px gives a 20px by 8px selected dot, truncated
        // by the int cast.
        pointSize = getResources().getDimensionPixelSize(R.dimen.text_right_padding);
        selectedPointWidth = (int) (pointSize * 2.5);
    }

    /**
     * Builds the views on every call, so each call adds another inflated layout to this view.
     */
    public void setSplashData(List<SplashImg> splashImgs) {
        this.splashImgs = splashImgs;
        setupViews();
    }

    private OnStartListener startListener;
    public void setOnStartListener(OnStartListener startListener) {
        this.startListener = startListener;
    }

    private void setupViews(){
        // Inflated without a parent, so the root's own width and height attributes are not applied
        // when it is added to this view.
        bannerLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.banner_layout, null);
        pointContainer = (LinearLayout) bannerLayout.findViewById(R.id.id_point_viewgroup);

        // Dots are drawn only for two or more images; with one image or none the container stays
        // empty, and onPageSelected finds no children.
        if(splashImgs!=null&&splashImgs.size()>1) {
            for (int i = 0; i < splashImgs.size(); i++) {
                View point = new View(context);
                // The first dot starts wide and selected to match currentPosition 0; every other
                // dot is square at pointSize.
                int dotW = i == 0 ? selectedPointWidth : pointSize;
                LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(dotW, pointSize);
                // 15 is in raw pixels; onPageSelected sets the same margin when it swaps params,
                // so dots keep their spacing.
                pointParams.leftMargin = 15;
                point.setLayoutParams(pointParams);
                if (i == 0) {
                    point.setBackgroundResource(R.drawable.bg_banner_point_selected);
                } else {
                    point.setBackgroundResource(R.drawable.bg_banner_point_normal);
                }
                pointContainer.addView(point);
            }
        }

        viewPager = (ViewPager) bannerLayout.findViewById(R.id.pager_banner);
        viewPager.setAdapter(new MViewPagerAdapter());
        viewPager.setOnPageChangeListener(new MOnPageChangeListener());
        addView(bannerLayout);
    }

    private class MViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return splashImgs.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are identified by their own root view, which instantiateItem returns as the
            // key object.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Clears the image before removing the page so its drawable is let go; the ImageView
            // is found by the id set in instantiateItem.
            if (null != object && object instanceof RelativeLayout) {
                ImageView cellRootView = (ImageView) ((RelativeLayout)object).findViewById(R.id.id_splash_iv);
                cellRootView.setImageResource(0);//释放imageview的资源
            }
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is rebuilt from scratch as a transparent, full-size RelativeLayout holding
            // a FIT_XY ImageView.
            RelativeLayout rootView = new RelativeLayout(context);
            rootView.setBackgroundColor(context.getResources().getColor(R.color.color_transparent));
            rootView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            ImageView iv = new ImageView(context);
            iv.setId(R.id.id_splash_iv);
            RelativeLayout.LayoutParams bgImgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            bgImgParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            bgImgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setLayoutParams(bgImgParams);

            // A non-empty url wins over resId. An entry with both shows the downloaded image, and
            // an entry with neither sets resource id 0.
            if (!TextUtils.isEmpty(splashImgs.get(position).getUrl())) {
                Glide.with(context).load(splashImgs.get(position).getUrl()).into(iv);
            } else {
                iv.setImageResource(splashImgs.get(position).getResId());
            }

            iv.setScaleType(ImageView.ScaleType.FIT_XY);//使图片充满不变形
            rootView.addView(iv);

            // Only the last page gets the start button.
            if (position == splashImgs.size() -1) {
                View startBtn = createStartButton();
                rootView.addView(startBtn);
            }
            container.addView(rootView);
            return rootView;
        }
    }

    private class MOnPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {


        }

        @Override
        public void onPageSelected(int position) {
            // Resets the old dot to the square normal look before marking the new one; getChildAt
            // returns null when no dots exist, so both steps are skipped.
            View currentPoint = pointContainer.getChildAt(currentPosition);
            if (currentPoint != null) {
                LinearLayout.LayoutParams paramsNormal = new LinearLayout.LayoutParams(pointSize, pointSize);
                paramsNormal.leftMargin = 15;
                currentPoint.setLayoutParams(paramsNormal);
                currentPoint.setBackgroundResource(R.drawable.bg_banner_point_normal);
            }

            View selectedPoint = pointContainer.getChildAt(position);
            if (selectedPoint != null) {
                LinearLayout.LayoutParams paramsSelected = new LinearLayout.LayoutParams(selectedPointWidth, pointSize);
                paramsSelected.leftMargin = 15;
                selectedPoint.setLayoutParams(paramsSelected);
                selectedPoint.setBackgroundResource(R.drawable.bg_banner_point_selected);
            }

            currentPosition = position;

            // Dots are hidden on the last page, where the start button sits, and shown again when
            // the user swipes back.
            if (position == splashImgs.size() - 1) {
                pointContainer.setVisibility(GONE);
            } else {
                if (pointContainer.getVisibility() != VISIBLE) {
                    pointContainer.setVisibility(VISIBLE);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

    /**
     * Called for the last page each time it is instantiated. The button is anchored bottom-centre
     * with a bottom margin, with sizes from dimension resources. A click reads startListener at
     * click time, so a listener set after setSplashData still works.
     */
    private View createStartButton() {
        TextView startButton = new TextView(context);
        startButton.setGravity(Gravity.CENTER);
        startButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_16));
        startButton.setTextColor(getResources().getColor(R.color.color_ffffff));
        startButton.setBackgroundResource(R.drawable.bg_splash_text);
        LayoutParams recycleviewParams = new LayoutParams((int) getResources()
                .getDimension(R.dimen.width),(int) getResources().getDimension(R.dimen.height));
        recycleviewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        recycleviewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        recycleviewParams.bottomMargin = (int) getResources().getDimension(R.dimen.guide_sprite_right_margin);
        startButton.setLayoutParams(recycleviewParams);

        startButton.setText("马上开启");

        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (startListener != null) {
                    startListener.onStartClicked();
                }
            }
        });
        return startButton;
    }

    public interface OnStartListener {
        void onStartClicked();
    }

    /**
     * One page's image source: a url, or a resId used when url is empty.
     */
    public static class SplashImg {
        String url;
        int resId;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }
    }
}
