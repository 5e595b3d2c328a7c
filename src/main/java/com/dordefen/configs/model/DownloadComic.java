package com.dordefen.configs.model;

/**
 * Holds the state of one series in the download list: its id, status, name, cover, how many
 * chapters are queued and which one is downloading. compareTo orders by createTime with the newest
 * first, so sorting a list puts the most recently added series on top.
 */
public class DownloadComic implements Comparable<DownloadComic> {
	private long seriesId;
	private int status;
	private String seriesName;// 作品名称
	private String seriesPic;// 封面图
	private int currentTotal;// 待下载总数
	private int currentNum;// 当前下载章节
	private long createTime;// 创建时间, 用作排序

	/**
	 * Starts at 0 and only grows through addCount; nothing here resets it.
	 */
	private int count;

	public void addCount() {
		count++;
	}

	public int getCount() {
		return count;
	}

	public Long getSeriesId() {
		return seriesId;
	}

	/**
	 * The Long argument is unboxed into the long field, so passing null throws
	 * NullPointerException.
	 */
	public void setSeriesId(Long seriesId) {
		this.seriesId = seriesId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getSeriesName() {
		return seriesName;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

	public String getSeriesPic() {
		return seriesPic;
	}

	public void setSeriesPic(String seriesPic) {
		this.seriesPic = seriesPic;
	}

	public int getCurrentTotal() {
		return currentTotal;
	}

	public void setCurrentTotal(int currentTotal) {
		this.currentTotal = currentTotal;
	}

	public int getCurrentNum() {
		return currentNum;
	}

	public void setCurrentNum(int currentNum) {
		this.currentNum = currentNum;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	@Override
	public int compareTo(DownloadComic another) {
		// The arguments are swapped to give descending order. With this at 5 and another at 9,
		// Long.compare(9, 5) is positive, so this sorts after the newer entry.
		return Long.compare(another.getCreateTime(), getCreateTime());
	}

}
