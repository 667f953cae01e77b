/*
 * Parses a search reply into three lists: themes, stocks and news. Each list is built only when
 * the base response reports success and the matching array is non-empty. Each theme and stock
 * entry also carries its related names copied into a String array. The getters hand back these
 * lists, or null where no list was built.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.SearchNews;
import com.galrirex.fund.domain.SearchStock;
import com.galrirex.fund.domain.SearchThemes;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeResultResponse extends Response{

    private List<SearchThemes> sTList;
    private List<SearchStock> sSList;
    private List<SearchNews> sNList;

    /**
     * Returns true even when the base check fails, in which case the three lists stay as they
     * were. On success getJSONArray throws JSONException if any of the keys themes, stocks or news
     * is missing, so the reply must contain all three.
     */
    @Override
    public boolean paser(JSONObject json) throws JSONException {
        super.paser(json);
        if(super.isSucc()){
            // Prints the whole reply to standard output on every successful parse.
            System.out.println(json);
            JSONArray array = json.getJSONArray("themes");
            if (array != null && array.length() > 0) {
                sTList = new ArrayList<SearchThemes>();
                for (int i = 0; i < array.length(); i++) {
                    SearchThemes htItem = new SearchThemes();
                    JSONObject obj = array.getJSONObject(i);
                    htItem.setId(obj.getInt("id"));
                    htItem.setName(obj.getString("name"));
                    htItem.setHasmoniter(obj.getInt("hasmonitor"));
                    JSONArray arrayStocks = obj.getJSONArray("stocks");
                    // The array is sized to the stocks list, so an empty list yields a zero-length
                    // array rather than null; the guard below only skips the loop.
                    String[] sto = new String[arrayStocks.length()];
                    System.out.println(arrayStocks.length()+":arrayStocks.length()");
                    if(arrayStocks.length()!=0){
                        for(int j=0;j<arrayStocks.length();j++){
                            sto[j] = arrayStocks.getString(j)+"";
                        }
                    }
                    htItem.setStocks(sto);
                    sTList.add(htItem);
                }
            }

            // Stock entries mirror theme entries: each stock lists the theme names it belongs to,
            // copied into a String array the same way.
            JSONArray array2 = json.getJSONArray("stocks");
            if (array2 != null && array2.length() > 0) {
                sSList = new ArrayList<SearchStock>();
                for (int i = 0; i < array2.length(); i++) {
                    SearchStock htItem = new SearchStock();
                    JSONObject obj = array2.getJSONObject(i);
                    htItem.setStockno(obj.getString("stockno"));
                    htItem.setStockname(obj.getString("stockname"));
                    htItem.setHasselect(obj.getInt("hasselect"));
                    JSONArray arrayThemes = obj.getJSONArray("themes");
                    String[] sto = new String[arrayThemes.length()];
                    if(arrayThemes.length()!=0){
                        for(int j=0;j<arrayThemes.length();j++){
                            sto[j] = arrayThemes.getString(j)+"";
                        }
                    }
                    htItem.setThemes(sto);
                    sSList.add(htItem);
                }
            }

            // News entries keep id and time as strings, unlike theme ids, which are read as ints.
            JSONArray array3 = json.getJSONArray("news");
            if (array3 != null && array3.length() > 0) {
                sNList = new ArrayList<SearchNews>();
                for (int i = 0; i < array3.length(); i++) {
                    SearchNews htItem = new SearchNews();
                    JSONObject obj = array3.getJSONObject(i);
                    htItem.setId(obj.getString("id"));
                    htItem.setTitle(obj.getString("title"));
                    htItem.setSummary(obj.getString("summary"));
                    htItem.setTime(obj.getString("time"));
                    sNList.add(htItem);
                }
            }
        }
        return true;
    }

    public List<SearchThemes> getThemesList(){
        return sTList;
    }
    public List<SearchStock> getStocksList(){
        return sSList;
    }
    public List<SearchNews> getNewsList(){
        return sNList;
    }
}
