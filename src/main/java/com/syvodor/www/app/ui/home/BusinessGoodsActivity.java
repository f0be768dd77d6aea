/*
 * Shows one promotional activity's merchant page. It takes the activity id from a deep-link query
 * or an intent extra, then zips four API requests into one BusinessGoods result off the main
 * thread. On the main thread it binds, in order, the coupons, the seckill rows, the header info
 * with its countdown, and the category tabs. The coupons kept by showCoupons are read by
 * findCouponByPrice while seckill rows are built, so coupons must be bound first. A Timer task
 * runs every second from startup until onDestroy or until the countdown finds the activity ended.
 * Coupon and seckill clicks go through onClick, which requires login.
 */
package com.syvodor.www.app.ui.home;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.syvodor.www.app.FLHApplication;
import com.syvodor.www.app.R;
import com.syvodor.www.app.adapter.BusinessGoodsPagerAdapter;
import com.syvodor.www.app.base.BaseFragmentActivity;
import com.syvodor.www.app.bean.ActivityBaseInfo;
import com.syvodor.www.app.bean.ActivityCategory;
import com.syvodor.www.app.bean.ActivityCategoryBean;
import com.syvodor.www.app.bean.BusinessGoods;
import com.syvodor.www.app.bean.Coupons;
import com.syvodor.www.app.bean.SecKill;
import com.syvodor.www.app.common.AliTaoBaoWebActivity;
import com.syvodor.www.app.http.ApiClient;
import com.syvodor.www.app.ui.home.fragment.GoodsFragment;
import com.syvodor.www.app.ui.user.SignInActivity;
import com.syvodor.www.app.util.CountdownFormatter;
import com.syvodor.www.app.util.DateUtils;
import com.syvodor.www.app.util.DensityUtil;
import com.syvodor.www.app.util.PermissionDialogs;
import com.syvodor.www.app.util.PrefUtil;
import com.syvodor.www.app.util.ScreenUtil;
import com.syvodor.www.app.widget.StickyNavLayout;
import com.syvodor.www.app.widget.refresh.PullToRefreshLayout;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BusinessGoodsActivity extends BaseFragmentActivity implements View.OnClickListener {
    @BindView(R.id.brand)
    ImageView brand;
    @BindView(R.id.business_name)
    TextView businessName;
    @BindView(R.id.slogan)
    TextView slogan;
    @BindView(R.id.platform)
    ImageView platform;
    @BindView(R.id.id_stickynavlayout_topview)
    ScrollView topview;
    @BindView(R.id.back_top)
    ImageView backTop;
    @BindView(R.id.transitionLayout)
    View transitionLayout;
    @BindView(R.id.errorParent)
    View errorParent;
    @BindView(R.id.errorReload)
    View emptyReload;
    @BindView(R.id.pbLoading)
    View loading;
    @BindView(R.id.imageClose)
    ImageView imageClose;
    @BindView(R.id.image_prompt)
    ImageView prompt;
    @BindView(R.id.image_prompt_content)
    ImageView promptContent;
    @BindView(R.id.pullToRefreshLayout)
    PullToRefreshLayout pullToRefreshLayout;

    @BindView(R.id.id_stickynavlayout_indicator)
    TabLayout tablayout;
    @BindView(R.id.id_stickynavlayout_viewpager)
    ViewPager viewpager;
    @BindView(R.id.id_stick)
    StickyNavLayout stickyNavLayout;
    @BindView(R.id.activity_countdown)
    TextView activityCountdown;
    @BindView(R.id.banner)
    ImageView banner;
    @BindView(R.id.coupon_container)
    LinearLayout couponContainer;
    @BindView(R.id.seckillContainer)
    LinearLayout seckillContainer;
    @BindView(R.id.step_parent)
    View stepParent;
    @BindView(R.id.split_line)
    View spliteLine;
    @BindView(R.id.step_line)
    View stepLine;
    /**
     * Scheduled in initData with no delay and a 1000 ms period, and cancelled in onDestroy and in
     * updateCountdown once the remaining time reaches zero.
     */
    private Timer timer = new Timer();
    private TimerTask timerTask = new CountDownTimerTask(this);
    /**
     * Stays 0 when there is no deep link and no extra. It is sent unchanged in every request and
     * passed to the pager adapter.
     */
    private long activityId;

    ActivityBaseInfo activityBaseInfo;
    /**
     * Added to scrollY in updateBackTop before the sum is compared with scrollThreshold.
     */
    public int topViewHeight;
    LayoutInflater inflater;
    /**
     * Holds only the discount-type-2 coupons from the last showCoupons call, in server order. It
     * is null when the server sent none, and empty when none of them had type 2.
     */
    public List<Coupons> coupons;
    /**
     * Row tags in seckillContainer are indexes into this list, so it must match the rows built by
     * the last showSeckills call.
     */
    List<SecKill> seckills;

    private AbsoluteSizeSpan daySpan;
    private AbsoluteSizeSpan hourSpan;
    private AbsoluteSizeSpan minuteSpan;
    private AbsoluteSizeSpan secondSpan;

    /**
     * Twice the screen height in pixels, set once in initData. For example, a 1920 px screen gives
     * 3840.
     */
    private int scrollThreshold;
    Handler handler = new CountDownHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_goods;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A deep-link URI takes precedence over the extra. An empty or non-numeric activityId
        // shows a dialog and returns before the timer starts and before any request is made.
        Uri uri = getIntent().getData();
        if (uri != null) {
            final String activityId = uri.getQueryParameter("activityId");
            if (TextUtils.isEmpty(activityId)) {
                showMessage("活动ID不能为空");
                return;
            } else {
                try {
                    this.activityId = Long.valueOf(activityId);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    showMessage("无效的活动ID");
                    return;
                }
            }
        } else {
            // Without a URI the id comes from the extra, which defaults to 0 and is not validated.
            activityId = getIntent().getLongExtra("activityId", 0L);
        }

        timer.schedule(timerTask, 0, 1000);

        // Four separate span objects share one 11dp size. A span object can be attached only once
        // per Spannable, and calling setSpan again with the same object moves it, so each unit
        // needs its own instance.
        final int size = DensityUtil.dp2px(this, 11.0F);
        this.secondSpan = new AbsoluteSizeSpan(size);
        this.minuteSpan = new AbsoluteSizeSpan(size);
        this.hourSpan = new AbsoluteSizeSpan(size);
        this.daySpan = new AbsoluteSizeSpan(size);

        scrollThreshold = ScreenUtil.getScreenHeight(this) * 2;

        toolbar.setNavigationIcon(R.drawable.ic_back);

        inflater = LayoutInflater.from(this);
        // The prompt and its close button appear only while the stored flag is false. The flag is
        // written before they are shown, so later launches skip them.
        final boolean isFirstShow = PrefUtil.getBoolean("isFirstShow");
        if (!isFirstShow) {
            PrefUtil.putBoolean("isFirstShow", true);
            promptContent.setVisibility(View.VISIBLE);
            imageClose.setVisibility(View.VISIBLE);
        }
        loadData();
    }

    /**
     * removeAllViews also detaches the bound header views, so they are re-added first to stay at
     * the top. Only discount type 2 coupons are shown and kept in this.coupons, which
     * findCouponByPrice reads. A null or empty list clears this.coupons.
     */
    private void showCoupons(List<Coupons> coupons) {
        couponContainer.removeAllViews();
        if (coupons != null && coupons.size() > 0) {
            couponContainer.setVisibility(View.VISIBLE);
            couponContainer.addView(stepParent);
            couponContainer.addView(stepLine);
            this.coupons = new ArrayList<>();
            // The ###.## pattern keeps up to two decimals and drops trailing zeros: 5.0 prints as
            // 5 and 12.5 as 12.5.
            final NumberFormat nf = new DecimalFormat("###.##");
            for (Coupons coupon : coupons) {
                if (coupon.getDiscountType() == 2) {
                    final View couponParent = inflater.inflate(R.layout.item_business_goods_coupon, couponContainer, false);
                    // The tag carries the coupon object to onClick's coupon branch.
                    couponParent.setTag(coupon);
                    couponParent.setOnClickListener(this);
                    TextView couponPrice = (TextView) couponParent.findViewById(R.id.coupon_price);
                    TextView couponDescribe = (TextView) couponParent.findViewById(R.id.coupon_describe);
                    couponPrice.setText("¥" + nf.format(coupon.getFaceValue()));
                    couponDescribe.setText("满" + nf.format(coupon.getFullValue()) + coupon.getUnit() + "即可使用");
                    couponContainer.addView(couponParent);
                    this.coupons.add(coupon);
                }
            }
        } else {
            this.coupons = null;
            couponContainer.setVisibility(View.GONE);
        }
        // Called on both branches because the container's visibility and height may have changed,
        // and the sticky layout must re-measure its top view.
        stickyNavLayout.updateTopViewHeight();
    }

    private void showSeckills(List<SecKill> seckills) {
        seckillContainer.removeAllViews();
        if (seckills != null && seckills.size() > 0) {
            // The divider shows only when the coupon block is visible, which depends on
            // showCoupons having run first.
            spliteLine.setVisibility(couponContainer.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            seckillContainer.setVisibility(View.VISIBLE);
            this.seckills = seckills;
            final int size = seckills.size();
            final NumberFormat nf = new DecimalFormat("###.##");
            for (int i = 0; i < size; i++) {
                final View secKillParent = inflater.inflate(R.layout.item_goods_seckill, seckillContainer, false);
                secKillParent.setOnClickListener(this);
                // The row index is the tag, so onClick can find the same item in this.seckills and
                // the same child in seckillContainer. This relies on rows being added in list
                // order.
                secKillParent.setTag(i);
                ImageView goodsImage = (ImageView) secKillParent.findViewById(R.id.goods_image);
                ImageView sellOut = (ImageView) secKillParent.findViewById(R.id.sell_out);
                TextView lable = (TextView) secKillParent.findViewById(R.id.goods_Label);
                TextView countdown = (TextView) secKillParent.findViewById(R.id.countDown);
                TextView name = (TextView) secKillParent.findViewById(R.id.goods_name);
                TextView price = (TextView) secKillParent.findViewById(R.id.goods_price);
                View couponParent = secKillParent.findViewById(R.id.coupon_parent);
                TextView couponText = (TextView) secKillParent.findViewById(R.id.goods_coupon);
                TextView panicBuying = (TextView) secKillParent.findViewById(R.id.panic_buying);

                if (!TextUtils.isEmpty(seckills.get(i).getMerchantProductPicUrl())) {
                    Picasso.with(this).load(seckills.get(i).getMerchantProductPicUrl()).placeholder(R.drawable.ic_placeholder_small)
                            .error(R.drawable.ic_placeholder_small).into(goodsImage);
                } else {
                    Picasso.with(this).load(R.drawable.ic_placeholder_small).fit().into(goodsImage);
                }
                // Status 4 rows show the sell-out mark and hide both the buy button and the
                // countdown.
                if (seckills.get(i).getStatus() == 4) {
                    sellOut.setVisibility(View.VISIBLE);
                    panicBuying.setVisibility(View.INVISIBLE);
                    countdown.setVisibility(View.GONE);
                } else {
                    sellOut.setVisibility(View.GONE);
                    panicBuying.setVisibility(View.VISIBLE);

                    // A server time earlier than the start time means the sale has not started.
                    // The row is disabled, so its click listener does not fire.
                    if (seckills.get(i).getServiceCurrentTime() - seckills.get(i).getMerchantProductStartTime() < 0) {
                        countdown.setVisibility(View.GONE);
                        panicBuying.setBackgroundResource(R.drawable.goods_coupon_enable_background);
                        panicBuying.setText("即将开始");
                        secKillParent.setEnabled(false);
                    } else {
                        countdown.setVisibility(View.VISIBLE);
                        // The remaining time is the end time minus the server time, computed once
                        // while the row is built. This method does not refresh it afterwards.
                        String time = CountdownFormatter.formatCountdown(seckills.get(i).getMerchantProductEndTime() - seckills.get(i).getServiceCurrentTime());
                        // onClick compares the row's countdown text with this same literal, so the
                        // two literals must stay identical.
                        if ("已结束".equals(time)) {
                            panicBuying.setVisibility(View.INVISIBLE);
                        }
                        countdown.setText(time);
                    }
                }

                if (!TextUtils.isEmpty(seckills.get(i).getMerchantLabel())) {
                    lable.setVisibility(View.VISIBLE);
                    // Only the first comma-separated label is shown; for example, a label "a,b"
                    // shows "a".
                    if (seckills.get(i).getMerchantLabel().contains(",")) {
                        lable.setText(seckills.get(i).getMerchantLabel().split(",")[0]);
                    } else {
                        lable.setText(seckills.get(i).getMerchantLabel());
                    }
                } else {
                    lable.setVisibility(View.GONE);
                }

                name.setText(TextUtils.isEmpty(seckills.get(i).getMerchantProductName()) ? "" : seckills.get(i).getMerchantProductName());
                price.setText("¥" + nf.format(seckills.get(i).getMerchantProductPrice()));

                // Returns a coupon whose threshold the product price reaches; see
                // findCouponByPrice for which coupon wins.
                Coupons coupon = findCouponByPrice(seckills.get(i).getMerchantProductPrice());
                if (coupon != null) {
                    couponParent.setVisibility(View.VISIBLE);
                    couponText.setText("满" + nf.format(coupon.getFullValue()) + "减" + nf.format(coupon.getFaceValue()));
                } else {
                    couponParent.setVisibility(View.INVISIBLE);
                    // No matching coupon: fall back to the first one, if any
                    if (coupons != null && coupons.size() > 0) {
                        coupon = coupons.get(0);
                    }
                }
                // onClick reads this tag and passes it to the web page. It can be the fallback
                // coupon while the badge is hidden, or null when there are no coupons at all.
                couponText.setTag(coupon);
                // The last row hides its dashed separator, so no line is drawn below the list.
                if (i == size - 1) {
                    secKillParent.findViewById(R.id.dashedLine).setVisibility(View.GONE);
                }
                seckillContainer.addView(secKillParent);
            }
        } else {
            this.seckills = null;
            seckillContainer.setVisibility(View.GONE);
            spliteLine.setVisibility(View.GONE);
        }
        stickyNavLayout.updateTopViewHeight();
    }

    final void loadData() {
        final ApiClient client = FLHApplication.getInstance().getApiClient();
        // One parameter map is shared by all four requests. Status 1 is put only after the
        // base-info and category requests are created and before the seckill and coupon requests
        // are.
        final Map paramMap = new HashMap();
        paramMap.put("activityId", activityId);
        paramMap.put("deleteFlag", 0);
        paramMap.put("pushAppType", 2);
        final Map<String, Object> map = new HashMap<>();
        map.put("condition", paramMap);
        final Observable activityObservable =
                client.getApiService().getActivityBaseInfo(client.wrapParams(map));
        final Observable categoriesObservable =
                client.getApiService().getActivityCategory(client.wrapParams(map));
        paramMap.put("status", 1);
        final Observable seckillsObservable =
                client.getApiService().getSecKills(client.wrapParams(map));
        final Observable couponsObservable =
                client.getApiService().getCoupons(client.wrapParams(map));

        // zip waits until each of the four requests has emitted, then combines them through
        // GoodsCombiner. An error from any of them goes to GoodsErrorAction instead.
        final Observable goodsObservable =
                Observable.zip(activityObservable, categoriesObservable, seckillsObservable, couponsObservable, new GoodsCombiner(this));
        // Requests run on the IO scheduler and results arrive on the main thread, where the views
        // are changed.
        goodsObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GoodsLoadedAction.create(this), GoodsErrorAction.create(this));
    }

    /**
     * If the activity data is missing, a dialog is shown and nothing is bound. Coupons are bound
     * first because showSeckills reads this.coupons and the coupon container's visibility. Any
     * active pull-to-refresh is finished only on the success path.
     */
    void bindGoods(BusinessGoods goods) {
        if (goods.getActivityBaseInfo().getActivityData() == null) {
            showMessage("活动不存在");
            return;
        }

        showCoupons(goods.getCouponses());
        showSeckills(goods.getSecKills());
        // Must be assigned before bindActivityInfo runs, because updateCountdown reads this field
        // and not the argument.
        this.activityBaseInfo = goods.getActivityBaseInfo();
        bindActivityInfo(activityBaseInfo);
        bindCategories(goods.getActivityCategory());

        if (pullToRefreshLayout.isRefreshing()) {
            pullToRefreshLayout.refreshComplete();
        }
    }

    /**
     * Shows the error panel with its reload button, hides the spinner and ends any refresh.
     * Content that was already bound stays in place.
     */
    void onLoadError(Throwable t) {
        t.printStackTrace();
        errorParent.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
        if (pullToRefreshLayout.isRefreshing()) {
            pullToRefreshLayout.refreshComplete();
        }
    }

    private void bindActivityInfo(final ActivityBaseInfo info) {
        if (info != null) {
            if (info.getActivityData() != null) {
                // A zero server time falls back to the device clock, so the countdown has a
                // starting point.
                if (info.getActivityData().getServiceCurrentTime() == 0) {
                    info.getActivityData().setServiceCurrentTime(System.currentTimeMillis());
                }
                // Draws the countdown as soon as the data arrives, without waiting for the timer.
                updateCountdown();

                setTitleText(info.getActivityData().getActivityName());
                // Status 2 or 3 shows the ended dialog, even if the countdown has not yet reached
                // zero.
                if (info.getActivityData().getStatus() == 2 || info.getActivityData().getStatus() == 3) {
                    showMessage("客官来晚了，此活动已结束，请看看其他吧！");
                }
                if (!TextUtils.isEmpty(info.getActivityData().getActivityBackgroundUrl())) {
                    Picasso.with(this).load(info.getActivityData().getActivityBackgroundUrl())
                            .placeholder(R.drawable.ic_placeholder_small)
                            .error(R.drawable.ic_placeholder_small).fit().into(banner);
                }
            }

            if (info.getActivityMerchantData() != null) {
                if (!TextUtils.isEmpty(info.getActivityMerchantData().getMerchantLogoUrl())) {
                    Picasso.with(this).load(info.getActivityMerchantData().getMerchantLogoUrl())
                            .placeholder(R.drawable.ic_placeholder_small).error(R.drawable.ic_placeholder_small).into(brand);
                }
                slogan.setText(TextUtils.isEmpty(info.getActivityMerchantData().getMerchantSlogan())
                        ? "" : info.getActivityMerchantData().getMerchantSlogan());
            }

            if (info.getActivityPlatformData() != null && !TextUtils.isEmpty(info.getActivityPlatformData().getPlatformLogoUrl())) {
                Picasso.with(this).load(info.getActivityPlatformData().getPlatformLogoUrl())
                        .placeholder(R.drawable.ic_placeholder_small).error(R.drawable.ic_placeholder_small).into(platform);
            }

            if (info.getActivityShopData() != null) {
                businessName.setText(TextUtils.isEmpty(info.getActivityShopData().getShopName())
                        ? "" : info.getActivityShopData().getShopName());
            }
        }
    }

    /**
     * A synthetic first category is inserted at index 0 of the server list itself, so there is one
     * more page than the server sent. A null list yields that single tab only.
     */
    private void bindCategories(final ActivityCategory categories) {
        List<ActivityCategoryBean> categoryBeanList = categories.getActivityCategoryDatas();
        if (categoryBeanList == null) {
            categoryBeanList = new ArrayList<>();
        }
        tablayout.removeAllTabs();
        categoryBeanList.add(0, new ActivityCategoryBean("全部"));
        for (ActivityCategoryBean bean : categoryBeanList) {
            tablayout.addTab(tablayout.newTab().setText(bean.getCategoryName()));
        }
        tablayout.setupWithViewPager(viewpager);
        // A new adapter is built on every successful load, including pull-to-refresh. It receives
        // the same list with the extra first entry.
        final BusinessGoodsPagerAdapter adapter = new BusinessGoodsPagerAdapter(getSupportFragmentManager(), categoryBeanList, activityId);
        viewpager.setAdapter(adapter);
    }

    public void hideTransitionLayout() {
        if (transitionLayout.getVisibility() == View.VISIBLE) {
            transitionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
        // Each click stream ignores further clicks for 300 ms after the first one, which guards
        // against double taps.
        RxView.clicks(emptyReload)
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(ReloadClickAction.create(this));

        RxView.clicks(imageClose)
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(ImageCloseClickAction.create(this));
        RxView.clicks(prompt)
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(PromptClickAction.create(this));

        stickyNavLayout.setOnStickStateChangeListener(new StickyScrollListener(this));
        RxView.clicks(backTop)
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(BackTopClickAction.create(this));
        pullToRefreshLayout.setPtrHandler(new PullRefreshHandler(this));
        pullToRefreshLayout.setHorizontalMoveArea(new NoHorizontalMoveArea(this));
    }

    /**
     * Hides the error panel, shows the spinner and repeats all four requests.
     */
    void onReloadClicked(Void v) {
        errorParent.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
        loadData();
    }

    void onImageCloseClicked(Void v) {
        hidePromptContent();
    }

    /**
     * A new ClipDrawable starts at level 0, so nothing is drawn. Its full level is 10000, the
     * animator's single int value, reached over 300 ms while ClipLevelIncreaseListener applies the
     * progress. Gravity.START with HORIZONTAL reveals the image from the start edge. A click while
     * the content is visible hides it instead.
     */
    void onPromptClicked(Void v) {
        if (promptContent.getVisibility() == View.GONE) {
            final Drawable rawDrawable = ContextCompat.getDrawable(this, R.drawable.ic_prompt_content);
            final ClipDrawable clipDrawable = new ClipDrawable(rawDrawable, Gravity.START, ClipDrawable.HORIZONTAL);
            promptContent.setImageDrawable(clipDrawable);
            promptContent.setVisibility(View.VISIBLE);
            final ValueAnimator animator = new ValueAnimator();
            animator.setIntValues(10000);
            animator.setDuration(300);
            animator.addUpdateListener(new ClipLevelIncreaseListener(this, clipDrawable));
            animator.addListener(new ImageCloseShowListener(this));
            animator.start();
        } else {
            hidePromptContent();
        }
    }

    /**
     * Scrolls the current page's fragment to its top, then scrolls the sticky container to 0 over
     * 300 ms.
     */
    void onBackTopClicked(Void v) {
        final FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) viewpager.getAdapter();
         GoodsFragment fragment= (GoodsFragment) adapter.getItem(viewpager.getCurrentItem());
           fragment.scrollToTop();
        stickyNavLayout.smoothScrollTo(0, 0, 300);
    }

    /**
     * Builds a fresh ClipDrawable each time and runs the same 300 ms animation, with
     * ClipLevelDecreaseListener applying the level. AnimatorHideListener handles the end of the
     * animation.
     */
    private void hidePromptContent() {
        final Drawable rawDrawable = ContextCompat.getDrawable(this, R.drawable.ic_prompt_content);
        final ClipDrawable clipDrawable = new ClipDrawable(rawDrawable, Gravity.START, ClipDrawable.HORIZONTAL);
        promptContent.setImageDrawable(clipDrawable);
        final ValueAnimator animator = new ValueAnimator();
        animator.setIntValues(10000);
        animator.setDuration(300);
        animator.addUpdateListener(new ClipLevelDecreaseListener(this, clipDrawable));
        animator.addListener(new AnimatorHideListener(this));
        animator.start();
    }

    /**
     * For example, with a threshold of 3840 and a top view of 600 px, the button appears once
     * scrollY passes 3240. The visibility checks avoid redundant setVisibility calls.
     */
    public void updateBackTop() {
        if (scrollY + topViewHeight > scrollThreshold) {
            if (backTop.getVisibility() == View.GONE) {
                backTop.setVisibility(View.VISIBLE);
            }
        } else {
            if (backTop.getVisibility() == View.VISIBLE) {
                backTop.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Scroll offset that updateBackTop reads. It is package-visible, not private.
     */
    int scrollY;

    @Override
    protected void onDestroy() {
        // Removes pending message 0 and cancels the timer so no further ticks arrive after
        // destruction. Nulling both fields drops the task's reference to this activity.
        handler.removeMessages(0);
        timer.cancel();
        timer = null;
        timerTask = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // A logged-out user is always sent to sign-in, whatever view was clicked.
        if (FLHApplication.getInstance().isLoggedIn()) {
            if (v.getId() == R.id.goodsCoupon) {
                final Coupons coupon = (Coupons) v.getTag();
                Intent intent = new Intent(this, AliTaoBaoWebActivity.class);
                intent.putExtra("ProductUrl", coupon.getCouponsAddressUrl());
                intent.putExtra("isCoupon", true);
                startActivity(intent);
            } else if (v.getId() == R.id.secKill) {
                // The row index and its goods_coupon tag were both set by showSeckills.
                final int position = (int) v.getTag();
                final View coupon = v.findViewById(R.id.goods_coupon);
                Coupons coupons = (Coupons) coupon.getTag();
                // Status 3 or 4 shows the sold-out dialog. That dialog has no listeners, and true
                // is passed where showMessage passes false.
                if (seckills.get(position).getStatus() == 4 || seckills.get(position).getStatus() == 3) {
                    PermissionDialogs.showConfirmDialog(this, "此商品已售罄，请客官看看其他商品吧！",
                            null, true, null);
                } else {
                    // The ended check reads the row's current countdown text at the same index,
                    // not the data.
                    final View secKillRow = seckillContainer.getChildAt(position);
                    TextView text = (TextView) secKillRow.findViewById(R.id.countDown);
                    if ("已结束".equals(text.getText().toString())) {
                        PermissionDialogs.showConfirmDialog(this, "此商品优惠已结束，请客官看看其他商品吧！",
                                null, true, null);
                    } else {
                        Intent intent = new Intent(this, AliTaoBaoWebActivity.class);
                        intent.putExtra("ProductUrl", seckills.get(position).getMerchantProductUrl());
                        intent.putExtra("Coupon", coupons);

                        startActivity(intent);
                    }
                }
            }
        } else {
            startActivity(new Intent(this, SignInActivity.class));
        }
    }

    /**
     * Scans the list from the end and returns the first discount-type-2 coupon whose full value
     * the price reaches, so later entries win. With thresholds [100, 200], a price of 250 returns
     * the 200 coupon, 150 returns the 100 coupon, and 50 returns null. A null or empty list also
     * gives null.
     */
    public Coupons findCouponByPrice(double price) {
        if (coupons != null && coupons.size() > 0) {
            for (int i = coupons.size() - 1; i >= 0; i--) {
                final Coupons coupon = coupons.get(i);
                if (coupon.getDiscountType() == 2) {
                    if (price - coupon.getFullValue() >= 0) {
                        return coupon;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Picks a format from the remaining time, which is the end time minus the server time. Under a
     * minute it shows seconds; under an hour, minutes and seconds; under a day, hours, minutes and
     * seconds; otherwise a day count plus the remainder.
     */
    final void updateCountdown() {
        final long endTime = activityBaseInfo.getActivityData().getActivityEndTime();
        final long currTime = activityBaseInfo.getActivityData().getServiceCurrentTime();
        long leftTime = endTime - currTime;
        // At or past the end, the timer is cancelled and pending messages removed before the ended
        // text and dialog are shown.
        if (leftTime <= 0) {
            timer.cancel();
            this.handler.removeMessages(0);
            activityCountdown.setText("已结束");
            showMessage("客官来晚了，此活动已结束，请看看其他吧！");
        } else if (leftTime < 60 * 1000L) {
            String str = DateUtils.formatTimeUtc(leftTime, "ss秒");
            SpannableString spanText = new SpannableString(str);
            // The seconds span runs from the seconds character to the end of the string. The other
            // spans each cover one unit character.
            spanText.setSpan(secondSpan, str.indexOf("秒"), str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            activityCountdown.setText(spanText);
        } else if (leftTime < 60 * 60 * 1000L) {
            String str = DateUtils.formatTimeUtc(leftTime, "mm分ss秒");
            SpannableString spanText = new SpannableString(str);
            spanText.setSpan(secondSpan, str.indexOf("秒"), str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanText.setSpan(minuteSpan, str.indexOf("分"), str.indexOf("分") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            activityCountdown.setText(spanText);
        } else if (leftTime < 24 * 60 * 60 * 1000L) {
            String str = DateUtils.formatTimeUtc(leftTime, "HH时mm分ss秒");
            SpannableString spanText = new SpannableString(str);
            spanText.setSpan(secondSpan, str.indexOf("秒"), str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanText.setSpan(minuteSpan, str.indexOf("分"), str.indexOf("分") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanText.setSpan(hourSpan, str.indexOf("时"), str.indexOf("时") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            activityCountdown.setText(spanText);
        } else {
            StringBuilder builder = new StringBuilder();
            // For example, 90061000 ms gives 1 day with a remainder of 3661000 ms, which prints as
            // 01 hours, 01 minutes and 01 seconds.
            long days = leftTime / (24 * 60 * 60 * 1000L);
            // A day count below 10 gets a leading zero, so 3 prints as 03.
            if (days < 10) {
                builder.append("0" + days);
            } else {
                builder.append(String.valueOf(days));
            }
            builder.append("天" + DateUtils.formatTimeUtc(leftTime % (24 * 60 * 60 * 1000L), "HH时mm分ss秒"));
            SpannableString spanText = new SpannableString(builder.toString());
            spanText.setSpan(secondSpan, builder.indexOf("秒"), builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanText.setSpan(minuteSpan, builder.indexOf("分"), builder.indexOf("分") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanText.setSpan(hourSpan, builder.indexOf("时"), builder.indexOf("时") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanText.setSpan(daySpan, builder.indexOf("天"), builder.indexOf("天") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            activityCountdown.setText(spanText);
        }
    }

    /**
     * Every dialog from this method carries the back click and back-key listeners, passes false
     * for the flag, and shares one wording channel for errors and ended notices.
     */
    private void showMessage(String message) {
        PermissionDialogs.showConfirmDialog(this, message, new BackClickListener(this), false, new BackKeyListener(this));
    }

    @Override
    public void onBackPressed() {
        // Unless the intent sets seckillToGoodsDetails to true, restartApp runs before the normal
        // back handling.
        if (!getIntent().getBooleanExtra("seckillToGoodsDetails", false)) {
            restartApp();
        }
        super.onBackPressed();
    }
}
