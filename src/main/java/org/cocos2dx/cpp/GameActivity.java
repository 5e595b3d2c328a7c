/*
 * Runs a Cocos2d-x game in a fullscreen Android activity and connects it to the app's login and
 * social sharing. On creation it registers a local broadcast receiver: the exit action finishes
 * the activity, and the share action opens a share popup for a card index. When a user and a
 * non-empty token exist, the token is parsed as the game's login uid. A share agent is then
 * obtained, and its success listener sends a signed callback request. onDestroy unregisters the
 * receiver and releases the agent, and onActivityResult passes results on to the agent.
 */
package org.cocos2dx.cpp;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.dordefen.configs.UserCfg;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.dialogs.SharePopWin;
import com.dordefen.gentlyread.share.ShareAgent;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GameActivity extends Cocos2dxActivity {
    /**
     * Action names listened for by mReceiver; senders must broadcast them through
     * LocalBroadcastManager to reach this activity.
     */
    public static final String TAG_GAME_EXIT = "android.intent.action.exit"; //游戏退出
    public static final String TAG_GAME_SHARE = "android.intent.action.share"; //游戏分享

    /**
     * Intent extra holding the card index; mReceiver reads -1 when it is absent, which selects the
     * generic game share.
     */
    public static final String TAG_SHARE_CARD = "tag_share_card"; //好感度卡片分享

    /**
     * Becomes true only after registerReceiver returns, so onDestroy unregisters only a receiver
     * that was actually registered.
     */
    private boolean isRegBroadcast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //set full screen
        setFullscreen(true);

        // The fullscreen flag is placed on the window before the base class's onCreate runs.
        super.onCreate(savedInstanceState);

        initData();
    }

    /**
     * The receiver is registered before the login check, so exit and share broadcasts still arrive
     * when no user is logged in, but shareAgent then stays null and share buttons only copy the
     * link.
     */
    private void initData() {
        regReceiver();

        // Without a user or token, initData stops here and no game uid or share agent is set up.
        if (UserCfg.getInstance().getUser() == null || TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
            return;
        }

        //先角色登录
        ALGameHelpUtil.setLoginUidOfGame(Integer.valueOf(UserCfg.getInstance().getToken()));

        //再分享
        shareAgent = ShareAgent.getInstance(this);
        // Each share the agent reports as successful triggers gameShare.
        shareAgent.setOnShareSuccessListener(this::gameShare);
    }

    /**
     * Set whether the window should be in fullscreen mode
     */
    public void setFullscreen(boolean fullscreen) {
        // Toggles only the FLAG_FULLSCREEN bit: OR-ing sets it and AND-ing with its complement
        // clears it, leaving every other window flag as it was; setAttributes must be called for
        // the edited params to take effect.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (fullscreen) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips unregistering when regReceiver threw before setting the flag.
        if (isRegBroadcast) {
            LocalBroadcastManager.getInstance(getBaseContext()).unregisterReceiver(mReceiver);
        }

        // shareAgent is null when initData returned early for a missing user or token.
        if (null != shareAgent) {
            shareAgent.clearOnShareSuccessListener();
            shareAgent.release2(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != shareAgent) {
            // Results reach the share agent only once it exists, that is, only for a logged-in
            // user.
            shareAgent.onActivityResult2(this, requestCode, resultCode, data);
        }
    }

    /*注册广播*/
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An exit broadcast closes the game activity; a share broadcast opens the share popup
            // for the card it names.
            if (TAG_GAME_EXIT.equals(intent.getAction())) {
                GameActivity.this.finish();
            } else if (TAG_GAME_SHARE.equals(intent.getAction())) {
                //显示分享面板
                int cardIndex = intent.getIntExtra(TAG_SHARE_CARD, -1);
                shareContent(cardIndex);
            }
        }
    };

    private void regReceiver() {
        try {
            IntentFilter myIntentFilter = new IntentFilter();
            myIntentFilter.addAction(TAG_GAME_EXIT);
            myIntentFilter.addAction(TAG_GAME_SHARE);
            // Registration uses LocalBroadcastManager, so only broadcasts sent through it inside
            // this process are delivered.
            LocalBroadcastManager.getInstance(getBaseContext()).registerReceiver(mReceiver, myIntentFilter);
            // Any exception is swallowed and leaves isRegBroadcast false.
            isRegBroadcast = true;
        } catch (Exception e) {
        }
    }

    /**
     * Set in initData only for a logged-in user; cleared of its listener and released in
     * onDestroy.
     */
    private ShareAgent shareAgent;

    /**
     * Maps a popup button id to a share platform; the link button copies the target url to the
     * clipboard and leaves shareTo null, so nothing else happens for it.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String url = GameActivity.this.getString(R.string.share_game_target_url);
            SHARE_MEDIA shareTo = null;
            switch (v.getId()) {
                case R.id.id_wx:
                    shareTo = SHARE_MEDIA.WEIXIN;
                    break;
                case R.id.id_wx_circle:
                    shareTo = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                case R.id.id_sina:
                    shareTo = SHARE_MEDIA.SINA;
                    break;
                case R.id.id_qq:
                    shareTo = SHARE_MEDIA.QQ;
                    break;
                case R.id.id_qq_zone:
                    shareTo = SHARE_MEDIA.QZONE;
                    break;
                case R.id.id_link:
                    ClipboardManager cmb = (ClipboardManager) GameActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(url); //将内容放入系统剪贴板
                    Toast.makeText(GameActivity.this, "复制成功，可以发给朋友们了。", Toast.LENGTH_SHORT).show();
                    break;
            }

            if (null != shareTo && null != shareAgent) {
                // Sina receives the game image with text built from the share_game_url string and
                // the url; the other platforms receive a web page with a fixed title, description
                // and thumbnail.
                if (shareTo == SHARE_MEDIA.SINA) {
                    String shareContent = GameActivity.this.getString(R.string.share_game_url, url);
                    shareAgent.shareImageRes(GameActivity.this, shareTo, R.drawable.icon_game_share, shareContent);
                } else {
                    shareAgent.shareWebPageResThumb(GameActivity.this, shareTo, "看漫画，玩游戏，集娘卡，赢大奖！",
                            "万物皆娘连连看，好看好玩就在轻点APP。", R.drawable.icon_game_share, url);
                }
            }
        }
    };

    private void shareContent(final int cardIndex) {
        // Built fresh for each share request so the click handler captures that request's
        // cardIndex.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawable name is built from the index, e.g. cardIndex 3 gives
                // icon_niang_card_3, which is looked up among this package's drawables; the lookup
                // result matters only when cardIndex is not -1.
                String imgIdName = "icon_niang_card_" + cardIndex;
                int resId = GameActivity.this.getResources().getIdentifier(imgIdName, "drawable", GameActivity.this.getPackageName());

                String url = GameActivity.this.getString(R.string.share_game_target_url);
                SHARE_MEDIA shareTo = null;
                switch (v.getId()) {
                    case R.id.id_wx:
                        shareTo = SHARE_MEDIA.WEIXIN;
                        break;
                    case R.id.id_wx_circle:
                        shareTo = SHARE_MEDIA.WEIXIN_CIRCLE;
                        break;
                    case R.id.id_sina:
                        shareTo = SHARE_MEDIA.SINA;
                        break;
                    case R.id.id_qq:
                        shareTo = SHARE_MEDIA.QQ;
                        break;
                    case R.id.id_qq_zone:
                        shareTo = SHARE_MEDIA.QZONE;
                        break;
                    case R.id.id_link:
                        ClipboardManager cmb = (ClipboardManager) GameActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(url); //将内容放入系统剪贴板
                        Toast.makeText(GameActivity.this, "复制成功，可以发给朋友们了。", Toast.LENGTH_SHORT).show();
                        break;
                }

                if (null != shareTo && null != shareAgent) {
                    String shareContent = GameActivity.this.getString(R.string.share_game_url, url);
                    // Index -1 (no extra in the broadcast) shares the generic game content, just
                    // like the listener field.
                    if (cardIndex == -1) {
                        if (shareTo == SHARE_MEDIA.SINA) {
                            shareAgent.shareImageRes(GameActivity.this, shareTo, R.drawable.icon_game_share, shareContent);
                        } else {
                            shareAgent.shareWebPageResThumb(GameActivity.this, shareTo, "看漫画，玩游戏，集娘卡，赢大奖！",
                                    "万物皆娘连连看，好看好玩就在轻点APP。", R.drawable.icon_game_share, url);
                        }
                    } else {
                        // getIdentifier returns 0 when the card image does not exist
                        if (resId != 0) {
                            // A found card image is shared with empty text.
                            shareAgent.shareImageRes(GameActivity.this, shareTo, resId, "");
                        }
                    }
                }
            }
        };

        // The popup receives the per-card listener, so its buttons invoke the handler above.
        SharePopWin sharePopWin = new SharePopWin(this, listener);
        sharePopWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        sharePopWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The popup is centred over the activity's content view with no offset.
        sharePopWin.showAtLocation(this.getWindow().getDecorView().<View>findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
    }

    private void gameShare() {
        // Login is checked again when a share succeeds, because the user or token may have changed
        // since initData.
        if (UserCfg.getInstance().getUser() == null || TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
            return;
        }

        // Reports the share to the game share callback url with signed params built from an empty
        // argument array; both the result and any error are ignored.
        GsonRequestFactory.createRequest(this, BaseApi.getGameShareCallBackUrl(), Object.class).request(new
                                                               GsonVolleyRequestObject.GsonRequestCallback<Object>() {
                                                                   @Override
                                                                   public void onRequestOk(Object result) {
                                                                       if (result == null) {
                                                                           return;
                                                                       }
                                                                   }

                                                                   @Override
                                                                   public void onRequestErr(int statusCode, String
                                                                           errMsg) {

                                                                   }
                                                               },
                this, null, BaseApi.buildSignedParams(this, new Object[0]));
    }

    public static void start(Context context) {
        // Opens the game from any Context; no extras are passed.
        context.startActivity(new Intent(context, GameActivity.class));
    }
}
