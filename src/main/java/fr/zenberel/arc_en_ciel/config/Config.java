/*
 * Holds fixed settings: service keys, the analytics id, a map archive URL, a sender id,
 * per-network web links and per-network counts. DataNetwork has one constant per network, and each
 * carries five links in the order news, Facebook, Twitter, price, output, which the constructor
 * stores and the getters return. The int constants come in four groups that repeat the same eight
 * names with suffixes 1 to 4.
 */
package fr.zenberel.arc_en_ciel.config;

public class Config {

	public static final String NAVITIA_KEY = "YOUR_NAVITIA_KEY";
	/**
	 * Read by the TrackerCustom constructor to create its Google Analytics tracker.
	 */
	public static final String GA_ID = "YOUR_GA_TRACKING_ID";
	/**
	 * Plain HTTP URL of a zip archive; nothing in this class downloads it.
	 */
	public static final String MAP_URL = "http://203.0.113.10/map_elements_2.zip";

	public static final String SENDER_ID = "YOUR_SENDER_ID";


	/**
	 * The constructor takes five Strings, so two swapped arguments still compile; each entry must
	 * follow the order news, Facebook, Twitter, price, output.
	 */
	public static enum DataNetwork {

		AeC1("http://rss.network-one.example/",
				"https://www.facebook.com/transitnetworkone",
				"https://mobile.twitter.com/transit_net_one",
				"http://www.network-one.example/?Page=MenuTarifs",
				"http://www.network-one.example/?Page=IdeesBalades"),

		AeC2("http://rss.network-two.example/",
				"https://www.facebook.com/transitnetworktwo",
				"https://mobile.twitter.com/transit_net_two",
				"http://www.network-two.example/?Page=MenuTarifs",
				"http://www.network-two.example/?Page=IdeesSorties"),

		/**
		 * AeC3 and AeC4 pass an empty string where they have no link, so their getters return ""
		 * there, not null.
		 */
		AeC3("http://www.network-three.example/actualites/Default.aspx",
				"https://www.facebook.com/transitnetworkthree",
				"",
				"http://network-three.example/tarifs/Default.aspx",
				""),

		AeC4("http://www.network-four.example/Templates/standard.php?mod=catalogue&cID=1",
				"http://www.facebook.com/transitnetworkfour",
				"",
				"http://www.network-four.example/Templates/standard.php?ID=3",
				"http://www.network-four.example/Templates/standard.php?mod=catalogue&cID=2");



		private String news;
		private String social_networkFB;
		private String social_networkTW;
		private String price;
		private String output;


		private DataNetwork(String news, String social_networkFB,String social_networkTW,  String price, String output) {
			this.news = news;
			this.social_networkFB = social_networkFB;
			this.social_networkTW = social_networkTW;
			this.price = price;
			this.output = output;
		}

		public String getNews() {
			return news;
		}

		/**
		 * Setters change the enum constant itself, which exists once per process, so every later
		 * getter call sees the change until the process ends.
		 */
		public void setNews(String news) {
			this.news = news;
		}

		public String getSocial_networkFB() {
			return social_networkFB;
		}

		public void setSocial_networkFB(String social_networkFB) {
			this.social_networkFB = social_networkFB;
		}
		public String getSocial_networkTW() {
			return social_networkTW;
		}

		public void setSocial_networkTW(String social_networkTW) {
			this.social_networkTW = social_networkTW;
		}
		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getOutput() {
			return output;
		}

		public void setOutput(String output) {
			this.output = output;
		}

	}

	/**
	 * All four groups currently hold the same values, 8, 3, 1, 2, 2, 572, 132 and 132, so changing
	 * one group's figures leaves the other groups as they are.
	 */
	public static final int STOPS1 = 8;
	public static final int ROUTES1 = 3;
	public static final int AGENCY1 = 1;
	public static final int CALENDAR1 = 2;
	public static final int CALENDAR_DATES1 = 2;
	public static final int STOP_TIMES_SIZE1 = 572;
	public static final int TRIPS1 = 132;
	public static final int TRIPS_SERVICE1 = 132;


	public static final int STOPS2 = 8;
	public static final int ROUTES2 = 3 ;
	public static final int AGENCY2 = 1 ;
	public static final int CALENDAR2 = 2 ;
	public static final int CALENDAR_DATES2 = 2;
	public static final int STOP_TIMES_SIZE2 = 572 ;
	public static final int TRIPS2 = 132 ;
	public static final int TRIPS_SERVICE2 = 132 ;

	public static final int STOPS3 = 8;
	public static final int ROUTES3 = 3 ;
	public static final int AGENCY3 = 1 ;
	public static final int CALENDAR3 = 2 ;
	public static final int CALENDAR_DATES3 = 2 ;
	public static final int STOP_TIMES_SIZE3 = 572 ;
	public static final int TRIPS3 = 132 ;
	public static final int TRIPS_SERVICE3 = 132 ;


	public static final int STOPS4 = 8;
	public static final int ROUTES4 = 3 ;
	public static final int AGENCY4 = 1 ;
	public static final int CALENDAR4 = 2 ;
	public static final int CALENDAR_DATES4 = 2 ;
	public static final int STOP_TIMES_SIZE4 = 572 ;
	public static final int TRIPS4 = 132 ;
	public static final int TRIPS_SERVICE4 = 132 ;

}
