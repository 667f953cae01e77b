// Stand-in for Umeng social SDK (com.umeng.socialize, not served) bean.SocializeEntity, written from this app's calls (used as a type only).
package com.umeng.socialize.bean;

/**
 * Social state of an entity; never filled by this stand-in.
 */
public class SocializeEntity {
}
