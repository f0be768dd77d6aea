/*
 * Fills home-feed rows, one per brand activity. Each row shows the shop name, a coupon line
 * listing up to two threshold coupons with their reductions highlighted, the activity background,
 * a "new today" tag and a strip of up to four product cells. Each cell's price is lowered by
 * `calculateDiscount`, which picks a threshold coupon the price qualifies for. When a cell's price
 * is lowered, the original price is shown struck through beside it. Product cells are reached by
 * child index inside the inflated layout, so the layout's nesting order is part of what this code
 * relies on.
 */
package com.syvodor.www.app.ui.home.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvodor.www.app.R;
import com.syvodor.www.app.bean.ActivitiesData;
import com.syvodor.www.app.bean.BrandActivities;
import com.syvodor.www.app.bean.Coupons;
import com.syvodor.www.app.bean.DiscountPrice;
import com.syvodor.www.app.bean.Goods;
import com.syvodor.www.app.bean.MerchantBrand;
import com.syvodor.www.app.util.CountdownFormatter;
import com.syvodor.www.app.util.DensityUtil;
import com.syvodor.www.app.util.MoneyFormatter;
import com.syvodor.www.app.util.ScreenUtil;
import com.syvodor.www.app.widget.recyclerview.adapter.BaseRecyclerViewAdapter;
import com.syvodor.www.app.widget.recyclerview.adapter.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 首页品牌活动列表适配器
 */
public class HomeAdapter extends BaseRecyclerViewAdapter<BrandActivities, BaseViewHolder> {
    /**
     * Computed once in the constructor with integer division. On a 1080 px wide screen where 12dp
     * is 36 px: 1080/4/2 = 135, minus 36/2 = 18, gives 117.
     */
    private int goodsMargin;
    private Context hostContext;

    public HomeAdapter(Context context, List<BrandActivities> data) {
        super(context, data);
        hostContext = context;
        //小三角的marginLeft：第一列商品的中点减去12dp的一半
        goodsMargin = ScreenUtil.getScreenWidth(hostContext) / 4 / 2 - DensityUtil.dp2px(hostContext, 12.0F) / 2;
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new HomeViewHolder(inflater.inflate(R.layout.item_recyclerview_home, parent, false));
    }


    @Override
    protected void bindItem(BaseViewHolder baseHolder, BrandActivities brandActivities, int position) {
        HomeViewHolder holder = (HomeViewHolder) baseHolder;
        List<Coupons> coupons = brandActivities.getActivityCouponsDatas();
        List<Goods> products = brandActivities.getActivityProductDatas();
        ActivitiesData activity = brandActivities.getActivityData();
        MerchantBrand merchant = brandActivities.getActivityMerchantData();
        if (merchant != null) {
            String displayShopName = merchant.getMerchantName();

            holder.shopName.setText(displayShopName);
        }

        // A null or empty list hides the line with INVISIBLE, so its space stays reserved.
        if (coupons == null || coupons.size() == 0) {
            holder.couponText.setVisibility(View.INVISIBLE);
        } else {
            StringBuilder sb = new StringBuilder("领券:");
            int count = 0;  //显示两张劵
            for (Coupons coupon : coupons) {
                // Only discount type 2 is listed, and only the first two such coupons in list
                // order. Each adds a "满<full>减<face>" segment followed by one space, so the text
                // always ends in a space.
                if (coupon.getDiscountType() == 2 && count < 2) {
                    count++;
                    sb.append("满" + MoneyFormatter.format(coupon.getFullValue()))
                            .append("减" + MoneyFormatter.format(coupon.getFaceValue())).append(" ");
                }
            }

            SpannableString span = CountdownFormatter.toSpannable(sb.toString());
            // 没有满减券时文本中没有“减”，不做高亮
            if (sb.indexOf("减") >= 0) {
                // The first span runs from the first "减" up to the first space, and the second
                // from the last "减" up to the last space. With one listed coupon, both spans cover
                // the same range.
                span.setSpan(CountdownFormatter.colorSpan(ContextCompat.getColor(hostContext, R.color.font_fe5455)),
                        sb.toString().indexOf("减"), sb.toString().indexOf(" "), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                span.setSpan(CountdownFormatter.colorSpan(ContextCompat.getColor(hostContext, R.color.font_fe5455)),
                        sb.toString().lastIndexOf("减"), sb.toString().lastIndexOf(" "), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            holder.couponText.setText(span);
            holder.couponText.setVisibility(View.VISIBLE);
        }

        // With no activity data, neither the background nor the tag is touched. An empty
        // background URL also leaves the image as it was.
        if (activity != null) {
            if (!TextUtils.isEmpty(activity.getActivityBackgroundUrl())) {
                Picasso.with(hostContext)
                        .load(activity.getActivityBackgroundUrl())
                        .fit()
                        .into(holder.activityImage);
            }
            if (activity.getIsTodayNew() == 1) {
                holder.newsTag.setVisibility(View.VISIBLE);
            } else {
                holder.newsTag.setVisibility(View.GONE);
            }
        }

        if (products != null && products.size() > 0) {

            holder.goodsContainer.setVisibility(View.VISIBLE);
            holder.triangle.setVisibility(View.VISIBLE);

            // The triangle's parent must be a `RelativeLayout`, or this cast fails.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.triangle.getLayoutParams();
            params.leftMargin = goodsMargin;
            holder.triangle.setLayoutParams(params);
            holder.triangle.setVisibility(View.VISIBLE);

            // All four cells are hidden first so that, on a reused row, cells beyond the current
            // product count do not keep showing earlier products. The container needs at least
            // four `LinearLayout` children.
            for (int i = 0; i < 4; i++) {
                LinearLayout childAt = (LinearLayout) holder.goodsContainer.getChildAt(i);
                childAt.setVisibility(View.INVISIBLE);
            }
            // Caps the loop at four: 7 products show 4, and 2 products show 2.
            int num = products.size() > 4 ? 4 : products.size();
            for (int i = 0; i < num; i++) {
                LinearLayout childAt = (LinearLayout) holder.goodsContainer.getChildAt(i);
                childAt.setVisibility(View.VISIBLE);
                // Cell layout: child 0 is the image and child 1 the name. Child 2 is a
                // `LinearLayout` holding the price text at 0 and, at 1, a `RelativeLayout` whose
                // child 0 is the struck-through original price.
                if (!TextUtils.isEmpty(products.get(i).getMerchantProductPicUrl())) {
                    Picasso.with(hostContext)
                            .load(products.get(i).getMerchantProductPicUrl())
                            .placeholder(R.drawable.ic_placeholder_small)
                            .error(R.drawable.ic_placeholder_small)
                            .into((ImageView) childAt.getChildAt(0));

                } else {
                    ((ImageView) childAt.getChildAt(0)).setImageResource(R.drawable.ic_placeholder_small);
                }

                ((TextView) childAt.getChildAt(1))
                        .setText(TextUtils.isEmpty(products.get(i).getMerchantProductName()) ? "" : getDisplayName(products.get(i)));
                ((TextView) ((LinearLayout) childAt.getChildAt(2)).getChildAt(0))
                        .setText(TextUtils.isEmpty(products.get(i).getMerchantProductPrice()) ? ""
                                : "¥ " + MoneyFormatter.format(calculateDiscount(coupons, Double.parseDouble(products.get(i).getMerchantProductPrice())).getDiscountPrice()));

                // A non-empty price string is parsed with `Double.parseDouble`, so non-numeric
                // text throws `NumberFormatException`. The discount is worked out again here to
                // decide whether the original price appears.
                if (TextUtils.isEmpty(products.get(i).getMerchantProductPrice()) || calculateDiscount(coupons, Double.parseDouble(products.get(i).getMerchantProductPrice())).isOriginalPrice()) {
                    ((TextView) ((RelativeLayout) ((LinearLayout) childAt.getChildAt(2)).getChildAt(1)).getChildAt(0)).setVisibility(View.GONE);
                } else {
                    SpannableString original = CountdownFormatter.toSpannable("¥ " + MoneyFormatter.format(Double.parseDouble(products.get(i).getMerchantProductPrice())));
                    // The strikethrough spans the whole string, including the "¥ " prefix.
                    original.setSpan(CountdownFormatter.strikethroughSpan(), 0, original.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ((TextView) ((RelativeLayout) ((LinearLayout) childAt.getChildAt(2)).getChildAt(1)).getChildAt(0)).setText(original);
                    ((TextView) ((RelativeLayout) ((LinearLayout) childAt.getChildAt(2)).getChildAt(1)).getChildAt(0)).setVisibility(View.VISIBLE);
                }
            }

        } else {
            // With no products, both the strip and its pointer are removed from the layout.
            holder.goodsContainer.setVisibility(View.GONE);
            holder.triangle.setVisibility(View.GONE);
        }
    }

    /**
     * 有商品别名时显示别名，否则商品名称超过6个字符时取前6个字符
     *
     * @param goods 商品
     * @return 显示用的商品名称
     */
    private String getDisplayName(Goods goods) {
        // Length and substring count UTF-16 units. An 8-character name with no alias shows its
        // first 6 characters; a name of 6 or fewer shows in full.
        return !TextUtils.isEmpty(goods.getMerchantProductAliasName()) ? goods.getMerchantProductAliasName() : goods.getMerchantProductName().length() > 6 ? goods.getMerchantProductName().substring(0, 6) : goods.getMerchantProductName();
    }

    /**
     * Scans the coupons from the end backwards and stops at the first type-2 coupon whose
     * threshold is at most the price. For price 150 with coupons [100 off 10, 200 off 30], 200 is
     * skipped and 100 matches, giving 140. A null list starts the loop at -1, so nothing is
     * scanned. A result of exactly 0 is treated as no discount: the original price is used and the
     * result is marked as original. This also happens when a coupon's face value equals the price.
     */
    private DiscountPrice calculateDiscount(List<Coupons> coupons, double price) {
        DiscountPrice discount = new DiscountPrice();
        double discountPrice = 0;
        for (int i = coupons == null ? -1 : coupons.size() - 1; i >= 0; i--) {
            if (coupons.get(i).getDiscountType() == 2 && coupons.get(i).getFullValue() <= price) {
                discountPrice = price - coupons.get(i).getFaceValue();
                break;
            }
        }
        if (discountPrice == 0) {
            discount.setOriginalPrice(true);
            discountPrice = price;
        }
        discount.setDiscountPrice(discountPrice);
        return discount;
    }

    /** The kinds of rows this adapter creates; a row's view type is the kind's ordinal. */
    public enum ItemType {
        Brand
    }

    /**
     * A view type outside 0 to values().length - 1 throws `ArrayIndexOutOfBoundsException`.
     */
    public static ItemType toItemType(int viewType) {
        return ItemType.values()[viewType];
    }

    /**
     * Resolves the row's views once when the row is inflated. The product cells are not held here;
     * they are reached through `goodsContainer` at bind time.
     */
    class HomeViewHolder extends BaseViewHolder {
        TextView shopName;   // 店名
        TextView couponText; // 优惠券描述
        ImageView newsTag;         // 今日上新标签
        ImageView triangle;        // 小三角
        ImageView activityImage; // 活动背景图片
        LinearLayout goodsContainer; // 商品布局
        TextView seeMoreButton;  // 查看更多按钮

        public HomeViewHolder(View itemView) {
            super(itemView);
            shopName = (TextView) itemView.findViewById(R.id.shopName);
            couponText = (TextView) itemView.findViewById(R.id.coupon);
            seeMoreButton = (TextView) itemView.findViewById(R.id.btnSeeMore);
            newsTag = (ImageView) itemView.findViewById(R.id.newsTag);
            activityImage = (ImageView) itemView.findViewById(R.id.activityImage);
            triangle = (ImageView) itemView.findViewById(R.id.triangle);
            goodsContainer = (LinearLayout) itemView.findViewById(R.id.view_goods);
        }
    }

}
