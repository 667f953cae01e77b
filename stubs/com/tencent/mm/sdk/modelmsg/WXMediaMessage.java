// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served) modelmsg.WXMediaMessage, written from this app's calls.
package com.tencent.mm.sdk.modelmsg;

/**
 * A message to share: title, description, thumbnail and its content object.
 */
public class WXMediaMessage {

    /** The content of a message (text, web page ...). */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;
}
