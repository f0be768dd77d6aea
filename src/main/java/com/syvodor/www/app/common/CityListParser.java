/*
 * Turns a JSON stream of city records into a list sorted for the city index. It reads the whole
 * stream as UTF-8, parses it with the app's Gson, tags each city with the first letter of its
 * pinyin, and sorts the list with the activity's comparator. It returns null after an IOException,
 * and the stream is closed in both cases.
 */
package com.syvodor.www.app.common;

import com.syvodor.www.app.FLHApplication;
import com.syvodor.www.app.bean.City;
import com.syvodor.www.app.bean.CityObj;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okio.BufferedSource;
import okio.Okio;
import rx.functions.Func1;

class CityListParser implements Func1<InputStream, List<City>> {
  final LocationActivity activity;

  CityListParser(LocationActivity activity) {
    this.activity = activity;
  }

  @Override public List<City> call(InputStream inputStream) {
    return parseCities(inputStream);
  }

  public List<City> parseCities(InputStream inputStream) {
    try {
      BufferedSource buffer = Okio.buffer(Okio.source(inputStream));
      //json是返回的json字符串
      String json = buffer.readUtf8();
      buffer.close();

      Gson gson = FLHApplication.getInstance().getApiClient().getGson();
      CityObj cityObj = gson.fromJson(json, CityObj.class);

      List<City> list = new ArrayList<>();
      for (City city : cityObj.RECORDS) {
        String allPinyin = activity.locationHelper.getPinyin(city.name);
        String pinyin = allPinyin.substring(0, 1).toUpperCase();
        if (pinyin.matches("[A-Z]")) {
          // A pinyin that starts with zhongqing is filed under C instead of Z; beijing, for
          // example, gets B.
          if (allPinyin.startsWith("zhongqing")) {
            city.sortLetters = "C";
          } else {
            city.sortLetters = pinyin.toUpperCase();
          }
        } else {
          // Any first character outside A to Z, such as a digit, files the city under #.
          city.sortLetters = "#";
        }

        list.add(city);
      }
      // Sorting runs only after every city has its sortLetters set, so the comparator sees
      // complete entries.
      Collections.sort(list, activity.cityComparator);

      return list;
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        if (inputStream != null) {
          // The finally block closes the stream after a normal return as well as after an error.
          inputStream.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    // This is reached only when reading the stream threw an IOException.
    return null;
  }
}
