package com.pelmeria.android.resources.time;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.util.xml.datatype.DatatypeFactoryImpl;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Represents a date, time and timezone.
 */
public class DateTime implements Comparable<DateTime> {
    /**
     * Equality and hashCode cover both the instant and the offset. compareTo uses only the
     * instant, so equal instants in different zones compare as 0 yet are not equal.
     */
    @SerializableField(position = 0, type = 10)
    private long _timestampMillis;

    @SerializableField(position = 1, type = 3)
    private short _timeZoneOffsetMin;

    /**
     * Only created on demand.
     */
    private GregorianCalendar _calendar;

    public DateTime() {
    }

    public DateTime(long timestampMillis, short timeZoneOffsetMin) {
        this._timestampMillis = timestampMillis;
        this._timeZoneOffsetMin = timeZoneOffsetMin;
    }

    @Override
    public int compareTo(DateTime another) {
        long t1 = this.getTimestampMillis();
        long t2 = another.getTimestampMillis();
        // Compares explicitly rather than subtracting, which could overflow a long.
        return t1 < t2 ? -1 : t1 > t2 ? 1 : 0;
    }

    @Override
    public boolean equals(Object o) {
        boolean result;
        if (this == o) {
            result = true;
        } else if (o == null || getClass() != o.getClass()) {
            result = false;
        } else {
            DateTime dateTime = (DateTime) o;
            if (_timestampMillis != dateTime._timestampMillis) {
                result = false;
            }
            else if (_timeZoneOffsetMin != dateTime._timeZoneOffsetMin) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Folds the high and low 32 bits of the timestamp together, as Long.hashCode does.
        int result = (int) (_timestampMillis ^ (_timestampMillis >>> 32));
        result = 31 * result + _timeZoneOffsetMin;
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getTimestampMillis());
        short offsetMin = getTimeZoneOffsetM();
        // A zero offset prints no suffix. Negative numbers already carry their own minus sign, so
        // only positive ones need the explicit plus.
        if (offsetMin < 0) {
            sb.append(offsetMin);
            sb.append("min");
        } else if (offsetMin > 0) {
            sb.append("+");
            sb.append(offsetMin);
            sb.append("min");
        }
        return sb.toString();
    }

    /**
     * @return DateTime computed based on the current time and timezone.
     */
    public static DateTime now() {
        long milliseconds = System.currentTimeMillis();
        return DateTime.of(milliseconds);
    }

    /**
     * Creates a DateTime from a Date, using the default timezone.
     */
    public static DateTime of(Date date) {
        DateTime dateTime = DateTime.of(date.getTime());
        return dateTime;
    }

    /**
     * Creates a DateTime from an XMLGregorianCalendar, using its timezone.
     */
    public static DateTime of(XMLGregorianCalendar gregorianCalendar) {
        DateTime dateTime = DateTime.of(gregorianCalendar.toGregorianCalendar());
        return dateTime;
    }

    /**
     * Creates a DateTime from a Calendar, using its timezone.
     */
    public static DateTime of(Calendar calendar) {
        return DateTime.of(calendar.getTimeInMillis(), calendar.getTimeZone());
    }

    /**
     * Uses the default timezone.
     */
    public static DateTime of(long timestampMillis) {
        TimeZone tz = TimeZone.getDefault();
        return DateTime.of(timestampMillis, tz);
    }

    /**
     * Uses the offset of the given timezone at the given instant.
     */
    public static DateTime of(long timestampMillis, TimeZone tz) {
        // The offset includes daylight saving at that instant, so one zone gives different offsets
        // in summer and winter.
        long offset = tz.getOffset(timestampMillis);
        // Minutes fit in a short, since real zone offsets are far below 32767 minutes.
        short offsetMin = (short) TimeUnit.MILLISECONDS.toMinutes(offset);
        return new DateTime(timestampMillis, offsetMin);
    }

    /**
     * Converts an offset in minutes to a valid TimeZone.
     */
    private static TimeZone getTimeZone(short offsetMin) {
        // Several zones share an offset. Etc ids are preferred because they have no daylight
        // saving rules that would shift other instants.
        int offsetMillis = (int) TimeUnit.MINUTES.toMillis(offsetMin);
        // Get all the IDs of time zones at this offset.
        String[] ids = TimeZone.getAvailableIDs(offsetMillis);
        String foundId = null;
        // First, look for any Etc ones.
        for (String id : ids) {
            if (id.startsWith("Etc")) {
                foundId = id;
                break;
            }
        }
        // Second, default to just the first one.
        if (foundId == null && ids.length > 0) {
            foundId = ids[0];
        }

        // Last, build a custom GMT id.
        if (foundId == null) {
            // Integer division truncates toward zero, and abs keeps both parts positive. For
            // example, -330 minutes gives hh 5 and mm 30, so the id is GMT-05:30.
            int hh = Math.abs(offsetMin / 60);
            int mm = Math.abs(offsetMin % 60);
            foundId = String.format(Locale.ROOT, "GMT%s%02d:%02d", ((offsetMin >= 0) ? "+" : "-"), hh, mm);
        }

        return TimeZone.getTimeZone(foundId);
    }

    /**
     * @return Get a time zone from the DateTime offset.
     */
    public TimeZone getTimeZone() {
        return getTimeZone(getTimeZoneOffsetM());
    }

    public short getTimeZoneOffsetM() {
        return _timeZoneOffsetMin;
    }

    /**
     * @return timestamp in milliseconds
     */
    public long getTimestampMillis() {
        return _timestampMillis;
    }

    /**
     * @return calendar set to the timestamp, with timezone
     */
    public GregorianCalendar toCalendar() {
        // Cached on first call and returned as the same mutable instance, so callers that modify
        // it change later results too. The zone chosen may follow daylight saving rules and so
        // differ from the stored offset at other instants.
        if (_calendar == null) {
            GregorianCalendar calendar = new GregorianCalendar();
            short timeZoneOffsetM = getTimeZoneOffsetM();
            TimeZone selectedZone = getTimeZone(timeZoneOffsetM);
            calendar.setTimeZone(selectedZone);
            calendar.setTimeInMillis(getTimestampMillis());
            _calendar = calendar;
        }
        return _calendar;
    }

    public Date toDate() {
        return toCalendar().getTime();
    }

    public XMLGregorianCalendar toXMLGregorianCalendar() {
        return DatatypeFactoryImpl.newXMLGregorianCalendar(toCalendar());
    }
}
