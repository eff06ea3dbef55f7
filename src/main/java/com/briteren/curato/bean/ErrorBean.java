/*
 * Data holder for a failed request. Gson maps the body's "error" key to errorId; fields missing
 * from the body keep their Java defaults (null, 0, false).
 */
package com.briteren.curato.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A failed request as the screens see it: Gson fills it from the server's failure body
 * ({"status":false,"msg":...,"msg_en":...,"code":...,"error":...}), or a request callback builds
 * one itself (isNetFail for a transport error, errorId for the body's "error" number).
 */
public class ErrorBean {

    /** The server's message in Chinese. */
    public String msg;
    /** The same message in English. */
    public String msg_en;
    /** Meaningful codes: 5 = rule conflict (resend with confirm), 6 = no approval process. */
    public int code;
    /** The body's "error" number. */
    @SerializedName("error")
    public int errorId;
    /** True when the request never got an answer (set by the callbacks' onError). */
    public boolean isNetFail;

    /**
     * No-argument constructor for Gson and for callers that fill the fields by hand.
     */
    public ErrorBean() {
    }

    /**
     * For a callback that has only an error number; msg and msg_en stay null.
     */
    public ErrorBean(int errorId) {
        this.errorId = errorId;
    }
}
