/*
 * Stand-in for com.fxn.pix.Options of the Pix image picker (com.fxn:pix), which is not served
 * here: the options Pix.start reads. Only the members the app calls.
 */
package com.fxn.pix;

public class Options {

    private int requestCode;
    private int count = 1;

    public Options setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public Options setCount(int count) {
        this.count = count;
        return this;
    }

    public int getCount() {
        return count;
    }
}
