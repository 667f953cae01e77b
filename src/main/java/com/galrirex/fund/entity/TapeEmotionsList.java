/*
 * Mutable bean with the same four fields as TapeEmotionBottonList: two doubles for index value and
 * up ratio, and two strings for emotion type and created time, each passed through its accessor
 * unchanged.
 */
package com.galrirex.fund.entity;

public class TapeEmotionsList
{

    private double indexvalue;
    
    private double indexupratio;
    
    private String emotiontype;
    
    /**
     * createdtime is a plain String, so no date parsing or format check happens here.
     */
    private String createdtime;

    public double getIndexupratio()
    {
        return indexupratio;
    }

    public void setIndexupratio(double indexupratio)
    {
        this.indexupratio = indexupratio;
    }

    public String getEmotiontype()
    {
        return emotiontype;
    }

    public void setEmotiontype(String emotiontype)
    {
        this.emotiontype = emotiontype;
    }

    public String getCreatedtime()
    {
        return createdtime;
    }

    public void setCreatedtime(String createdtime)
    {
        this.createdtime = createdtime;
    }

    public double getIndexvalue()
    {
        return indexvalue;
    }

    public void setIndexvalue(double indexvalue)
    {
        this.indexvalue = indexvalue;
    }
    


}
