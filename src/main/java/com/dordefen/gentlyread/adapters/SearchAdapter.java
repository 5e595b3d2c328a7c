/*
 * Supplies one section of a vlayout DelegateAdapter search page, with rows stacked by
 * LinearLayoutHelper. Each instance has one row type chosen in the constructor, and
 * getItemViewType returns it for every position. The hot-word title, the hot-word tag cloud and
 * the history title each take one row, while history gives one row per entry in words. Rows act by
 * posting SearchWordEvent or SearchWordDelEvent on the default EventBus. setWords swaps the list
 * reference without notifying, so a refresh is left to the caller.
 */
package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.dordefen.commonui.view.tagcloud.Label;
import com.dordefen.commonui.view.tagcloud.TagCloudView;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.event.SearchWordDelEvent;
import com.dordefen.gentlyread.event.SearchWordEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class SearchAdapter extends DelegateAdapter.Adapter {
    public static final int TYPE_HISTORY = 1;//历史记录
    public static final int TYPE_WORD = 2;//轻点热搜词
    public static final int TYPE_TITLE = 3;//轻点热搜标题
    public static final int TYPE_MUL_TITLE = 4;//历史记录标题
    private int[] categoryBgIds = {R.drawable.category_bg_01,
            R.drawable.category_bg_02,
            R.drawable.category_bg_03,
            R.drawable.category_bg_04,
            R.drawable.category_bg_05,
            R.drawable.category_bg_06,
            R.drawable.category_bg_07,
            R.drawable.category_bg_08,
            R.drawable.category_bg_09,
            R.drawable.category_bg_10,
            R.drawable.category_bg_11};
    /**
     * Holds Label objects for the tag cloud section and Strings for the title and history
     * sections, checked with instanceof when bound.
     */
    private List words = new ArrayList<>();

    private Context context;
    /**
     * The one view type this section renders, which also decides the item count.
     */
    private int type;
    private Random random;

    public SearchAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        random = new Random();
    }

    public void setWords(List words) {
        this.words = words;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // A view type matching no case gives a null holder, which onBindViewHolder skips.
        switch (viewType) {
            case TYPE_HISTORY:
                viewHolder = new HistoryHolder(LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false));
                break;
            case TYPE_WORD:
                viewHolder = new WordHolder(LayoutInflater.from(context).inflate(R.layout.item_top_search, parent, false));
                break;
            case TYPE_TITLE:
                viewHolder = new TitleHolder(LayoutInflater.from(context).inflate(R.layout.item_search_words_title, parent, false));
                break;
            case TYPE_MUL_TITLE:
                viewHolder = new MulTitleHolder(LayoutInflater.from(context).inflate(R.layout.item_search_history_title, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // An empty words list leaves every row unbound, including the single-row sections.
        if (holder == null || words.isEmpty())
            return;
        if (holder instanceof WordHolder) {
            WordHolder wordHolder = (WordHolder) holder;
            // The cloud gets the whole list in one row, and the index of a tapped tag maps back
            // into words.
            wordHolder.tagCloud.setTags(words);
            wordHolder.tagCloud.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
                @Override
                public void onTagClick(int position) {
                    Object object = words.get(position);
                    if (object instanceof Label)
                        EventBus.getDefault().post(new SearchWordEvent(((Label) object).getText()));
                }
            });
        } else if (holder instanceof TitleHolder) {
            // Title sections have one row, so position is 0 and the title is the first element of
            // words.
            Object object = words.get(position);
            if (object instanceof String)
                ((TitleHolder) holder).titleText.setText((String) object);
        } else if (holder instanceof HistoryHolder) {
            final Object word = words.get(position);
            if (word instanceof String) {
                HistoryHolder historyHolder = (HistoryHolder) holder;
                historyHolder.keywordText.setText((String) word);
                // The last history entry has no divider below it: with three words, row 2 hides it
                // and rows 0 and 1 show it. Both branches are set because holders are recycled.
                if (position == words.size() - 1)
                    historyHolder.divider.setVisibility(View.GONE);
                else
                    historyHolder.divider.setVisibility(View.VISIBLE);
                historyHolder.keywordText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new SearchWordEvent((String) word));
                    }
                });
            }
        } else if (holder instanceof MulTitleHolder) {
            MulTitleHolder titleHolder = (MulTitleHolder) holder;
            titleHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts a SearchWordDelEvent that carries no word.
                    EventBus.getDefault().post(new SearchWordDelEvent());
                }
            });
        }
    }


    @Override
    public int getItemViewType(int position) {
        return type;
    }

    @Override
    public int getItemCount() {
        // Title, tag cloud and history-title sections show exactly one row; only history grows
        // with words.
        if (type == TYPE_TITLE || type == TYPE_WORD || type == TYPE_MUL_TITLE)
            return 1;
        else
            return words.size();
    }


    private static class TitleHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        TitleHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.id_search_word_title);
        }
    }

    private static class WordHolder extends RecyclerView.ViewHolder {
        TagCloudView tagCloud;

        WordHolder(View itemView) {
            super(itemView);
            tagCloud = (TagCloudView) itemView.findViewById(R.id.id_hot_key_word);
        }
    }

    private static class HistoryHolder extends RecyclerView.ViewHolder {
        TextView keywordText;
        View divider;

        HistoryHolder(View itemView) {
            super(itemView);
            keywordText = (TextView) itemView.findViewById(R.id.id_keyword_txt);
            divider = itemView.findViewById(R.id.id_divide);
        }
    }

    private static class MulTitleHolder extends RecyclerView.ViewHolder {
        ImageView deleteIcon;

        MulTitleHolder(View itemView) {
            super(itemView);
            deleteIcon = (ImageView) itemView.findViewById(R.id.id_delete_history);
        }
    }
}
