/*
 * Shows search results as rows holding a type label and a name. A tap on the name opens a screen
 * chosen by the SearchCell type: 1 opens article detail, 2 the reader, 3 the author page and 4 a
 * personal card. For the last two, the id is passed as a string.
 */
package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.configs.model.SearchCell;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.ArticleDetailActivity;
import com.dordefen.gentlyread.activitys.AuthorDetailActivity;
import com.dordefen.gentlyread.activitys.PersonalCardActivity;
import com.dordefen.gentlyread.activitys.ReaderActivity;

public class KeyWordsAdapter extends MixBaseAdapter<SearchCell> {
    public KeyWordsAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createSearchHolder(parent, viewType);
    }

    /**
     * Inflates without attaching to the parent, since RecyclerView adds the row itself. The view
     * type is ignored, so every row uses the same layout.
     */
    protected SearchViewHolder createSearchHolder(ViewGroup parent, int viewType) {
        View rootView = inflater.inflate(R.layout.item_search_cell, parent, false);
        return new SearchViewHolder(rootView);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SearchCell searchCell = getItem(position);
        SearchViewHolder searchViewHolder = (SearchViewHolder) holder;
        searchViewHolder.tvKeyTxt.setText(searchCell.getName());
        // Types outside 1 to 4 leave the label as it was, so a recycled row would keep the
        // previous item's label.
        switch (searchCell.getType()){
            case 1:
                searchViewHolder.tvKeyType.setText("系列");
                break;
            case 2:
                searchViewHolder.tvKeyType.setText("单篇");
                break;
            case 3:
                searchViewHolder.tvKeyType.setText("作者");
                break;
            case 4:
                searchViewHolder.tvKeyType.setText("个人");
                break;
        }
        searchViewHolder.tvKeyTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is read from the captured cell at tap time; any type other than 1 to 4
                // makes the tap do nothing.
                switch (searchCell.getType()){
                    case 1:
                        ArticleDetailActivity.start(context, searchCell.getId());
                        break;
                    case 2:
                        ReaderActivity.start(context, searchCell.getId());
                        break;
                    case 3:
                        AuthorDetailActivity.start(context,searchCell.getId()+"");
                        break;
                    case 4:
                        PersonalCardActivity.startPersonalCard(context, searchCell.getId()+"");
                        break;
                }
            }
        });

    }

    static class SearchViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.id_keyword_type)
        TextView tvKeyType;
        @BindView(R.id.id_keyword_txt)
        TextView tvKeyTxt;

        SearchViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this,rootView);
        }
    }


}
