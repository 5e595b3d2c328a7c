/*
 * Wraps one News model object by reference, for receivers to read.
 */
package com.dordefen.gentlyread.event;

import com.dordefen.configs.model.News;

/**
 * 分享新闻
 *
 */
public class ShareNews {
    public News news;

    public ShareNews(News news) {
        this.news = news;
    }
}
