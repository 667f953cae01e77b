/*
 * Parses a block ranking reply into three BlockInfo lists, one each for the industrylist,
 * regionlist and conceptlist arrays. Each array is turned back into text and handed to
 * JsonHelper.deserializeList.
 */
package com.galrirex.chart.httptask.data;

import com.galrirex.chart.data.JsonHelper;
import com.galrirex.chart.httptask.domain.BlockInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BlockRankListResponse extends Response{
	
	private List<BlockInfo> industryList;
	
	private List<BlockInfo> regionList;
	
	private List<BlockInfo> conceptList;

	@Override
	public boolean paser(JSONObject json) throws JSONException {
		super.paser(json);
		if (!super.isSucc()) {
			// A failed reply leaves all three lists unset.
			return false;
		}
		
		// The arrays are read in this order and each is required. If regionlist is missing,
		// getJSONArray throws after industryList has already been set, and regionList and
		// conceptList keep their previous values.
		industryList = JsonHelper.deserializeList(json.getJSONArray("industrylist").toString(), BlockInfo.class);
		
		regionList = JsonHelper.deserializeList(json.getJSONArray("regionlist").toString(), BlockInfo.class);
		
		conceptList = JsonHelper.deserializeList(json.getJSONArray("conceptlist").toString(), BlockInfo.class);

		return true;
	}

	public List<BlockInfo> getIndustryList() {
		return industryList;
	}

	public void setIndustryList(List<BlockInfo> industryList) {
		this.industryList = industryList;
	}

	public List<BlockInfo> getRegionList() {
		return regionList;
	}

	public void setRegionList(List<BlockInfo> regionList) {
		this.regionList = regionList;
	}

	public List<BlockInfo> getConceptList() {
		return conceptList;
	}

	public void setConceptList(List<BlockInfo> conceptList) {
		this.conceptList = conceptList;
	}
	
	
}
