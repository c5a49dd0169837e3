// Stand-in for the channel SDK (sign-in, billing, real-name check), which is not rebuilt here.
package com.EldaLio.common;

public class IRealNameCallbackAdapter {
    public void notRealName(String msg) {
    }

    public void realName(String msg, int isAdult) {
    }

    public void fetchRealNameStatusError(String msg) {
    }
}
