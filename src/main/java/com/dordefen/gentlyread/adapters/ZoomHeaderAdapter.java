/*
 * Places extra rows before and after a subclass's data rows, each extra row being a prebuilt
 * ViewHolder paired with a view type. Subclasses supply the data through getDataCount,
 * createItemViewHolder and bindItemViewHolder. Positions run as headers, then data, then footers,
 * and the final getItemCount, getItemViewType and onCreateViewHolder translate between these
 * ranges. A separate view set by setHeaderView is shown only while the data count is zero.
 */
package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class ZoomHeaderAdapter<V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_CONTENT = 1;

    private final Context context;
    private final List<ExtraItem> headers;
    private final List<ExtraItem> footers;
    private View headerView;

    public ZoomHeaderAdapter(Context context) {
        this.context = context;
        headers = new ArrayList<>();
        footers = new ArrayList<>();
    }

    public Context getContext() {
        return context;
    }

    public void setHeaderView(View view) {
        headerView = view;
        headerView.setVisibility(getDataCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public final int getItemCount() {
        // With 2 headers, 5 data rows and 1 footer, the count is 8. The header view's visibility
        // is refreshed on each call, so it follows data changes without a separate hook.
        int count = headers.size() + getDataCount() + footers.size();
        if (headerView != null) {
            headerView.setVisibility(getDataCount() == 0 ? View.VISIBLE : View.GONE);
        }
        return count;
    }

    public abstract V createItemViewHolder(ViewGroup parent, int viewType);

    public abstract void bindItemViewHolder(V holder, int position);

    public abstract int getDataCount();

    public ExtraItem addHeader(int headerType, V holder) {
        ExtraItem header = new ExtraItem<>(headerType, holder);
        addHeaderItem(header);
        return header;
    }

    public void addHeaderItem(ExtraItem header) {
        headers.add(header);
        // Headers start at position 0, so the new header sits at the last header index.
        notifyItemInserted(headers.size() - 1);
    }

    public void removeHeaders(int headerType) {
        List<ExtraItem> removeList = new ArrayList<>();

        for (int i = 0; i < headers.size(); i++) {
            ExtraItem item = headers.get(i);
            if (item.type == headerType) {
                removeList.add(item);
            }
        }

        for (ExtraItem item : removeList) {
            // The index is taken before each removal, so each notify uses the position at that
            // moment and later removals see the shifted indexes.
            int index = headers.indexOf(item);
            headers.remove(item);
            notifyItemRemoved(index);
        }
    }

    public void removeHeader(ExtraItem header) {
        int index = headers.indexOf(header);
        if (index >= 0) {
            headers.remove(index);
            notifyItemRemoved(index);
        }
    }

    public ExtraItem addFooter(int footerType, V holder) {
        ExtraItem footer = new ExtraItem<>(footerType, holder);
        addFooterItem(footer);
        return footer;
    }

    public void addFooterItem(ExtraItem footer) {
        footers.add(footer);
        // After the add, the new footer is the last row.
        notifyItemInserted(getItemCount() - 1);
    }

    public void removeFooters(int footerType) {
        List<ExtraItem> removeList = new ArrayList<>();

        for (int i = 0; i < footers.size(); i++) {
            ExtraItem item = footers.get(i);
            if (item.type == footerType) {
                removeList.add(item);
            }
        }

        for (ExtraItem item : removeList) {
            int index = footers.indexOf(item);
            footers.remove(item);
            // Footers begin after all headers and data: with 2 headers and 5 data rows, footer
            // index 0 is position 7.
            notifyItemRemoved(headers.size() + getDataCount() + index);
        }
    }

    public void removeFooter(ExtraItem footer) {
        int index = footers.indexOf(footer);
        if (index >= 0) {
            footers.remove(index);
            notifyItemRemoved(headers.size() + getDataCount() + index);
        }
    }

    public int getBaseItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public ExtraItem getHeader(int position) {
        // Returns null when position is past the last header; a negative position is not checked
        // and throws.
        if (headers != null && headers.size() > position) {
            return headers.get(position);
        }
        return null;
    }

    @Override
    public final int getItemViewType(int position) {
        // With 2 headers and 5 data rows, position 1 gives headers[1].type, 4 gives TYPE_CONTENT
        // and 7 gives footers[0].type. Extra item types should differ from TYPE_CONTENT and from
        // each other, since the type alone selects the holder.
        if (position < headers.size()) {
            return headers.get(position).type;
        } else if (position - headers.size() >= getDataCount()) {
            return footers.get(position - headers.size() - getDataCount()).type;
        } else {
            return TYPE_CONTENT;
        }
    }

    @Override
    public final V onCreateViewHolder(ViewGroup parent, int viewType) {

        // The first header or footer with a matching type supplies its stored holder; only other
        // types reach createItemViewHolder.
        for (ExtraItem item : headers) {
            if (viewType == item.type) {
                return (V) item.holder;
            }
        }

        for (ExtraItem item : footers) {
            if (viewType == item.type) {
                return (V) item.holder;
            }
        }

        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int position) {
        V holder = (V) _holder;
        if (position < headers.size() || position - headers.size() >= getDataCount()) {
            // Header and footer rows span the whole width in a staggered grid.
            try {
                // The cast succeeds only under a StaggeredGridLayoutManager; with another layout
                // manager it throws, and the catch leaves the row as it is.
                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                lp.setFullSpan(true);
                holder.itemView.setLayoutParams(lp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Data indexes start at 0 after the headers: with 2 headers, position 3 is data row 1.
            bindItemViewHolder(holder, position - headers.size());
        }

    }

    public static class ExtraItem<V extends RecyclerView.ViewHolder> {
        public final int type;
        public final V holder;

        public ExtraItem(int type, V holder) {
            this.type = type;
            this.holder = holder;
        }
    }
}
