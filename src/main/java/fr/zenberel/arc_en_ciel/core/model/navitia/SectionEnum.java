/*
 * Maps each section kind to its lowercase wire string and back.
 */
package fr.zenberel.arc_en_ciel.core.model.navitia;

public enum SectionEnum {
	PUBLIC_TRANSPORT ("public_transport"),
	STREET_NETWORK ("street_network"),
	WAITING ("waiting"),
	STAY_IN ("stay_in"),
	TRANSFER ("transfer"),
	CROW_FLY ("crow_fly"),
	ON_DEMAND ("on_demand_transport"),
	BSS_RENT ("bss_rent"),
	BSS_PUT_BK ("bss_put_back"),
	BOARDING ("boarding"),
	LANDING ("landing");
	
	private final String typeStr;
	private SectionEnum(String typeStr) {
		this.typeStr = typeStr;
	}
	
	public String getTypeStr() {
		return typeStr;
	}
	
	/**
	 * Scans every constant in declaration order and returns the one whose wire string equals
	 * section, so "on_demand_transport" gives ON_DEMAND. Unknown text gives null, and a null
	 * section throws NullPointerException because equals is called on it.
	 */
	public static SectionEnum findWithString(String section) {
		for(SectionEnum se : SectionEnum.values()){
			if (section.equals(se.getTypeStr())) {
				return se;
			}
		}
		return null;
	}
}
