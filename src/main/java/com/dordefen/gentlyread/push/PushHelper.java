/*
 * Wraps the Umeng push agent in a single shared object. The first getInstance call creates it,
 * takes the agent for the application context and installs a message handler and a
 * notification-click handler. The public methods pass registering, enabling, disabling and alias
 * changes to the agent. Both alias methods use the same alias type, so an alias that was added can
 * later be removed. The message handler draws a custom notification layout for builder id 1, and
 * the click handler opens the activity named in the message on top of the main tab screen.
 */
package com.dordefen.gentlyread.push;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.dordefen.configs.AppCfg;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.TabMainActivity;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

public class PushHelper {
    private static final String TAG = "PushHapler";
    private static final boolean DEBUG = false;
    private PushAgent pushAgent;
    /**
     * Set on the first getInstance call; every later call returns the same object.
     */
    public static PushHelper instance;
    /**
     * Shared by addAlias and removeAlias, so deleteAlias receives the same type that addAlias
     * used.
     */
    private static String aliasType = "app_alias_type";

    public static PushHelper getInstance() {
        if (instance == null) {
            instance = new PushHelper();
            return instance;
        }
        return instance;
    }

    private PushHelper() {
        pushAgent = PushAgent.getInstance(AppCfg.getApp());
        pushAgent.setNotificationPlaySound(1);
        // The handlers are installed in the constructor, so they are in place before any caller
        // can reach register.
        setupHandlers();
    }

    /**
     * 注册push.
     */
    public void register() {
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }

    /**
     * 不接受push
     */
    public void disable() {
        pushAgent.disable(new IUmengCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }

    /**
     * 接受push
     */
    public void enable() {
        pushAgent.enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }


    /**
     * 添加别名
     */
    public void addAlias(String alias) {
        pushAgent.addAlias(alias, aliasType, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
            }
        });
    }

    /**
     * 移除别名
     */
    public void removeAlias(String alias) {
        // Only removal is guarded here: an exception from deleteAlias is printed and swallowed
        // instead of reaching the caller.
        try {
            pushAgent.deleteAlias(alias, aliasType, new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理Handler.
     */
    private void setupHandlers() {
        UmengMessageHandler messageHandler = new UmengMessageHandler() {

            /**
             * 自定义消息的回调方法
             * */
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                new Handler().post(new Runnable() {

                    @Override
                    public void run() {
                    }
                });
            }

            /**
             * 自定义通知栏样式的回调方法
             * */
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                // builder_id arrives with the message. Only the value 1 gets the custom layout;
                // any other value gets the SDK's default style.
                switch (msg.builder_id) {
                    case 1:
                        Notification.Builder builder = new Notification.Builder(context);
                        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
                        myNotificationView.setTextViewText(R.id.notification_title, msg.title);
                        myNotificationView.setTextViewText(R.id.notification_text, msg.text);
                        // The large icon and the small icon come from the SDK's helpers for this
                        // message. The same small icon id is used in the layout and as the status
                        // bar icon.
                        myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, msg));
                        myNotificationView.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, msg));
                        builder.setContent(myNotificationView)
                                .setSmallIcon(getSmallIconId(context, msg))
                                .setTicker(msg.ticker)
                                .setAutoCancel(true);

                        return builder.getNotification();
                    default:
                        // 其他builder_id使用默认通知样式
                        return super.getNotification(context, msg);
                }
            }
        };
        pushAgent.setMessageHandler(messageHandler);

        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                super.dealWithCustomAction(context, msg);
            }

            @Override
            public void launchApp(Context context, UMessage msg) {
                super.launchApp(context, msg);
            }

            @Override
            public void openUrl(Context context, UMessage msg) {
                super.openUrl(context, msg);
            }

            @SuppressLint("NewApi")
            @Override
            public void openActivity(Context context, UMessage uMessage) {
                // A message with no activity name, or one made only of spaces, does nothing here.
                if (uMessage != null && uMessage.activity != null && !TextUtils.isEmpty(uMessage.activity.trim())) {
                    Intent main = new Intent(context, TabMainActivity.class);
                    // NEW_TASK is required because the context passed in may not be an activity.
                    main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // 传递数据
                    Intent openActivity = new Intent();
                    addExtras(openActivity, uMessage);
                    // The class name is taken from the message as given, after trimming spaces
                    // around it.
                    openActivity.setClassName(context, uMessage.activity.trim());
                    // Starting both intents in one call builds a back stack: the named activity is
                    // shown, and Back returns to TabMainActivity rather than leaving the app.
                    context.startActivities(new Intent[]{main, openActivity});
                }
            }

            private Intent addExtras(Intent intent, UMessage uMessage) {
                if (intent != null && uMessage != null && uMessage.extra != null) {
                    Map<String, String> kv = uMessage.extra;
                    for (Map.Entry<String, String> entry : kv.entrySet()) {
                        String key = entry.getKey();
                        String val = entry.getValue();
                        // Pairs with an empty key or an empty value are skipped; all other values
                        // are added as string extras.
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
                            intent.putExtra(key, val);
                        }
                    }
                }
                return intent;
            }
        };
        pushAgent.setNotificationClickHandler(notificationClickHandler);
    }
}
