/*
 * Binds `HomeSeckill` entries into flash-sale rows. Each row shows a product label, either a
 * sold-out mark or a countdown with matching button text, the image, name and price, a coupon hint
 * and the selling platform's logo and name. The coupon is picked by `findMatchingCoupon` from the
 * entry's own coupon list, using the product price. The base adapter's hooks hand off to
 * `newViewHolder` and `bindSeckill`, and the last row hides its dashed separator. Each entry must
 * carry non-null product and platform data, since both are read without checks.
 */
package com.syvodor.www.app.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvodor.www.app.R;
import com.syvodor.www.app.bean.Coupons;
import com.syvodor.www.app.bean.HomeSeckill;
import com.syvodor.www.app.util.CountdownFormatter;
import com.syvodor.www.app.widget.recyclerview.adapter.BaseRecyclerViewAdapter;
import com.syvodor.www.app.widget.recyclerview.adapter.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class SeckillAdapter extends BaseRecyclerViewAdapter {
    /**
     * Keeps at most two fraction digits without trailing zeros, so 19.90 prints as "19.9".
     */
    private NumberFormat priceFormat = new DecimalFormat("###.##");

    public SeckillAdapter(Context hostContext, List dataList) {
        super(hostContext, dataList);
    }

    protected ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_recyclerview_seckill, parent, false));
    }

    protected void bindSeckill(ViewHolder holder, HomeSeckill seckill, int position) {

        // 标签
        if (!TextUtils.isEmpty(seckill.getActivityProductData().getMerchantLabel())) {
            holder.goodsLabel.setVisibility(View.VISIBLE);
            // Only the text before the first comma is shown: "A,B,C" shows "A", while a label
            // starting with a comma shows an empty string.
            if (seckill.getActivityProductData().getMerchantLabel().contains(",")) {
                holder.goodsLabel.setText(seckill.getActivityProductData().getMerchantLabel().split(",")[0]);
            } else {
                holder.goodsLabel.setText(seckill.getActivityProductData().getMerchantLabel());
            }
        } else {
            holder.goodsLabel.setVisibility(View.GONE);
        }

        // Both states set the sold-out mark, the countdown and the button text, so a reused row
        // never keeps the other state's views.
        if (seckill.getActivityProductData().getStatus() == 4) {//售完
            holder.soldOut.setVisibility(View.VISIBLE);
            holder.countDown.setVisibility(View.GONE);
            holder.panicBuying.setText("去看看");
        } else { //抢购中
            holder.soldOut.setVisibility(View.GONE);
            holder.countDown.setVisibility(View.VISIBLE);
            // The remaining time is the product's end time minus the current time supplied with
            // the data, not the device clock. The text is set once per bind. When the formatter
            // reports "已结束", the button switches to the same "去看看" text used for sold-out items.
            String countDown = CountdownFormatter.formatCountdown(seckill.getActivityProductData().getMerchantProductEndTime() - seckill.getActivityProductData().getServiceCurrentTime());
            if ("已结束".equals(countDown)) {
                holder.panicBuying.setText("去看看");
            } else {
                holder.panicBuying.setText("去抢购");
            }
            holder.countDown.setText(countDown);
        }
        // 商品图片
        if (TextUtils.isEmpty(seckill.getActivityProductData().getMerchantProductPicUrl())) {
            Picasso.with(context).load(R.drawable.ic_placeholder_small).into(holder.goodsImage);
        } else {
            Picasso.with(context).load(seckill.getActivityProductData().getMerchantProductPicUrl()).placeholder(R.drawable.ic_placeholder_small).error(R.drawable.ic_placeholder_small).into(holder.goodsImage);
        }
        // 商品名
        holder.goodsName.setText(TextUtils.isEmpty(seckill.getActivityProductData().getMerchantProductName()) ? "" : seckill.getActivityProductData().getMerchantProductName());
        holder.goodsPrice.setText("¥" + priceFormat.format(seckill.getActivityProductData().getMerchantProductPrice()));

        // 优惠券
        Coupons coupons = findMatchingCoupon(seckill.getActivityCouponsDatas(), seckill.getActivityProductData().getMerchantProductPrice());
        if (coupons != null) {
            holder.couponParent.setVisibility(View.VISIBLE);
            holder.couponText.setText("满" + priceFormat.format(coupons.getFullValue())
                    + "减" + priceFormat.format(coupons.getFaceValue()));
        } else {
            holder.couponParent.setVisibility(View.INVISIBLE);
        }

        // 渠道
        if (!TextUtils.isEmpty(seckill.getActivityPlatformData().getPlatformLogoUrl())) {
            Picasso.with(context).load(seckill.getActivityPlatformData().getPlatformLogoUrl()).placeholder(R.drawable.ic_placeholder_small).error(R.drawable.ic_placeholder_small).into(holder.platformLogo);
        } else {
            Picasso.with(context).load(R.drawable.ic_placeholder_small).into(holder.platformLogo);
        }
        holder.platformName.setText(TextUtils.isEmpty(seckill.getActivityPlatformData().getPlatformName()) ? "" : seckill.getActivityPlatformData().getPlatformName());


        // 最后一个view 不显示短划线
        if (position == dataList.size() - 1) {
            // INVISIBLE keeps the separator's space on the last row. For a list of 3 items, this
            // applies only at position 2.
            holder.dashedLine.setVisibility(View.INVISIBLE);
        } else {
            holder.dashedLine.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Walks the list from the end backwards and returns the first type-2 coupon whose threshold
     * the price reaches. For price 150 with [100 off 10, 120 off 15, 200 off 30], 200 is skipped
     * and 120 is returned. A null or empty list, or no match, returns null.
     */
    public Coupons findMatchingCoupon(List<Coupons> list, double price) {
        Coupons coupon = null;
        if (list != null && list.size() > 0)
            for (int i = list.size() - 1; i >= 0; i--) {
                Coupons coupons = list.get(i);
                if (coupons.getDiscountType() == 2 && price - coupons.getFullValue() >= 0) {
                    coupon = coupons;
                    break;
                }
            }
        return coupon;
    }


    @Override
    protected void bindItem(BaseViewHolder holder, Object data, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The data object must be a `HomeSeckill`; any other type throws `ClassCastException`.
        bindSeckill(viewHolder, (HomeSeckill) data, position);
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent,viewType);
    }

    /**
     * Holds each child view of one inflated flash-sale row, looked up once in the constructor and
     * reused on every bind.
     */
    public class ViewHolder extends BaseViewHolder {
        ImageView goodsImage;
        ImageView soldOut;
        TextView goodsLabel;
        TextView countDown;
        ImageView platformLogo;//平台图标
        TextView platformName;//平台名字
        View couponParent;
        TextView couponText;//优惠券描述
        TextView goodsPrice;
        TextView panicBuying;
        TextView goodsName;
        View dashedLine; // 虚线


        public ViewHolder(View itemView) {
            super(itemView);

            goodsImage = (ImageView) itemView.findViewById(R.id.goods_image);
            soldOut = (ImageView) itemView.findViewById(R.id.sell_out);
            goodsLabel = (TextView) itemView.findViewById(R.id.goods_Label);
            countDown = (TextView) itemView.findViewById(R.id.countDown);
            platformLogo = (ImageView) itemView.findViewById(R.id.platformLogo);
            platformName = (TextView) itemView.findViewById(R.id.platformName);
            couponParent = itemView.findViewById(R.id.coupon_parent);
            couponText = (TextView) itemView.findViewById(R.id.goods_coupon);
            goodsPrice = (TextView) itemView.findViewById(R.id.goods_price);
            panicBuying = (TextView) itemView.findViewById(R.id.panic_buying);
            goodsName = (TextView) itemView.findViewById(R.id.goods_name);
            dashedLine = itemView.findViewById(R.id.dashedLine);
        }
    }
}
