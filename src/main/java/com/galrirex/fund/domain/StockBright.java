/*
 * Holds one stock's descriptive text fields (stockbrightt, plate, selected time, market strategy,
 * banker, remarks and patternbright) with two int fields, star and stocktype. All are set and read
 * through accessors with no validation.
 */
package com.galrirex.fund.domain;

public class StockBright {
     private String stockbrightt;
     /**
      * star and stocktype accept any int; no range is enforced here, and both read 0 until set.
      */
     private int     star;
     private int     stocktype;

    public String getStockbrightt() {
        return stockbrightt;
    }

    public void setStockbrightt(String stockbrightt) {
        this.stockbrightt = stockbrightt;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getStocktype() {
        return stocktype;
    }

    public void setStocktype(int stocktype) {
        this.stocktype = stocktype;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    /**
     * Fields are interleaved with the accessors, but declaration order has no effect, because Java
     * gives every field its default before any method runs.
     */
    private String  plate;
    public String getSelectedtime() {
		return selectedtime;
	}

	public void setSelectedtime(String selectedtime) {
		this.selectedtime = selectedtime;
	}

	private String  selectedtime;
    public String getMarketstrategy() {
		return marketstrategy;
	}

	public void setMarketstrategy(String marketstrategy) {
		this.marketstrategy = marketstrategy;
	}

	public String getBanker() {
		return banker;
	}

	public void setBanker(String banker) {
		this.banker = banker;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getPatternbright() {
		return patternbright;
	}

	public void setPatternbright(String patternbright) {
		this.patternbright = patternbright;
	}

	private String  marketstrategy;
    private String  banker;

	private String  remarks;
    private String  patternbright;
}
