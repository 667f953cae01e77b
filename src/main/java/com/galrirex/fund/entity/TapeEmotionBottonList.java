/*
 * Mutable bean holding an index value, an index up ratio, an emotion type string and a created
 * time string, each read and written directly. It has the same fields and accessors as
 * TapeEmotionsList, but the two are unrelated classes, so neither can be assigned to the other
 * despite their identical shape.
 */
package com.galrirex.fund.entity;

public class TapeEmotionBottonList
{

    private double indexvalue;
    
    private double indexupratio;
    
    private String emotiontype;
    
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
