/*
 * Binds hot-city entries (HotCity.ValuesBean) to rows inflated from
 * item_recyclerview_lbs_hot_city, each showing only the entry's name. List storage and the
 * inflater come from BaseRecyclerViewAdapter.
 */
package com.syvodor.www.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvodor.www.app.R;
import com.syvodor.www.app.bean.HotCity;
import com.syvodor.www.app.widget.recyclerview.adapter.BaseRecyclerViewAdapter;
import com.syvodor.www.app.widget.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class LocationHotCityAdapter extends BaseRecyclerViewAdapter<HotCity.ValuesBean, LocationHotCityAdapter.ViewHolder> {
    /**
     * The raw List goes straight to the base adapter, and its elements must be HotCity.ValuesBean,
     * since bindItem receives them typed that way.
     */
    public LocationHotCityAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override protected ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_recyclerview_lbs_hot_city, parent, false));
    }

    @Override
    protected void bindItem(ViewHolder holder, HotCity.ValuesBean valuesBean, int position) {
        holder.cityName.setText(valuesBean.name);
    }

    public class ViewHolder extends BaseViewHolder {
        TextView cityName;

        public ViewHolder(View itemView) {
            super(itemView);
            cityName = (TextView) itemView.findViewById(R.id.tv_hotcity);
        }
    }
}
