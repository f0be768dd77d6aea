package com.syvodor.www.app.bean;

/**
 * 切换tab
 */
public class SwitchTab {
}
