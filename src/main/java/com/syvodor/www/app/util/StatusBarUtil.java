/*
 * Makes the status bar immersive on KitKat and later. The window draws behind a transparent bar on
 * Lollipop and later, or a translucent one on KitKat. Placeholder views the height of the status
 * bar, one coloured and one dimmed, are added to the decor view to fill that strip. Placeholders
 * are found by id before any are created, so repeated calls recolour the same views instead of
 * stacking new ones. Dark icons are set per vendor: Flyme and MIUI through reflection on their
 * window fields, stock Android M and later through a system UI flag. The remaining helpers pad
 * views by the bar height or clear fitsSystemWindows across a layout tree.
 */
package com.syvodor.www.app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.FloatRange;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.syvodor.www.app.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

/**
 * 状态栏沉浸式工具类.
 */
public class StatusBarUtil {
    //默认的状态栏遮罩透明度
    private static float defaultAlpha = 0.15f;

    /**
     * 设置状态栏的颜色
     *
     * @param activity Activity界面
     * @param color    颜色值
     */
    public static void setColor(Activity activity, @ColorInt int color) {
        // Uses the default overlay alpha of 0.15.
        setColor(activity, color, defaultAlpha);
    }

    /**
     * 设置状态栏的颜色
     *
     * @param activity Activity界面
     * @param color    颜色值
     * @param alpha    透明度
     */
    public static void setColor(Activity activity, @ColorInt int color, @FloatRange(from = 0.0, to = 1.0) float alpha) {
        Window window = activity.getWindow();
        // Activity overloads only resolve the window and delegate to the Window versions.
        setColor(window, color, alpha);
    }

    /**
     * 设置状态栏的颜色
     *
     * @param window 窗口界面
     * @param color  颜色值
     */
    public static void setColor(Window window, @ColorInt int color) {
        setColor(window, color, defaultAlpha);
    }

    /**
     * 设置状态栏的颜色
     *
     * @param window 窗口界面
     * @param color  颜色值
     * @param alpha  透明度
     */
    public static void setColor(Window window, @ColorInt int color, @FloatRange(from = 0.0, to = 1.0) float alpha) {
        //4.4以前不沉浸式修改状态栏颜色
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Below KitKat the window can't draw under the status bar, so nothing is changed.
            return;
        }
        // From Lollipop the translucent flag is cleared and the window paints the bar itself in
        // transparent, letting the placeholder show through; KitKat has only the translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The first child of android.R.id.content is the activity's own layout.
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        View contentView = ((ViewGroup) window.getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        // Null before setContentView, in which case only the bar views are added; otherwise
        // fitting system windows pads the layout below the status bar so the placeholder doesn't
        // cover it.
        if (contentView != null) {
            ViewCompat.setFitsSystemWindows(contentView, true);
        }
        // The coloured placeholder is appended first and the dim overlay after it, so the overlay
        // lies on top; e.g. alpha 0.15 gives an overlay of Color.argb(38, 0, 0, 0) over color.
        addStatusBarView(decorView, color, true);
        addTranslucentView(decorView, alpha);
    }

    /**
     * 设置窗口附属于NavigationView的颜色
     *
     * @param activity     Activity窗口界面
     * @param drawerLayout DrawerLayout布局窗口
     * @param color        颜色值
     */
    public static void setDrawerColor(Activity activity, DrawerLayout drawerLayout, @ColorInt int color) {
        setDrawerColor(activity, drawerLayout, color, defaultAlpha);
    }

    /**
     * 设置窗口附属于NavigationView的颜色
     *
     * @param activity     Activity窗口界面
     * @param drawerLayout DrawerLayout布局窗口
     * @param color        颜色值
     * @param alpha        透明度
     */
    public static void setDrawerColor(Activity activity, DrawerLayout drawerLayout, @ColorInt int color, @FloatRange(from = 0.0, to = 1.0) float alpha) {
        //4.4以前不沉浸式修改状态栏颜色
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = activity.getWindow();
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        // Child 0 is taken as the drawer's main content and child 1 as the drawer panel; both
        // casts require the layout to hold them as ViewGroups.
        ViewGroup contentLayout = (ViewGroup) drawerLayout.getChildAt(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT); //需要设置这个才能设置状态栏颜色
            // Here the drawer paints the bar colour itself, so the placeholder added below only
            // matters on KitKat.
            drawerLayout.setStatusBarBackgroundColor(color);//设置状态栏颜色，5.0以上版本可直接这样设置
            // LAYOUT_FULLSCREEN lets the layout extend under the status bar, and LAYOUT_STABLE
            // keeps the insets constant; other visibility bits are kept by OR-ing.
            int option = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(option);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // From Lollipop the drawer draws the bar color, and this placeholder is inserted at index 0
        // of the decor view, behind the other children. On KitKat it is appended on top of them,
        // as nothing else colors the bar there.
        addStatusBarView(decorView, color, true, Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        addTranslucentView(decorView, alpha);//修改透明度
        // Only the content fits system windows, so it is pushed below the bar while the drawer and
        // its panel extend under it.
        drawerLayout.setFitsSystemWindows(false);
        contentLayout.setFitsSystemWindows(true);
        ((ViewGroup) drawerLayout.getChildAt(1)).setFitsSystemWindows(false);
    }

    /**
     * 设置状态栏半透明效果
     *
     * @param activity Activity窗口界面
     */
    public static void setTranslucent(Activity activity) {
        setTranslucent(activity, defaultAlpha);
    }

    /**
     * 设置状态栏半透明效果
     *
     * @param activity Activity窗口界面
     * @param alpha    透明度
     */
    public static void setTranslucent(Activity activity, @FloatRange(from = 0.0, to = 1.0) float alpha) {
        Window window = activity.getWindow();
        setTranslucent(window, alpha);
    }

    /**
     * 设置状态栏半透明效果
     *
     * @param window 窗口界面
     */
    public static void setTranslucent(Window window) {
        setTranslucent(window, defaultAlpha);
    }

    /**
     * 设置状态栏半透明效果
     *
     * @param window 窗口界面
     * @param alpha  透明度
     */
    public static void setTranslucent(Window window, @FloatRange(from = 0.0, to = 1.0) float alpha) {
        //4.4以前不沉浸式修改状态栏
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        // The same window flags as in setColor, plus the fullscreen layout bits so the layout can
        // reach the top edge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT); //需要设置这个才能设置状态栏颜色
            int option = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(option);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        View contentView = ((ViewGroup) window.getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        // Zero when the framework dimension is missing, which leaves the margin and overlay
        // without height.
        int statusBarHeight = getStatusBarHeight(window.getContext());
        if (contentView != null) {
            // The cast relies on android.R.id.content being a FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            ViewCompat.setFitsSystemWindows(contentView, true);
            // The negative top margin pulls the layout up by the bar height; e.g. a 72 px bar
            // gives topMargin -72.
            layoutParams.topMargin = -statusBarHeight;
            contentView.setLayoutParams(layoutParams);
        }
        // Only the dim overlay is added, with no coloured placeholder, so the layout itself shows
        // through the status bar.
        addTranslucentView(decorView, alpha);
    }

    /**
     * 设置状态栏文字颜色支持亮色和黑色两种模式
     *
     * @param activity Activity窗口界面
     */
    public static void setLightMode(Activity activity) {
        setLightMode(activity.getWindow());
    }

    /**
     * 设置状态栏文字颜色支持亮色和黑色两种模式
     *
     * @param window 窗口界面
     */
    public static void setLightMode(Window window) {
        // Flyme is checked first, then MIUI, then stock M and later; other systems below M are
        // left unchanged, and the vendor methods' results are ignored.
        if (isFlyme()) {
            setMeizuLightMode(window, true);
        } else if (isMiui()) {
            setMiuiLightMode(window, true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setDarkIconFlag(window);
        }
    }

    /**
     * 设置状态栏文字颜色支持亮色和黑色两种模式
     *
     * @param window 窗口界面
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void setDarkIconFlag(Window window) {
        // LIGHT_STATUS_BAR only takes effect when the window draws the bar background itself,
        // hence clearing translucency and setting the draw flag first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // This also resets any status bar colour set earlier on the window to transparent.
        window.setStatusBarColor(Color.TRANSPARENT);//需要设置这个才能设置状态栏颜色
        int oldUi = window.getDecorView().getSystemUiVisibility();
        // OR-ing keeps the other visibility bits; nothing here clears the light flag again.
        int newUi = oldUi | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(newUi);
    }

    /**
     * 设置魅族状态栏字体图标为深色
     *
     * @param window 需要设置的窗口
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean setMeizuLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Both fields are looked up by name on LayoutParams; where either is absent
                // getDeclaredField throws and the method returns false.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag is read with a null instance, as for a static field; the flag set is
                // read from this window's attributes.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Setting or clearing only that bit leaves the other bits in the field as they
                // were.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The changed attributes only take effect once they are set back on the window.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                Log.e("StatusBar", "setStatusBarDarkIcon: failed");
            }
        }
        return result;
    }

    /**
     * 设置MIUI状态栏字体图标为深色
     *
     * @param window 需要设置的窗口
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     */
    public static void setMiuiLightMode(Window window, boolean dark) {
        Class<? extends Window> clazz = window.getClass();
        try {
            int darkModeFlag = 0;
            // Any failure here, such as a missing class or method, is printed and ignored, so
            // calling this elsewhere is harmless.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags(value, mask): the mask limits the change to the dark-mode bit, and the
            // value either sets it (darkModeFlag) or clears it (0).
            setExtraFlags.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加状态栏占位视图
     *
     * @param rootView     根布局
     * @param color        状态栏颜色
     * @param visible      是否显示
     * @param addFirst     是否添加在最前面
     */
    private static void addStatusBarView(ViewGroup rootView, @ColorInt int color, boolean visible, boolean addFirst) {
        // The view is found by id anywhere under root, so a second call reuses it and only updates
        // colour and visibility; addFirst only matters when the view is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View statusBarView = rootView.findViewById(R.id.statusbar_view);
            if (statusBarView == null) {
                statusBarView = new View(rootView.getContext());
                statusBarView.setId(R.id.statusbar_view);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        getStatusBarHeight(rootView.getContext()));
                if (addFirst) {
                    // Index 0 puts the placeholder behind every existing child; otherwise it is
                    // appended on top.
                    rootView.addView(statusBarView, 0, layoutParams);
                } else {
                    rootView.addView(statusBarView, layoutParams);
                }
            }
            statusBarView.setBackgroundColor(color);
            statusBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 添加状态栏占位视图，默认添加在最后
     *
     * @param rootView 根布局
     * @param color    状态栏颜色
     * @param visible  是否显示
     */
    private static void addStatusBarView(ViewGroup rootView, @ColorInt int color, boolean visible) {
        addStatusBarView(rootView, color, visible, false);
    }

    /**
     * 添加半透明矩形条
     *
     * @param rootView 根布局
     * @param alpha    透明值
     */
    private static void addTranslucentView(ViewGroup rootView, @FloatRange(from = 0.0, to = 1.0) float alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View contentView = rootView.findViewById(R.id.translucent_view);
            if (contentView == null) {
                contentView = new View(rootView.getContext());
                contentView.setId(R.id.translucent_view);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(rootView.getContext()));
                // Appended last, so it lies above the coloured placeholder when setColor adds both
                // in order.
                rootView.addView(contentView, layoutParams);
            }
            // alpha maps to 0..255 by truncation; e.g. 0.5 gives 127 and 0.15 gives 38.
            contentView.setBackgroundColor(Color.argb((int) (255 * alpha), 0, 0, 0));
        }
    }

    /**
     * 获取状态栏高度
     *
     * @param context 上下文
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the framework's status_bar_height dimension by name; getIdentifier returns 0
        // when it isn't found, and the method then returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * True when the fingerprint or incremental version contains Flyme_OS_4, or the display id
     * contains "Flyme OS" followed by 4 or 5, in any case.
     */
    public static boolean isFlyme() {
        //获取Flyme系统的特征.
        return Build.FINGERPRINT.contains("Flyme_OS_4")
                || Build.VERSION.INCREMENTAL.contains("Flyme_OS_4")
                || Pattern.compile("Flyme OS [4|5]", Pattern.CASE_INSENSITIVE).matcher(Build.DISPLAY).find();
    }

    /**
     * Reads ro.miui.ui.version.name through the SystemProperties class via reflection. After all v
     * and V are removed it must parse as an integer of at least 6; e.g. "V10" becomes 10 and
     * passes. Any value that isn't a number throws and yields false.
     */
    public static boolean isMiui() {
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method mtd = clz.getMethod("get", String.class);
            String val = (String) mtd.invoke(null, "ro.miui.ui.version.name");
            val = val.replaceAll("[vV]", "");
            return Integer.parseInt(val) >= 6;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * 为view增加状态栏高度及相应的顶部Padding
     *
     * @param context 上下文
     * @param view    需要设置的view
     */
    public static void applyStatusBarHeight(Context context, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Grows the height and the top padding by the bar height, so the content stays put
            // while the background extends under the bar; e.g. a 56 px view with a 72 px bar
            // becomes 128 px tall with 72 px more top padding. This needs a fixed height and
            // non-null layout params, and each call adds the amount again.
            view.getLayoutParams().height = view.getLayoutParams().height + getStatusBarHeight(context);
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(context), view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /**
     * 为view增加状态栏高度的顶部Padding
     *
     * @param context 上下文
     * @param view    需要设置的view
     */
    public static void applyStatusBarPadding(Context context, View view) {
        // Adds padding only, keeping the height; each call adds the bar height again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(context), view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /**
     * 设置根布局参数
     */
    public static void clearFitsSystemWindows(Activity activity) {
        clearFitsSystemWindows(activity.getWindow());
    }

    /**
     * 设置根布局参数
     */
    public static void clearFitsSystemWindows(Window window) {
        // Starts from the content frame, so the decor view and the frame itself are left
        // unchanged.
        ViewGroup parent = (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
        clearFitsSystemWindows(parent);
    }

    /**
     * 设置根布局参数
     */
    public static void clearFitsSystemWindows(ViewGroup parent) {
        // Every descendant, container or not, stops fitting system windows; containers are
        // descended into as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The parent passed in keeps its own flag; only its descendants are changed.
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                if (child instanceof ViewGroup) {
                    clearFitsSystemWindows((ViewGroup) child);
                }
                if (ViewCompat.getFitsSystemWindows(child)) {
                    ViewCompat.setFitsSystemWindows(child, false);
                }
            }
        }
    }
}
