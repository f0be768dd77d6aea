/*
 * Shows the user's saved address in the activity's address field when an RxJava request returns.
 * onNext casts the emitted value to HttpObjs and passes it to showAddress. showAddress takes the
 * province, city and county codes of the first Address, looks up each code in one of three lists
 * read through the activity, and joins the matched names with spaces. A failed request shows the
 * activity's exception toast, and onCompleted does nothing.
 */
package com.syvodor.www.app.ui.user;

import android.text.TextUtils;

import com.syvodor.www.app.bean.Address;
import com.syvodor.www.app.bean.City;
import com.syvodor.www.app.bean.HttpObjs;
import com.syvodor.www.app.util.LogUtil;

import java.io.IOException;
import java.util.List;

import rx.Subscriber;

class AddressSubscriber extends Subscriber{


    /**
     * Activity whose address TextView is written and whose readCityList loads the code-to-name
     * lists; the subscriber holds it until the request ends.
     */
    final UserInfoActivity activity;

    AddressSubscriber(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        // Unchecked cast: if the upstream emits anything but HttpObjs, a ClassCastException is
        // thrown inside onNext.
        HttpObjs lists = (HttpObjs) o;
        showAddress(lists);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        activity.showExceptionToast();
    }

    public void showAddress(HttpObjs<List<Address>> o){
            // A nonzero errcode, or a null or empty value list, clears the field so an older
            // address is not left on screen.
            if(o.getErrcode() == 0){
                if(o.getValues() != null && o.getValues().size() > 0) {
                    try {
                        // Only the first Address in the list is used; any further entries are
                        // ignored.
                        String addressCode1 = o.getValues().get(0).province;
                        String addressCode2 = o.getValues().get(0).city;
                        String addressCode3 = o.getValues().get(0).county;

                        String address1 ="";
                        List<City> provinceList = activity.readCityList("sys_pos_province.json");
                        // The loop does not stop at a match, so if a code appeared twice the last
                        // matching name would win.
                        for (City data:provinceList) {
                            if(data.code.equals(addressCode1)){
                                address1 = data.name;
                            }
                        }
                        // City and county names are appended with a leading space even when no
                        // province matched, so the result may start with a space; that still
                        // counts as non-empty below.
                        List<City> cityList = activity.readCityList("sys_pos_city.json");
                        for (City data:cityList){
                            if(data.code.equals(addressCode2)){
                                address1 +=  " " + data.name;
                            }
                        }

                        List<City> countyList = activity.readCityList("sys_pos_area.json");
                        for (City data:countyList){
                            if(data.code.equals(addressCode3)){
                                address1 +=  " " + data.name;
                            }
                        }

                        if(!TextUtils.isEmpty(address1)){
                            LogUtil.log("aaa","3333333");
                            activity.address.setText(address1);
                        }else{
                            activity.address.setText("");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else {
                    activity.address.setText("");
                }
            }else {
                activity.address.setText("");
            }

        }


}
