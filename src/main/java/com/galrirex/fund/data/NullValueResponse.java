package com.galrirex.fund.data;

/**
 * Reply that carries only the status, for requests such as NullValueRequest.
 */
public class NullValueResponse extends Response {

}
