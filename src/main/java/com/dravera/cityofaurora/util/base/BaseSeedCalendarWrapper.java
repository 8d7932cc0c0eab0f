package com.dravera.cityofaurora.util.base;

import android.content.Context;

/**
 * Wrapper class for interacting with the calendar
 */
public abstract class BaseSeedCalendarWrapper {
    /**
     * Held so subclasses can reach the calendar through it.
     */
    protected Context mContext;

    protected BaseSeedCalendarWrapper(Context context) {
        mContext = context;
    }

    /**
     * Add an event to the calendar
     * @param begin begin time of the event
     * @param end end time of the event
     * @param title event title
     * @param description event description
     * @param location event location
     */
    public abstract void addEvent(long begin, long end, String title, String description, String location);
}
