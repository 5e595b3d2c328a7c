/*
 * Declares an adapter on the shared base adapter that always reports six rows, returns null from
 * createItemViewHolder and binds nothing. Its inner ViewHolder only wraps an item view.
 */
package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dordefen.commonui.adapter.MixBaseAdapter;

public class AuthorOpusAdapter extends MixBaseAdapter {


    public AuthorOpusAdapter(Context context) {
        super(context);

    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is fixed and does not depend on the items list.
        return 6;
    }


    class ViewHolder extends RecyclerView.ViewHolder {


        public ViewHolder(View itemView) {
            super(itemView);

        }
    }
}
