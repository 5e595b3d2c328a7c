/*
 * Launch screen that decides within two seconds where to go. On first launch it fades in a
 * four-image Banner whose start callback opens the main tabs; otherwise it shows a remote splash
 * ad if one arrived in time, or goes straight to the main screen. A Volley request fills the
 * splash field while a delayed MSG_SHOW_AD message waits, and the Handler reads that field, so a
 * non-null answer arriving after the delay is never shown. A shown ad counts down once per second
 * through MSG_COUNT_DOWN messages. Tapping the ad opens its target over the main screen, and
 * tapping the countdown skips to the main screen.
 */
package com.dordefen.gentlyread.activitys;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dordefen.commonui.activity.BaseActivity;
import com.dordefen.configs.AppCfg;
import com.dordefen.configs.model.Splash;
import com.dordefen.configs.sharedpref.SharePreHelper;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.widget.Banner;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.networks.rest.VolleySingleQueue;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {

  private static final String TAG = "SplashActivity";
  /**
   * Starting value of the countdown. With 3, the label shows 3, 2, 1 and 0 one second apart, and
   * the fifth tick leaves for the main screen.
   */
  private static final int DEFAULT_COUNT_DOWN = 3;

  private static final int MSG_COUNT_DOWN = 1000;
  private static final int MSG_SHOW_AD = 1001;

  @BindView(R.id.banner)
  Banner banner;
  @BindView(R.id.id_channel_logo)
  ImageView ivChannel;

  @BindView(R.id.id_splash_ad)
  LinearLayout mAd;
  @BindView(R.id.id_ad_cover)
  ImageView ivCover;
  @BindView(R.id.id_ad_count_down)
  TextView tvCountDow;

  private int countDown = DEFAULT_COUNT_DOWN;
  private SharePreHelper prefHelper;

  private Splash splash;

  /**
   * The Handler runs on the thread that created the activity; both message kinds touch views,
   * which is why onDestroy removes all pending messages.
   */
  private Handler handler = new Handler(message -> {
    switch (message.what){
      case MSG_COUNT_DOWN:
        countDownTick();
        break;
      case MSG_SHOW_AD:
        // On first launch the ad is skipped entirely. The welcome Banner replaces the channel logo
        // and the flag is cleared, so the next start takes the ad path.
        if(prefHelper.isFirstLaunch()){
          ivChannel.setVisibility(View.GONE);
          banner.setVisibility(View.VISIBLE);
          AlphaAnimation alphaAnimation= new AlphaAnimation(0, 1);
          alphaAnimation.setDuration(500);
          alphaAnimation.setFillAfter(true);
          alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
          });
          banner.startAnimation(alphaAnimation);

          prefHelper.setFirstLaunch(false);
        }else {
          // splash is set only if the request answered with data before this moment; otherwise the
          // app moves on without waiting longer.
          if(splash != null) {
            showAd(splash);
          }else {
            goMain();
          }
        }
        break;
    }
    return false;
  });

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Log.i(TAG, "Channel:"+ AppCfg.getUmengChannel(this) + ",isDebug:false,build is release:true,verName:"+ AppCfg.getVersionName(this)+",verCode:"+AppCfg.getVersionCode(this));

    // When this activity is not the root of its task, it closes at once, without inflating its
    // layout or scheduling any message.
    if(!isTaskRoot()){
      finish();
      return;
    }
    setContentView(R.layout.activity_splash);
    ButterKnife.bind(this);

    init();
  }

  private void init(){
    prefHelper = SharePreHelper.getInstance();
    if(prefHelper.isFirstLaunch()) {
      List<Banner.SplashImg> list = new ArrayList<>();
      // Loads drawables icon_splash_1 through icon_splash_4 by resource name, so changing the
      // number of welcome images means changing both the drawables and this loop bound.
      for (int i=1; i < 5; i++){
        Banner.SplashImg splashImg = new Banner.SplashImg();
        splashImg.setResId(getResources().getIdentifier("icon_splash_"+i, "drawable", getPackageName()));
        list.add(splashImg);
      }
      banner.setSplashData(list);
      banner.setOnStartListener(() -> {
        goMain();
      });
    }

    requestSplash();
    // Sent after the request starts, so the two run in parallel; this two-second delay is the only
    // window the request gets.
    handler.sendEmptyMessageDelayed(MSG_SHOW_AD, 2000);
  }

  @Override
  protected void onDestroy() {
    // Dropping pending messages stops a countdown tick or the delayed show from touching views or
    // calling goMain after the activity is gone. cancelAll drops requests in the shared queue that
    // are tagged with this activity.
    handler.removeCallbacksAndMessages(null);
    VolleySingleQueue.getInstance().getRequestQueue().cancelAll(this);
    super.onDestroy();
  }

  private void requestSplash(){
    GsonRequestFactory.createRequest(this, BaseApi.getFiringPicUrl(), Splash.class)
        .request(new GsonVolleyRequestObject.GsonRequestCallback() {
          @Override
          public void onRequestOk(Object data) {
            handleSplash((Splash) data);
          }

          // Errors are ignored: splash stays null, and the delayed MSG_SHOW_AD then decides
          // without an ad.
          @Override
          public void onRequestErr(int code, String message) {
          }
        }, this, null, BaseApi.buildSignedParams(this));
  }

  private void handleSplash(Splash splash){
    if(splash != null){
      this.splash = splash;
    }else {
      // A null body leaves for the main screen at once, without waiting for the delayed message.
      goMain();
    }
  }

  private void showAd(final Splash ad){
    // Skips loading the cover when goMain or openAd has already finished the activity.
    if(isFinishing()){
      return;
    }

    if(!TextUtils.isEmpty(ad.getsCover())){
      Glide.with(this)
          .load(ad.getsCover())
          .into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
              showCover(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
              goMain();
            }
          });

      // The click handler is set as soon as loading starts, but the container stays hidden until
      // showCover makes it visible.
      mAd.setOnClickListener(view -> {
        openAd(ad);
      });
    }else {
      goMain();
    }
  }

  private void showCover(Drawable drawable){
    if(drawable != null){
      tvCountDow.setVisibility(View.VISIBLE);

      // The fade is attached before the image and its container become visible, so it plays as the
      // cover first appears.
      AlphaAnimation alphaAnimation= new AlphaAnimation(0, 1);
      alphaAnimation.setDuration(300);
      alphaAnimation.setFillAfter(true);
      ivCover.setAnimation(alphaAnimation);

      ivCover.setImageDrawable(drawable);
      mAd.setVisibility(View.VISIBLE);
      // The first tick runs at once, showing the full count and scheduling the rest.
      countDownTick();
    }else {
      goMain();
    }
  }

  private void countDownTick(){
    // Reached on the tick after 0 was shown: by then countDown has been decremented below zero, so
    // the countdown ends here.
    if(countDown < 0){
      goMain();
      return;
    }

    tvCountDow.setText(getString(R.string.title_splash_count_down, String.valueOf(countDown)));

    // The next tick is posted before the decrement, so the label always shows the value countDown
    // had on entry to this call.
    Message msg = Message.obtain();
    msg.what = MSG_COUNT_DOWN;
    handler.sendMessageDelayed(msg, 1000);
    countDown --;
  }

  private void goMain(){
    TabMainActivity.start(this);
    finish();
  }

  private void openAd(Splash ad){
    // The main screen is launched first with FLAG_ACTIVITY_NEW_TASK and the ad target second, so
    // startActivities stacks the target on top and Back returns to the main tabs.
    Intent i = new Intent(this, TabMainActivity.class);
    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Intent adI = new Intent();

    String name = "";
    // nType picks the target: 1 opens an article in the reader, 2 a web page, 3 a topic and 4 a
    // series detail, each passing getId except the web case. Any other type, or type 2 with an
    // empty action URL, leaves name empty and falls back to goMain.
    switch (ad.getnType()){
      case 1:
        name = ReaderActivity.class.getName();
        adI.putExtra("extra_article_id", ad.getId());
        break;
      case 2:
        if(!TextUtils.isEmpty(ad.getsActionUrl())) {
          name = WebActivity.class.getName();
          adI.putExtra("extra_web_view_url", ad.getsActionUrl());
        }
        break;
      case 3:
        name = TopicDetailActivity.class.getName();
        adI.putExtra("extra_topic_id", ad.getId());
        break;
      case 4:
        name = ArticleDetailActivity.class.getName();
        adI.putExtra("extra_series_id", ad.getId());
        break;
    }
    if(TextUtils.isEmpty(name)){
      goMain();
      return;
    }
    // setClassName with this Context resolves the chosen activity by class name inside the app's
    // own package.
    adI.setClassName(this, name);
    startActivities(new Intent[]{i, adI});
    finish();
  }

  /**
   * Tapping the countdown label skips the rest of the ad; pending ticks are then cleared in
   * onDestroy.
   */
  @OnClick(R.id.id_ad_count_down)
  public void onClick(View view){
    goMain();
  }

  // Swallows every key, so the splash cannot be left with the back key
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return true;
  }
}
