/*
 * A serializable name/value pair ordered by name first and by value when names tie, so AuthTool
 * can sort a parameter list before building a signature.
 */
package com.galrirex.support.auth;

import java.io.Serializable;

public class AParameter implements Serializable, Comparable<AParameter>{

	private static final long serialVersionUID = -3651782024780746346L;
	
	private String name;
	private Object value;

	public AParameter(String name,Object value){
		this.name = name;
		this.value = value;
	}
	
	@Override
	public String toString() {
		// Returns the default Object text (class name and hash), not the name or value.
		return super.toString();
	}
	
	@Override
	public int compareTo(AParameter another){
		int compareName = this.name.compareTo(another.getName());
		// The tie-break uses this value's runtime type and casts the other value to that same
		// type, so both values must share it. For example, ("page", 2) sorts before ("page", 10),
		// while the strings "2" and "10" compare the other way round.
		if(compareName==0){//名字相同 按照值排序
			if(this.value instanceof Integer){
				Integer thisValue = (Integer)this.value;
				Integer anotherValue = (Integer)another.getValue();
				return thisValue.compareTo(anotherValue);
			}else if(this.value instanceof Long){
				Long thisValue = (Long)this.value;
				Long anotherValue = (Long)another.getValue();
				return thisValue.compareTo(anotherValue);
			}else if(this.value instanceof Float){
				Float thisValue = (Float)this.value;
				Float anotherValue = (Float)another.getValue();
				return thisValue.compareTo(anotherValue);
			}else if(this.value instanceof Double){
				Double thisValue = (Double)this.value;
				Double anotherValue = (Double)another.getValue();
				return thisValue.compareTo(anotherValue);
			}else if(this.value instanceof Boolean){
				Boolean thisValue = (Boolean)this.value;
				Boolean anotherValue = (Boolean)another.getValue();
				return thisValue.compareTo(anotherValue);
			}else if(this.value instanceof String){
				String thisValue = (String)this.value;
				String anotherValue = (String)another.getValue();
				return thisValue.compareTo(anotherValue);
			}
		}
		// Reached when names differ, or when equal names hold a value of another type or null; the
		// latter returns 0 and counts as equal.
		return compareName;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Object getValue() {
		return value;
	}
	public void setValue(Object value) {
		this.value = value;
	}

}
