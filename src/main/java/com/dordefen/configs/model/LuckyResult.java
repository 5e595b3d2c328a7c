/*
 * Read-only Gson result holding prize_num, a day count from days_num exposed as getOrderTime, and
 * the next treasure time from treasure_next_time_int.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

public class LuckyResult {
	@SerializedName(value = "days_num")
	private int orderTime;

	private int prize_num;

	@SerializedName(value = "treasure_next_time_int")
	private int intervalTime;

	public int getPrizeNum() {
		return prize_num;
	}

	public int getIntervalTime() {
		return intervalTime;
	}

	public int getOrderTime() {
		return orderTime;
	}
}
