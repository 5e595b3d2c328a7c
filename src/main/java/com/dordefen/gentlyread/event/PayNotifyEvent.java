package com.dordefen.gentlyread.event;

/**
 * Asks the reader to buy a chapter. autoPay is 1 to pay later chapters automatically, 2 not to.
 */
public class PayNotifyEvent {
    public int articleId;
    public long price;
    public int autoPay;

    public PayNotifyEvent(int articleId, long price, int autoPay) {
        this.articleId = articleId;
        this.price = price;
        this.autoPay = autoPay;
    }
}
