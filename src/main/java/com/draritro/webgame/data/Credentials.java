/*
 * Username and password pair that only its constructor can set from outside; toJsonString renders
 * it as an object with unquoted keys.
 */
package com.draritro.webgame.data;

public final class Credentials {
	private String userName;
	private String userPassword;

    public Credentials(String userName, String userPassword) {
        this.userName = userName;
        this.userPassword = userPassword;
    }

    public Credentials() {

    }

    private void setUserName(String userName) {
        this.userName = userName;
    }

    private void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public final String getUserName() {
        return userName;
    }

    public final String getUserPassword() {
        return userPassword;
    }
	
    public final String toJsonString() {
        // Values are concatenated as given; user a and password b give
        // {userName:"a",userPassword:"b"}.
        return "{userName:\"" + userName + "\",userPassword:\"" + userPassword + "\"}";
    }
}
