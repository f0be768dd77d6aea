/*
 * Binds a list of `ActivityProduct` entries into recycler rows. The base adapter's two hooks hand
 * off to `newViewHolder` and `bindProduct`. Each row shows the image or a placeholder, the name,
 * the price, a sold-out or buying badge, a coupon hint and a dashed separator. The coupon comes
 * from the host screen rather than from the product, so the adapter's context must be a
 * `BusinessGoodsActivity`.
 */
package com.syvodor.www.app.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvodor.www.app.R;
import com.syvodor.www.app.bean.ActivityProduct;
import com.syvodor.www.app.bean.Coupons;
import com.syvodor.www.app.ui.home.BusinessGoodsActivity;
import com.syvodor.www.app.widget.recyclerview.adapter.BaseRecyclerViewAdapter;
import com.syvodor.www.app.widget.recyclerview.adapter.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class GoodsAdapter extends BaseRecyclerViewAdapter {
    /**
     * The pattern keeps at most two fraction digits and drops trailing zeros, so 12.50 prints as
     * "12.5" and 30.0 as "30".
     */
    private NumberFormat priceFormat = new DecimalFormat("###.##");

    public GoodsAdapter(Context hostContext, List dataList) {
        super(hostContext, dataList);
    }

    protected ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_recyclerview_goods, parent, false));
    }


    protected void bindProduct(ViewHolder holder, ActivityProduct product, int position) {
        // An empty URL loads the placeholder directly. A real URL shows the same placeholder while
        // loading and again if loading fails.
        if (TextUtils.isEmpty(product.getMerchantProductPicUrl())) {
            Picasso.with(context).load(R.drawable.ic_placeholder_small).into(holder.goodsImage);
        } else {
            Picasso.with(context).load(product.getMerchantProductPicUrl()).placeholder(R.drawable.ic_placeholder_small).error(R.drawable.ic_placeholder_small).into(holder.goodsImage);
        }
        holder.goodsName.setText(TextUtils.isEmpty(product.getMerchantProductName()) ? "" : product.getMerchantProductName());
        holder.goodsPrice.setText("¥" + priceFormat.format(product.getMerchantProductPrice()));
        // Both badges are set in each branch because holders are reused, and a sold-out state
        // would otherwise linger on a later row. When sold out, the buying badge becomes
        // INVISIBLE, so it still holds its space.
        if (product.getStatus() == 4) {//售完
            holder.soldOut.setVisibility(View.VISIBLE);
            holder.panicBuying.setVisibility(View.INVISIBLE);
        } else { //抢购中
            holder.soldOut.setVisibility(View.GONE);
            holder.panicBuying.setVisibility(View.VISIBLE);
        }

        // Throws `ClassCastException` if the adapter was built with any other kind of context.
        BusinessGoodsActivity activity = (BusinessGoodsActivity) context;
        Coupons coupons = activity.findCouponByPrice(product.getMerchantProductPrice());
        if (coupons != null) {
            holder.couponParent.setVisibility(View.VISIBLE);
            holder.couponText.setText("满" + priceFormat.format(coupons.getFullValue())
                    + "减" + priceFormat.format(coupons.getFaceValue()));
        } else {
            // INVISIBLE rather than GONE, so the coupon area keeps its space in the row even
            // without a matching coupon.
            holder.couponParent.setVisibility(View.INVISIBLE);
        }
        // 最后一个view 不显示短划线
        if (position == dataList.size() - 1) {
            // For a list of 5 items, only position 4 drops the separator.
            holder.dashedLine.setVisibility(View.GONE);
        } else {
            holder.dashedLine.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void bindItem(BaseViewHolder holder, Object data, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The data object must be an `ActivityProduct`; any other type throws `ClassCastException`
        // here.
        bindProduct(viewHolder, (ActivityProduct) data, position);
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }


    /**
     * Looks up each child view once per inflated row, so binding a reused row needs no further
     * `findViewById` calls.
     */
    public class ViewHolder extends BaseViewHolder {
        ImageView goodsImage;
        ImageView soldOut;
        TextView goodsName;
        TextView goodsPrice;
        TextView couponText;
        TextView panicBuying;
        View couponParent;
        View dashedLine; // 虚线


        public ViewHolder(View itemView) {
            super(itemView);

            goodsImage = (ImageView) itemView.findViewById(R.id.goods_image);
            soldOut = (ImageView) itemView.findViewById(R.id.sell_out);
            goodsName = (TextView) itemView.findViewById(R.id.goods_name);
            goodsPrice = (TextView) itemView.findViewById(R.id.goods_price);
            couponText = (TextView) itemView.findViewById(R.id.goods_coupon);
            couponParent = itemView.findViewById(R.id.coupon_parent);
            panicBuying = (TextView) itemView.findViewById(R.id.panic_buying);
            dashedLine = itemView.findViewById(R.id.dashedLine);

        }
    }
}
