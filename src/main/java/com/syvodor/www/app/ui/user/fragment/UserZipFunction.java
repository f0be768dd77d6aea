package com.syvodor.www.app.ui.user.fragment;

import com.syvodor.www.app.bean.HttpObj;
import com.syvodor.www.app.bean.User;
import com.syvodor.www.app.bean.UserCount;
import com.syvodor.www.app.bean.UserInfo;
import com.syvodor.www.app.bean.UserMoney;

import java.util.List;

import rx.c.ab;

class UserZipFunction implements ab<HttpObj<UserInfo>, HttpObj<List<UserMoney>>, UserCount, User> {
  final UserFragment fragment;

  UserZipFunction(UserFragment fragment) {
    this.fragment = fragment;
  }

  @Override public User a(
      HttpObj<UserInfo> userInfoHttpObj, HttpObj<List<UserMoney>> listHttpObj,
      UserCount userCount) {
    return new User(userInfoHttpObj, listHttpObj, userCount);
  }
}
