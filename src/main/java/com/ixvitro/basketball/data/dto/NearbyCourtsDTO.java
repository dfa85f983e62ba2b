/*
 * Describes one court in a nearby listing, with its id, name, pictures, distance, type, charge and
 * light flags, floor and address. The eight-argument constructor fills the core fields, and
 * courtAddress and haslight are set only through their setters afterwards.
 */
package com.ixvitro.basketball.data.dto;

import java.util.List;
import java.util.Map;

//附近球场
public  class NearbyCourtsDTO{
	
	private String courtAddress;

	private boolean haslight;
	
	public NearbyCourtsDTO() {
	}
	
	/**
	 * Leaves courtAddress, haslight and courtPicMap at null, false and null, so callers using this
	 * constructor must set the address and light flag separately when they need them.
	 */
	public NearbyCourtsDTO(long id,long courtFlowId,String courtName, List<String> courtPicUrls, double distance,String type,boolean hascharge,String floor) {
		super();
		this.id = id;
		this.courtFlowId=courtFlowId;
		this.courtName = courtName;
		this.courtPicUrls = courtPicUrls;
		this.distance = distance;
		this.type=type;
		this.hascharge=hascharge;
		this.floor=floor;
	}

	private long id;
	private long courtFlowId;
	private String courtName;
	
	private List<String> courtPicUrls;
	private double distance;
	private String type;
	private boolean hascharge;
	private String floor;

    private Map<Long,String> courtPicMap;
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	
	public long getCourtFlowId() {
		return courtFlowId;
	}
	public void setCourtFlowId(long courtFlowId) {
		this.courtFlowId = courtFlowId;
	}
	public String getCourtName() {
		return courtName;
	}
	public void setCourtName(String courtName) {
		this.courtName = courtName;
	}
	public List<String> getCourtPicUrls() {
		return courtPicUrls;
	}
	/**
	 * Stores the caller's list reference itself, so adding to that list later changes what
	 * getCourtPicUrls returns.
	 */
	public void setCourtPicUrls(List<String> courtPicUrls) {
		this.courtPicUrls = courtPicUrls;
	}
	public double getDistance() {
		return distance;
	}
	public void setDistance(double distance) {
		this.distance = distance;
	}
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * Boolean getters here use the get prefix rather than is, and bean tools still see properties
	 * named hascharge and haslight.
	 */
	public boolean getHascharge() {
		return hascharge;
	}
	public void setHascharge(boolean hascharge) {
		this.hascharge = hascharge;
	}

	public String getFloor() {
		return floor;
	}
	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getCourtAddress() {
		return courtAddress;
	}

	public void setCourtAddress(String courtAddress) {
		this.courtAddress = courtAddress;
	}

	public boolean getHaslight() {
		return haslight;
	}

	public void setHaslight(boolean haslight) {
		this.haslight = haslight;
	}
}
