/*
 * Holds a request's status code and result text, both changeable after construction; the result is
 * null until setResult is called.
 */
package com.lanralor.core.http;

/**
 * A request's outcome: status 0 with the body read, or -1 with the error text for the user.
 */
public class ResponeResult {
    private int status;
    private String result;

    public ResponeResult(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
