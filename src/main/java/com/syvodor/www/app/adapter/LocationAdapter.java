/*
 * Binds a list of City entries to rows that show the city name, and shows a letter header with a
 * divider only on the first row of each letter group. A row's section is the character code of its
 * sortLetters. bindItem maps that code back to a position through getPositionForSection to decide
 * whether the row starts a group.
 */
package com.syvodor.www.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.syvodor.www.app.R;
import com.syvodor.www.app.bean.City;
import com.syvodor.www.app.widget.recyclerview.adapter.BaseRecyclerViewAdapter;
import com.syvodor.www.app.widget.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class LocationAdapter extends BaseRecyclerViewAdapter<City, LocationAdapter.ViewHolder> implements SectionIndexer {
    public LocationAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override protected ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_recyclerview_lbs, parent, false));
    }

    @Override
    protected void bindItem(ViewHolder holder, City city, int position) {
        // For sort letters A, A, B: row 1 gives section 'A' (65), whose first row is 0, so its
        // header is hidden; row 2 gives 'B' (66), first found at 2, so its header shows.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.sectionHeader.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            holder.sectionHeader.setText(city.sortLetters);
        } else {
            holder.sectionHeader.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        }
        holder.contentText.setText(city.name);
    }

    @Override public Object[] getSections() {
        return null;
    }

    @Override public int getSectionForPosition(int position) {
        return dataList.get(position).sortLetters.charAt(0);
    }

    /**
     * Scans linearly from the top, so each call costs O(n), and returns -1 when no entry's
     * uppercased first letter matches.
     */
    @Override public int getPositionForSection(int sectionIndex) {
        for (int i = 0, n = dataList.size(); i < n; i++) {
            if (dataList.get(i).sortLetters.toUpperCase().charAt(0) == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    public class ViewHolder extends BaseViewHolder {
        TextView sectionHeader;
        TextView contentText;
        View divider;

        public ViewHolder(View itemView) {
            super(itemView);

            sectionHeader = (TextView) itemView.findViewById(R.id.lbs_tv_header);
            contentText = (TextView) itemView.findViewById(R.id.lbs_tv_content);
            divider = itemView.findViewById(R.id.lbs_line);
        }
    }
}
