package com.galrirex.fund.app;

public class AppNetConfig {
  public static boolean isHttpTest = true;
  public static boolean isHttpsTest = true;

  /**
   * Each pair is a test host and a ZS host. Only the ZSZQ pair holds two different addresses.
   */
  // The system property "fund.api.url" points the HTTP hosts at another server, as it does for the
  // other modules' tasks.
  public static String HTTP_URL_HOST_TEST = System.getProperty("fund.api.url", "http://fundapi.example:9002/");
  public static String HTTP_URL_HOST_ZS = System.getProperty("fund.api.url", "http://fundapi.example:9002/");

  public static String HTTPS_URL_HOST_TEST = "https://zhuce.example";
  public static String HTTPS_URL_HOST_ZS = "https://zhuce.example";

  public static String ZSZQ_URL_HOST_TEST = "http://203.0.113.10:1832/";
  public static String ZSZQ_URL_HOST_ZS = "https://zhuce.example/";

  public static long CONNECTION_TIME_OUT = 10;
  public static long WRITE_TIME_OUT = 10;
  public static long READ_TIME_OUT = 15;

}
