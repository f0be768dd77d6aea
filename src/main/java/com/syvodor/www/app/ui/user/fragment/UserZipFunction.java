/*
 * Serves as the zip function of the profile load. It packs the user-info response, the
 * money-record response and the count into one User. Because zip emits only when all three sources
 * have produced a value, showUser always receives the three together.
 */
package com.syvodor.www.app.ui.user.fragment;

import com.syvodor.www.app.bean.HttpObj;
import com.syvodor.www.app.bean.User;
import com.syvodor.www.app.bean.UserCount;
import com.syvodor.www.app.bean.UserInfo;
import com.syvodor.www.app.bean.UserMoney;

import java.util.List;

import rx.functions.Func3;

class UserZipFunction implements Func3<HttpObj<UserInfo>, HttpObj<List<UserMoney>>, UserCount, User> {
  final UserFragment fragment;

  UserZipFunction(UserFragment fragment) {
    this.fragment = fragment;
  }

  @Override public User call(
      HttpObj<UserInfo> userInfoHttpObj, HttpObj<List<UserMoney>> listHttpObj,
      UserCount userCount) {
    return new User(userInfoHttpObj, listHttpObj, userCount);
  }
}
