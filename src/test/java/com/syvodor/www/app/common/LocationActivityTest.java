/*
 * Covers locating and picking a city. The main screen locates and saves the city and coordinates.
 * The picker shows the located city in a header that retries on tap, lists cities grouped by
 * pinyin initial with a letter side bar, and offers backend hot cities and a search box. RxJava's
 * io and computation schedulers are replaced with TestSchedulers, so background work runs only
 * when runBackground triggers it and throttled clicks pass only after click advances the clock.
 * setUp and tearDown install and undo the hooks, the location permission, the local server and the
 * api.base.url property around every test.
 */
package com.syvodor.www.app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.location.LocationClient;
import com.syvodor.www.app.FLHApplication;
import com.syvodor.www.app.MainActivity;
import com.syvodor.www.app.R;
import com.syvodor.www.app.bean.City;
import com.syvodor.www.app.util.CityComparator;
import com.syvodor.www.app.util.PrefUtil;
import com.syvodor.www.app.widget.SideBar;
import com.syvodor.www.backend.BackendServer;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    /**
     * io holds all work scheduled on the io scheduler until triggerActions. clock replaces the
     * computation scheduler, whose time the click throttle reads.
     */
    private final TestScheduler io = new TestScheduler();
    private final TestScheduler clock = new TestScheduler();
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The hooks must be installed before any activity subscribes; otherwise the work would go
        // to the real schedulers and the test could not step it.
        RxJavaHooks.setOnIOScheduler(s -> io);
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        server = BackendServer.start(0);
        System.setProperty("api.base.url", "http://localhost:" + server.getPort() + "/");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("api.base.url");
        // The hooks are global, so resetting them keeps these schedulers from leaking into later
        // tests.
        RxJavaHooks.reset();
    }

    /** The platform's fix and the city its geocoder gives for it, as the location stand-in reads them. */
    private void setFix(LocationClient client, String city) {
        // This fix is what the main screen later saves as the strings "30.59" and "114.3". The
        // geocoder is read from the client's private geocoder field by reflection and given one
        // Address whose locality is the city.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.59);
        fix.setLongitude(114.3);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setLocality(city);
        shadowOf((Geocoder) ReflectionHelpers.getField(client, "geocoder")).setFromLocation(Collections.singletonList(address));
    }

    private void runBackground() {
        // io goes first so the background lookup emits. Then 100 ms of main-looper time delivers
        // the results posted back to the main thread.
        io.triggerActions();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private LocationActivity openPicker(MainActivity main) {
        // Tapping the city text starts LocationActivity. The picker is built from exactly that
        // intent, so a pick later updates this same main screen.
        main.cityText.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), intent.getComponent().getClassName());
        LocationActivity picker = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
        runBackground();
        return picker;
    }

    /** A click after the click streams' throttle window. */
    private void click(View view) {
        // One second on the computation clock clears the window, so each call to click is
        // delivered as a separate click.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        view.performClick();
    }

    private View row(LocationActivity picker, int position) {
        // Adapter position 0 holds a row before the city list, so city index n sits at position n
        // + 1. For example, the first city 鞍山 is at position 1.
        return picker.recyclerview.findViewHolderForAdapterPosition(position + 1).itemView;
    }

    @Test
    public void locateShowsAndSavesTheCityAndTheHeaderRetriesAfterAFailure() {
        // The application's shared location client gets the fix before MainActivity starts, so its
        // first locate yields 武汉市 and both coordinates are saved.
        setFix(FLHApplication.getInstance().getLocationService(), "武汉市");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        runBackground();
        assertEquals("武汉市", main.cityText.getText().toString());
        assertEquals("114.3", PrefUtil.getString("key_longitude"));
        assertEquals("30.59", PrefUtil.getString("key_latitude"));
        // This picker shows 武汉市 without runBackground, so it reads what the main screen saved
        // rather than locating again.
        LocationActivity picker = Robolectric.buildActivity(LocationActivity.class).setup().get();
        assertEquals("武汉市", picker.locationInfo.getText().toString());

        // Clearing prefs and the last known location forces the next picker to locate by itself,
        // and with no fix it shows 定位失败.
        PrefUtil.clear();
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        picker = Robolectric.buildActivity(LocationActivity.class).setup().get();
        runBackground();
        assertEquals("定位失败", picker.locationInfo.getText().toString());
        // A tap on the failed header retries: the header shows 正在定位 and is disabled. With io work
        // left pending, ten seconds of main-looper time bring back 定位失败 and re-enable it.
        click(picker.locationInfo);
        assertEquals("正在定位", picker.locationInfo.getText().toString());
        assertFalse(picker.locationInfo.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("定位失败", picker.locationInfo.getText().toString());
        assertTrue(picker.locationInfo.isEnabled());

        // The fix now goes to the picker's own locationClient. A retry shows 北京市, and a further
        // tap picks that city: the name is saved with city code "0" and the picker finishes.
        setFix(picker.locationClient, "北京市");
        click(picker.locationInfo);
        runBackground();
        assertEquals("北京市", picker.locationInfo.getText().toString());
        click(picker.locationInfo);
        assertEquals("北京市", PrefUtil.getString("key_city_name"));
        assertEquals("0", PrefUtil.getString("key_city_code"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void pickerGroupsCitiesJumpsByLetterAndPicksForTheMainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocationActivity picker = openPicker(main);
        // The bundled list has 71 cities, with 鞍山 first. Row 0 shows the A header, row 2 hides its
        // header, and the hot-city grid has 8 entries.
        assertEquals(71, picker.cityList.size());
        assertEquals("鞍山", picker.cityList.get(0).name);
        assertEquals("A", ((android.widget.TextView) row(picker, 0).findViewById(R.id.lbs_tv_header)).getText().toString());
        assertEquals(View.GONE, row(picker, 2).findViewById(R.id.lbs_tv_header).getVisibility());
        assertEquals(8, picker.hotCityAdapter.getItemCount());

        SideBar sideBar = picker.sidrbar;
        // y is the vertical middle of the W slot: bar height times (index of W + 0.5) divided by
        // the letter count. Touching there scrolls so the first W city, at position w + 1, is the
        // first fully visible row, and the tip shows W.
        float y = sideBar.getHeight() * (Arrays.asList(SideBar.LETTERS).indexOf("W") + 0.5f) / SideBar.LETTERS.length;
        sideBar.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int w = picker.cityAdapter.getPositionForSection('W');
        assertEquals(w + 1, picker.linearLayoutManager.findFirstCompletelyVisibleItemPosition());
        assertEquals("W", picker.tipDialog.getText().toString());

        // Clicking a city's content row sets the main screen text, saves that city's code and
        // finishes the picker.
        row(picker, w).findViewById(R.id.lbs_tv_content).performClick();
        assertEquals(picker.cityList.get(w).name, main.cityText.getText().toString());
        assertEquals(picker.cityList.get(w).code, PrefUtil.getString("key_city_code"));
        assertTrue(picker.isFinishing());

        // A picker built directly still updates the earlier main screen when a hot city is
        // clicked. A newly built MainActivity also shows 北京, so the choice is stored and read
        // again on start.
        picker = Robolectric.buildActivity(LocationActivity.class).setup().get();
        runBackground();
        picker.findViewById(R.id.hot_city).findViewById(R.id.tv_hotcity).performClick();
        assertEquals("北京", main.cityText.getText().toString());
        assertEquals("110100", PrefUtil.getString("key_city_code"));
        assertEquals("北京", Robolectric.buildActivity(MainActivity.class).setup().get().cityText.getText().toString());
    }

    private static List<String> names(List<City> cities) {
        List<String> names = new ArrayList<>();
        for (City city : cities) {
            names.add(city.name);
        }
        return names;
    }

    @Test
    public void searchMatchesANamePrefixOrAnInitialAndAnEmptyFieldRestoresTheList() {
        LocationActivity picker = Robolectric.buildActivity(LocationActivity.class).setup().get();
        runBackground();
        // A non-empty query swaps the recycler adapter for LocationSearchAdapter and hides the
        // side bar. "南" matches name prefixes, while single Latin letters match the pinyin
        // initial. For example, "c" yields 长春, 常州, 长沙, 重庆 and 成都.
        picker.lbsSearch.setText("南");
        assertTrue(picker.recyclerview.getAdapter() instanceof com.syvodor.www.app.adapter.LocationSearchAdapter);
        assertEquals(Arrays.asList("南京", "南昌", "南宁"), names(picker.searchResults));
        assertEquals(View.GONE, picker.sidrbar.getVisibility());
        picker.lbsSearch.setText("c");
        assertEquals(Arrays.asList("长春", "常州", "长沙", "重庆", "成都"), names(picker.searchResults));
        picker.lbsSearch.setText("x");
        assertEquals(Arrays.asList("徐州", "厦门", "襄阳", "西安", "西宁"), names(picker.searchResults));

        // Search rows have no leading row, so position 0 is the first result. The 100 ms idle lets
        // the list lay out before the click, which saves that city's name.
        picker.lbsSearch.setText("w");
        assertEquals(5, picker.searchResults.size());
        for (City city : picker.searchResults) {
            assertEquals("W", city.sortLetters);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        picker.recyclerview.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(picker.searchResults.get(0).name, PrefUtil.getString("key_city_name"));

        // Clearing the text puts back the very same cityAdapter instance and shows the side bar
        // again.
        picker.lbsSearch.setText("");
        assertSame(picker.cityAdapter, picker.recyclerview.getAdapter());
        assertEquals(View.VISIBLE, picker.sidrbar.getVisibility());
    }

    @Test
    public void cityComparatorKeepsItsContractForEqualLetters() {
        // Two "#" cities compare as 0 in both directions, and "C" sorts before "#", so the
        // ordering stays symmetric and "#" goes last.
        City a = new City();
        a.sortLetters = "#";
        City b = new City();
        b.sortLetters = "#";
        City c = new City();
        c.sortLetters = "C";
        CityComparator comparator = new CityComparator();
        assertEquals(0, comparator.compare(a, b));
        assertEquals(0, comparator.compare(b, a));
        assertTrue(comparator.compare(c, a) < 0 && comparator.compare(a, c) > 0);
    }

    @Test
    public void citiesAreGroupedByTheFirstPinyinLetterWithChongqingUnderC() {
        LocationActivity picker = Robolectric.buildActivity(LocationActivity.class).setup().get();
        // The records carry only names. The parser derives each sort letter from the first pinyin
        // letter, so 重庆 files under C. 3号城 starts with no letter, gets "#", and lands after the
        // lettered cities in the returned order.
        String json = "{\"RECORDS\":[{\"name\":\"重庆\"},{\"name\":\"3号城\"},{\"name\":\"北京\"},{\"name\":\"齐齐哈尔\"}]}";
        List<City> cities = new CityListParser(picker).parseCities(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)));
        List<String> letters = new ArrayList<>();
        for (City city : cities) {
            letters.add(city.sortLetters + city.name);
        }
        assertEquals(Arrays.asList("B北京", "C重庆", "Q齐齐哈尔", "#3号城"), letters);
    }

    @Test
    public void hotCitiesFailingToLoadShowTheErrorToast() {
        // Stopping the server before the picker opens makes the hot-city request fail. The picker
        // then toasts exception_toast and leaves hotCities empty.
        server.stop();
        LocationActivity picker = Robolectric.buildActivity(LocationActivity.class).setup().get();
        runBackground();
        assertEquals(app.getString(R.string.exception_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(0, picker.hotCities.size());
    }
}
