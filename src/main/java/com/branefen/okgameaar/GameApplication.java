/*
 * Application class that adds nothing to the startup inherited from LApplication.
 */
package com.branefen.okgameaar;

import com.EldaLio.common.LApplication;

public class GameApplication extends LApplication {
	
	@Override
	public void onCreate() {
		super.onCreate();

	}

}
