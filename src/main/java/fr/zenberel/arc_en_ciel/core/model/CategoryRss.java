/*
 * Maps the category titles of RSS entries to enum constants, with UNKNOW as the fallback.
 */
package fr.zenberel.arc_en_ciel.core.model;

public enum CategoryRss {
	ALERT("Attention requise"), INFOS("Information"), DEVIATION("Déviation"), UNKNOW("");

	private String categoryTitle;

	CategoryRss(String categoryTitle) {
		this.categoryTitle = categoryTitle;
	}

	public String getCategoryTitle() {
		return categoryTitle;
	}

	/**
	 * Matches the title exactly and case-sensitively. A null or unmatched title yields UNKNOW, and
	 * an empty title matches UNKNOW directly.
	 */
	public static CategoryRss getCategoryRssFromString(String title) {
		for (CategoryRss category : CategoryRss.values()) {
			if (category.getCategoryTitle().equals(title))
				return category;
		}
		return UNKNOW;
	}
}
