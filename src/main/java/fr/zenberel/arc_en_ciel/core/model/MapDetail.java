/*
 * Plain bean for map settings: a zoom level, a tile URL pattern and a sample URL.
 */
package fr.zenberel.arc_en_ciel.core.model;

public class MapDetail {

	private float zoom;
	private String tileUrlPattern;
	private String sampleUrl;

	/**
	 * The zoom starts at 0 and both strings start as null.
	 */
	public MapDetail() {
		super();
	}

	/**
	 * Stores the three values as given, with no checks.
	 */
	public MapDetail(float zoom, String tileUrlPattern, String sampleUrl) {
		super();
		this.zoom = zoom;
		this.tileUrlPattern = tileUrlPattern;
		this.sampleUrl = sampleUrl;
	}

	public float getZoom() {
		return zoom;
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

	public String getTileUrlPattern() {
		return tileUrlPattern;
	}

	public void setTileUrlPattern(String tileUrlPattern) {
		this.tileUrlPattern = tileUrlPattern;
	}

	public String getSampleUrl() {
		return sampleUrl;
	}

	public void setSampleUrl(String sampleUrl) {
		this.sampleUrl = sampleUrl;
	}
}
