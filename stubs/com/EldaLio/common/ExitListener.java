// Stand-in for the channel SDK (sign-in, billing, real-name check), which is not rebuilt here.
package com.EldaLio.common;

public interface ExitListener {
    void ExitSuccess(String data);
    void fail(String data);
}
