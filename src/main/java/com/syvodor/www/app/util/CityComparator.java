/*
 * Orders City objects by their sortLetters string for a sorted city list.
 */
package com.syvodor.www.app.util;

import com.syvodor.www.app.bean.City;

import java.util.Comparator;

public class CityComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareSortLetters((City) lhs, (City) rhs);
    }

    // "@" sorts first, "#" sorts last, the rest alphabetically
    public int compareSortLetters(City o1, City o2) {
        // Equal keys are tested first, so "@" against "@" returns 0 instead of -1.
        if (o1.sortLetters.equals(o2.sortLetters)) {
            return 0;
        } else if (o1.sortLetters.equals("@")
                || o2.sortLetters.equals("#")) {
            return -1;
        } else if (o1.sortLetters.equals("#")
                || o2.sortLetters.equals("@")) {
            return 1;
        } else {
            // Example: "#" against "Z" has already returned 1 above, while "B" against "A" reaches
            // here and gives a positive value.
            return o1.sortLetters.compareTo(o2.sortLetters);
        }

    }
}
