/*
 * Holds two file names as static string constants: a database file and an XML file.
 */
package com.galrirex.chart.pref;

public class FileConstants {

	public final static String DBPATH = "store.db";
	public final static String BLOCKTYPEPATH = "blockdef.xml";
}
