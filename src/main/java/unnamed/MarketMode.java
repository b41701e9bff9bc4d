package unnamed;

/**
 * Each store has a link prefix and paths appended to it. A null prefix means no store link is
 * available.
 */
public enum MarketMode {
	ANDROID_MODE("Android Market", "market://", "details?id=", "search?q=pname:"),
	AMAZON_MODE("Amazon Appstore for Android", "http://", "www.amazon.com/gp/mas/dl/android?p=", "www.amazon.com/gp/mas/dl/android?p=") , 
	HUAWEI_MODE("Huawei", null, null, null);
	
	String marketName;
	String marketPrefix;
	String detailsPath;
	String searchPath;
	
	MarketMode(String marketName, String marketPrefix, String detailsPath, 	String searchPath) {
		this.marketName = marketName;
		this.marketPrefix = marketPrefix;
		this.detailsPath = detailsPath;
		this.searchPath = searchPath;
	}
	
	public String getMarketLink() {
		return marketPrefix;
	}
	
	public boolean isMarketAvailable() {
		return marketPrefix != null;
	}
	
	public String getDetailsLink() {
		return marketPrefix + detailsPath;
	}
	
	public String getSearchLink() {
		return marketPrefix + searchPath;
	}
	
	public String getMarketName() {
		return marketName;
	}
}
