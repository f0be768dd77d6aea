/*
 * Inflates the fragment's layout, binds views with ButterKnife, then runs the subclass's initData
 * and initListeners, each time a view is created. It reports page start and end to Umeng analytics
 * under the simple class name. Unlike BaseActivity, it makes no session-level onResume or onPause
 * call.
 */
package com.syvodor.www.app.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {
    protected View contentView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        contentView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, contentView);
        initData(savedInstanceState);
        initListeners();
        return contentView;
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle bundle);

    protected abstract void initListeners();

    protected void showToast(CharSequence message) {
        // Skips the toast once the fragment is detached, when getActivity() would return null.
        if (getActivity() != null &&
                isAdded()) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    protected void showExceptionToast() {
        showToast(getString(com.syvodor.www.app.R.string.exception_toast));
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            MobclickAgent.onPageStart(getClass().getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            MobclickAgent.onPageEnd(getClass().getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
