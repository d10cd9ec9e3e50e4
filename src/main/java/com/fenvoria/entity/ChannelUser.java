package com.fenvoria.entity;

/**
 * The user a channel SDK signed in, with the token the game server checks.
 */
public class ChannelUser {
    private final String userId;
    private final String token;

    public ChannelUser(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
