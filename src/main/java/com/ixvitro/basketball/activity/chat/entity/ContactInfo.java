/*
 * Serializable contact details for one person. Identity rests on personId alone: equals and
 * hashCode both use it, so two records with the same id but different details are treated as one
 * in hash sets and maps.
 */
package com.ixvitro.basketball.activity.chat.entity;

import java.io.Serializable;

public class ContactInfo implements Serializable
{
    private static final long serialVersionUID = 7563341704102671483L;

    public long personId;
    
    public String post;
    
    public String address;
    
    public String city;
    
    public String country;
    
    public String desp;
    
    public String email;
    
    public String provice;
    
    public short sex;
    
    @Override
    public int hashCode()
    {
    	// Hashes personId only, which keeps it in line with equals.
    	return new Long(personId).hashCode();
    }
    
    @Override
    public boolean equals(Object obj)
    {
    	if(obj == null || !(obj instanceof ContactInfo))
    		return false;
    	if(obj == this)
    		return true;
    	ContactInfo p = (ContactInfo)obj;
    	return p.personId==personId;
    }
    
    /**
     * Fills every text field with an empty string so callers can read them without null checks.
     * The no-argument constructor leaves them null.
     */
    public ContactInfo(long personid){
    	this.personId = personid;
    	post="";
    	address="";
    	city="";
    	country="";
    	desp="";
    	email="";
    	provice="";
    	sex=0;
    }
    
	public ContactInfo(){
    }
    
}
