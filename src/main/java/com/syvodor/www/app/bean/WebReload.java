/*
 * Fieldless, methodless class whose instances carry only their type.
 */
package com.syvodor.www.app.bean;

public class WebReload {
}
