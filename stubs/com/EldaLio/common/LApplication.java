// Stand-in for the channel SDK (sign-in, billing, real-name check), which is not rebuilt here.
package com.EldaLio.common;

import android.app.Application;

public class LApplication extends Application {
}
