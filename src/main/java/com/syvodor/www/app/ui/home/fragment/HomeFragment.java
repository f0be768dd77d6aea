/*
 * Builds the home screen list: a looping banner with channel shortcuts and a flipping notice
 * strip, a flash-sale row of up to three products with live countdowns, and paged brand activity
 * rows. Three requests (home config, flash-sale list, first brand page) run in parallel, and each
 * stores its data and a state field. finishLoading renders the headers and rows only after all
 * three have reported and none has failed. A flag carried through every load path marks a first
 * load (10), a full reload (11) or a further brand page (12); flag 12 appends rows itself and
 * skips finishLoading. Banner, notice and channel taps all go through openUrl, which chooses
 * between a VIEW intent and an in-app web page.
 */
package com.syvodor.www.app.ui.home.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.syvodor.www.app.FLHApplication;
import com.syvodor.www.app.R;
import com.syvodor.www.app.base.BaseActivity;
import com.syvodor.www.app.base.BaseListFragment;
import com.syvodor.www.app.base.BaseWebActivity;
import com.syvodor.www.app.bean.Banner;
import com.syvodor.www.app.bean.BrandActivities;
import com.syvodor.www.app.bean.Coupons;
import com.syvodor.www.app.bean.DiscountPrice;
import com.syvodor.www.app.bean.HomeConfig;
import com.syvodor.www.app.bean.HomeSeckill;
import com.syvodor.www.app.bean.PromotionChannel;
import com.syvodor.www.app.bean.PushMessage;
import com.syvodor.www.app.bean.SecKill;
import com.syvodor.www.app.http.ApiClient;
import com.syvodor.www.app.ui.home.SecKillActivity;
import com.syvodor.www.app.ui.home.adapter.BannerAdapter;
import com.syvodor.www.app.ui.home.adapter.HomeAdapter;
import com.syvodor.www.app.util.CountdownFormatter;
import com.syvodor.www.app.util.DensityUtil;
import com.syvodor.www.app.util.LogUtil;
import com.syvodor.www.app.util.MoneyFormatter;
import com.syvodor.www.app.util.ScreenUtil;
import com.syvodor.www.app.widget.ForegroundRelativeLayout;
import com.syvodor.www.app.widget.banner.CircleIndicator;
import com.syvodor.www.app.widget.banner.LoopViewPager;
import com.syvodor.www.app.widget.banner.loader.ImageLoader;
import com.syvodor.www.app.widget.banner.model.BannerClickListener;
import com.syvodor.www.app.widget.banner.model.BannerItem;
import com.syvodor.www.app.widget.banner.transformer.BannerTransformer;
import com.syvodor.www.app.widget.recyclerview.adapter.BaseRecyclerViewAdapter;
import com.jakewharton.rxbinding.view.RxView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements BannerClickListener so each BannerItem built in renderBannerHeader hands its taps
 * back to onBannerClicked.
 */
public class HomeFragment extends BaseListFragment<BrandActivities> implements BannerClickListener {

    /**
     * Flash-sale block; its child 1 is the row holding three product slots that
     * renderSeckillHeader fills by child index.
     */
    LinearLayout seckillGoodsContainer;
    FrameLayout bannerContainer;

    private TextView seeAllView;
    private LinearLayout channelContainer;
    private RelativeLayout pushMessageContainer;
    private ViewFlipper pushFlipper;

    private ForegroundRelativeLayout channelOneView,
            channelTwoView,
            channelThreeView;
    private LoopViewPager bannerPager;
    private CircleIndicator bannerIndicator;


    /**
     * Base for load-more: loadNextBrandPage asks for currentPage + 1, so with the starting value 1
     * it requests page 2.
     */
    int currentPage = 1;
    /**
     * Sent as the rows parameter of every brand page request.
     */
    private int pageSize = 10;               //单页加载数量

    /**
     * Inflated on the first successful render and reused afterwards, so a reload only rebinds
     * their contents.
     */
    private View tagHeaderView, bannerHeaderView, seckillHeaderView;

    /**
     * Kept so onDestroyView can cancel them; each load call overwrites its field with the newest
     * subscription.
     */
    private Subscription requestSubscription, configSubscription, seckillSubscription;

    private List<ForegroundRelativeLayout> channelViews = new ArrayList<>();
    private ArrayList<BannerItem> bannerItems = new ArrayList<>();
    /**
     * The product slots currently shown, in order; countdownRunnable and bindGoodsClicks index
     * these, so the list must line up with the first min(size, 3) entries of seckillList.
     */
    private List<LinearLayout> seckillItemViews = new ArrayList<>();

    private HomeConfig homeConfig;
    private List<PromotionChannel> promotionChannels;
    private List<PushMessage> pushMessages;
    List<HomeSeckill> seckillList;
    private List<BrandActivities> brandActivities;

    /**
     * Per-request outcome: -1 while pending, 0 after success, 1 after failure. finishLoading acts
     * only once none is -1.
     */
    private int homeConfigState = -1,
            seckillState = -1,
            brandState = -1;


    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public BaseRecyclerViewAdapter createAdapter() {
        // The adapter shares dataList, so rows change by editing that list and calling
        // notifyDataSetChanged.
        return new HomeAdapter(getContext(), dataList);
    }

    @Override
    public void initViews() {
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.edebec));
        footerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.edebec));
        // Starts all three requests with flag 10; the screen stays in its loading state until
        // finishLoading has seen all three results.
        loadHomeConfig(10);
        loadSeckillList(10);
        loadBrandActivities(10, 1);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int viewType, int position) {
                HomeAdapter.ItemType type = HomeAdapter.toItemType(viewType);
                // Only brand rows react to item clicks; every other item type falls through the
                // switch.
                switch (type) {
                    case Brand:
                        new BrandActivityItemClickListener(HomeFragment.this).onItemClick(v, viewType, position);
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // pushFlipper is only set inside renderBannerHeader, which fills pushMessages in the same
        // pass, so the size check reads a loaded list; a single notice is left static.
        if (pushFlipper != null && pushMessages.size() > 1) {
            pushFlipper.startFlipping();
        }

        // Banner auto-scroll resumes here and stops in onPause, so it runs only while the fragment
        // is in front.
        if (bannerPager != null) bannerPager.startLoop();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pushFlipper != null) {
            pushFlipper.stopFlipping();
        }
        if (bannerPager != null) bannerPager.stopLoop();
    }

    //load 首页配置
    private void loadHomeConfig(final int flag) {
        // The filter map is wrapped under the key condition and then passed through wrapParams to
        // form the request body.
        Map condition = new HashMap();
        condition.put("deleteFlag",Integer.valueOf(0));
        condition.put("platformType",Integer.valueOf("1"));
        condition.put("pushAppType",Integer.valueOf("2"));
        condition.put("status",Integer.valueOf("1"));
        Map p=new HashMap();
        p.put("condition",condition);

        ApiClient apiClient = FLHApplication.getInstance().getApiClient();
        // Subscribes on the io scheduler and delivers on the main thread. The flatMap turns a
        // nonzero errcode into an error carrying errmsg, so a server refusal reaches
        // onHomeConfigError just as a network failure does.
        configSubscription = apiClient.getApiService().queryHomeConfig(apiClient.wrapParams(p))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(baseResp -> baseResp.getErrcode() == 0
                        ? Observable.just(baseResp.getValue())
                        : Observable.<HomeConfig>error(new RuntimeException(baseResp.getErrmsg())))
                .subscribe(data -> onHomeConfigLoaded(flag, data), e -> onHomeConfigError(flag, e));
    }

    void onHomeConfigLoaded(int flag, HomeConfig data) {
        homeConfig = data;
        // The state must be recorded before finishLoading runs, because finishLoading reads all
        // three state fields to decide whether everything has arrived.
        homeConfigState = 0;
        finishLoading(flag);
    }

    void onHomeConfigError(int flag, Throwable e) {
        // The throwable is not inspected; only the failed state is recorded, so retryLoad knows to
        // send this request again.
        homeConfigState = 1;
        finishLoading(flag);
    }


    //load 首页秒杀列表
    private void loadSeckillList(final int flag) {

        Map condition = new HashMap();
        condition.put("deleteFlag",Integer.valueOf("0"));
        condition.put("pushAppType",Integer.valueOf("2"));
        Map p=new HashMap();
        p.put("condition",condition);
        ApiClient apiClient = FLHApplication.getInstance().getApiClient();
        // Uses the same error mapping as the config request: any errcode other than 0 becomes an
        // error handled by onSeckillError.
        seckillSubscription = apiClient.getApiService().querySeckillList(apiClient.wrapParams(p))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(baseResp -> baseResp.getErrcode() == 0
                        ? Observable.just(baseResp.getValue())
                        : Observable.<List<HomeSeckill>>error(new RuntimeException(baseResp.getErrmsg())))
                .subscribe(data -> onSeckillLoaded(flag, data), e -> onSeckillError(flag, e));

    }

    void onSeckillLoaded(int flag, List<HomeSeckill> data) {
        seckillList = data;
        seckillState = 0;
        finishLoading(flag);
    }

    void onSeckillError(int flag, Throwable e) {
        seckillState = 1;
        finishLoading(flag);
    }


    //load 品牌活动
    private void loadBrandActivities(final int flag, int pageIndex) {
        Map condition = new HashMap();
        condition.put("deleteFlag",Integer.valueOf("0"));
        condition.put("pushAppType",Integer.valueOf("2"));
        condition.put("status",Integer.valueOf("1"));

        Map p=new HashMap();
        p.put("condition",condition);
        // Only the brand request is paged; page and rows select a slice of pageSize rows.
        p.put("page",pageIndex);
        p.put("rows",pageSize);

        ApiClient apiClient = FLHApplication.getInstance().getApiClient();
        // BrandActivitiesFunc turns the raw response into the row list; any exception it throws is
        // delivered to onBrandActivitiesError.
        requestSubscription = apiClient.getApiService().queryBrandActivities(apiClient.wrapParams(p))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new BrandActivitiesFunc(this))
                .subscribe(data -> onBrandActivitiesLoaded(flag, data), e -> onBrandActivitiesError(flag, e));

    }

    void onBrandActivitiesLoaded(int flag, List<BrandActivities> data) {
        // Flags 10 and 11 load the first page of a full load and pass through the shared
        // finishLoading gate; flag 12 is a further page and bypasses it.
        if (flag != 12) {
            brandActivities = data;
            brandState = 0;
            markNoMoreData();
            enableLoadMore();
            if (!getAutoLoadEnabled()) {
                showFooterFinish();
            }
            finishLoading(flag);
        } else {
            // A further page only ends the load-more spinner and appends rows. A null or empty
            // page leaves the list unchanged, and brandState is not touched.
            finishLoadMore();
            if (!getAutoLoadEnabled()) {
                showFooterFinish();
            }
            if (data != null && data.size() > 0) {
                dataList.addAll(data);
                adapter.notifyDataSetChanged();
            }
        }


    }

    void onBrandActivitiesError(int flag, Throwable e) {
        LogUtil.log("RxError", "error:" + e.getMessage());
        e.printStackTrace();
        // A failed first page counts against the whole load; a failed further page only offers a
        // reload in the footer and keeps the existing rows.
        if (flag != 12) {
            brandState = 1;
            finishLoading(flag);
        } else {
            showFooterReload();
        }
    }

    @Override
    public void continueLoadMore() {
        super.continueLoadMore();
        // Only the brand request is cancelled here. All states then go back to -1, so
        // finishLoading waits for three fresh results under flag 11.
        requestSubscription.unsubscribe();
        homeConfigState = -1;
        seckillState = -1;
        brandState = -1;

        loadHomeConfig(11);
        loadSeckillList(11);
        // A full reload always restarts the brand list at page 1, and renderBrandRows then
        // replaces the rows instead of appending.
        loadBrandActivities(11, 1);
    }


    @Override
    protected void onLoadMore() {

        // Waits 1.5 s before asking for the next page, then continues on the main thread.
        Observable.timer(1500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::loadNextBrandPage);
    }

    void loadNextBrandPage(Long aLong) {

        // Flag 12 routes the result to the append branch of onBrandActivitiesLoaded.
        loadBrandActivities(12, currentPage + 1);
    }

    @Override
    protected void retryLoad() {
        super.retryLoad();

        // Only requests whose last result was a failure are sent again, with flag 10; data already
        // stored after a success is kept and not fetched again.
        if (homeConfigState == 1) {
            loadHomeConfig(10);
        }
        if (seckillState == 1) {
            loadSeckillList(10);
        }
        if (brandState == 1) {
            loadBrandActivities(10, 1);
        }
    }

    @Override
    public void onBannerClicked(int position, BannerItem item) {
        // The banner's skipUrl goes through the same routing as notice and channel taps.
        openUrl(item.skipUrl);
    }

    Handler handler = new Handler();
    /**
     * Ticks once a second over the shown slots. For each slot it computes remaining = end -
     * serviceCurrentTime, shows it and advances the stored current time by 1000 ms. Under one
     * second left, it pins the current time to the end and shows zero. Example: end 10000 and
     * current 7500 shows 2500 and stores 8500; the next tick shows 1500 and stores 9500; then 500
     * is under 1000, so it stores 10000 and shows 0 from then on.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // seckillItemViews holds the same min(size, 3) slots, so index i refers to the same
            // product in both lists.
            for (int i = 0; i < Math.min(seckillList.size(), 3); i++) {
                SecKill secKill = seckillList.get(i).getActivityProductData();
                long remainTime = secKill.getMerchantProductEndTime() - secKill.getServiceCurrentTime();
                if (remainTime >= 1000) {
                    // The SecKill objects in seckillList are changed in place, so a later render
                    // starts from the advanced time.
                    secKill.setServiceCurrentTime(secKill.getServiceCurrentTime() + 1000);
                    ((TextView) ((RelativeLayout) (seckillItemViews.get(i).getChildAt(0))).getChildAt(2))
                            .setText(CountdownFormatter.formatCountdown(remainTime));

                } else {
                    secKill.setServiceCurrentTime(secKill.getMerchantProductEndTime());
                    ((TextView) ((RelativeLayout) (seckillItemViews.get(i).getChildAt(0))).getChildAt(2))
                            .setText(CountdownFormatter.formatCountdown(0L));
                }
            }

            // Reposts itself without end; renderSeckillHeader clears pending posts before it
            // starts a new chain, and onDestroyView removes the runnable for good.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onDestroyView() {
        // Stops the countdown first, because its next tick would write into views that are being
        // destroyed.
        handler.removeCallbacks(countdownRunnable);
        // Drops the home requests still in flight, whose late results would reach the destroyed
        // view.
        configSubscription.unsubscribe();
        seckillSubscription.unsubscribe();
        requestSubscription.unsubscribe();
        super.onDestroyView();
    }

    private void finishLoading(int flag) {
        LogUtil.log("222", "isSuccess1=" + homeConfigState + ",isSuccess2=" + seckillState + ",isSuccess3=" + brandState + "state=" + flag);
        // Each result handler calls this, and only the call from the last of the three requests to
        // report gets past this check.
        if (homeConfigState == -1 || seckillState == -1 || brandState == -1) return;

        // Any failure blocks rendering. A first load (10) shows the error screen; a reload (11)
        // ends the refresh, shows a toast and turns load-more off. Other flags do nothing here.
        if (homeConfigState == 1 || seckillState == 1 || brandState == 1) {
            switch (flag) {
                case 10:
                    showError();
                    break;
                case 11:
                    mSwipeRefresh.refreshComplete();
                    ((BaseActivity) getActivity()).showExceptionToast();
                    disableLoadMore();
                    break;
            }
        } else {
            if (flag == 10) {
                hideTransition();
            } else {
                mSwipeRefresh.refreshComplete();
            }

            // Reached only when all three requests succeeded. On the first success the headers are
            // created and added to the adapter in banner, flash-sale, brand order.
            renderBannerHeader(flag);
            renderSeckillHeader();
            renderBrandRows(flag);
        }
    }

    private void renderBannerHeader(int flag) {
        // The header is inflated and wired once; later calls reuse the found views and only rebind
        // data.
        if (bannerHeaderView == null) {
            bannerHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.item_recyclerview_header_home_banner, null);
            adapter.addHeaderView(bannerHeaderView);
            bannerContainer = (FrameLayout) bannerHeaderView.findViewById(R.id.view_banner);
            bannerPager = (LoopViewPager) bannerHeaderView.findViewById(R.id.viewPager);
            bannerIndicator = (CircleIndicator) bannerHeaderView.findViewById(R.id.indicator);

            channelContainer = (LinearLayout) bannerHeaderView.findViewById(R.id.view_channel);
            pushMessageContainer = (RelativeLayout) bannerHeaderView.findViewById(R.id.view_msg);
            pushFlipper = (ViewFlipper) bannerHeaderView.findViewById(R.id.viewFlipper);

            channelOneView = (ForegroundRelativeLayout) bannerHeaderView.findViewById(R.id.view_channel_one);
            channelTwoView = (ForegroundRelativeLayout) bannerHeaderView.findViewById(R.id.view_channel_two);
            channelThreeView = (ForegroundRelativeLayout) bannerHeaderView.findViewById(R.id.view_channel_three);

            channelViews.add(channelOneView);
            channelViews.add(channelTwoView);
            channelViews.add(channelThreeView);

            // Clicks are bound once per slot index and read promotionChannels when tapped, so they
            // follow each reload's data.
            bindChannelClicks();

            // configureSwipeArea reads bannerContainer, so it must run after the lookups above.
            configureSwipeArea();
        }

        promotionChannels = homeConfig.getPromotionChannelDatas();
        if (promotionChannels.size() > 0) {
            // The shortcut row always has three slots, so fewer than three channels hides the
            // whole row; logos still load into the hidden slots.
            if (promotionChannels.size() < 3) {
                channelContainer.setVisibility(View.GONE);
            } else {
                channelContainer.setVisibility(View.VISIBLE);
            }

            int countTag = 0;
            for (PromotionChannel channel : promotionChannels) {
                // Only the first three channels have a slot, so any further entries are skipped.
                if (countTag < 3) {
                    Picasso.with(FLHApplication.getInstance()).load(channel.getChannelLogoUrl()).into((ImageView) channelViews.get(countTag).getChildAt(0));
                }
                countTag++;
            }

        } else {
            channelContainer.setVisibility(View.GONE);
        }

        // On reload the previous banner items and notice views are cleared before the new ones are
        // added; otherwise each reload would append to the old banners and notices. pushMessages
        // still points at the previous config's list here.
        if (flag == 11) {
            bannerItems.clear();
            pushMessages.clear();
            pushFlipper.stopFlipping();
            pushFlipper.removeAllViews();
        }
        pushMessages = homeConfig.getPushMessageDatas();
        if (pushMessages.size() != 0) {
            for (PushMessage msg : pushMessages) {
                TextView tv = new TextView(getContext());
                tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                tv.setPadding(DensityUtil.dp2px(getContext(), 46.0F), 0, DensityUtil.dp2px(getContext(), 16.0F), 0);
                tv.setText(msg.getNoticeName());
                tv.setLines(1);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                // The tag carries the jump URL, so onPushMessageClick can read it back from the
                // clicked view.
                tv.setTag(msg.getJumpUrl());
                tv.setBackgroundResource(R.drawable.common_ripple_selector);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.font_black));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                // throttleFirst drops further clicks within 500 ms of the first, so a double tap
                // opens only one page.
                RxView.clicks(tv)
                        .throttleFirst(500L, TimeUnit.MILLISECONDS)
                        .subscribe(v -> onPushMessageClick(tv, v));
                pushFlipper.addView(tv);
            }
            pushMessageContainer.setVisibility(View.VISIBLE);
            Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up_in);
            Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up_out);
            pushFlipper.setInAnimation(in);
            pushFlipper.setOutAnimation(out);
            // Each notice stays for 2.5 s before it slides up to the next.
            pushFlipper.setFlipInterval(2500);
            // 只有一条时不滚动
            if (pushMessages.size() > 1) {
                pushFlipper.startFlipping();
            } else {
                pushFlipper.stopFlipping();
            }
        } else {
            pushMessageContainer.setVisibility(View.GONE);
        }


        List<Banner> banners = homeConfig.getBannerDatas();
        // Banner items are rebuilt from the config. Each item holds this fragment as its click
        // listener, which routes taps to onBannerClicked.
        if (homeConfig.getBannerDatas() != null && homeConfig.getBannerDatas().size() > 0) {

            bannerContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < banners.size(); i++) {
                Banner banner = banners.get(i);
                BannerItem bannerItem = new BannerItem(banner.getSkipUrl(), banner.getBannerUrl(), this);
                bannerItems.add(bannerItem);
            }
            // The pager gets a new BannerAdapter on every render, loops every 2.5 s, and the
            // indicator is attached to it again.
            if (bannerPager != null) {
                bannerPager.setAdapter(new BannerAdapter(bannerItems, getContext(), new ImageLoader()));
                bannerPager.setPageTransformer(true, new BannerTransformer());
                bannerPager.setInterval(2500);
                bannerPager.setLoopPicture(true);
                bannerIndicator.setViewPager(bannerPager);
            }
        } else {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    void onPushMessageClick(TextView tv, Void v) {
        // Reads the URL stored as the view's tag when renderBannerHeader created it.
        openUrl((String) tv.getTag());
    }

    private void renderSeckillHeader() {
        if (seckillHeaderView == null) {
            seckillHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.item_recyclerview_header_home_seckill, null);
            adapter.addHeaderView(seckillHeaderView);
            seckillGoodsContainer = (LinearLayout) seckillHeaderView.findViewById(R.id.view_goods);
            seeAllView = (TextView) seckillHeaderView.findViewById(R.id.see_all);
            bindSeeAllClick();
        }

        if (seckillList != null && seckillList.size() > 0) {
            // Three equal slots after 40 dp of spacing. Example: on a 1080 px screen where
            // dp2px(40) is 120 px, each slot is (1080 - 120) / 3 = 320 px; the same value sets
            // both the slot width and the square picture area.
            int childWidth = (ScreenUtil.getScreenWidth(getContext()) - DensityUtil.dp2px(getContext(), 40.0F)) / 3;
            seckillGoodsContainer.setVisibility(View.VISIBLE);

            // All three slots are hidden first, and the next loop shows only as many as there are
            // products. With two products, the third slot stays invisible and keeps its space.
            for (int i = 0; i < 3; i++) {
                LinearLayout childLayout = (LinearLayout) (((LinearLayout) seckillGoodsContainer.getChildAt(1))).getChildAt(i);
                childLayout.setVisibility(View.INVISIBLE);
            }

            // Rebuilt on every render, so the countdown and click bindings match the current
            // slots.
            seckillItemViews.clear();
            for (int i = 0; i < Math.min(seckillList.size(), 3); i++) {

                LinearLayout childLayout = (LinearLayout) (((LinearLayout) seckillGoodsContainer.getChildAt(1))).getChildAt(i);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) childLayout.getLayoutParams();
                lp.width = childWidth;
                childLayout.setLayoutParams(lp);
                seckillItemViews.add(childLayout);

                LinearLayout.LayoutParams imgLp = (LinearLayout.LayoutParams) ((RelativeLayout) childLayout.getChildAt(0)).getLayoutParams();
                imgLp.width = childWidth;
                imgLp.height = childWidth;
                ((RelativeLayout) childLayout.getChildAt(0)).setLayoutParams(imgLp);

                // The middle slot gets 10 dp margins on both sides to separate it from its
                // neighbours.
                if (i == 1) {
                    lp.setMargins(DensityUtil.dp2px(getContext(), 10.0F), 0, DensityUtil.dp2px(getContext(), 10.0F), 0);
                    childLayout.setLayoutParams(lp);
                }
                childLayout.setVisibility(View.VISIBLE);

                List<Coupons> couponsList = seckillList.get(i).getActivityCouponsDatas();
                SecKill secKill = seckillList.get(i).getActivityProductData();

                // Slot layout by child index: child 0 holds the picture (0), the label (1) and the
                // countdown (2); child 1 is the name; child 2 holds the sale price (0) and the
                // struck original price (1). The casts here depend on that order in the layout.
                if (TextUtils.isEmpty(secKill.getMerchantLabel())) {
                    ((TextView) (((RelativeLayout) childLayout.getChildAt(0)).getChildAt(1))).setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) (((RelativeLayout) childLayout.getChildAt(0)).getChildAt(1)))
                            .setText(CountdownFormatter.formatLabel(secKill.getMerchantLabel()));
                    ((TextView) (((RelativeLayout) childLayout.getChildAt(0)).getChildAt(1))).setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(secKill.getMerchantProductPicUrl())) {
                    Picasso.with(getContext()).load(secKill.getMerchantProductPicUrl())
                            .into((ImageView) (((RelativeLayout) childLayout.getChildAt(0)).getChildAt(0)));
                }

                ((TextView) (((RelativeLayout) childLayout.getChildAt(0)).getChildAt(2)))
                        .setText(CountdownFormatter.formatCountdown(secKill.getMerchantProductEndTime() - secKill.getServiceCurrentTime()));

                ((TextView) childLayout.getChildAt(1)).setText(TextUtils.isEmpty
                        (secKill.getMerchantProductAliasName()) ? secKill.getMerchantProductName() : secKill.getMerchantProductAliasName());

                // The price text is a fixed prefix character followed by the formatted price after
                // any coupon.
                String discountPrice = "\uffe5" + MoneyFormatter.format(calcDiscountPrice(couponsList, secKill.getMerchantProductPrice()).getDiscountPrice());

                ((TextView) (((LinearLayout) childLayout.getChildAt(2)).getChildAt(0))).setText(discountPrice);
                // calcDiscountPrice is called again with the same inputs, so it returns the same
                // verdict. The original price appears, struck through, only when a coupon lowered
                // the price.
                if (calcDiscountPrice(couponsList, secKill.getMerchantProductPrice()).isOriginalPrice()) {
                    ((TextView) (((LinearLayout) childLayout.getChildAt(2)).getChildAt(1))).setVisibility(View.GONE);
                } else {
                    SpannableString ss = CountdownFormatter.toSpannable("\uffe5" + MoneyFormatter.format(secKill.getMerchantProductPrice()));
                    ss.setSpan(CountdownFormatter.strikethroughSpan(), 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ((TextView) (((LinearLayout) childLayout.getChildAt(2)).getChildAt(1))).setText(ss);
                    ((TextView) (((LinearLayout) childLayout.getChildAt(2)).getChildAt(1))).setVisibility(View.VISIBLE);
                }

            }

            bindGoodsClicks();

            // Removing pending callbacks first keeps a single countdown chain alive when a reload
            // renders this header again.
            handler.removeCallbacks(countdownRunnable);
            handler.postDelayed(countdownRunnable, 1000);
        } else {
            seckillGoodsContainer.setVisibility(View.GONE);
        }
    }

    private void renderBrandRows(int flag) {
        // An empty brand list leaves the existing rows in place, also on reload.
        if (brandActivities.size() != 0) {
            if (flag == 10) {
                if (tagHeaderView == null) {
                    tagHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.item_recyclerview_header_home_tag, mRecyclerView, false);
                    adapter.addHeaderView(tagHeaderView);

                    TextView tvSort = (TextView) tagHeaderView.findViewById(R.id.replace_hint);
                    String mix = tvSort.getText().toString();
                    SpannableString ss = CountdownFormatter.toSpannable(mix);
                    // The span runs from the first 1 to the first 0, inclusive, in the layout's
                    // text. That text must contain both characters, with the 1 first, or setSpan
                    // throws.
                    ss.setSpan(CountdownFormatter.colorSpan(ContextCompat.getColor(getContext(), R.color.font_black)), mix.indexOf("1"), mix.indexOf("0") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ss.setSpan(CountdownFormatter.styleSpan(1), mix.indexOf("1"), mix.indexOf("0") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvSort.setText(ss);
                }
            } else {
                // A reload replaces the rows; a first load appends to dataList.
                dataList.clear();
            }
            dataList.addAll(brandActivities);
            adapter.notifyDataSetChanged();
        }
    }

    private void bindSeeAllClick() {
        RxView.clicks(seeAllView)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onSeeAllClick);
    }

    void onSeeAllClick(Void v) {
        startActivity(new Intent(getContext(), SecKillActivity.class));
    }

    private void bindGoodsClicks() {
        // Subscribes once for each shown slot on every render; every slot opens the same
        // flash-sale screen.
        for (LinearLayout goods : seckillItemViews) {
            RxView.clicks(goods)
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .subscribe(this::onGoodsClick);
        }
    }

    void onGoodsClick(Void v) {
        startActivity(new Intent(getContext(), SecKillActivity.class));
    }

    private void bindChannelClicks() {
        int countTag = 0;
        for (ForegroundRelativeLayout tv : channelViews) {
            final int channelIndex = countTag;
            RxView.clicks(tv)
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .subscribe(v -> onChannelClick(channelIndex, v));
            countTag++;
        }
    }

    void onChannelClick(int channelIndex, Void v) {
        // Reads the current channel list when tapped; a null or empty list makes the tap do
        // nothing.
        if (promotionChannels == null || promotionChannels.size() == 0) return;

        openUrl(promotionChannels.get(channelIndex).getChannelSkipUrl());
    }

    private void configureSwipeArea() {

        // Returns false when the touch lies inside the banner with 50 px trimmed from each side.
        // Example: for a banner spanning x 0 to 1080 and y 0 to 400, a touch at (540, 200) returns
        // false and stays with the pager, while (30, 200) falls in the trimmed edge and returns
        // true.
        mSwipeRefresh.setHorizontalMoveArea((touchX, touchY) -> {

            int x = (int) touchX;
            int y = (int) touchY;
            return !(y >= bannerContainer.getTop() && y <= bannerContainer.getBottom() && x >= bannerContainer.getLeft() + 50 && x <= bannerContainer.getRight() - 50); // 对指定区域不拦截Touch事件，比如这个区域是一个横向滑动的ViewPager，那么设置它为不拦截。
        });

    }

    //解析openUrl
    private void openUrl(String url) {
        // Null or empty URLs are ignored.
        if (TextUtils.isEmpty(url))
            return;
        // URLs with this scheme prefix are sent as a VIEW intent for the system to resolve. Any
        // other URL opens in BaseWebActivity with its close option enabled.
        if(url.startsWith("whhfulihui://com.syvodor")){
            try {
                Intent intent= null;
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
            // Any failure to start the activity, such as no activity matching the URI, is caught
            // and only printed.
            startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            Intent intent = new Intent(getContext(), BaseWebActivity.class);
            intent.putExtra("key_enable_close", true);
            intent.putExtra(Intent.EXTRA_TEXT, url);
            startActivity(intent);
        }
    }

    // 从后往前取第一张满足满减条件的券
    private DiscountPrice calcDiscountPrice(List<Coupons> couponses, double price) {
        // Scans the coupons from last to first and uses the first one of type 2 whose fullValue is
        // at most the price. Example: at price 100 with coupons [full 50 face 10, full 80 face
        // 20], the last coupon applies and gives 80; at price 60 the last coupon is skipped and
        // the first gives 50.
        DiscountPrice d = new DiscountPrice();
        double discountPrice = 0;
        for (int i = couponses.size() - 1; i >= 0; i--) {
            if (couponses.get(i).getDiscountType() == 2 && couponses.get(i).getFullValue() <= price) {
                discountPrice = price - couponses.get(i).getFaceValue();
                break;
            }
        }
        // A result of exactly 0, for example a face value equal to the price, is handled like no
        // match: the original price is kept and flagged as original.
        if (discountPrice == 0) {
            d.setOriginalPrice(true);
        } else {
            price = discountPrice;
        }
        d.setDiscountPrice(price);
        return d;
    }

}
