/*
 * Stand-in for Urban Airship's SDK, which no registry serves: the options the app sets.
 */
package com.urbanairship;

public class AirshipConfigOptions {
	public String gcmSender;
	public boolean inProduction;
	public String productionAppKey;
	public String productionAppSecret;
	public boolean analyticsEnabled;
}
