/*
 * Holds constant string ids for clicks on the five bottom tabs of the home page, one per tab, each
 * named by the comment above it.
 */
package com.dordefen.gentlyread;

public class ClickEvent {


    //首页底部-推荐
    public static final String HOME_TAB_RECOMMEND = "home_page_tab_recommend";
    //首页底部-发现
    public static final String HOME_TAB_DISCOVER = "home_page_tab_discover";
    //首页底部-娱乐圈
    public static final String HOME_TAB_RECREATION = "home_page_tab_recreation";
    //首页底部-我的
    public static final String HOME_TAB_MINE = "home_page_tab_mine";
    //首页底部-游戏
    public static final String HOME_TAB_GAME = "home_page_tab_game";

}
