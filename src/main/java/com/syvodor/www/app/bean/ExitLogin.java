/*
 * Empty class with no fields or methods; its instances differ only by type.
 */
package com.syvodor.www.app.bean;

public class ExitLogin {
}
