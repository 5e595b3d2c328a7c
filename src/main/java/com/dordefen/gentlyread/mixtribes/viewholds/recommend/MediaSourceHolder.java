/*
 * Adds nothing to ContentHolder except a constructor that forwards the item view and source page.
 */
package com.dordefen.gentlyread.mixtribes.viewholds.recommend;

import android.view.View;

public class MediaSourceHolder extends ContentHolder {


    public MediaSourceHolder(View itemView, String fromPage) {
        super(itemView, fromPage);
    }

}
