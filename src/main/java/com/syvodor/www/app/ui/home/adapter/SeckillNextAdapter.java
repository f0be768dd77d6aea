/*
 * Binds home-page flash-sale entries into a recycler list, using a base adapter whose
 * onCreateItemViewHolder and bindItem hooks hand off to the typed create and bind methods here.
 * Each row shows the product image, name and price, then a highlighted full-reduction coupon text
 * picked from the entry's coupons, then the platform logo and name. One DecimalFormat is shared by
 * every binding for all amounts. The last row hides its dashed separator.
 */
package com.syvodor.www.app.ui.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvodor.www.app.R;
import com.syvodor.www.app.bean.Coupons;
import com.syvodor.www.app.bean.HomeSeckill;
import com.syvodor.www.app.widget.recyclerview.adapter.BaseRecyclerViewAdapter;
import com.syvodor.www.app.widget.recyclerview.adapter.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class SeckillNextAdapter extends BaseRecyclerViewAdapter {
    /**
     * The pattern drops trailing zeros and keeps at most two decimals, so 12.50 prints as "12.5"
     * and 30.0 prints as "30".
     */
    private NumberFormat numberFormat = new DecimalFormat("###.##");

    public SeckillNextAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    /**
     * Inflates without attaching to the parent, so the RecyclerView can attach the row itself.
     */
    protected ViewHolder createSeckillViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(this.inflater.inflate(R.layout.item_recyclerview_seckill_next, parent, false));
    }


    /**
     * Reads getActivityProductData() and getActivityPlatformData() without null checks, so either
     * must be non-null for every bound entry.
     */
    protected void bindViewHolder(ViewHolder viewHolder, HomeSeckill homeSeckill, int position) {
        // With no URL the placeholder itself is loaded, so a recycled row never keeps the previous
        // entry's picture.
        if (TextUtils.isEmpty(homeSeckill.getActivityProductData().getMerchantProductPicUrl())) {
            Picasso.with(this.context)
                    .load(R.drawable.ic_placeholder_small)
                    .into(viewHolder.goodsImage);
        } else {
            Picasso.with(this.context)
                    .load(homeSeckill.getActivityProductData().getMerchantProductPicUrl())
                    .placeholder(R.drawable.ic_placeholder_small)
                    .error(R.drawable.ic_placeholder_small)
                    .into(viewHolder.goodsImage);
        }

        viewHolder.goodsName.setText(TextUtils.isEmpty(homeSeckill.getActivityProductData().getMerchantProductName()) ? "" : homeSeckill.getActivityProductData().getMerchantProductName());
        // A price of 99.9 shows as "¥99.9", and 100.0 shows as "¥100".
        viewHolder.goodsPrice.setText("¥" + numberFormat.format(homeSeckill.getActivityProductData().getMerchantProductPrice()));

        // The coupon is matched against this product's own price, not against any basket total.
        Coupons coupons = findAvailableCoupon(homeSeckill.getActivityCouponsDatas(), homeSeckill.getActivityProductData().getMerchantProductPrice());
        if (coupons != null) {

            // Full value 100 and face value 20 give "满100减20".
            String couponContent = "满" + numberFormat.format(coupons.getFullValue()) + "减" + numberFormat.format(coupons.getFaceValue());
            SpannableString spannableString = new SpannableString(couponContent);
            ForegroundColorSpan numberFirst = new ForegroundColorSpan(Color.parseColor("#fe5455"));
            ForegroundColorSpan numberSecond = new ForegroundColorSpan(Color.parseColor("#fe5455"));
            // Colours from index 1, just after the first character, up to the 减; in "满100减20" that
            // covers "100".
            spannableString.setSpan(numberFirst, 1, couponContent.indexOf("减"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Colours everything after 减, "20" in the example; a second span object is used
            // because setting the same span again would move it rather than add a range.
            spannableString.setSpan(numberSecond, couponContent.indexOf("减") + 1, couponContent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            viewHolder.goodsCoupon.setText(spannableString);
        } else {
            // Clearing matters because rows are recycled and would otherwise show an earlier
            // entry's coupon.
            viewHolder.goodsCoupon.setText("");
        }

        // Unlike the product image, the logo load sets no placeholder or error image.
        if (!TextUtils.isEmpty(homeSeckill.getActivityPlatformData().getPlatformLogoUrl())) {
            Picasso.with(this.context)
                    .load(homeSeckill.getActivityPlatformData().getPlatformLogoUrl())
                    .into(viewHolder.platformLogo);
        } else {
            Picasso.with(this.context)
                    .load(R.drawable.ic_placeholder_small)
                    .into(viewHolder.platformLogo);
        }

        viewHolder.platformName.setText(TextUtils.isEmpty(homeSeckill.getActivityPlatformData().getPlatformName()) ? "" : homeSeckill.getActivityPlatformData().getPlatformName());

        // Only the final row hides its separator, and INVISIBLE keeps the row's height unchanged.
        if (position == dataList.size() - 1) {
            viewHolder.dashedLine.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.dashedLine.setVisibility(View.VISIBLE);
        }
    }

    // Searches from the end for a coupon of discount type 2 whose threshold the price reaches.
    public Coupons findAvailableCoupon(List<Coupons> activityCouponsDatas, double price) {
        // A null or empty list returns null; the first match found wins, so with coupons [type 2
        // full 50, type 2 full 100] a price of 120 picks the full-100 coupon and a price of 80
        // picks the full-50 one.
        Coupons current = null;
        if (activityCouponsDatas != null && activityCouponsDatas.size() > 0) {
            for (int i = activityCouponsDatas.size() - 1; i >= 0; i--) {
                Coupons coupons = activityCouponsDatas.get(i);
                if (coupons.getDiscountType() == 2) {
                    // A threshold equal to the price counts as reached.
                    if ((price - coupons.getFullValue()) >= 0) {
                        current = coupons;
                        break;
                    }
                }
            }
        }

        return current;
    }

    /**
     * Looks each row view up once, when the holder is created, so binding does no view searches.
     */
    public class ViewHolder extends BaseViewHolder {
        ImageView goodsImage;
        ImageView platformLogo;
        TextView platformName;
        TextView goodsCoupon;
        TextView panicBuying;
        TextView goodsName;
        TextView goodsPrice;
        View dashedLine;

        public ViewHolder(View itemView) {
            super(itemView);
            goodsImage = (ImageView) itemView.findViewById(R.id.goods_image);
            platformLogo = (ImageView) itemView.findViewById(R.id.platformLogo);
            platformName = (TextView) itemView.findViewById(R.id.platformName);
            goodsCoupon = (TextView) itemView.findViewById(R.id.goods_coupon);
            panicBuying = (TextView) itemView.findViewById(R.id.panic_buying);
            goodsName = (TextView) itemView.findViewById(R.id.goods_name);
            goodsPrice = (TextView) itemView.findViewById(R.id.goods_price);
            dashedLine = itemView.findViewById(R.id.dashedLine);
        }
    }

    @Override
    protected void bindItem(BaseViewHolder viewHolder, Object t, int position) {
        // The casts require every item in dataList to be a HomeSeckill and every holder to come
        // from createSeckillViewHolder.
        this.bindViewHolder((ViewHolder) viewHolder, (HomeSeckill) t, position);
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parentView, int viewType) {
        return this.createSeckillViewHolder(parentView, viewType);
    }
}
