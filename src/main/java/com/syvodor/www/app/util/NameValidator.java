package com.syvodor.www.app.util;

public class NameValidator {

    public static boolean isLetter(String s) {
        return s.matches("[a-zA-Z]");
    }
}
