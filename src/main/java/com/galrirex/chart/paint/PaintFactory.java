/*
 * Keeps one shared instance that owns one of each paint holder in this package, so every caller
 * draws with the same Paint objects. All twelve holders are built together in the private
 * constructor when getInstance is first called, and each getter returns its stored holder. A
 * change made through any holder's setters, or to a Paint it returns, is therefore seen by every
 * later user.
 */
package com.galrirex.chart.paint;

public class PaintFactory
{

	/**
	 * Stays null until the first getInstance call, then holds the one instance for the rest of the
	 * process.
	 */
	private static PaintFactory mInstance;

	private KPaint mKPaint;
	private KVOLPaint mVOLPaint;
	private MACDPaint mMACDPaint;
	private BOLLPaint mBOLLPaint;
	private KDJPaint mKDJPaint;
	private CCIPaint mCCIPaint;
	private RSIPaint mRSIPaint;
	private WRPaint mWRPaint;
	private VRPaint mVRPaint;
	private FundPaint mFUNDPaint;
	private MAPaint mMAPaint;
	private MAVOLPaint mMAVOLPaint;

	/**
	 * Private, so getInstance is the only way to get one; every holder is built eagerly here,
	 * which also runs DensityUtil.dip2px for the three holders that call it.
	 */
	private PaintFactory()
	{
		mKPaint = new KPaint();
		mVOLPaint = new KVOLPaint();
		mMACDPaint = new MACDPaint();
		mBOLLPaint = new BOLLPaint();
		mKDJPaint = new KDJPaint();
		mCCIPaint = new CCIPaint();
		mRSIPaint = new RSIPaint();
		mVRPaint = new VRPaint();
		mFUNDPaint = new FundPaint();
		mMAPaint = new MAPaint();
		mMAVOLPaint = new MAVOLPaint();
		mWRPaint = new WRPaint();
	}

	/**
	 * Creates the instance on the first call; every later call returns that same object.
	 */
	public static PaintFactory getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new PaintFactory();
		}

		return mInstance;
	}

	public KPaint getKPaint()
	{
		return mKPaint;
	}

	public KVOLPaint getVOLPaint()
	{
		return mVOLPaint;
	}

	public MACDPaint getMACDPaint()
	{
		return mMACDPaint;
	}

	public BOLLPaint getBOLLPaint()
	{
		return mBOLLPaint;
	}

	public KDJPaint getKDJPaint()
	{
		return mKDJPaint;
	}

	public CCIPaint getCCIPaint()
	{
		return mCCIPaint;
	}

	public RSIPaint getRSIPaint()
	{
		return mRSIPaint;
	}

	public VRPaint getVRPaint()
	{
		return mVRPaint;
	}

	public FundPaint getFundPaint()
	{
		return mFUNDPaint;
	}

	public MAPaint getMAPaint()
	{
		return mMAPaint;
	}

	public MAVOLPaint getMAVOLPaint()
	{
		return mMAVOLPaint;
	}

	public WRPaint getWRPaint()
	{
		return mWRPaint;
	}
}
