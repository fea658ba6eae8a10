// Stand-in for a cast-failure helper of the recaptcha library.
package com.google.android.recaptcha.internal;

import java.util.ArrayList;

public class a_2 {
    public static RuntimeException d(int index, ArrayList list) {
        Object value = list.get(index);
        return new ClassCastException(value == null ? "null" : value.getClass().getName());
    }
}
