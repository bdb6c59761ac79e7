package com.talriza.girlsquote.Retrofit;

/**
 * Reply of NotificationStatus: {"status": 1} when notifications are on, 0 when off.
 */
public class NotificationStatusResponse {
    private int status;

    public int getStatus() {
        return status;
    }
}
