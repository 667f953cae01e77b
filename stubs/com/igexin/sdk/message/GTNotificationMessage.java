// Stand-in for Getui push SDK (com.igexin, not served) message.GTNotificationMessage, written from this app's calls (used as a type only).
package com.igexin.sdk.message;

/**
 * A notification shown by the push service; never produced by this stand-in.
 */
public class GTNotificationMessage {
}
