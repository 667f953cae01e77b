package com.galrirex.fund.domain;

/**
 * 题材库中的题材
 */
public class ThemeLibary extends com.galrirex.fund.bean.ThemeLibary {

}
