/*
 * Shows a game entry screen with two buttons: one starts the game and one opens a fixed article.
 * Binding and click routing go through ButterKnife, and both buttons share one handler that
 * switches on the view id.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.configs.UserCfg;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.ArticleDetailActivity;
import com.dordefen.gentlyread.activitys.LoginActivity;

import org.cocos2dx.cpp.GameActivity;

public class GameGuideFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Both ids route here; the view id picks which action runs.
     */
    @OnClick({R.id.id_game_login, R.id.id_specific_comic_read})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_game_login:
                // A missing user, an empty token, or the literal text "null" as the token all
                // count as logged out. In that case the login screen opens and the return stops
                // the game from starting.
                if (null == UserCfg.getInstance().getUser()
                    || TextUtils.isEmpty(UserCfg.getInstance().getToken())
                    || "null".equals(UserCfg.getInstance().getToken())) {
                    LoginActivity.startLogin(getContext());
                    return;
                }

                GameActivity.start(getContext());
                break;

            case R.id.id_specific_comic_read:
                // The article id passed here is hard-wired and is not read from any data.
                ArticleDetailActivity.start(getContext(), 126420L);
                break;
        }
    }
}
