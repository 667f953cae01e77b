package com.galrirex.chart.fw.auth;

import java.util.List;

/**
 * Signable，定义加签名所需要的接口
 * 
 */
public interface Signable {

	/**
	 * 获得未加签名的参数列表
	 * 
	 * @return
	 */
	public List<AParameter> getAParameters() throws AuthException;

	/**
	 * 设置签名串
	 * 
	 * @param sign
	 *            : 签名串
	 */
	public void setSign(String sign);

	/**
	 * 获取签名串
	 * 
	 * @return sign : 签名串
	 */
	public String getSign();

	/**
	 * 获取临时请求令牌
	 * 
	 * @return
	 */
	public String getOauth_token();

	/**
	 * 设置临时请求令牌
	 */
	public void setOauth_token(String oauth_token);

	/**
	 * 获取访问令牌
	 * 
	 * @return
	 */
	public String getAccess_token();

	/**
	 * 设置访问令牌
	 */
	public void setAccess_token(String access_token);

}
