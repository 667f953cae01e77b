/*
 * Groups a large set of string links into one mutable holder: one public field per link, a getter
 * and setter for each, and a toString that writes them out as name='value' pairs. No method reads
 * another or changes a stored value. The only shared state is the fields themselves, which can be
 * read and written either directly or through the accessors with the same effect. Calls can be
 * made in any order, and a field that is never set stays null.
 */
package com.galrirex.fund.bean;

/**
 * Has only the implicit no-argument constructor, so an instance starts with every field null and
 * is filled one setter or field write at a time; nothing checks that a link was supplied before it
 * is read. No equals or hashCode is defined, so two instances holding identical links are still
 * unequal under the Object versions.
 */
public class UrlInfo {
    /**
     * Fields are declared in alphabetical order, and the getters and setters below follow that
     * order but toString does not; adding a field means adding it to the declarations, the
     * accessors and toString by hand.
     */
    public String aboutusurl;
    public String accountanalyurl;
    public String agreementurl;
    /**
     * alteridinfourl, assessurl, optionalstocksurl, problemurl, renewurl and shareurl also exist
     * under the same names in UserInfo; the two classes hold separate copies, so writing one never
     * updates the other.
     */
    public String alteridinfourl;
    public String articlemakeurl;
    public String assessurl;
    public String atmeurl;
    public String circleurl;
    public String commentmeurl;
    public String configadvicesurl;
    public String directmsgiurl;
    public String dynamicindexurl;
    public String dynamicnewindexurl;
    public String evaluateurl;
    public String findsearchurl;
    public String graphicmakeurl;
    public String historyrecordsurl;
    public String hoteventurl;
    public String incomecustomurl;
    public String intelligenturl;
    public String investmentplanurl;
    public String livenewsindexurl;
    public String microcalculateurl;
    public String mockstockurl;
    public String msgurl;
    public String multifactorstockurl;
    public String mydealurl;
    public String mygangurl;
    public String myhomepageurl;
    public String mynotebookurl;
    public String mytreasureurl;
    public String mywalleturl;
    public String operateadjusturl;
    public String optionalstocksurl;
    public String planurl;
    public String praisemeurl;
    public String problemurl;
    public String publicdynamicurl;
    public String renewurl;
    public String reporturl;
    public String rusceneurl;
    public String setaliasurl;
    public String shareurl;
    /**
     * Unlike the other fields, this name has no url suffix, and its accessor names follow it
     * exactly (getStartassess, setStartassess), so a search for names ending in url misses it.
     */
    public String startassess;
    public String startserverurl;
    public String stockroboturl;
    public String stocksearchurl;
    public String stocksortmanageurl;
    public String styleadjusturl;
    public String svipurl;
    public String trackindexurl;
    public String trackservicesurl;
    public String usercenterurl;
    /**
     * The accessor names keep the digits as they stand, getV65indexurl and setV65indexurl, with
     * only the leading letter capitalised.
     */
    public String v65indexurl;
    public String validphoneurl;
    /**
     * No field is final and nothing synchronises access, so every link can be replaced at any time
     * after construction, and an instance written by one thread and read by another needs outside
     * coordination before the write is certain to be seen.
     */
    public String villageurl;

    /**
     * Each getter returns the stored reference unchanged, so a caller gets null for a link that
     * was never set and otherwise receives the same String the setter was given; String is
     * immutable, so holding that reference cannot alter this object.
     */
    public String getAboutusurl() {
        return aboutusurl;
    }

    public String getAccountanalyurl() {
        return accountanalyurl;
    }

    public String getAgreementurl() {
        return agreementurl;
    }

    public String getAlteridinfourl() {
        return alteridinfourl;
    }

    public String getArticlemakeurl() {
        return articlemakeurl;
    }

    public String getAssessurl() {
        return assessurl;
    }

    public String getAtmeurl() {
        return atmeurl;
    }

    public String getCircleurl() {
        return circleurl;
    }

    public String getCommentmeurl() {
        return commentmeurl;
    }

    public String getConfigadvicesurl() {
        return configadvicesurl;
    }

    public String getDirectmsgiurl() {
        return directmsgiurl;
    }

    public String getDynamicindexurl() {
        return dynamicindexurl;
    }

    public String getDynamicnewindexurl() {
        return dynamicnewindexurl;
    }

    public String getEvaluateurl() {
        return evaluateurl;
    }

    public String getFindsearchurl() {
        return findsearchurl;
    }

    public String getGraphicmakeurl() {
        return graphicmakeurl;
    }

    public String getHistoryrecordsurl() {
        return historyrecordsurl;
    }

    public String getHoteventurl() {
        return hoteventurl;
    }

    public String getIncomecustomurl() {
        return incomecustomurl;
    }

    public String getIntelligenturl() {
        return intelligenturl;
    }

    public String getInvestmentplanurl() {
        return investmentplanurl;
    }

    public String getLivenewsindexurl() {
        return livenewsindexurl;
    }

    public String getMicrocalculateurl() {
        return microcalculateurl;
    }

    public String getMockstockurl() {
        return mockstockurl;
    }

    public String getMsgurl() {
        return msgurl;
    }

    public String getMultifactorstockurl() {
        return multifactorstockurl;
    }

    public String getMydealurl() {
        return mydealurl;
    }

    public String getMygangurl() {
        return mygangurl;
    }

    public String getMyhomepageurl() {
        return myhomepageurl;
    }

    public String getMynotebookurl() {
        return mynotebookurl;
    }

    public String getMytreasureurl() {
        return mytreasureurl;
    }

    public String getMywalleturl() {
        return mywalleturl;
    }

    public String getOperateadjusturl() {
        return operateadjusturl;
    }

    public String getOptionalstocksurl() {
        return optionalstocksurl;
    }

    public String getPlanurl() {
        return planurl;
    }

    public String getPraisemeurl() {
        return praisemeurl;
    }

    public String getProblemurl() {
        return problemurl;
    }

    public String getPublicdynamicurl() {
        return publicdynamicurl;
    }

    public String getRenewurl() {
        return renewurl;
    }

    public String getReporturl() {
        return reporturl;
    }

    public String getRusceneurl() {
        return rusceneurl;
    }

    public String getSetaliasurl() {
        return setaliasurl;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getStartassess() {
        return startassess;
    }

    public String getStartserverurl() {
        return startserverurl;
    }

    public String getStockroboturl() {
        return stockroboturl;
    }

    public String getStocksearchurl() {
        return stocksearchurl;
    }

    public String getStocksortmanageurl() {
        return stocksortmanageurl;
    }

    public String getStyleadjusturl() {
        return styleadjusturl;
    }

    public String getSvipurl() {
        return svipurl;
    }

    public String getTrackindexurl() {
        return trackindexurl;
    }

    public String getTrackservicesurl() {
        return trackservicesurl;
    }

    public String getUsercenterurl() {
        return usercenterurl;
    }

    public String getV65indexurl() {
        return v65indexurl;
    }

    public String getValidphoneurl() {
        return validphoneurl;
    }

    public String getVillageurl() {
        return villageurl;
    }

    /**
     * Each setter overwrites its field with whatever it is given, null included, and returns
     * nothing; a later call replaces an earlier one, and writing the public field directly gives
     * the same result.
     */
    public void setAboutusurl(String aboutusurl) {
        this.aboutusurl = aboutusurl;
    }

    public void setAccountanalyurl(String accountanalyurl) {
        this.accountanalyurl = accountanalyurl;
    }

    public void setAgreementurl(String agreementurl) {
        this.agreementurl = agreementurl;
    }

    public void setAlteridinfourl(String alteridinfourl) {
        this.alteridinfourl = alteridinfourl;
    }

    public void setArticlemakeurl(String articlemakeurl) {
        this.articlemakeurl = articlemakeurl;
    }

    public void setAssessurl(String assessurl) {
        this.assessurl = assessurl;
    }

    public void setAtmeurl(String atmeurl) {
        this.atmeurl = atmeurl;
    }

    public void setCircleurl(String circleurl) {
        this.circleurl = circleurl;
    }

    public void setCommentmeurl(String commentmeurl) {
        this.commentmeurl = commentmeurl;
    }

    public void setConfigadvicesurl(String configadvicesurl) {
        this.configadvicesurl = configadvicesurl;
    }

    public void setDirectmsgiurl(String directmsgiurl) {
        this.directmsgiurl = directmsgiurl;
    }

    public void setDynamicindexurl(String dynamicindexurl) {
        this.dynamicindexurl = dynamicindexurl;
    }

    public void setDynamicnewindexurl(String dynamicnewindexurl) {
        this.dynamicnewindexurl = dynamicnewindexurl;
    }

    public void setEvaluateurl(String evaluateurl) {
        this.evaluateurl = evaluateurl;
    }

    public void setFindsearchurl(String findsearchurl) {
        this.findsearchurl = findsearchurl;
    }

    public void setGraphicmakeurl(String graphicmakeurl) {
        this.graphicmakeurl = graphicmakeurl;
    }

    public void setHistoryrecordsurl(String historyrecordsurl) {
        this.historyrecordsurl = historyrecordsurl;
    }

    public void setHoteventurl(String hoteventurl) {
        this.hoteventurl = hoteventurl;
    }

    public void setIncomecustomurl(String incomecustomurl) {
        this.incomecustomurl = incomecustomurl;
    }

    public void setIntelligenturl(String intelligenturl) {
        this.intelligenturl = intelligenturl;
    }

    public void setInvestmentplanurl(String investmentplanurl) {
        this.investmentplanurl = investmentplanurl;
    }

    public void setLivenewsindexurl(String livenewsindexurl) {
        this.livenewsindexurl = livenewsindexurl;
    }

    public void setMicrocalculateurl(String microcalculateurl) {
        this.microcalculateurl = microcalculateurl;
    }

    public void setMockstockurl(String mockstockurl) {
        this.mockstockurl = mockstockurl;
    }

    public void setMsgurl(String msgurl) {
        this.msgurl = msgurl;
    }

    public void setMultifactorstockurl(String multifactorstockurl) {
        this.multifactorstockurl = multifactorstockurl;
    }

    public void setMydealurl(String mydealurl) {
        this.mydealurl = mydealurl;
    }

    public void setMygangurl(String mygangurl) {
        this.mygangurl = mygangurl;
    }

    public void setMyhomepageurl(String myhomepageurl) {
        this.myhomepageurl = myhomepageurl;
    }

    public void setMynotebookurl(String mynotebookurl) {
        this.mynotebookurl = mynotebookurl;
    }

    public void setMytreasureurl(String mytreasureurl) {
        this.mytreasureurl = mytreasureurl;
    }

    public void setMywalleturl(String mywalleturl) {
        this.mywalleturl = mywalleturl;
    }

    public void setOperateadjusturl(String operateadjusturl) {
        this.operateadjusturl = operateadjusturl;
    }

    public void setOptionalstocksurl(String optionalstocksurl) {
        this.optionalstocksurl = optionalstocksurl;
    }

    public void setPlanurl(String planurl) {
        this.planurl = planurl;
    }

    public void setPraisemeurl(String praisemeurl) {
        this.praisemeurl = praisemeurl;
    }

    public void setProblemurl(String problemurl) {
        this.problemurl = problemurl;
    }

    public void setPublicdynamicurl(String publicdynamicurl) {
        this.publicdynamicurl = publicdynamicurl;
    }

    public void setRenewurl(String renewurl) {
        this.renewurl = renewurl;
    }

    public void setReporturl(String reporturl) {
        this.reporturl = reporturl;
    }

    public void setRusceneurl(String rusceneurl) {
        this.rusceneurl = rusceneurl;
    }

    public void setSetaliasurl(String setaliasurl) {
        this.setaliasurl = setaliasurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setStartassess(String startassess) {
        this.startassess = startassess;
    }

    public void setStartserverurl(String startserverurl) {
        this.startserverurl = startserverurl;
    }

    public void setStockroboturl(String stockroboturl) {
        this.stockroboturl = stockroboturl;
    }

    public void setStocksearchurl(String stocksearchurl) {
        this.stocksearchurl = stocksearchurl;
    }

    public void setStocksortmanageurl(String stocksortmanageurl) {
        this.stocksortmanageurl = stocksortmanageurl;
    }

    public void setStyleadjusturl(String styleadjusturl) {
        this.styleadjusturl = styleadjusturl;
    }

    public void setSvipurl(String svipurl) {
        this.svipurl = svipurl;
    }

    public void setTrackindexurl(String trackindexurl) {
        this.trackindexurl = trackindexurl;
    }

    public void setTrackservicesurl(String trackservicesurl) {
        this.trackservicesurl = trackservicesurl;
    }

    public void setUsercenterurl(String usercenterurl) {
        this.usercenterurl = usercenterurl;
    }

    public void setV65indexurl(String v65indexurl) {
        this.v65indexurl = v65indexurl;
    }

    public void setValidphoneurl(String validphoneurl) {
        this.validphoneurl = validphoneurl;
    }

    public void setVillageurl(String villageurl) {
        this.villageurl = villageurl;
    }

    /**
     * Builds one line of the form UrlInfo{name='value', ...}, with pairs joined by a comma and a
     * space. Pairs follow the order listed here, not the declaration order, starting at assessurl
     * and ending at articlemakeurl. Only the fields named here appear: agreementurl and
     * mytreasureurl are left out of the text, and a newly added field shows up only once it is
     * appended to this list.
     */
    @Override
    public String toString() {
        // String concatenation turns a null field into the four letters null, so a fresh instance
        // prints assessurl='null', renewurl='null' and so on for all 54 pairs, while a field set
        // to abc prints as assessurl='abc'. Quote characters inside a value are copied as they
        // are, with no escaping.
        return "UrlInfo{" +
                "assessurl='" + assessurl + '\'' +
                ", renewurl='" + renewurl + '\'' +
                ", shareurl='" + shareurl + '\'' +
                ", problemurl='" + problemurl + '\'' +
                ", alteridinfourl='" + alteridinfourl + '\'' +
                ", optionalstocksurl='" + optionalstocksurl + '\'' +
                ", incomecustomurl='" + incomecustomurl + '\'' +
                ", styleadjusturl='" + styleadjusturl + '\'' +
                ", operateadjusturl='" + operateadjusturl + '\'' +
                ", aboutusurl='" + aboutusurl + '\'' +
                ", mydealurl='" + mydealurl + '\'' +
                ", rusceneurl='" + rusceneurl + '\'' +
                ", planurl='" + planurl + '\'' +
                ", evaluateurl='" + evaluateurl + '\'' +
                ", startserverurl='" + startserverurl + '\'' +
                ", accountanalyurl='" + accountanalyurl + '\'' +
                ", multifactorstockurl='" + multifactorstockurl + '\'' +
                ", villageurl='" + villageurl + '\'' +
                ", startassess='" + startassess + '\'' +
                ", stocksearchurl='" + stocksearchurl + '\'' +
                ", historyrecordsurl='" + historyrecordsurl + '\'' +
                ", circleurl='" + circleurl + '\'' +
                ", stockroboturl='" + stockroboturl + '\'' +
                ", configadvicesurl='" + configadvicesurl + '\'' +
                ", trackservicesurl='" + trackservicesurl + '\'' +
                ", microcalculateurl='" + microcalculateurl + '\'' +
                ", msgurl='" + msgurl + '\'' +
                ", findsearchurl='" + findsearchurl + '\'' +
                ", stocksortmanageurl='" + stocksortmanageurl + '\'' +
                ", livenewsindexurl='" + livenewsindexurl + '\'' +
                ", investmentplanurl='" + investmentplanurl + '\'' +
                ", setaliasurl='" + setaliasurl + '\'' +
                ", v65indexurl='" + v65indexurl + '\'' +
                ", svipurl='" + svipurl + '\'' +
                ", dynamicindexurl='" + dynamicindexurl + '\'' +
                ", publicdynamicurl='" + publicdynamicurl + '\'' +
                ", hoteventurl='" + hoteventurl + '\'' +
                ", reporturl='" + reporturl + '\'' +
                ", trackindexurl='" + trackindexurl + '\'' +
                ", validphoneurl='" + validphoneurl + '\'' +
                ", usercenterurl='" + usercenterurl + '\'' +
                ", intelligenturl='" + intelligenturl + '\'' +
                ", dynamicnewindexurl='" + dynamicnewindexurl + '\'' +
                ", mygangurl='" + mygangurl + '\'' +
                ", mywalleturl='" + mywalleturl + '\'' +
                ", mockstockurl='" + mockstockurl + '\'' +
                ", atmeurl='" + atmeurl + '\'' +
                ", commentmeurl='" + commentmeurl + '\'' +
                ", praisemeurl='" + praisemeurl + '\'' +
                ", directmsgiurl='" + directmsgiurl + '\'' +
                ", mynotebookurl='" + mynotebookurl + '\'' +
                ", myhomepageurl='" + myhomepageurl + '\'' +
                ", graphicmakeurl='" + graphicmakeurl + '\'' +
                ", articlemakeurl='" + articlemakeurl + '\'' +
                '}';
    }
}
