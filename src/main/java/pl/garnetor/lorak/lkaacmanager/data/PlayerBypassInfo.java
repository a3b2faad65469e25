package pl.garnetor.lorak.lkaacmanager.data;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import me.konsolas.aac.api.HackType;
import pl.garnetor.lorak.lkaacmanager.Util;

/**
 * Bypass state of one online player. Exemptions end at a tick of Util.getTicks().
 */
public class PlayerBypassInfo {
	private final int joinTick;
	private final Map<HackType,Integer> bypassEnd=new EnumMap<HackType,Integer>(HackType.class);
	private final Map<String,HeurEntry> heuristicsInfo=new HashMap<String,HeurEntry>();
	private boolean lastHitCombo=false;
	
	public PlayerBypassInfo(){
		joinTick=Util.getTicks();
	}
	
	/**
	 * Exempts the check for the next ticks ticks. A shorter exemption never cuts a longer one.
	 */
	public void addBypass(HackType h,int ticks){
		int end=Util.getTicks()+ticks;
		Integer old=bypassEnd.get(h);
		if(old==null||old<end)
			bypassEnd.put(h, end);
	}
	public void addBypass(HackType[] checks,int ticks){
		for(HackType h:checks){
			addBypass(h, ticks);
		}
	}
	public boolean hasBypass(HackType h){
		Integer end=bypassEnd.get(h);
		return end!=null&&Util.getTicks()<end;
	}
	
	public int getOnlineTime(){return Util.getTicks()-joinTick;}
	public boolean isLastHitCombo(){return lastHitCombo;}
	public void setLastHit(boolean combo){lastHitCombo=combo;}
	public Map<String,HeurEntry> getHeuristicsInfo(){return heuristicsInfo;}
}
