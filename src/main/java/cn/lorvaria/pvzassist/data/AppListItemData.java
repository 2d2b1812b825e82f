/*
 * Holds one recommended app as RecGiftFragment parses it: id, name, icon address and token. They
 * are set once in the constructor and only read after that.
 */
package cn.lorvaria.pvzassist.data;

/**
 * One app of a recommended list.
 */
public class AppListItemData {
	private int id;
	private String name;
	/**
	 * Null when the answer had no "icon" key.
	 */
	private String imageUrl;
	private String token;

	public AppListItemData(int id, String name, String imageUrl, String token) {
		this.id = id;
		this.name = name;
		this.imageUrl = imageUrl;
		this.token = token;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getToken() {
		return token;
	}
}
