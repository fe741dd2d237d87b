/*
 * Turns a stored epoch-millisecond value back into a Date for Room; a null column gives a null
 * Date.
 */
package db;

import java.util.Date;

/**
 * Room type converters: a Date is stored as epoch milliseconds.
 */
public final class Converters {

    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }
}
