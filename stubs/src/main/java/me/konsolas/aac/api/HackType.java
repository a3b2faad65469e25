// Stand-in (stubs/) for AAC's HackType: the checks lkaacmanager names.
package me.konsolas.aac.api;

public enum HackType {
	FLY, SPEED, CRITICALS, KILLAURA, HITBOX, INTERACT, HEURISTICS, PHASE, MOVE, NOSWING,
	BADPACKETS, JESUS, NOFALL, VELOCITY;

	public String getName(){return name().toLowerCase();}
}
