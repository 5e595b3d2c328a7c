/*
 * A placeholder row for the reader list whose holder type code is fixed when it is built, with an
 * optional title and an optional cartoon; the scroll listener reads that cartoon to get the
 * chapter id and the ids of the chapters on either side.
 */
package com.dordefen.configs.model;

public class ReaderItemPlace implements IReaderHolderType{

    private int holderType;
    private String title;
    private Cartoon cartoon;

    public ReaderItemPlace(int holdType){
        this.holderType = holdType;
    }

    /*
     *  Holder type
     */
    @Override
    public int getHolderType() {
        return this.holderType;
    }

    /*
     *  Getter/Setter
     */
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
    /*
     *  End Getter/Setter
     */
}
