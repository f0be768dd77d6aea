/*
 * Supplies one ViewPager page per BannerItem. Each page inflates the banner layout and loads the
 * item's image through the replaceable ImageLoader. When the item has a link, the page also gets a
 * BannerItemClickListener that carries the adapter, the item and the position. Pages are torn down
 * by removing the object that instantiateItem returned, and isViewFromObject matches that same
 * object by identity.
 */
package com.syvodor.www.app.ui.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvodor.www.app.R;
import com.syvodor.www.app.widget.ForegroundImageView;
import com.syvodor.www.app.widget.banner.loader.ImageLoader;
import com.syvodor.www.app.widget.banner.model.BannerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Home page banner PagerAdapter
 */
public class BannerAdapter extends PagerAdapter {
    /**
     * The constructor replaces this empty list, so a null bannerList there makes getCount throw.
     */
    private List<BannerItem> banners = new ArrayList<>();
    private Context context;
    private ImageLoader imageLoader;

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show up in
     * getCount once the pager is told to refresh.
     */
    public BannerAdapter(List<BannerItem> bannerList, Context context, ImageLoader imageLoader) {
        banners = bannerList;
        this.context = context;
        this.imageLoader = imageLoader;
    }


    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches by identity because instantiateItem returns the inflated view as the page's key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With attachToRoot false, the view gets the container's layout params but is not added to
        // it by the inflater.
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_banner, container, false);
        ForegroundImageView imageView = (ForegroundImageView) view.findViewById(R.id.image);
        // Indexes the live list, so position must stay below its current size.
        final BannerItem pagerItem = banners.get(position);
        // Banners without a link get no click listener and so do not react to taps.
        if (pagerItem.skipUrl != null) {
            imageView.setOnClickListener(new BannerItemClickListener(this, pagerItem, position));
        }
        imageLoader.displayImage(context, imageView, pagerItem.imageUrl);
        container.addView(imageView);
        return view;
    }


    /**
     * Only pages instantiated after this call use the new loader; pages already shown keep the
     * images they loaded.
     */
    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }


}
