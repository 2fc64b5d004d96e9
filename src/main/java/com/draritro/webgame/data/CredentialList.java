/*
 * Holds a list of Credentials and serialises it by joining each entry's toJsonString inside a list
 * wrapper. The list is held by reference, so the getter and setter share it with callers.
 */
package com.draritro.webgame.data;

import java.util.ArrayList;

public final class CredentialList {
	private ArrayList<Credentials> credentials;

    public CredentialList() {
        credentials = new ArrayList<Credentials>();
    }
	
	private CredentialList(ArrayList<Credentials> list) {
        credentials = list;
    }

    public final ArrayList<Credentials> getCredentials() {
        return credentials;
    }
    
	public final void setCredentials(ArrayList<Credentials> lists) {
        credentials = lists;
    }
	
	/**
	 * Returns null rather than an empty wrapper when the list is empty; two entries A and B give
	 * {list:[A,B]}.
	 */
	public final String toListJsonString() {
		String returnValue = null;
		StringBuffer jsonStringBuffer = new StringBuffer();
		if (credentials.size() > 0) {
			jsonStringBuffer.append("{list:[");
			for (int i = 0; i < credentials.size(); i++) {
				// Every entry except the last is followed by a comma, so no trailing comma
				// appears.
				if (i != credentials.size() - 1) {
					jsonStringBuffer.append(credentials.get(i).toJsonString()).append(",");
				} else {
					jsonStringBuffer.append(credentials.get(i).toJsonString());
				}
			}
			jsonStringBuffer.append("]}");
			returnValue = jsonStringBuffer.toString();
		}
		return returnValue;
    }
}
