/*
 * Shows one category's products for an activity as a paged list, with a loading footer, an empty
 * view and a full-screen error state. newInstance stores the arguments that initViews reads before
 * it starts the first page request. loadGoods runs the query on an IO thread and hands the result
 * back on the main thread, through a mapper and then a success or error callback that calls
 * onLoadSuccess or onLoadError. The offset argument tells a first load (0) from a load-more (1)
 * and decides whether the transition layout or the footer is updated. Paging fields are
 * package-visible so the scroll listener, callbacks and click listener built with this fragment
 * can use them. The host activity must be a BusinessGoodsActivity.
 */
package com.syvodor.www.app.ui.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvodor.www.app.FLHApplication;
import com.syvodor.www.app.R;
import com.syvodor.www.app.bean.ActivityCategoryBean;
import com.syvodor.www.app.bean.ActivityProduct;
import com.syvodor.www.app.http.ApiClient;
import com.syvodor.www.app.ui.home.BusinessGoodsActivity;
import com.syvodor.www.app.ui.home.adapter.GoodsAdapter;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodsFragment extends Fragment {
    private ActivityCategoryBean categoryBean;
    private View rootView;
    private RecyclerView recyclerView;
    private View footerView;
    private View loadMoreView;
    private View reloadView;
    private View finishView;

    private View transitionLayout;
    private View errorParent;
    private Button errorReloadButton;
    private ProgressBar loadingProgress;

    GoodsAdapter goodsAdapter;
    /**
     * initialOffset marks a first-page load; loadNextPage passes 1 instead.
     */
    private final int initialOffset = 0;
    private final int firstPage = 1;
    /**
     * Rows requested per page, sent as the rows parameter.
     */
    private final int pageSize = 10;
    private long activityId;
    LinearLayoutManager layoutManager;
    List<ActivityProduct> products = new ArrayList<>();
    /**
     * When this is false, onLoadSuccess shows the finished footer after appending the page.
     */
    boolean hasMore = true;
    int currentPage = 1;
    /**
     * Set while a next-page request is pending, and cleared on success, on failure or when no more
     * pages remain.
     */
    boolean loadingMore;
    /**
     * Set only when a load-more fails, and cleared when the footer reload is tapped.
     */
    boolean loadFailed;

    private RecyclerView.OnScrollListener scrollListener = new GoodsScrollListener(this);

    /**
     * Values go into the arguments bundle so they survive fragment recreation; initViews reads
     * them back from there.
     */
    public static GoodsFragment newInstance(ActivityCategoryBean categoryBean, long activityId) {

        Bundle args = new Bundle();
        args.putLong("activityId", activityId);
        args.putParcelable("ActivityCategoryBean", categoryBean);
        GoodsFragment fragment = new GoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs onCreateView to have run, since layoutManager is created in initViews.
     */
    public void scrollToTop() {
        layoutManager.scrollToPosition(0);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, view setup and the first load happen once; later calls reuse rootView, so
        // loaded products and listeners persist when the view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            initViews();
            setListeners();
        }

        // A reused rootView can still be attached to its old parent, and adding a view that
        // already has a parent throws.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Reports this list's scroll offset to the host; the cast requires getActivity() to return a
        // BusinessGoodsActivity.
        int verticalOffset = recyclerView.computeVerticalScrollOffset();
        ((BusinessGoodsActivity) getActivity()).topViewHeight = verticalOffset;
        ((BusinessGoodsActivity) getActivity()).updateBackTop();

        return rootView;
    }


    protected int getLayoutId() {
        return R.layout.fragment_home_goods;
    }

    protected void initViews() {
        // categoryBean must be present, because loadGoods reads its name on every request.
        categoryBean = getArguments().getParcelable("ActivityCategoryBean");
        activityId = getArguments().getLong("activityId");

        recyclerView = (RecyclerView) rootView.findViewById(R.id.id_stickynavlayout_innerscrollview);
        transitionLayout = rootView.findViewById(R.id.transitionLayout);
        errorParent = rootView.findViewById(R.id.errorParent);
        errorReloadButton = (Button) rootView.findViewById(R.id.errorReload);
        loadingProgress = (ProgressBar) rootView.findViewById(R.id.pbLoading);
        layoutManager = new LinearLayoutManager(getActivity());
        goodsAdapter = new GoodsAdapter(getActivity(), products);

        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(goodsAdapter);

        // Inflated against the list only for layout parameters; the adapter shows it as the
        // footer.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_footer_load, recyclerView, false);
        loadMoreView = footerView.findViewById(R.id.rl_load);
        reloadView = footerView.findViewById(R.id.tv_reload);
        finishView = footerView.findViewById(R.id.tv_finish);
        goodsAdapter.addFooterView(footerView);

        // The adapter shows this view when there are no products.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_transition_empty, recyclerView, false);
        ((TextView) view.findViewById(R.id.emptyText)).setText(R.string.goods_empty);
        goodsAdapter.setEmptyView(view);

        ((BusinessGoodsActivity) getActivity()).hideTransitionLayout();
        // The first page is requested as soon as the views exist.
        loadGoods(initialOffset, firstPage);
    }

    public void loadGoods(int offset, int page) {
        ApiClient client = FLHApplication.getInstance().getApiClient();
        Map<String, Object> condition = new HashMap<>();
        condition.put("activityId", activityId);
        // The category named "全部" sends no categoryId, so the query spans every category of the
        // activity.
        if (!"全部".equals(categoryBean.getCategoryName())) {
            condition.put("categoryId", categoryBean.getId());
        }

        condition.put("deleteFlag", 0);
        condition.put("pushAppType", 2);
        condition.put("status", 1);

        // The request nests the filters under condition, next to page and rows, and wrapParams
        // processes the whole map before it is sent.
        Map<String, Object> param = new HashMap<>();
        param.put("condition", condition);
        param.put("page", page);
        param.put("rows", pageSize);

        // subscribeOn runs the network call on the IO scheduler; observeOn moves the mapper and
        // both callbacks to the main thread, where views may be changed.
        client.getApiService().queryActivityProducts(client.wrapParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new GoodsResponseMapper(GoodsFragment.this))
                .subscribe(GoodsListCallback.create(GoodsFragment.this, offset), GoodsErrorCallback.create(GoodsFragment.this, offset));
    }


    /**
     * Products are appended, never replaced; a null or empty page leaves the list and adapter
     * untouched.
     */
    void onLoadSuccess(int offset, List products) {
        // A first load hides the full-screen transition layout, while a load-more only clears
        // loadingMore.
        if (offset == initialOffset) {
            transitionLayout.setVisibility(View.GONE);
        } else {
            clearLoadingState();
        }

        // Runs for either offset, so even the first page can end with the finished footer.
        if (!hasMore) {
            showNoMoreFooter();
        }

        if (products != null && products.size() > 0) {
            this.products.addAll(products);
            goodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A first-load failure swaps the progress bar for the error panel, whose button leads to
     * onErrorReload; a load-more failure shows the reload footer instead.
     */
    void onLoadError(int offset, Throwable throwable) {
        throwable.printStackTrace();
        if (offset == initialOffset) {
            loadingProgress.setVisibility(View.GONE);
            errorParent.setVisibility(View.VISIBLE);
        } else {
            showLoadFailedFooter();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void setListeners() {
        // throttleFirst passes the first click and ignores others within 300 ms, so a double tap
        // sends one request.
        RxView.clicks(errorReloadButton)
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(GoodsErrorReloadCallback.create(this));

        RxView.clicks(reloadView)
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(GoodsFooterReloadCallback.create(this));

        goodsAdapter.setOnItemClickListener(new GoodsItemClickListener(GoodsFragment.this));
    }

    /**
     * Restores the first-load progress state and repeats the page 1 request with the initial
     * offset.
     */
    void onErrorReload(Void v) {
        loadingProgress.setVisibility(View.VISIBLE);
        errorParent.setVisibility(View.GONE);
        loadGoods(initialOffset, firstPage);
    }

    /**
     * Switches the footer back to its loading row and marks loadingMore before asking for the next
     * page.
     */
    void onReloadClick(Void v) {
        loadFailed = false;
        reloadView.setVisibility(View.GONE);
        finishView.setVisibility(View.GONE);
        loadMoreView.setVisibility(View.VISIBLE);
        loadingMore = true;
        loadNextPage();
    }

    public ActivityCategoryBean getCategoryBean() {
        return categoryBean;
    }

    // An offset other than initialOffset marks a load-more request.
    final void loadNextPage() {
        // With currentPage 3 this requests page 4.
        loadGoods(1, currentPage + 1);
    }

    protected void clearLoadingState() {
        loadingMore = false;
    }

    /**
     * Leaves only the finished text visible in the footer and ends the load-more state.
     */
    protected void showNoMoreFooter() {
        loadingMore = false;
        reloadView.setVisibility(View.GONE);
        loadMoreView.setVisibility(View.GONE);
        finishView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows only the reload text; loadFailed stays set until onReloadClick clears it.
     */
    protected void showLoadFailedFooter() {
        loadingMore = false;
        loadFailed = true;
        reloadView.setVisibility(View.VISIBLE);
        loadMoreView.setVisibility(View.GONE);
        finishView.setVisibility(View.GONE);
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // Starts analytics page tracking keyed by the simple class name, and catches
            // exceptions so tracking problems do not escape onResume.
            MobclickAgent.onPageStart(getClass().getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Ends the tracking started in onResume under the same page name.
            MobclickAgent.onPageEnd(getClass().getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
