/*
 * Parses a "newinteract" reply into a guess id, a Live post, a Goodstock entry, a list of guesses
 * and a chat summary. The constructor creates empty objects for all four, so the getters never
 * return null, even when a section is empty or parsing was skipped. paser returns true whether or
 * not the base parse reported success, so callers must check isSucc themselves.
 */
package com.galrirex.fund.data;

import com.galrirex.fund.domain.CurrentChat;
import com.galrirex.fund.domain.Goodstock;
import com.galrirex.fund.domain.Guess;
import com.galrirex.fund.domain.Live;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewInteractResponse extends Response{

	public NewInteractResponse(){
		live = new Live();
		stock = new Goodstock();
		chat = new CurrentChat();
		guesses = new ArrayList<Guess>();
	}
	
	
	
	private int guessid;
	private Live live;
	private Goodstock stock;
	private CurrentChat chat;
	private List<Guess> guesses;

	
	@Override
	public boolean paser(JSONObject jsonObject) throws JSONException {
		super.paser(jsonObject);
		// On failure none of the sections below are read, and the objects stay as the constructor
		// made them.
		if(super.isSucc()) {
		
			guessid = jsonObject.getInt("guessid");
			
			// getJSONObject throws when "live" is missing, and an empty object leaves the Live
			// from the constructor unfilled; the "goodstock" and "chat" sections follow the same
			// rule.
			JSONObject liveObject = jsonObject.getJSONObject("live");
			if(liveObject!=null&&liveObject.length()!=0){
				live.setPublictime(liveObject.getString("publictime"));
				live.setLiveid(liveObject.getInt("liveid"));
				live.setFundid(liveObject.getInt("fundid"));
				live.setFundname(liveObject.getString("fundname"));
				live.setContent(liveObject.getString("content"));
			}
			
			JSONObject stockObject = jsonObject.getJSONObject("goodstock");
			if(stockObject!=null&&stockObject.length()!=0){
				stock.setPublictime(stockObject.getString("publictime"));
				stock.setAuthor(stockObject.getString("author"));			
				stock.setContent(stockObject.getString("content"));
				stock.setStockname(stockObject.getString("stockname"));
			}
			
			// Each parse appends to the same list, so parsing one instance twice holds both sets
			// of guesses; empty elements are skipped.
			JSONArray guessarray = jsonObject.getJSONArray("guess");
			if(guessarray!=null&&guessarray.length()!=0){
				for(int i=0;i<guessarray.length();i++){
					JSONObject guessObject = guessarray.getJSONObject(i);
					if(guessObject!=null&&guessObject.length()!=0){
						Guess guess = new Guess();
						guess.setStockno(guessObject.getString("stockno"));
						guess.setStockname(guessObject.getString("stockname"));
						guess.setRatio(guessObject.getDouble("ratio"));
						guess.setPrice(guessObject.getDouble("price"));
						guess.setUpratio(guessObject.getDouble("upratio"));
						guesses.add(guess);
					}
					
				}
			}
			
			JSONObject chatObject = jsonObject.getJSONObject("chat");
			if(chatObject!=null&&chatObject.length()!=0){
				chat.setFundid(chatObject.getInt("fundid"));
				chat.setFundname(chatObject.getString("fundname"));
				chat.setProfitrate(chatObject.getDouble("profitrate"));
			}	
		}
		
		return true;
	}


	public int getGuessid() {
		return guessid;
	}




	public Live getLive() {
		return live;
	}



	public Goodstock getStock() {
		return stock;
	}


	public CurrentChat getChat() {
		return chat;
	}

	public List<Guess> getGuesses() {
		return guesses;
	}
	
	
	
	
}
