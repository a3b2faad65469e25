package pl.garnetor.lorak.lkaacmanager.data;

/**
 * One heuristics pattern reported for a player: its highest confidence and number of reports.
 */
public class HeurEntry {
	private final String name;
	private int confidence=0;
	private int reports=0;
	
	public HeurEntry(String name){
		this.name=name;
	}
	
	public void addReport(int confidence){
		reports++;
		if(confidence>this.confidence)
			this.confidence=confidence;
	}
	
	public String toColorizedString(){
		return "&7"+name+"&8: &c"+confidence+"% &8(&7x"+reports+"&8)";
	}
}
