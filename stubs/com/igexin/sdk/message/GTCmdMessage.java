// Stand-in for Getui push SDK (com.igexin, not served) message.GTCmdMessage, written from this app's calls (used as a type only).
package com.igexin.sdk.message;

/**
 * Result of a push command; never produced by this stand-in.
 */
public class GTCmdMessage {
}
