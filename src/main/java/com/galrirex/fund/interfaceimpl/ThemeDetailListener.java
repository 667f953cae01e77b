/*
 * Callback for changing a theme detail and reading its type name and ordering.
 */
package com.galrirex.fund.interfaceimpl;

public interface ThemeDetailListener {

	void changeThemeDetail(String code, int searchType);

	String getTypeName();
	
	int getOrderBy();
	
}
