/*
 * City picker built on a RecyclerView. Its header shows the current located city and a four-column
 * grid of hot cities loaded from the server. Below it is the city list parsed from the bundled
 * sys_pos_city.json asset, with a letter side bar and a search box. initData sets up the Baidu
 * LocationClient and the adapters, then starts location and both loads at once; their results
 * arrive through helper listener and subscriber classes that hold this activity. Typing switches
 * the list to a filtered search adapter. Choosing a city ends in saveSelectedCity, which stores
 * the name and code, posts a City on EventBus and closes the screen.
 */
package com.syvodor.www.app.common;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.syvodor.www.app.FLHApplication;
import com.syvodor.www.app.R;
import com.syvodor.www.app.adapter.LocationAdapter;
import com.syvodor.www.app.adapter.LocationHotCityAdapter;
import com.syvodor.www.app.adapter.LocationSearchAdapter;
import com.syvodor.www.app.base.BaseActivity;
import com.syvodor.www.app.bean.City;
import com.syvodor.www.app.bean.HotCity;
import com.syvodor.www.app.http.ApiClient;
import com.syvodor.www.app.util.CityComparator;
import com.syvodor.www.app.util.DensityUtil;
import com.syvodor.www.app.util.LocationHelper;
import com.syvodor.www.app.util.NameValidator;
import com.syvodor.www.app.util.PrefUtil;
import com.syvodor.www.app.widget.SideBar;
import com.jakewharton.rxbinding.view.RxView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;

public class LocationActivity extends BaseActivity {

    TextView locationInfo;
    android.support.v7.widget.LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private BDLocationListener locationListener = new BaiduLocationListener(this);
    private LocationClientOption locationOption;

    @BindView(R.id.lbs_search)
    EditText lbsSearch;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.sidrbar)
    SideBar sidrbar;
    @BindView(R.id.tv_tip_dialog)
    TextView tipDialog;
    /**
     * The timer runs for 10 s in 1 s ticks. onLocateClick starts it when location is retried, and
     * onDestroy cancels it.
     */
    CountDownTimer countDownTimer = new LocationCountDownTimer(this, 10000L, 1000L);
    LocationClient locationClient;
    

    private RecyclerView hotCityRecycler;
    private LocationSearchAdapter searchAdapter;

    /**
     * Set in initListeners to 40 dp in pixels.
     */
    private int headerHeight;

    LocationAdapter cityAdapter;


    /**
     * The same list backs cityAdapter and is the source startSearch filters.
     */
    List<City> cityList = new ArrayList<>();


    LocationHotCityAdapter hotCityAdapter;
    LocationHelper locationHelper;
    List<HotCity.ValuesBean> hotCities = new ArrayList<>();
    List<City> searchResults = new ArrayList<>();

    CityComparator cityComparator;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        locationClient = new LocationClient(this);
        locationClient.setLocOption(getLocationOption());
        locationClient.registerLocationListener(locationListener);
        setTitleText("选择城市");
        // The last located city comes from "key_lbs_city". "全国" or an empty value shows "定位失败",
        // which is the text that makes a header tap retry location.
        String city = PrefUtil.getString("key_lbs_city");
        toolbar.setNavigationIcon(R.drawable.ic_red_close);

        sidrbar.setTextView(tipDialog);
        locationHelper = LocationHelper.getInstance();

        //初始化适配器等
        cityComparator = new CityComparator();
        linearLayoutManager = new LinearLayoutManager(this);
        cityAdapter = new LocationAdapter(this, cityList);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(cityAdapter);

        //Header
        View header = LayoutInflater.from(this).inflate(R.layout.item_recyclerview_lbs_header, recyclerview, false);
        locationInfo = ButterKnife.findById(header, R.id.tv_lbs_info);
        if ("全国".equals(city) || TextUtils.isEmpty(city)) {
            locationInfo.setText("定位失败");
        } else {
            locationInfo.setText(city);
        }
        hotCityRecycler = ButterKnife.findById(header, R.id.hot_city);
        cityAdapter.addHeaderView(header);
        gridLayoutManager = new GridLayoutManager(this, 4);
        hotCityAdapter = new LocationHotCityAdapter(this, hotCities);
        hotCityRecycler.setLayoutManager(gridLayoutManager);
        hotCityRecycler.setAdapter(hotCityAdapter);
        searchAdapter = new LocationSearchAdapter(this, searchResults);

        // Location, the server hot-city request and the asset parse all start here, and they may
        // finish in any order.
        locationClient.start();
        loadServerCities();
        loadLocalCities();
    }

    /**
     * The option is built once and cached. A scan span of 0 asks for a single fix rather than
     * periodic updates.
     */
    public LocationClientOption getLocationOption() {
        if (locationOption == null) {
            //定位属性
            locationOption = new LocationClientOption();
            locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            locationOption.setCoorType("bd09ll");//设置返回的定位结果坐标系
            locationOption.setScanSpan(0);
            locationOption.setIsNeedAddress(true);//设置是否需要地址信息
            locationOption.setIsNeedLocationDescribe(true);//设置是否需要地址描述
            //设置是否需要设备方向结果
            locationOption.setNeedDeviceDirect(false);
            locationOption.setLocationNotify(false);
            locationOption.setIgnoreKillProcess(true);
            locationOption.setIsNeedLocationDescribe(true);
            locationOption.setIsNeedLocationPoiList(true);
            locationOption.SetIgnoreCacheException(false);
            locationOption.setIsNeedAltitude(false);
        }
        return locationOption;
    }


    @SuppressWarnings("unchecked")
    private void loadServerCities() {

        ApiClient client = FLHApplication.getInstance().getApiClient();
        // A null map is cast to a raw Map for wrapParams, which is why the unchecked warning is
        // suppressed. The request runs on the io scheduler and the result is delivered on the main
        // thread.
        client.getApiService()
                .getHotCities(client.wrapParams((Map) null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HotCitySubscriber(this));
    }


    @Override
    protected void initListeners() {
        headerHeight = DensityUtil.dp2px(this, 40.0F);
        sidrbar.setOnTouchingLetterChangedListener(new LetterChangeListener(this));

        //事件处理
        hotCityAdapter.setClickViewId(R.id.tv_hotcity);
        hotCityAdapter.setOnViewClickListener(new HotCityClickListener(this));
        cityAdapter.setClickViewId(R.id.lbs_tv_content);
        cityAdapter.setOnViewClickListener(new CityClickListener(this));
        searchAdapter.setClickViewId(R.id.lbs_tv_city);
        searchAdapter.setOnViewClickListener(new SearchCityClickListener(this));
        RxView.clicks(locationInfo)
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .subscribe(LocationClickAction.create(this));
    }


    /**
     * The header text works as the state. "正在定位" ignores taps while locating. "定位失败" switches to
     * locating, disables the header, starts the timeout and restarts the client. Any other text is
     * a located city, and tapping it selects that city.
     */
    void onLocateClick(Void v) {//重新定位
        if ("正在定位".equals(locationInfo.getText().toString())) {
            return;
        }
        if ("定位失败".equals(locationInfo.getText().toString())) {
            locationInfo.setText("正在定位");
            locationInfo.setEnabled(false);
            countDownTimer.start();
            locationClient.start();
            return;
        } else {
            // The located city has no code, so "0" is stored with its name.
            saveSelectedCity(PrefUtil.getString("key_lbs_city"), "0");
        }

    }

    @Override
    protected void onDestroy() {
        locationClient.unRegisterLocationListener(locationListener);
        locationClient.stop();
        countDownTimer.cancel();
        super.onDestroy();
    }


    /**
     * Name and code are saved before the City event is posted, and the screen closes right after.
     */
    final void saveSelectedCity(String name, String code) {
        //保存选项
        PrefUtil.putString("key_city_name", name);
        PrefUtil.putString("key_city_code", code);
        City city = new City();
        city.name = name;
        city.code = code;
        EventBus.getDefault().post(city);
        finish();
    }

    @OnTextChanged(R.id.lbs_search)
    void startSearch(CharSequence s) {

        // An empty query restores the full list and the side bar.
        if (TextUtils.isEmpty(s.toString())) {
            //切换 Adapter
            recyclerview.setAdapter(cityAdapter);
            //恢复 sideBar 状态
            sidrbar.setVisibility(View.VISIBLE);
        } else {
            //切换 Adapter
            if (recyclerview.getAdapter() != searchAdapter) {
                // The adapter is swapped only on the first non-empty change, so later keystrokes
                // just refresh results.
                recyclerview.setAdapter(searchAdapter);
                //隐藏 sideBar
                sidrbar.setVisibility(View.GONE);
            }
            //开始搜索
            searchResults.clear();
            // Only the first character decides the mode. For a letter query such as "bei", every
            // city whose sortLetters is "B" matches and the rest of the text is ignored. A query
            // such as "北京" instead matches cities whose name starts with the whole text.
            final String letter = s.toString().substring(0, 1);
            //搜索结果
            if (NameValidator.isLetter(letter)) {
                String sortString = letter.toUpperCase();
                for (City city : cityList) {
                    if (city.sortLetters.equals(sortString)) {
                        searchResults.add(city);
                    }
                }
            } else {
                for (City city : cityList) {
                    if (city.name.startsWith(s.toString())) {
                        searchResults.add(city);
                    }
                }
            }
            searchAdapter.notifyDataSetChanged();
        }
    }

    @SuppressWarnings("unchecked")
    public void loadLocalCities() {
        //读取并解析城市列表 JSON
        try {
            InputStream inputStream;
            // The asset is opened on the calling thread, so only open can throw IOException here.
            // Parsing runs on the io scheduler, and the result is delivered on the main thread.
            inputStream = getAssets().open("sys_pos_city.json");
            Observable.just(inputStream)
                    .subscribeOn(Schedulers.io())
                    .map(new CityListParser(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CityListCallback(this));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
