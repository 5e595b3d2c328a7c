package com.renladex.utils.view;

/**
 * @describe 描述   信息流操作(点赞、关注、屏蔽、举报)
 */

public interface ContentHolderView extends BaseView {

    /**
     * @describe 举报
     */
    void showHolderExtra(int id, Object data);

    /**
     * The int argument always carries the item id from ContentHolderPresenter, whatever its name
     * here.
     */
    void showHolderStatus(Integer data, int type);

    void showHolderInfo(int type,Object data);

    /**
     * @describe 信息流点赞
     */
    void showHolderCount(int flag, Integer data);

    /**
     * @describe 信息流屏蔽
     */
    void showHolderTotal(int type, Object data);

}
