/*
 * Represents one row of a mixed reader list: a holder type fixed when it is built, plus a Cartoon
 * and a title that start null and are set afterwards. The constructor stores any int it is given,
 * so nothing checks that the tag is one of those in IReaderHolderType.
 */
package com.dordefen.configs.model.read;

import com.dordefen.configs.model.Cartoon;

public class ReaderMixItem implements IReaderHolderType {
    private Cartoon cartoon;
    private String title;
    /**
     * Has no setter, so getHolderType always returns the value passed to the constructor.
     */
    private int holderType;

    public ReaderMixItem(int holderType) {
        this.holderType = holderType;
    }

    public Cartoon getCartoon() {
        return cartoon;
    }

    public void setCartoon(Cartoon cartoon) {
        this.cartoon = cartoon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getHolderType() {
        return holderType;
    }

}
