/*
 * Works as PetsCollectPage but reads its list id from the "typeid" extra instead of "sid".
 */
package cn.lorvaria.pvzassist;

/**
 * News: the same list as PetsCollectPage, for the id in the "typeid" extra.
 */
public class NewsListPage extends PetsCollectPage {

	@Override
	protected String idExtra() {
		return "typeid";
	}
}
