/*
 * Stores the varargs ids; a call with no ids gives an empty array.
 */
package com.dordefen.gentlyread.event;

public class PaySuccess {
    public Integer[] ids;

    public PaySuccess(Integer... ids) {
        this.ids = ids;
    }
}
