// Stand-in (stubs/) for AAC's API provider: the AAC stand-in's API, loaded unless a test unloads it.
package me.konsolas.aac.api;

public final class AACAPIProvider {
	private static final AACAPI api=new AACAPI();
	private static boolean loaded=true;

	private AACAPIProvider(){}

	public static boolean isAPILoaded(){return loaded;}
	public static void setAPILoaded(boolean l){loaded=l;}
	public static AACAPI getAPI(){return api;}
}
