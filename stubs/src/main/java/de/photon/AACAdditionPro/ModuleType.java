// Stand-in (stubs/) for AACAdditionPro's ModuleType: a few modules.
package de.photon.AACAdditionPro;

public enum ModuleType {
	ESP, PINGSPOOF, SCAFFOLD, TOWER
}
