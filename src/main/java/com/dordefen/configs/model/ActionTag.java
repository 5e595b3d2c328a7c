/*
 * Gson model of a status payload whose counts, flags and times come from the JSON keys named in
 * the @SerializedName annotations and are exposed through getters. Only isInvited and coins have
 * setters, so those two values are the only ones that can be changed locally after parsing.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

public class ActionTag {

    @SerializedName("days_num")
    private int orderTime;

    /**
     * Held as a long, as is intervalDate below, while every other numeric field here is an int.
     */
    @SerializedName("now_time_int")
    private long nowTime;

    @SerializedName("is_bule")
    private int isMsgNew;

    @SerializedName("bottom_is_show")
    private int isMsgNotive;

    @SerializedName("is_to_inviter")
    private int isInvited;

    @SerializedName("is_parise")
    private int isParise;

    @SerializedName("prize_num")
    private int prizeNum;

    /**
     * No annotation, so under Gson's default naming this is read from the key is_show and stays 0
     * when that key is absent.
     */
    private int is_show;

    @SerializedName("comments_counts")
    private int mCounts;

    public int getIsParise() {
        return isParise;
    }

    public int getCounts() {
        return mCounts;
    }

    public int getGoods() {
        return mGoods;
    }

    @SerializedName("goods_num")
    private int mGoods;

    @SerializedName("treasure_next_time")
    private long intervalDate;

    @SerializedName("invite_code")
    private String inCode;

    public int getIsMsgNew() {
        return isMsgNew;
    }

    public int getIsMsgNotive() {
        return isMsgNotive;
    }

    public void setIsInvited(int isInvited) {
        this.isInvited = isInvited;
    }

    public int getIsInvited() {
        return isInvited;
    }

    /**
     * 获取月票数
     */
    public int getTicket() {
        return mTicket;
    }

    @SerializedName("monthly_ticket")
    private int mTicket;

    /**
     * 获得当前时间
     */
    public long getNowTime() {
        return nowTime;
    }

    public long getIntervalDate() {
        return intervalDate;
    }
    /**
     * 获得奖券个数
     */
    public int getPrizeNumber() {
        return prizeNum;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Like sign and is_show, mapped by field name rather than by annotation, so renaming the field
     * changes which JSON key fills it.
     */
    private int status;

    public int getOrderTime() {
        return orderTime;
    }

    /**
     * 签到status
     */
    public int getSign() {
        return sign;
    }

    public int getIsShow() {
        return is_show;
    }

    /**
     * 签到status
     */
    private int sign;

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    /**
     * Filled from the qingdianbi key; setCoins overwrites the parsed value locally.
     */
    @SerializedName("qingdianbi")
    private int coins;

    public String getInviteCode() {
        return inCode;
    }
}
