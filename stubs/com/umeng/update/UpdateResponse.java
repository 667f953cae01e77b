// Stand-in for Umeng update SDK (com.umeng.update, not served) UpdateResponse, written from this app's calls (used as a type only).
package com.umeng.update;

/**
 * Details of a new version; never produced by this stand-in.
 */
public class UpdateResponse {
}
