/*
 * Describes a menu entry by its id, image resource and label. The label is given either as a
 * string resource or as literal text.
 */
package fr.zenberel.arc_en_ciel.core.model;

public class ImageAndLabelResources {
	private int id;
	private int labelRes;
	private String label;
	private int imageRes;
	/**
	 * Defaults to CLASSIQ unless setMenuType is called.
	 */
	private MenuType menuType = MenuType.CLASSIQ;

	public static enum MenuType {
		CLASSIQ, TOP
	}

	/**
	 * Leaves the numeric fields at 0 and the label null.
	 */
	public ImageAndLabelResources() {

	}

	/**
	 * The label comes from a resource, and the literal label text stays null.
	 */
	public ImageAndLabelResources(int id, int imageRes, int labelRes) {
		this.id = id;
		this.labelRes = labelRes;
		this.imageRes = imageRes;
		this.label = null;
	}

	/**
	 * Uses a literal label. labelRes is set to -2 rather than left at 0, so it does not hold a
	 * resource id.
	 */
	public ImageAndLabelResources(int id, int imageRes, String label) {
		this.id = id;
		this.imageRes = imageRes;
		this.label = label;
		this.labelRes = -2;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getLabelRes() {
		return labelRes;
	}

	public void setLabelRes(int labelRes) {
		this.labelRes = labelRes;
	}

	public int getImageRes() {
		return imageRes;
	}

	public void setImageRes(int imageRes) {
		this.imageRes = imageRes;
	}

	public void setMenuType(MenuType menuType) {
		this.menuType = menuType;
	}

	public MenuType getMenuType() {
		return menuType;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

}
