package com.belvilix.wordictionary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtil {

    //今天 yyyy-MM-dd
    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * Whole days from one yyyy-MM-dd date to another; a date that can't be read counts as already
     * past (-1).
     */
    public static int dateDiff(String from, String to) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        format.setLenient(false);
        try {
            long millis = format.parse(to).getTime() - format.parse(from).getTime();
            return (int) (millis / (24 * 60 * 60 * 1000L));
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }
}
