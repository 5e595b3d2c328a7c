/*
 * Adapts an array of report reasons to a list, one TextView row per reason in array order.
 */
package com.dordefen.gentlyread.mixtribes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordefen.gentlyread.R;

/**
 * One row per report reason, in the given order.
 */
public class ReportListViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null, which getCount treats as an empty list; the array is kept as given, not copied.
     */
    private String[] reasons;

    public ReportListViewAdapter(Context context, String[] reasons) {
        this.context = context;
        this.reasons = reasons;
    }

    @Override
    public int getCount() {
        return reasons == null ? 0 : reasons.length;
    }

    @Override
    public Object getItem(int position) {
        return reasons[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is offered and inflates a new one only otherwise.
        if (convertView == null) {
            // The row layout's root must be a TextView, because the row is cast to one before its
            // text is set.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_report_reason, parent, false);
        }
        ((TextView) convertView).setText(reasons[position]);
        return convertView;
    }
}
