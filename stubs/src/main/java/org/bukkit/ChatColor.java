// Stand-in (stubs/) for the Bukkit API's ChatColor: the colour code translation.
package org.bukkit;

public final class ChatColor {
	private ChatColor(){}

	/** Turns altColorChar followed by a colour or format code into the section sign. */
	public static String translateAlternateColorCodes(char altColorChar, String text){
		char[] c=text.toCharArray();
		for(int i=0;i<c.length-1;i++){
			if(c[i]==altColorChar&&"0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(c[i+1])>=0){
				c[i]='\u00a7';
				c[i+1]=Character.toLowerCase(c[i+1]);
			}
		}
		return new String(c);
	}
}
