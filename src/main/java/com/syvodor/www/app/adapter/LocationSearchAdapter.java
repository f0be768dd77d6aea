/*
 * Shows city search results as rows inflated from item_recyclerview_lbs_search, each displaying
 * the city's name in lbs_tv_city; unlike LocationAdapter it draws no letter headers.
 */
package com.syvodor.www.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvodor.www.app.R;
import com.syvodor.www.app.bean.City;
import com.syvodor.www.app.widget.recyclerview.adapter.BaseRecyclerViewAdapter;
import com.syvodor.www.app.widget.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class LocationSearchAdapter extends BaseRecyclerViewAdapter<City, LocationSearchAdapter.ViewHolder> {
    /**
     * Elements of the raw list must be City objects, since bindItem receives them typed that way.
     */
    public LocationSearchAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override protected ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates against parent without attaching, so the RecyclerView adds the row itself.
        return new ViewHolder(inflater.inflate(R.layout.item_recyclerview_lbs_search,parent,false));
    }

    @Override protected void bindItem(ViewHolder holder, City city, int position) {
        holder.cityName.setText(city.name);
    }

    public class ViewHolder extends BaseViewHolder{
        TextView cityName;

        public ViewHolder(View itemView) {
            super(itemView);
            cityName = (TextView) itemView.findViewById(R.id.lbs_tv_city);
        }
    }
}
