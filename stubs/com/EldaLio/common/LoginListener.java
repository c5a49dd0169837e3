// Stand-in for the channel SDK (sign-in, billing, real-name check), which is not rebuilt here.
package com.EldaLio.common;

public interface LoginListener {
    void loginSuccess(Object data);
    void fail(String data);
}
