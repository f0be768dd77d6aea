/*
 * Shows the signed-in user's profile page: name, avatar, summed money, task and coupon counts, a
 * gift marker and the unread notice count. On setup it registers for EventBus events, reads the
 * unread count and zips three network calls into one User for showUser. If any of the three fails,
 * showLoadError runs instead. Later showings refresh only the counts, unless resetViews has set
 * pendingReload, in which case everything reloads. A 401 on either load path logs the user out and
 * opens the sign-in screen instead of the usual error toast. Taps are throttled and routed through
 * small consumer classes back into the on...Click methods.
 */
package com.syvodor.www.app.ui.user.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.syvodor.www.app.FLHApplication;
import com.syvodor.www.app.R;
import com.syvodor.www.app.base.BaseActivity;
import com.syvodor.www.app.base.BaseFragment;
import com.syvodor.www.app.base.BaseWebActivity;
import com.syvodor.www.app.bean.HttpObj;
import com.syvodor.www.app.bean.User;
import com.syvodor.www.app.bean.UserCount;
import com.syvodor.www.app.bean.UserInfo;
import com.syvodor.www.app.bean.UserMoney;
import com.syvodor.www.app.common.db.Notify;
import com.syvodor.www.app.http.ApiClient;
import com.syvodor.www.app.ui.user.NoticeActivity;
import com.syvodor.www.app.ui.user.SettingActivity;
import com.syvodor.www.app.ui.user.SignInActivity;
import com.syvodor.www.app.ui.user.UserInfoActivity;
import com.syvodor.www.app.util.MoneyFormatter;
import com.syvodor.www.app.util.PrefUtil;
import com.syvodor.www.app.widget.CircleImageView;
import com.syvodor.www.app.widget.refresh.PullToRefreshLayout;
import com.jakewharton.rxbinding.view.RxView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;

public class UserFragment extends BaseFragment {
    /**
     * These page addresses go to BaseWebActivity as EXTRA_TEXT from the click handlers below.
     */
    private static final String USER_PRIZE_URL = "http://webapp.example/home/award/index";
    private static final String USER_FBI_URL = "http://webapp.example/home/task/my/4";
    private static final String USER_COUPON_URL = "http://webapp.example/home/coupon/myValid/";
    private static final String USER_WALLET_URL = "http://webapp.example/home/task/wallet";
    private static final String USER_HELP_URL = "http://webapp.example/home/help/list";

    @BindView(R.id.iv_news)
    ImageView news;
    @BindView(R.id.tv_news_count)
    TextView newsCount;
    @BindView(R.id.civ_user_icon)
    CircleImageView civUserIcon;
    @BindView(R.id.tv_user_name)
    TextView userName;
    @BindView(R.id.rl_coupon)
    View coupon;
    @BindView(R.id.rl_task)
    View task;
    @BindView(R.id.rl_prize)
    View prize;
    @BindView(R.id.iv_prize_red_tip)
    ImageView prizeRedTip;
    @BindView(R.id.tv_user_coupon)
    TextView userCoupon;
    @BindView(R.id.tv_user_fbi)
    TextView userFbi;
    @BindView(R.id.head_arrow)
    ImageView headArrow;
    @BindView(R.id.swipeRefreshLayout)
    PullToRefreshLayout refreshLayout;
    @BindView(R.id.user_money)
    TextView userMoney;
    @BindView(R.id.user_help)
    View help;
    @BindView(R.id.btn_notice)
    RelativeLayout btnNotice;

    /**
     * Only resetViews sets this, and the next showing clears it. While it is true, showing the
     * page does a full reload instead of refreshing only the counts.
     */
    private boolean pendingReload;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This registration pairs with the unregister in onDestroy. Both @Subscribe methods
        // therefore receive events for the fragment's whole life, even while it is hidden.
        EventBus.getDefault().register(this);
        refreshNewsCount();//消息数量
        loadUserData();//获取用户信息  红包数量  个人金额  个人劵数量  用户头像等
    }

    /**
     * Builds three requests from the stored userId and zips them. showUser then runs once with all
     * three results, or LoadErrorConsumer runs once with the first error.
     */
    final void loadUserData() {
        final ApiClient apiClient = FLHApplication.getInstance().getApiClient();

        Map<String, Object> params = new HashMap<>();
        params.put("userId", PrefUtil.getString("userId"));

        //获取用户信息
        Observable<HttpObj<UserInfo>> userInfo = apiClient.getApiService()
                .getUserInfo(apiClient.wrapParams(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        // The condition asks for ADD records with reason TASKADD and type TASK_AMOUNT. It is
        // nested under "condition" before wrapping.
        Map conditionMap = new HashMap();
        conditionMap.put("userId", PrefUtil.getString("userId"));
        conditionMap.put("opType", "ADD");
        conditionMap.put("reasonMark", "TASKADD");
        conditionMap.put("recordType", "TASK_AMOUNT");

        Map<String, Object> params1 = new HashMap<>();
        params1.put("condition", conditionMap);
        //获取用户金额
        Observable<HttpObj<List<UserMoney>>> userMoney = apiClient.getApiService()
                .getUserMoney(apiClient.wrapParams(params1))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        //获取用户未使用的优惠卷数量
        Observable<UserCount> userCount = apiClient.getWebService().getUserCount(apiClient.buildAuthCookie())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        // zip emits only after all three sources have emitted, and an error from any one ends the
        // chain in showLoadError. Because doOnSubscribe is followed by subscribeOn(mainThread),
        // ShowLoadingAction runs on the main thread, where it can read views.
        Observable.zip(userInfo, userMoney, userCount, new UserZipFunction(this))
                .subscribeOn(Schedulers.io()).doOnSubscribe(new ShowLoadingAction(this)).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(UserInfoConsumer.create(this), LoadErrorConsumer.create(this));
    }

    void showUser(final User user) {
        // The answer may come after the user has left and this page is detached.
        if (getActivity() == null) return;
        ((BaseActivity) getActivity()).dismissLoadingDialog();
        // This ends a pull-to-refresh if the load came from one. In that case ShowLoadingAction
        // did not show the dialog.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }

        if (!user.getUserInfo().getValue().registerSource.contains("MOBILE_QUICK")
                && (user.getUserInfo().getValue().extInfo == null || !user.getUserInfo().getValue().extInfo.isH5FirstLogin))
            loadExtraInfo();

        String nickname = user.getUserInfo().getValue().nickname;
        String headUrl = user.getUserInfo().getValue().headImg;
        String phone = user.getUserInfo().getValue().mobileNo;
        userName.setText(getString(R.string.user_name_two) + nickname);
        // The avatar is loaded only when a URL is present; otherwise the current image stays. The
        // default header shows while loading and on failure.
        if (!TextUtils.isEmpty(headUrl)) {
            Picasso.with(civUserIcon.getContext()).load(headUrl)
                    .placeholder(R.drawable.ic_defaute_header).error(R.drawable.ic_defaute_header)
                    .into(civUserIcon);
        }

        // Name, avatar URL and phone are cached in preferences on every load; headUrl is stored
        // even when it is empty.
        PrefUtil.putString("headUrl", headUrl);
        PrefUtil.putString("nickName", nickname);
        PrefUtil.putString("phone", phone);
        // WeChat fields are cached only when extInfo carries WechatInfo. Otherwise the wx values
        // stored earlier are left as they were.
        if (user.getUserInfo().getValue().extInfo != null && user.getUserInfo().getValue().extInfo.WechatInfo != null) {
            String wxNickName = user.getUserInfo().getValue().extInfo.WechatInfo.screen_name;
            String wxHeadUrl = user.getUserInfo().getValue().extInfo.WechatInfo.profile_image_url;
            String wxGender = user.getUserInfo().getValue().extInfo.WechatInfo.gender;
            String wxProvince = user.getUserInfo().getValue().extInfo.WechatInfo.province;
            String wxCity = user.getUserInfo().getValue().extInfo.WechatInfo.city;
            String wxCountry = user.getUserInfo().getValue().extInfo.WechatInfo.country;

            PrefUtil.putString("wxNickName", wxNickName);
            PrefUtil.putString("wxHeadUrl", wxHeadUrl);
            PrefUtil.putString("wxGender", wxGender);
            PrefUtil.putString("wxProvince", wxProvince);
            PrefUtil.putString("wxCity", wxCity);
            PrefUtil.putString("wxCountry", wxCountry);
        }
        //展示金额
        if (user.getUserMoney().getErrcode() == 0) {
            String userMoney2;
            List<UserMoney> userMoneyList = user.getUserMoney().getValue();
            if (userMoneyList != null && userMoneyList.size() > 0) {
                // Amounts are summed as a long and divided by 100 for display. For example,
                // records of 150 and 275 give 425, shown as MoneyFormatter.format(4.25).
                long mMoney = 0;
                for (UserMoney userMoney : userMoneyList) {
                    mMoney = mMoney + userMoney.getAmount();
                }

                userMoney2 = getString(R.string.user_money_two) + MoneyFormatter.format(mMoney / 100.0f);
            } else {
                userMoney2 = getString(R.string.user_money_two) + "0";
            }

            SpannableString spannableString = new SpannableString(userMoney2);
            // The color runs from the first ¥ in the text to its end. The position comes from
            // indexOf on the user_money_two label.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffc015")), userMoney2.indexOf("¥"), userMoney2.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            userMoney.setText(spannableString);
        }
        //优惠卷数量  红包数量  FBI数量
        if (user.getUserCount() != null && user.getUserCount().getErrorCode() == 0) {
            if (user.getUserCount().isSuccess() && user.getUserCount().getInfo() != null) {
                //显示任务(FBI)和奖品未读数量
                if (user.getUserCount().getInfo().getTaskCount() > 0) {
                    userFbi.setText(
                            getString(R.string.user_fbi) + "  (" + user.getUserCount().getInfo().getTaskCount()
                                    + ")");
                } else {
                    userFbi.setText(getString(R.string.user_fbi));
                }
                if (user.getUserCount().getInfo().getCouponCount() > 0) {
                    userCoupon.setText(getString(R.string.user_coupon) + "  (" + user.getUserCount()
                            .getInfo().getCouponCount() + ")");
                } else {
                    userCoupon.setText(getString(R.string.user_coupon));
                }
                //奖品红包显示
                prizeRedTip.setVisibility(
                        user.getUserCount().getInfo().getGiftCount() > 0 ? View.VISIBLE : View.GONE);
            } else {
                // When isSuccess is false or there is no info, only the gift marker is hidden; the
                // task and coupon labels keep their earlier text.
                prizeRedTip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Error path of the zipped load. The refresh indicator is stopped first, then
     * handleUnauthorized decides whether the generic exception toast appears, since a 401 has
     * already asked the user to sign in again.
     */
    void showLoadError(Throwable error) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
        boolean unauthorized = handleUnauthorized(error);
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissLoadingDialog();
            if (!unauthorized) {
                ((BaseActivity) getActivity()).showExceptionToast();
            }
        }
    }

    @Override public void onResume() {
        super.onResume();
        // Signed in again while this page is shown: showing it again changes nothing, so it reloads here.
        if (pendingReload && !isHidden() && FLHApplication.getInstance().isLoggedIn()) {
            // This reuses the showing path, which clears pendingReload and reloads everything.
            onHiddenChanged(false);
        }
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Nothing happens on hide; only a showing triggers work.
        if(!hidden){
            if(pendingReload){
                // Cleared before reloading, so a second showing only refreshes the counts. A full
                // reload is needed because resetViews left the page blank.
                pendingReload = false;
                loadUserData();
                refreshNewsCount();
            }else{
                // Otherwise only the counts are fetched. ShowLoadingDialogAction runs on
                // subscribe, and results go to showCount or showError on the main thread.
                ApiClient apiClient = FLHApplication.getInstance().getApiClient();
                apiClient.getWebService()
                        .getUserCount(apiClient.buildAuthCookie())

                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new ShowLoadingDialogAction(this))
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(UserCountConsumer.create(this), CountErrorConsumer.create(this));
            }
        }
    }

    /**
     * Updates the task, coupon and gift views from a lone count request. It returns early if the
     * page was detached before the answer came.
     */
    void showCount(final UserCount userCount) {

        if (getActivity() == null) return;
        ((BaseActivity) getActivity()).dismissLoadingDialog();
        //优惠卷数量  红包数量  FBI数量
        if (userCount != null && userCount.getErrorCode() == 0) {
            if (userCount.isSuccess() && userCount.getInfo() != null) {
                //显示任务(FBI)和奖品未读数量
                if (userCount.getInfo().getTaskCount() > 0) {
                    userFbi.setText(getString(R.string.user_fbi) + "  (" + userCount.getInfo().getTaskCount()
                            + ")");
                } else {
                    userFbi.setText(getString(R.string.user_fbi));
                }
                if (userCount.getInfo().getCouponCount() > 0) {
                    userCoupon.setText(getString(R.string.user_coupon) + "  ("+ userCount.getInfo()
                            .getCouponCount() + ")");
                } else {
                    userCoupon.setText(getString(R.string.user_coupon));
                }
                //奖品红包显示
                prizeRedTip.setVisibility(
                        userCount.getInfo().getGiftCount() > 0 ? View.VISIBLE : View.GONE);
            } else {
                prizeRedTip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Error path of the count-only request. Unlike showLoadError, it leaves pull-to-refresh alone
     * and returns at once when detached.
     */
    void showError(Throwable e) {
        if (getActivity() == null) return;
        ((BaseActivity) getActivity()).dismissLoadingDialog();

        boolean unauthorized = handleUnauthorized(e);
        if (!unauthorized) {
            ((BaseActivity) getActivity()).showExceptionToast();
        }
    }

    /**
     * Returns true only for an HTTP 401, after logging out, opening SignInActivity with
     * showUserCenter set and showing a re-login toast. Other errors, including non-HTTP ones,
     * return false so the caller shows its own toast.
     */
    private boolean handleUnauthorized(Throwable ex) {
        if (ex instanceof HttpException) {
            if (((HttpException) ex).code() == 401) {
                FLHApplication.getInstance().logout(getActivity());
                Intent intent = new Intent(getContext(), SignInActivity.class);
                intent.putExtra("showUserCenter", true);
                startActivity(intent);
                Toast.makeText(getContext(), "登录已失效，请重新登录", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }

    /**
     * Fetches first-login info for the stored userId and flatMaps the result into FirstLoginFunc's
     * observable. The work runs on the io scheduler, and AccountSyncSubscriber receives the
     * outcome on the main thread.
     */
    private void loadExtraInfo(){
        Map<String, Object> params = new HashMap<>();
        params.put("userId", PrefUtil.getString("userId"));
        ApiClient apiClient = FLHApplication.getInstance().getApiClient();
        apiClient.getApiService().getFirstLoginInfo(apiClient.wrapParams(params))
                .flatMap(new FirstLoginFunc(this, apiClient))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AccountSyncSubscriber(this));
    }

    /**
     * throttleFirst passes the first tap on a view and drops further taps there for 500 ms, so a
     * double tap opens a screen only once.
     */
    @Override protected void initListeners() {
        RxView.clicks(civUserIcon).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(AvatarClickConsumer.create(this));
        RxView.clicks(headArrow).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(UserInfoClickConsumer.create(this));
        RxView.clicks(prize).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(PrizeClickConsumer.create(this));
        RxView.clicks(task).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(TaskClickConsumer.create(this));
        RxView.clicks(coupon).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(CouponClickConsumer.create(this));
        RxView.clicks(userMoney).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(WalletClickConsumer.create(this));
        RxView.clicks(help).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(HelpClickConsumer.create(this));
        RxView.clicks(btnNotice).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(NoticeClickConsumer.create(this));
        // The settings row is looked up from contentView rather than bound, and it opens
        // SettingActivity directly.
        RxView.clicks(contentView.findViewById(R.id.user_setting)).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> startActivity(new Intent(getContext(), SettingActivity.class)));

        refreshLayout.setPtrHandler(new RefreshHandler(this));
        refreshLayout.setHorizontalMoveArea(new NoHorizontalMoveArea(this));
    }

    /**
     * The avatar and the header arrow both open UserInfoActivity.
     */
    void onAvatarClick(Void v) {
        startActivity(new Intent(getContext(), UserInfoActivity.class));
    }

    void onUserInfoClick(Void v) {
        startActivity(new Intent(getContext(), UserInfoActivity.class));
    }

    /**
     * Web entries pass a title and a URL to BaseWebActivity. Task and coupon also set key_open_url
     * to true; prize, wallet and help do not.
     */
    void onPrizeClick(Void v) {
        Intent intent = new Intent(getContext(), BaseWebActivity.class);
        intent.putExtra("key_title_text", getString(R.string.user_prize));
        intent.putExtra(Intent.EXTRA_TEXT, USER_PRIZE_URL);
        startActivity(intent);
    }

    void onTaskClick(Void v) {
        Intent intent = new Intent(getContext(), BaseWebActivity.class);
        intent.putExtra("key_title_text", getString(R.string.user_fbi));
        intent.putExtra("key_open_url", true);
        intent.putExtra(Intent.EXTRA_TEXT, USER_FBI_URL);
        startActivity(intent);
    }

    void onCouponClick(Void v) {
        Intent intent = new Intent(getContext(), BaseWebActivity.class);
        intent.putExtra("key_title_text", getString(R.string.user_coupon));
        intent.putExtra("key_open_url", true);
        intent.putExtra(Intent.EXTRA_TEXT, USER_COUPON_URL);
        startActivity(intent);
    }

    void onWalletClick(Void v) {
        Intent intent = new Intent(getContext(), BaseWebActivity.class);
        intent.putExtra("key_title_text", getString(R.string.user_wallet));
        intent.putExtra(Intent.EXTRA_TEXT, USER_WALLET_URL);
        startActivity(intent);
    }

    void onHelpClick(Void v) {
        Intent intent = new Intent(getContext(), BaseWebActivity.class);
        intent.putExtra("key_title_text", getString(R.string.user_help));
        intent.putExtra(Intent.EXTRA_TEXT, USER_HELP_URL);
        startActivity(intent);
    }
    void onNoticeClick(Void v) {
        Intent intent = new Intent(getContext(), NoticeActivity.class);
        startActivity(intent);
    }
    //获取未读的消息数量
    private void refreshNewsCount() {
        // Reads the notify DAO through UnreadCountFunc on the io scheduler and hands the result to
        // NewsCountAction on the main thread. This runs at setup, after a full reload and on each
        // Notify event.
        Observable.just(FLHApplication.getInstance().getNotifyDao())
                .subscribeOn(Schedulers.io()).map(new UnreadCountFunc(this))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new NewsCountAction(this));
    }

    /**
     * Applies profile edits posted on EventBus. With a non-empty host the avatar loads from uri;
     * otherwise headImg is read as a local file path. An empty headImg leaves the avatar as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void updateUserInfoEvent(UserInfo userInfo) {
        if (!TextUtils.isEmpty(userInfo.headImg)) {
            if (!TextUtils.isEmpty(userInfo.host)) {
                Picasso.with(civUserIcon.getContext())
                        .load(userInfo.uri)
                        .placeholder(R.drawable.ic_defaute_header)
                        .error(R.drawable.ic_defaute_header)
                        .into(civUserIcon);
            } else {
                Picasso.with(civUserIcon.getContext())
                        .load(new File(userInfo.headImg))
                        .placeholder(R.drawable.ic_defaute_header)
                        .error(R.drawable.ic_defaute_header)
                        .into(civUserIcon);
            }
        }
        // Only a non-empty nickname updates the label and the cached nickName.
        if (!TextUtils.isEmpty(userInfo.nickname)) {
            userName.setText(getString(R.string.user_name_two) + userInfo.nickname);
            PrefUtil.putString("nickName", userInfo.nickname);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void readNoticeEvent(Notify notify){
        // Any posted Notify triggers a re-read of the unread count; the event's fields are not
        // used.
        refreshNewsCount();
    }
    //结束EventBus的监听
    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Puts every view back to its signed-out text and image and clears the unread count. The next
     * showing, or a resume while logged in and visible, then does a full reload.
     */
    public void resetViews() {
        userName.setText(getString(R.string.user_name));
        userMoney.setText(getString(R.string.user_money));
        civUserIcon.setImageResource(R.drawable.ic_defaute_header);
        prizeRedTip.setVisibility(View.GONE);
        userFbi.setText(getString(R.string.user_fbi));
        userCoupon.setText(getString(R.string.user_coupon));
        newsCount.setText("");

        pendingReload = true;
    }
}
