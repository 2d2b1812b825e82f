/*
 * Holds one list article as NetAddress builds it: id, title and picture address, fixed at
 * construction.
 */
package cn.lorvaria.pvzassist.data;

/**
 * One article of a list: its id, title and picture.
 */
public class NewsRaiders {
	private String aid;
	private String title;
	/**
	 * Null when the item had no picture, and TongYongListAdapter then loads none.
	 */
	private String litpic;

	public NewsRaiders(String aid, String title, String litpic) {
		this.aid = aid;
		this.title = title;
		this.litpic = litpic;
	}

	public String getAid() {
		return aid;
	}

	public String getTitle() {
		return title;
	}

	public String getLitpic() {
		return litpic;
	}
}
