/*
 * Handles taps on goods items. A logged-in user opens AliTaoBaoWebActivity with the product's
 * merchant URL and a coupon, and a logged-out user goes to SignInActivity. The coupon comes from
 * the host BusinessGoodsActivity: first by price match, then falling back to its first coupon.
 */
package com.syvodor.www.app.ui.home.fragment;

import android.content.Intent;
import android.view.View;

import com.syvodor.www.app.FLHApplication;
import com.syvodor.www.app.bean.ActivityProduct;
import com.syvodor.www.app.bean.Coupons;
import com.syvodor.www.app.common.AliTaoBaoWebActivity;
import com.syvodor.www.app.ui.home.BusinessGoodsActivity;
import com.syvodor.www.app.ui.user.SignInActivity;
import com.syvodor.www.app.util.PermissionDialogs;
import com.syvodor.www.app.widget.recyclerview.adapter.BaseRecyclerViewAdapter;

class GoodsItemClickListener implements BaseRecyclerViewAdapter.OnItemClickListener {
    final GoodsFragment fragment;

    GoodsItemClickListener(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int viewType, int position) {
        if (FLHApplication.getInstance().isLoggedIn()){
            // The click position is used directly as an index into fragment.products.
            ActivityProduct product=fragment.products.get(position);
            String url=product.getMerchantProductUrl();
            // Status 4 shows a confirm dialog with a fixed message instead of opening the page.
            if (product.getStatus()!=4){
                Intent intent=new Intent(fragment.getActivity(), AliTaoBaoWebActivity.class);
                intent.putExtra("ProductUrl",url);
                Coupons coupons=((BusinessGoodsActivity)fragment.getActivity()).findCouponByPrice(product.getMerchantProductPrice());
                // With no price match but a non-empty coupon list, the first coupon is used; with
                // a null or empty list the Coupon extra stays null.
                if (coupons==null
                        &&((BusinessGoodsActivity)fragment.getActivity()).coupons!=null
                        &&((BusinessGoodsActivity)fragment.getActivity()).coupons.size()>0){
                    coupons=((BusinessGoodsActivity)fragment.getActivity()).coupons.get(0);
                }
                intent.putExtra("Coupon",coupons);
                fragment.startActivity(intent);
            }else {
                PermissionDialogs.showConfirmDialog(fragment.getActivity(),"此商品已售罄，请客官看看其他商品吧！",null,true,null);
            }
        }else {
            fragment.startActivity(new Intent(fragment.getContext(), SignInActivity.class));
        }
    }
}
