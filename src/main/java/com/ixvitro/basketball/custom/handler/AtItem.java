/*
 * Holds one entry tied to a position and a person id, with optional name fields, and sorts by
 * position ascending. Being Serializable, its fields form its stored form, and serialVersionUID
 * keeps that form's identity fixed.
 */
package com.ixvitro.basketball.custom.handler;

import java.io.Serializable;

public class AtItem implements Serializable, Comparable<AtItem>{
	private static final long serialVersionUID = -9203243299004046675L;
	public int position;
	public long personId;
	private String name;
	private String simpleName;
	private int nameLength;

	public AtItem(int position, long personId) {
		this.position = position;
		this.personId = personId;
	}

	public boolean isAtMe() {
		return false;
	}

	public int getPosition() {
		return position;
	}

	public String getName() {
		return name;
	}
	/**
	 * 昵称
	 */
	public String getSimpleName() {
		return simpleName;
	}

	public int getLength() {
		if (nameLength == 0) {
			getName();
		}
		return nameLength;
	}

	@Override
	public int compareTo(AtItem another) {
		// Orders by position only, so two items at the same position compare equal even when their
		// personIds differ.
		if (position < another.position)
			return -1;
		if (position > another.position)
			return 1;
		return 0;
	}

	@Override
	public String toString() {
		return "AtItem [position=" + position + ", personId=" + personId
				+ ", name=" + name + ", nameLength=" + nameLength + "]";
	}

}
